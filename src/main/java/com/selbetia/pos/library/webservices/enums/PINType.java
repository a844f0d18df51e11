/*
 * Links each PIN type to a key and the number of digits it requires; pinSize and getPinSize give
 * the same value.
 */
package com.selbetia.pos.library.webservices.enums;

public enum PINType
{
    PIN4Digit(10000, 4),
    PIN6Digit(10001, 6);

    public int key, pinSize;

    PINType(int key, int pinSize)
    {
        this.key = key;
        this.pinSize = pinSize;
    }

    /**
     * fromKey(10001) yields PIN6Digit, whose size is 6; any other unlisted key yields null, so
     * check the result before reading the size.
     */
    public static PINType fromKey(int key)
    {
        for (PINType type : values())
        {
            if (type.key == key)
            {
                return type;
            }
        }
        return null;
    }

    public int getPinSize()
    {
        return pinSize;
    }
}
