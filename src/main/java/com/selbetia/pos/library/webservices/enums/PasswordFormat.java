/*
 * Maps the two password formats to keys 0 and 1; fromKey returns PlainText or BCrypt respectively,
 * and null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum PasswordFormat
{
    PlainText(0),
    BCrypt(1);

    public int key;

    PasswordFormat(int key)
    {
        this.key = key;
    }

    public static PasswordFormat fromKey(int key)
    {
        for (PasswordFormat passwordFormat : values())
        {
            if (passwordFormat.key == key)
            {
                return passwordFormat;
            }
        }
        return null;
    }
}
