package com.norvivan.payments.host.transit.webservices.enums;

/**
 * List of supported Loyalty Providers, to be used to specify which Loyalty
 * Provider will be used to inquire against.
 */
public enum TransitLoyaltyProviderType
{

    /**
     * No Loyalty triggered *
     */
    None(10000),
    /**
     * Authorize loyalty transactions to the pass.Market API *
     */
    PassMarket(10001);

    /**
     * fromKey matches on this value alone, so every constant needs its own key.
     */
    public int key;

    private TransitLoyaltyProviderType(int key)
    {
        this.key = key;
    }

    /**
     * Scans in declaration order and returns null when nothing matches. An unknown key, 10002 for
     * example, gives null rather than None, so callers must treat null separately.
     */
    public static TransitLoyaltyProviderType fromKey(int key)
    {
        for (TransitLoyaltyProviderType type : TransitLoyaltyProviderType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }
}
