/*
 * Units for measuring a quantity, keyed by number. Quantity uses key 1, while the weight units use
 * 10000 to 10003.
 */
package com.selbetia.pos.library.webservices.enums;

public enum UnitOfMeasurementType {
	Quantity(1),
	Pound(10000),
	Ounce(10001),
	Gram(10002),
	kilograms(10003);

	public int key;

    /**
     * Returns null for any other key, including 0.
     */
    static public UnitOfMeasurementType fromKey(int key) {
        for (UnitOfMeasurementType item : UnitOfMeasurementType.values()) {
            if (item.key == key)
                return item;
        }
        return null;
    }

	UnitOfMeasurementType(int key) {
		this.key = key;
	}
}
