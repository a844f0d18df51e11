package reader.core.info;

/**
 * An application (AID) entry handed to a reader.
 */
public class SecurityMode {
}
