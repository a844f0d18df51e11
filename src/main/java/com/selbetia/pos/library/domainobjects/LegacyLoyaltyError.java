/*
 * Pairs an error Code with a message; both can still be changed through setters after
 * construction.
 */
package com.selbetia.pos.library.domainobjects;

public class LegacyLoyaltyError {

	public enum Code {
		UNKNOWN,
		CHANGE_PASSWORD;
	}

	private Code mCode;

	private String mMessage;

	public LegacyLoyaltyError(final Code code, final String message) {
		mCode = code;
		mMessage = message;
	}

	public Code getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setCode(final Code code) {
		mCode = code;
	}

	public void setMessage(final String message) {
		mMessage = message;
	}
}
