/*
 * Assigns each loyalty provider a key from 10000 to 10004 and resolves keys back through fromKey.
 * Any value outside that set returns null, so callers must handle the null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum LoyaltyProviderType
{
    None(10000),
    PassMarket(10001),
    SpotOn(10002),
    LoyaltySwitch(10003),
    Loyalty(10004);

    public int key;

    LoyaltyProviderType(int key)
    {
        this.key = key;
    }

    public static LoyaltyProviderType fromKey(int key)
    {
        for (LoyaltyProviderType providerType : values())
        {
            if (providerType.key == key)
            {
                return providerType;
            }
        }
        return null;
    }
}
