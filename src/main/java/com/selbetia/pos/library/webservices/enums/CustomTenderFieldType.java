/*
 * Maps numeric keys to the kind of value a custom tender field holds; fromKey returns the matching
 * constant, such as 100001 for Date, or null when unknown.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CustomTenderFieldType {
    Text(100000),
    Date(100001),
    Number(100002),
    Amount(100003);

    public int key;

    CustomTenderFieldType(int key) {
        this.key = key;
    }

    public static CustomTenderFieldType fromKey(int key) {
        for (CustomTenderFieldType type : CustomTenderFieldType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
