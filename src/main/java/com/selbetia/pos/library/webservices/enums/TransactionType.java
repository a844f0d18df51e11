/*
 * Transaction kinds keyed by number. OpenRefund, key 100003, is the one kind with no TenderType
 * counterpart.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TransactionType
{
    Normal(100000),
    Refund(100001),
    Split(100002),
    OpenRefund(100003);
    
    public int key;
    
    TransactionType(int key){
        this.key = key;
    }
    
    /**
     * An unmatched key returns null rather than throwing.
     */
    static public TransactionType fromKey(int key){
        for(TransactionType item : TransactionType.values())
            if(item.key == key)
                return item;
        return null;
    }
}
