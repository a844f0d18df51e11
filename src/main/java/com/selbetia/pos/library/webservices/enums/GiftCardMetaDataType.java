/*
 * Maps the keys 100000 and 100001 to the gift card metadata types Activate and Reload; fromKey
 * returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum GiftCardMetaDataType {
    Activate(100000),
    Reload(100001);

    public int key;

    GiftCardMetaDataType(int key){
        this.key = key;
    }

    public static GiftCardMetaDataType fromKey(int key){
        for(GiftCardMetaDataType type: values()){
            if(type.key== key){
                return type;
            }
        }

        return null;
    }
}
