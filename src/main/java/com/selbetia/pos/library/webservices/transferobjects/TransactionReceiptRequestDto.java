package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that sends a transaction's receipt to an email address.
 */
@SuppressWarnings("unused")
public class TransactionReceiptRequestDto extends BaseDto {
	@SerializedName("Email")
	private String mEmail;

	public TransactionReceiptRequestDto() {
		super();
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String value) {
		mEmail = value;
	}
}
