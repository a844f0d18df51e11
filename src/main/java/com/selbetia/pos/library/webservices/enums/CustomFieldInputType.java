/*
 * Maps numeric keys to the character restriction on a custom field's input; fromKey returns the
 * matching constant or null, e.g. 100004 gives Numeric.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CustomFieldInputType {
    None(100000),
    Any(100001),
    AlphaOnly(100002),
    AlphaNumeric(100003),
    Numeric(100004);

    public int key;

    CustomFieldInputType(int key) {
        this.key = key;
    }

    public static CustomFieldInputType fromKey(int key) {
        for (CustomFieldInputType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
