/*
 * Maps keys to how a discount value is expressed, such as a fixed amount or a percentage; fromKey
 * does a linear search and returns null when nothing matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DiscountType {
    Amount(10000),
    Percentage(10001),
    TotalPrice(10002),
    ItemPrice(10003),
    SpecialPricing(10004);

    public int key;

    DiscountType(int key) {
        this.key = key;
    }

    public static DiscountType fromKey(int key) {
        for (DiscountType type : DiscountType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
