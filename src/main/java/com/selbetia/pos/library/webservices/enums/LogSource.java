/*
 * Ties each log source to an integer key; fromKey scans the constants and returns null for any
 * unlisted key, such as 100002.
 */
package com.selbetia.pos.library.webservices.enums;

public enum LogSource
{
    AndroidPro(100001),
    AndroidMobile(100003),
    AndroidECR(100006);

    public int key;

    LogSource(int key)
    {
        this.key = key;
    }

    public static LogSource fromKey(int key)
    {
        for (LogSource source : values())
        {
            if (source.key == key)
            {
                return source;
            }
        }
        return null;
    }
}
