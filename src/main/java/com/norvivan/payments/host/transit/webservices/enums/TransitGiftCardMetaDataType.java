/*
 * Maps the two gift-card metadata constants to integer keys and back, and fromKey resolves a key
 * by a linear scan over values().
 */
package com.norvivan.payments.host.transit.webservices.enums;

public enum TransitGiftCardMetaDataType
{
    Activate(100000),
    Reload(100001);

    public int key;

    private TransitGiftCardMetaDataType(int key)
    {
        this.key = key;
    }

    public static TransitGiftCardMetaDataType fromKey(int key)
    {
        for (TransitGiftCardMetaDataType type : TransitGiftCardMetaDataType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        // An unmatched key returns null rather than throwing, so callers must check; for example
        // fromKey(100002) returns null.
        return null;
    }
}
