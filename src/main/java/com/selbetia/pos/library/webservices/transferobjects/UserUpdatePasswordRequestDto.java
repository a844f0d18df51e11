/*
 * Request body holding only the current and new password, each bound to its JSON key for Gson;
 * unlike the not-authenticated variant it carries no account id or username.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class UserUpdatePasswordRequestDto extends BaseDto {

	@SerializedName("NewPassword")
	private String mNewPassword;

	@SerializedName("Password")
	private String mPassword;

	public UserUpdatePasswordRequestDto(){

	}

	public String getNewPassword() {
		return mNewPassword;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setNewPassword(String newPassword) {
		this.mNewPassword = newPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}
}
