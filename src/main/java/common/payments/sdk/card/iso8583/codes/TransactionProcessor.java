package common.payments.sdk.card.iso8583.codes;

/**
 * The device that encrypted the card data (the gateway's encrypting device type), sent as its
 * integer code.
 */
public enum TransactionProcessor {
    NONE(0),
    INGENICO(1),
    BBPOS(2);

    public final int code;

    TransactionProcessor(int code) {
        this.code = code;
    }

    /**
     * Returns the device type with this code, or null when none has it.
     */
    public static TransactionProcessor fromCode(int code) {
        for (TransactionProcessor type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
