/*
 * Pairs the email and phone lookup choices with keys 10000 and 10001; fromKey returns the matching
 * constant, or null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum LoyaltyLookUpType
{
    Email(10000),
    Phone(10001);

    public int key;

    LoyaltyLookUpType(int key)
    {
        this.key = key;
    }

    public static LoyaltyLookUpType fromKey(int key)
    {
        for (LoyaltyLookUpType providerType : values())
        {
            if (providerType.key == key)
            {
                return providerType;
            }
        }
        return null;
    }
}
