package reader.core.type;

/**
 * Outcome of a reader command, carried under ResponseKey.ResponseCode.
 */
public enum ResponseCode {
    Success,
    Error
}
