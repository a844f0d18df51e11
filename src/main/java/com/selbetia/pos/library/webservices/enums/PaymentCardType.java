package com.selbetia.pos.library.webservices.enums;

import com.selbetia.pos.library.utils.CardNumberUtils;

/**
 * Card brands, written to the server and the transaction store by key.
 */
public enum PaymentCardType {
    Visa(100000, "Visa"),
    MasterCard(100001, "MasterCard"),
    AmericanExpress(100002, "American Express"),
    Discover(100003, "Discover");

    public int key;
    public String displayName;

    PaymentCardType(int key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    /**
     * Callers must handle null for unknown keys.
     */
    public static PaymentCardType fromKey(int key) {
        for (PaymentCardType type : PaymentCardType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }

    /**
     * The brand that the card number's prefix belongs to, or null when none matches.
     */
    public static PaymentCardType fromCardNumber(String cardNumber) {
        if (CardNumberUtils.isVisa(cardNumber)) {
            return Visa;
        } else if (CardNumberUtils.isMastercard(cardNumber)) {
            return MasterCard;
        } else if (CardNumberUtils.isAmex(cardNumber)) {
            return AmericanExpress;
        } else if (CardNumberUtils.isDiscover(cardNumber)) {
            return Discover;
        }
        return null;
    }
}
