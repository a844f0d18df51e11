/*
 * Maps keys to how a discount picks items; None uses key 0 while the others use 10000 and 10001,
 * and fromKey returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DiscountMethodType {
    None(0),
    EveryOtherItem(10000),
    LowestPricedItems(10001);

    public int key;

    DiscountMethodType(int key) {
        this.key = key;
    }

    public static DiscountMethodType fromKey(int key) {
        for (DiscountMethodType type : DiscountMethodType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
