/*
 * Maps numeric keys to the data type of a custom field, from Text through Boolean; fromKey returns
 * the constant with that key, e.g. 100003 gives Amount, or null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CustomFieldDataType {
    Text(100000),
    DateTime(100001),
    Integer(100002),
    Amount(100003),
    Decimal(100004),
    Boolean(100005);

    public int key;

    CustomFieldDataType(int key) {
        this.key = key;
    }

    public static CustomFieldDataType fromKey(int key) {
        for (CustomFieldDataType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
