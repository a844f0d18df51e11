/*
 * Transaction statuses with a numeric key and a label for display. Keys 100000 to 100007 match
 * TenderStatusType by name and number, and PartiallyFailed, key 100008, exists only here.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TransactionStatusType
{
    Pending(100000, "Pending"),
    Completed(100001, "Completed"),
    Refunded(100002, "Refunded"),
    Cancelled(100003, "Cancelled"),
    Failed(100004, "Failed"),
    PartiallyRefunded(100005, "Partially Refunded"),
    Suspended(100006, "Suspended"),
    Resolved(100007, "Resolved"),
    PartiallyFailed(100008, "Partially Failed");

    public int key;
    /**
     * displayName differs from the constant name only for the two "Partially" entries, which add a
     * space.
     */
    public String displayName;

    TransactionStatusType(int key, String displayName){
        this.key = key;
        this.displayName = displayName;
    }
    
    /**
     * Returns the matching entry, or null for any key not listed.
     */
    static public TransactionStatusType fromKey(int key){
        for(TransactionStatusType item : TransactionStatusType.values())
            if(item.key == key)
                return item;
        return null;
    }
}
