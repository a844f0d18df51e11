/*
 * Enumerates four receipt options keyed 100000 to 100003; fromKey checks each constant's key and
 * returns null when the key matches none of them.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ReceiptOption
{
    AutoPrintAndDismiss(100000),
    AllowSelectionAndDismiss(100001),
    AllowSelectionNoDismiss(100002),
    NoReceiptAndDismiss(100003);

    public int key;

    ReceiptOption(int key)
    {
        this.key = key;
    }

    public static ReceiptOption fromKey(int key)
    {
        for (ReceiptOption option : values())
        {
            if (option.key == key)
            {
                return option;
            }
        }
        return null;
    }
}
