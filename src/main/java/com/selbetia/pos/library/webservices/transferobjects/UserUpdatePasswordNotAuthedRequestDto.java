/*
 * Request body for changing a password that carries an account id and username along with the
 * current and new password, each field bound to a JSON key for Gson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePasswordNotAuthedRequestDto extends BaseDto {

	/**
	 * Primitive int, so an account id that was never set is sent as 0 rather than left out.
	 */
	@SerializedName("AccountId")
	private int mAccountId;

	@SerializedName("NewPassword")
	private String mNewPassword;

	@SerializedName("Password")
	private String mPassword;

	@SerializedName("Username")
	private String mUsername;

	/**
	 * Leaves the account id at 0 and every string null.
	 */
	public UserUpdatePasswordNotAuthedRequestDto(){

	}

	public int getAccountId() {
		return mAccountId;
	}

	public String getNewPassword() {
		return mNewPassword;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getUsername() {
		return mUsername;
	}

	public void setAccountId(int accountId) {
		this.mAccountId = accountId;
	}

	public void setNewPassword(String newPassword) {
		this.mNewPassword = newPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public void setUsername(String username) {
		this.mUsername = username;
	}
}
