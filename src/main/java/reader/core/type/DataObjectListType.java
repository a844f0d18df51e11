package reader.core.type;

/**
 * Data object lists a reader can be configured with.
 */
public enum DataObjectListType {
    CONTACTLESS_AMOUNT_DOL,
    CONTACTLESS_ONLINE_DOL,
    CONTACTLESS_RESPONSE_DOL,
    CONTACT_AMOUNT_DOL,
    CONTACT_ONLINE_DOL,
    CONTACT_RESPONSE_DOL,
    CONTACT_QUICK_CHIP_RESPONSE_DOL,
    MAGNETIC_CARD_DATA,
    LIST_OF_AIDS,
    UNKNOWN
}
