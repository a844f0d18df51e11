/*
 * Maps keys to what happened to a fee: skipped, applied or refunded; fromKey returns null when the
 * key matches none of the three.
 */
package com.selbetia.pos.library.webservices.enums;

public enum FeeStatusType {
    Skipped(100000),
    Applied(100001),
    Refunded(100002);

    public int key;

    FeeStatusType(int key) {
        this.key = key;
    }

    public static FeeStatusType fromKey(int key) {
        for (FeeStatusType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
