/*
 * Distinguishes gateway, loyalty and gift providers by keys 100000 to 100002; fromKey maps a key
 * back to one of them, or to null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ProviderType
{
    Gateway(100000),
    Loyalty(100001),
    Gift(100002);

    public int key;

    ProviderType(int key)
    {
        this.key = key;
    }

    public static ProviderType fromKey(int key)
    {
        for (ProviderType providerType : values())
        {
            if (providerType.key == key)
            {
                return providerType;
            }
        }
        return null;
    }
}
