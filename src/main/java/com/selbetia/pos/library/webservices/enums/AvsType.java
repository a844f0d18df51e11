/*
 * Maps numeric keys to the AVS settings None, Zip and ZipAddress; fromKey returns the matching
 * constant, e.g. 100001 gives Zip, or null when none matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum AvsType {
    None(100000),
    Zip(100001),
    ZipAddress(100002);

    public int key;

    AvsType(int key) {
        this.key = key;
    }

    public static AvsType fromKey(int key) {
        for (AvsType avsType : values()) {
            if (avsType.key == key) {
                return avsType;
            }
        }
        return null;
    }
}
