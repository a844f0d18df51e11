/*
 * Carries the account id, email and username that a forgotten-password request sends as JSON.
 * Nothing here checks the values: an unset email or username stays null, and an unset account id
 * stays 0. How null fields are written out depends on the Gson settings used to serialize the
 * object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ForgotPasswordRequestDto extends BaseDto {
	//region Member Variables

	@SerializedName("AccountId")
	private int mAccountId;

	@SerializedName("Email")
	private String mEmail;

	@SerializedName("Username")
	private String mUsername;

	//endregion

	//region Constructors

	public ForgotPasswordRequestDto() {
		super();
	}

	//endregion

	//region Getters

	public int getAccountId() {
		return mAccountId;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getUsername() {
		return mUsername;
	}

	//endregion

	//region Setters

	public void setAccountId(int accountId) {
		mAccountId = accountId;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public void setUsername(String username) {
		mUsername = username;
	}

	//endregion
}
