package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import com.selbetia.pos.library.webservices.enums.DeviceType;

/**
 * Request body that asks for a new register key for a device type.
 */
@SuppressWarnings("unused")
public class RegisterKeyRequestDto extends BaseDto {
	@SerializedName("DeviceType")
	private DeviceType mDeviceType;

	public RegisterKeyRequestDto() {
		super();
	}

	public DeviceType getDeviceType() {
		return mDeviceType;
	}

	public void setDeviceType(DeviceType value) {
		mDeviceType = value;
	}
}
