/*
 * Maps chip transaction outcomes to plain integers 0 to 4, not to character codes.
 */
package card.iso8583.codes;

public enum ChipTransactionStatus {
    UNDEFINED(0),
    SUCCESSFUL(1),
    FAILED(2),
    NOT_A_CHIP_TRANSACTION(3),
    UNKNOWN(4);

    public final int code;
    ChipTransactionStatus(int code) {
        this.code = code;
    }
}
