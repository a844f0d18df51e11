package reader.core.info;

/**
 * A display mode or public key entry handed to a reader.
 */
public class DisplayMode {
}
