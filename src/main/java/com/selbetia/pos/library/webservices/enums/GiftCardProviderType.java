/*
 * Maps keys to gift card providers, None at 10000 and named providers from 10001, with the last
 * constant apart at 99999; fromKey returns null for keys matching no constant.
 */
package com.selbetia.pos.library.webservices.enums;

public enum  GiftCardProviderType {
    None(10000),
    Valutec(10001),
    Vantiv(10002),
    Synergy(10003),
    Factor4(10004),
    YesMan(99999);
    
    public int key;

    GiftCardProviderType(int key){
        this.key = key;
    }

    public static GiftCardProviderType fromKey(int key){
        for(GiftCardProviderType type: values()){
            if(type.key== key){
                return type;
            }
        }

        return null;
    }
}
