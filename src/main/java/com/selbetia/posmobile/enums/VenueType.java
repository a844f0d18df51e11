/*
 * Venues, each with a fixed integer key; fromKey maps a key back to its constant by a linear scan.
 */
package com.selbetia.posmobile.enums;

public enum VenueType {

    Portal(100000),
    Register(100001);

    public final int key;

    VenueType(int key) {
        this.key = key;
    }

    public static VenueType fromKey(int key) {
        VenueType[] values = values();
        for (VenueType value : values) {
            if (value.key == key) {
                return value;
            }
        }

        // A key that matches no constant, e.g. 5, gives null, so callers must check the result.
        return null;
    }
}
