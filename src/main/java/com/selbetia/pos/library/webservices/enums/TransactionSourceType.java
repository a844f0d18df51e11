/*
 * Origins of a transaction, each with a numeric key resolved by fromKey.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TransactionSourceType
{
    API(100000),
    Portal(100001),
    PassMarket(100002);
    
    public int key;
    
    TransactionSourceType(int key){
        this.key = key;
    }
    
    /**
     * Scans values() for the matching key and returns null when none matches.
     */
    static public TransactionSourceType fromKey(int key){
        for(TransactionSourceType item : TransactionSourceType.values())
            if(item.key == key)
                return item;
        return null;
    }
}
