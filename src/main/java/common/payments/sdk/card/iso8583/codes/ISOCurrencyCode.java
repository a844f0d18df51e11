package common.payments.sdk.card.iso8583.codes;

/**
 * ISO 4217 currency, sent as its numeric code.
 */
public enum ISOCurrencyCode {
    USD(840);

    private final int code;

    ISOCurrencyCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the currency with this numeric code, or null when none has it.
     */
    public static ISOCurrencyCode fromCode(int code) {
        for (ISOCurrencyCode currency : values()) {
            if (currency.code == code) {
                return currency;
            }
        }
        return null;
    }
}
