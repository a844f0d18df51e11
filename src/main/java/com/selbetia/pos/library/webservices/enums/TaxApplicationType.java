/*
 * Names the levels at which a tax can apply, each with a numeric key that fromKey maps back to the
 * enum.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TaxApplicationType{
	AccountLocation(100000),
	Category(100001),
	Product(100002);
	
	public int key;

    /**
     * Unknown keys return null rather than throwing.
     */
    static public TaxApplicationType fromKey(int key) {
		for (TaxApplicationType item : TaxApplicationType.values())
			if (item.key == key)
				return item;
		return null;
	}

	TaxApplicationType(int key) {
		this.key = key;
	}
}
