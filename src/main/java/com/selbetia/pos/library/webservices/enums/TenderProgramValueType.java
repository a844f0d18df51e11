/*
 * States whether a tender program value is read as a percentage or as a flat amount, keyed by
 * number.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderProgramValueType
{
    Percentage(100000),
    FlatAmount(100001);
     
    public final int key;
    
    TenderProgramValueType(int key) {
		this.key = key;
	}
    
    /**
     * Linear scan over values(). An unmatched key returns null.
     */
    static public TenderProgramValueType fromKey(int key){
		for(TenderProgramValueType item : TenderProgramValueType.values())
			if(item.key == key)
				return item;
		return null;
	}
}
