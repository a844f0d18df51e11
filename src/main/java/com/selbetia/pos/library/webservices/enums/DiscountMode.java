/*
 * Maps keys 10000 to 10004 to discount modes such as Manual, Loyalty and Promotion; fromKey
 * returns the matching constant, or null when no constant has the key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DiscountMode {
    Manual(10000),
    Discount(10001),
    Loyalty(10002),
    Promotion(10003),
    PaymentTypeDiscount(10004);

    public int key;

    DiscountMode(int key) {
        this.key = key;
    }

    public static DiscountMode fromKey(int key) {
        for (DiscountMode type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
