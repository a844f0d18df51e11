/*
 * Enum of reasons a reader command can fail: card and application states, timeouts and
 * cancellation, reader state, bad parameters, unsupported commands, and a G4X_DECODE group for
 * swipe, tap, CRC and communication decode failures.
 */
package reader.core.type;

/**
 * Reasons a reader command failed, carried under ResponseKey.ErrorCode.
 */
public enum ErrorCode {
    ApplicationBlocked,
    CardBlocked,
    CardExpired,
    CardInterfaceGeneralError,
    CommandCancelledUponReceiptOfACancelWaitCommand,
    ERROR_READING_KSN,
    ERROR_READING_VERSION,
    G4X_DECODE_CARD_NOT_SUPPORTED,
    G4X_DECODE_COMM_ERROR,
    G4X_DECODE_CRC_ERROR,
    G4X_DECODE_SWIPE_FAIL,
    G4X_DECODE_TAP_FAIL,
    G4x_DECODE_UNKNOWN_ERROR,
    InvalidParameters,
    NOT_SUPPORTED_BY_READER,
    NoMutuallySupportedAIDs,
    NonEMVCardOrCardError,
    RSAKeyNotFound,
    ReaderGeneralError,
    ReaderInterrupted,
    ReaderNotInitialized,
    ReaderTimeout,
    TimeoutExpired,
    UnknownError
}
