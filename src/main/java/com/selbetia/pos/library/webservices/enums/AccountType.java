/*
 * Maps numeric keys to account types; fromKey scans all constants and returns null for a key none
 * has, e.g. 100001 gives Retail.
 */
package com.selbetia.pos.library.webservices.enums;

public enum AccountType {
    Restaurant(100000), Retail(100001);

    public int key;

    AccountType(int key) {
        this.key = key;
    }

    public static AccountType fromKey(int key) {
        for (AccountType type : AccountType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
