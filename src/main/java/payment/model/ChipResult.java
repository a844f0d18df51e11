/*
 * Outcome of chip processing, holding the same constants as ChipTransactionStatus.
 */
package payment.model;

public enum ChipResult {
    SUCCESSFUL,
    FAILED,
    NOT_A_CHIP_TRANSACTION,
    UNKNOWN
}
