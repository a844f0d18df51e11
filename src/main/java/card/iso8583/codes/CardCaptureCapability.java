package card.iso8583.codes;

/**
 * 48 and 49 are the characters '0' and '1'.
 */
public enum CardCaptureCapability {
    NONE(48),
    TERMINAL_CAPTURES_CARD(49);

    // character code of the value
    public final int code;
    CardCaptureCapability(int code) {
        this.code = code;
    }
}
