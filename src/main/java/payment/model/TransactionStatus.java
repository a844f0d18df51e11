package payment.model;

/**
 * Progress of a transaction on the terminal, reported to the transaction callback. Each terminal
 * state (app.emv.flow.TerminalStateChange) maps to one of these; DEVICE_BUSY comes from a cancel
 * while the terminal is working.
 */
public enum TransactionStatus {
    WAITING_FOR_CARD,
    BAD_READ,
    MULTIPLE_CARDS_DETECTED,
    ICC_SWIPED,
    FALLBACK_INITIATED,
    TECHNICAL_FALLBACK_INITIATED,
    CARD_READ,
    CARD_READ_ERROR,
    CARD_REMOVED_AFTER_TRANSACTION_COMPLETE,
    CONTACTLESS_CARD_STILL_IN_FIELD,
    CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT,
    DO_NOT_REMOVE_CARD,
    ENTER_PIN,
    LAST_PIN_ATTEMPT,
    PIN_ACCEPTED,
    RETRY_PIN,
    REMOVE_CARD,
    CONFIGURING,
    SEE_PHONE,
    DEVICE_BUSY
}
