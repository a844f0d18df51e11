/*
 * Tender kinds keyed by number. The keys match TransactionType's Normal, Refund and Split.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderType
{
    Normal(100000),
    Refund(100001),
    Split(100002);
    
    public int key;
    
    TenderType(int key){
    	this.key = key;
    }
    
    /**
     * An unknown key returns null.
     */
    static public TenderType fromKey(int key){
    	for(TenderType item : TenderType.values())
    		if(item.key == key)
    			return item;
    	return null;
    }
}
