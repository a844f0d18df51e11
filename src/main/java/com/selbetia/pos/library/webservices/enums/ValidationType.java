/*
 * Lists validation kinds, each with a fixed int key; fromKey checks values() in declaration order
 * and returns null for a key that no constant has, such as 100003.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ValidationType {
    Generic (100000),
    MinimumAgeRequired (100001),
    None (100002);

    public int key;

    ValidationType(int validationType) {
        this.key = validationType;
    }

    public static ValidationType fromKey(int key) {
        for(ValidationType validationType : values()) {
            if (validationType.key == key){
                return validationType;
            }
        }
        return null;
    }
}
