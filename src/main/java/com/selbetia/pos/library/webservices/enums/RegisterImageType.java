/*
 * Gives each register image type a key from 100000 to 100006 in declaration order; fromKey scans
 * all seven constants and returns the one with the given key, or null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum RegisterImageType
{
    PaxA920(100000),
    PaxE500(100001),
    EloPayPoint13(100002),
    EloPayPoint15(100003),
    IngenicoMoby3000(100004),
    IngenicoRP457cBT(100005),
    IngenicoMoby8500(100006);

    public int key;

    RegisterImageType(int key)
    {
        this.key = key;
    }

    public static RegisterImageType fromKey(int key)
    {
        for (RegisterImageType value : values())
        {
            if (value.key == key)
            {
                return value;
            }
        }
        return null;
    }
}
