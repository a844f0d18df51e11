/*
 * Credit tender statuses keyed by number. DeclinedRetry and Declined are distinct keys, so callers
 * must handle each one.
 */
package com.selbetia.pos.library.webservices.enums;

public enum TenderCreditStatusType {
	Completed(100000),
	Authorized(100001),
	Pending(100002),
	Voided(100003),
	DeclinedRetry(100004),
	Declined(100005);

	public int key;

    /**
     * Returns the entry whose key matches, or null for any other value.
     */
    static public TenderCreditStatusType fromKey(int key) {
		for (TenderCreditStatusType item : TenderCreditStatusType.values())
			if (item.key == key)
				return item;
		return null;
	}

	TenderCreditStatusType(int key) {
		this.key = key;
	}

}
