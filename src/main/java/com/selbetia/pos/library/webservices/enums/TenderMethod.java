/*
 * Ways a tender was captured, each with a numeric key. fromKey looks a key up by linear scan.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderMethod {
	Swipe(100000),
	NFC(100001),
	Manual(100002),
	ApplePay(100003),
	PreauthHostCapture(100004),
	PreauthTerminalCapture(100005),
	AndroidPay(100006),
    EMV(100007);

	public int key;

    /**
     * Returns null for keys outside 100000 to 100007.
     */
    static public TenderMethod fromKey(int key) {
		for (TenderMethod item : TenderMethod.values())
			if (item.key == key)
				return item;
		return null;
	}

	TenderMethod(int key) {
		this.key = key;
	}

}
