/*
 * Tip handling modes keyed by number. Here None has key 100000, unlike the 0 used by
 * TenderProgramType.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TipMethod {
	None(100000),
	Retail(100001),
	Restaurant(100002);

		public int key;

		/**
		 * Unknown keys return null.
		 */
		static public TipMethod fromKey(int key) {
			for (TipMethod item : TipMethod.values())
				if (item.key == key)
					return item;
			return null;
		}

	TipMethod(int key) {
			this.key = key;
		}

}
