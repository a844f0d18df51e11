/*
 * Maps keys in the 10000 range to the level a discount applies at: order, item or bundle; fromKey
 * returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DiscountLevelType {
    Order(10000),
    Item(10001),
    Bundle(10002);

    public int key;

    DiscountLevelType(int key) {
        this.key = key;
    }

    public static DiscountLevelType fromKey(int key) {
        for (DiscountLevelType type : DiscountLevelType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
