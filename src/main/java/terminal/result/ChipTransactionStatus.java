/*
 * Chip transaction status, with the same constants as ChipResult in the payment model.
 */
package terminal.result;

public enum ChipTransactionStatus {
    SUCCESSFUL,
    FAILED,
    NOT_A_CHIP_TRANSACTION,
    UNKNOWN
}
