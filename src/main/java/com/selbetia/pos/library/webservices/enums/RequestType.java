/*
 * Keys Sale, Authorization and Credit as 0, 1 and 2; fromKey matches on the key, not the ordinal,
 * and returns null for any other value.
 */
package com.selbetia.pos.library.webservices.enums;

public enum RequestType {
    Sale(0),
    Authorization(1),
    Credit(2);

    public int key;

    RequestType(int key) {
        this.key = key;
    }

    public static RequestType fromKey(int key) {
        for (RequestType value : values()) {
            if (value.key == key) {
                return value;
            }
        }
        return null;
    }
}
