package app.sdk.payments.core.enums;

/**
 * The ways a terminal can read a card, set in the terminal configuration.
 */
public enum CardReadCapability {
    ICC_CHIP_CONTACT_CONTACTLESS,
    MAGSTRIPE_ICC_KEYED_ENTRY_ONLY
}
