/*
 * Holds the email address, password and manager code for a loyalty login, built either by
 * createInitialized or by setters that return this for chaining.
 */
package com.selbetia.pos.library.domainobjects;

public final class LegacyLoyaltyLoginRequest {

	private String mEmailAddress;
	private String mPassword;
	private String mManagerCode;

	/**
	 * Same as a new instance followed by the three setters; no argument is checked, so any of them
	 * may be null.
	 */
	public static LegacyLoyaltyLoginRequest createInitialized(final String emailAddress,
                                                              final String password,
                                                              final String managerCode) {

		final LegacyLoyaltyLoginRequest loginRequest = new LegacyLoyaltyLoginRequest();
		loginRequest.setEmailAddress(emailAddress);
		loginRequest.setPassword(password);
		loginRequest.setManagerCode(managerCode);
		return loginRequest;
	}

	/**
	 * Getters
	 */

	public String getEmailAddress() {
		return mEmailAddress;
	}

	public String getManagerCode() {
		return mManagerCode;
	}

	public String getPassword() {
		return mPassword;
	}

	/**
	 * Setters
	 */

	public LegacyLoyaltyLoginRequest setEmailAddress(final String emailAddress) {
		mEmailAddress = emailAddress;
		return this;
	}

	public LegacyLoyaltyLoginRequest setManagerCode(final String managerCode) {
		mManagerCode = managerCode;
		return this;
	}

	public LegacyLoyaltyLoginRequest setPassword(final String password) {
		mPassword = password;
		return this;
	}

}
