/*
 * Maps keys 100000 to 100010 to gift card operations a gateway can perform, from sale and preauth
 * through issue, replace and balance inquiry; fromKey returns the constant for a key, or null if
 * none matches.
 */
package com.selbetia.pos.library.webservices.enums;

public enum  GatewayGiftCardCapabilities {
    Sale(100000),
    Preauth(100001),
    Capture(100002),
    Void(100003),
    Reload(100004),
    Unload(100005),
    Activate(100006),
    Deactivate(100007),
    Issue(100008),
    Replace(100009),
    BalanceInquiry(100010);

    public int key;

    GatewayGiftCardCapabilities(int key){
        this.key = key;
    }

    public static GatewayGiftCardCapabilities fromKey(int key){
        for(GatewayGiftCardCapabilities type: values()){
            if(type.key== key){
                return type;
            }
        }

        return null;
    }
}
