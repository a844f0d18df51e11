/*
 * Keys the signature capture methods None, Screen and Paper as 100000 to 100002; fromKey returns
 * the matching method, or null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum SignatureMethod
{
    None(100000),
    Screen(100001),
    Paper(100002);

    public int key;

    SignatureMethod(int key)
    {
        this.key = key;
    }

    public static SignatureMethod fromKey(int key)
    {
        for (SignatureMethod method : values())
        {
            if (method.key == key)
            {
                return method;
            }
        }
        return null;
    }
}
