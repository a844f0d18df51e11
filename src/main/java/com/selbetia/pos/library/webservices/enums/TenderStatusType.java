/*
 * Tender statuses keyed by number. TransactionStatusType uses the same names and keys for 100000
 * to 100007.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderStatusType {
	Pending(100000),
	Completed(100001),
	Refunded(100002),
	Cancelled(100003),
	Failed(100004),
	PartiallyRefunded(100005),
	Suspended(100006),
	Resolved(100007),
	;

	public int key;

    /**
     * Returns null for an unknown key, so callers must check for null before using the result.
     */
    static public TenderStatusType fromKey(int key) {
		for (TenderStatusType item : TenderStatusType.values())
			if (item.key == key)
				return item;
		return null;
	}
	TenderStatusType(int key) {
		this.key = key;
	}

}
