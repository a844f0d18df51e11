package card.iso8583.codes;

/**
 * Maps terminal output capabilities to ASCII digits '1' to '4', with '1' meaning none.
 */
public enum TerminalOutputCapability {
    NONE(49),
    PRINTING_ONLY(50),
    DISPLAY_ONLY(51),
    PRINTING_AND_DISPLAY(52);

    // character code of the value
    public final int code;
    TerminalOutputCapability(int code) {
        this.code = code;
    }
}
