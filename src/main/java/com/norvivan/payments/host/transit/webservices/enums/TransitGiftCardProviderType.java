/*
 * Defines a provider enum with the single constant None, keyed 10000, and fromKey turns an integer
 * key back into its constant by scanning values().
 */
package com.norvivan.payments.host.transit.webservices.enums;

/**
 * List of supported Gift Card Providers.
 */
public enum TransitGiftCardProviderType
{

    /**
     * No Gift Card provider *
     */
    None(10000);

    public int key;

    private TransitGiftCardProviderType(int key)
    {
        this.key = key;
    }

    public static TransitGiftCardProviderType fromKey(int key)
    {
        for (TransitGiftCardProviderType type : TransitGiftCardProviderType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        // Any key other than 10000, including 0, falls through the loop and returns null.
        return null;
    }
}
