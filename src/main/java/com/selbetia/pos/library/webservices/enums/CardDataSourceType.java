/*
 * Maps integer ids to card data sources; the ids are 0 and 1, so fromId(0) gives Unknown and any
 * id other than 0 or 1 gives null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum CardDataSourceType {
    Unknown(0),
    Telephone(1);

    public final int id;

    CardDataSourceType(int key) {
        this.id = key;
    }

    public static CardDataSourceType fromId(int key) {
        for (CardDataSourceType type : values()) {
            if (type.id == key) {
                return type;
            }
        }

        return null;
    }
}
