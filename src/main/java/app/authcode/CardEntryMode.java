package app.authcode;

/**
 * How a reader took a card, as its POS entry mode (tag 9F39) tells.
 */
public enum CardEntryMode {
    MANUAL("01"),
    MSR("90"),
    MSR_COMPLETE("02"),
    ICC("05"),
    CONTACTLESS_ICC("07"),
    ICC_FALLBACK_TO_MSR("80"),
    E_COMMERCE("81"),
    CONTACTLESS_MSR("91");

    public final String code;

    CardEntryMode(String code) {
        this.code = code;
    }

    /**
     * The mode with this entry mode code, or null when none has it.
     */
    public static CardEntryMode fromCode(String code) {
        for (CardEntryMode mode : values()) {
            if (mode.code.equalsIgnoreCase(code)) {
                return mode;
            }
        }
        return null;
    }
}
