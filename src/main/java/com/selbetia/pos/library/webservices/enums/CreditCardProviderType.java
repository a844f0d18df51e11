package com.selbetia.pos.library.webservices.enums;

/**
 * Card gateway providers, written to the server by key.
 */
public enum CreditCardProviderType {
    ;

    public int key;

    CreditCardProviderType(int key) {
        this.key = key;
    }

    /**
     * Callers must handle null for unknown keys.
     */
    public static CreditCardProviderType fromKey(int key) {
        for (CreditCardProviderType type : CreditCardProviderType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
