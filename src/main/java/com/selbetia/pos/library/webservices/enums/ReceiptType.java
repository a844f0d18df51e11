/*
 * Keys the receipt types None, Email and Print as 0, 100000 and 100002.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ReceiptType
{
    None(0),
    Email(100000),
    Print(100002);
    
    public int key;
    
    ReceiptType(int key)
    {
        this.key = key;
    }
    
    /**
     * 100001 is unassigned, so fromKey(100001) returns null like any other unknown key.
     */
    public static ReceiptType fromKey(int key)
    {
        for (ReceiptType receiptType : values())
        {
            if (receiptType.key == key)
            {
                return receiptType;
            }
        }
        return null;
    }
}
