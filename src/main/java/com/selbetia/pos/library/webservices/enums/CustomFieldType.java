/*
 * Maps numeric keys to the custom field types None and Transaction; fromKey returns the matching
 * constant, or null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CustomFieldType {
    None(100000),
    Transaction(100001);

    public int key;

    CustomFieldType(int key) {
        this.key = key;
    }

    public static CustomFieldType fromKey(int key) {
        for (CustomFieldType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
