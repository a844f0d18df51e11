/*
 * Maps keys to the provider used to validate discounts, None at 10000 or one named provider at
 * 10001; fromKey returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DiscountValidationProviderType {
    None(10000),
    SixFlags(10001);

    public int key;

    DiscountValidationProviderType(int key) {
        this.key = key;
    }

    public static DiscountValidationProviderType fromKey(int key) {
        for (DiscountValidationProviderType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
