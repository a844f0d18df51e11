package reader.core;

/**
 * Holds the pin mode of a reader.
 */
public abstract class PinModeHolder {

    public enum PinMode {
        TDES_BLOCK_PIN,
        MASTER_SESSION_PIN,
        UNKNOWN
    }

    /**
     * Stays UNKNOWN until a subclass assigns it, and DefaultPinModeProvider never does.
     */
    protected PinMode mode = PinMode.UNKNOWN;

    public PinMode getMode() {
        return mode;
    }
}
