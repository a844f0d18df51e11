/*
 * Kinds of cash movement, each with a numeric key that fromKey maps back to the enum.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TransferType
{
    CashIn(100000),
    CashOut(100001),
    SafeDrop(100002),
    PaidTips(100003);
    
    public int key;
    
    TransferType(int key){
        this.key = key;
    }
    
    /**
     * Linear scan over values(). A key matching no entry returns null.
     */
    static public TransferType fromKey(int key){
        for(TransferType item : TransferType.values())
            if(item.key == key)
                return item;
        return null;
    }
}
