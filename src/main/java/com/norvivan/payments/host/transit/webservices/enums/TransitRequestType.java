/*
 * Maps sale, authorization and credit request types to keys 0, 1 and 2, and fromKey reverses the
 * mapping by scanning values().
 */
package com.norvivan.payments.host.transit.webservices.enums;

public enum TransitRequestType
{
    Sale(0),
    Authorization(1),
    Credit(2);

    public int key;

    private TransitRequestType(int key)
    {
        this.key = key;
    }

    public static TransitRequestType fromKey(int key)
    {
        for (TransitRequestType type : TransitRequestType.values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        // Keys outside 0 to 2, such as 3 or -1, return null.
        return null;
    }
}
