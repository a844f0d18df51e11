/*
 * Tender program kinds keyed by number. None uses key 0, not a value in the 100000 range.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderProgramType
{
	None(0),
    Surcharge(100000),
    CashDiscount(100001);
    
    public final int key;
    
    private TenderProgramType(int key) {
		this.key = key;
	}
    
    /**
     * fromKey(0) returns None, and only keys that match no entry return null.
     */
    static public TenderProgramType fromKey(int key){
		for(TenderProgramType item : TenderProgramType.values())
			if(item.key == key)
				return item;
		return null;
	}
}
