package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Reply of the alive call: the server's current date and time.
 */
@SuppressWarnings("unused")
public class AliveDto extends BaseDto {
	@SerializedName("ServerCurrentDateTime")
	private Date mServerCurrentDateTime;

	public AliveDto() {
		super();
	}

	public Date getServerCurrentDateTime() {
		return mServerCurrentDateTime;
	}

	public void setServerCurrentDateTime(Date value) {
		mServerCurrentDateTime = value;
	}
}
