/*
 * Card brands the payment model recognises, with UNKNOWN covering any other brand.
 */
package payment.model;

public enum CardBrand {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    DISCOVER,
    JCB,
    UNKNOWN
}
