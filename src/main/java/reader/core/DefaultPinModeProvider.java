package reader.core;

/**
 * Default pin mode holder of a reader.
 */
class DefaultPinModeProvider extends PinModeHolder {

    final AbstractReader reader;

    DefaultPinModeProvider(AbstractReader reader) {
        // Sets no mode, so getMode stays UNKNOWN.
        this.reader = reader;
    }
}
