/*
 * Maps numeric keys to the three category levels; fromKey loops over values() and returns null
 * when the key matches none, e.g. 100002 gives Group.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CategoryType {
    Category(100000), SubCategory(100001), Group(100002);

    public int key;

    CategoryType(int key) {
        this.key = key;
    }

    public static CategoryType fromKey(int key) {
        for (CategoryType type : CategoryType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
