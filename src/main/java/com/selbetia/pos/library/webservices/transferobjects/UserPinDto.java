/*
 * Carries a user's PIN, which Gson writes as the JSON member Pin; the getter and setter pass the
 * value through unchanged.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sets a user's PIN.
 */
@SuppressWarnings("unused")
public class UserPinDto extends BaseDto {
	@SerializedName("Pin")
	private String mPin;

	public UserPinDto() {
		super();
	}

	public String getPin() {
		return mPin;
	}

	public void setPin(String value) {
		mPin = value;
	}
}
