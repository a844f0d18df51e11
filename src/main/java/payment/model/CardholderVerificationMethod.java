package payment.model;

/**
 * How the cardholder was verified, as the terminal reports it with the card data.
 */
public enum CardholderVerificationMethod {
    NONE,
    PIN,
    SIGNATURE
}
