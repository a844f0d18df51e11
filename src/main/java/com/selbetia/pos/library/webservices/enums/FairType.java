/*
 * Maps keys in the 200001 range to kinds of fair; fromKey returns the constant with the given key,
 * e.g. 200004 gives BOGO, or null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum FairType {
    Regular(200001),
    CAWSE(200002),
    Employee(200003),
    BOGO(200004);

    public int key;

    FairType(int key) {
        this.key = key;
    }

    public static FairType fromKey(int key) {
        for (FairType type : values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
