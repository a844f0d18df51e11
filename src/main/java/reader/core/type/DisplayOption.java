package reader.core.type;

/**
 * Display behaviour of a reader's screen; the code is its hex form in a display control command.
 */
public enum DisplayOption {
    ;

    private final String code;

    DisplayOption(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
