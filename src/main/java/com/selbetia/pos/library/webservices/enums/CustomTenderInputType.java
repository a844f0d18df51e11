/*
 * Maps two numeric keys to whether a custom tender input takes any character or numbers only;
 * fromKey gives null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CustomTenderInputType {
    AnyCharacter(100000),
    NumbersOnly(100001);

    public int key;

    CustomTenderInputType(int key) {
        this.key = key;
    }

    public static CustomTenderInputType fromKey(int key) {
        for (CustomTenderInputType type : CustomTenderInputType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
