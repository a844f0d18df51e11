/*
 * Describes a register as returned by the web service, combining scalar fields with two nested
 * objects, the agency register template and the register key, which Gson fills from the same JSON.
 * There are only getters and setters. Id is a primitive int that reads 0 when absent, while
 * OrderNumberSeries is an Integer that stays null, so only the second can show that a value is
 * missing.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

public class RegisterResponseDto extends BaseDto
{
	// region Members
	@SerializedName("Id")
	private int mId;

	/**
	 * The device type is stored as an enum; its JSON form is set by that enum type and the Gson
	 * setup.
	 */
	@SerializedName("DeviceType")
	private DeviceType mDeviceType;

	@SerializedName("OrderNumberSeries")
	private Integer mOrderNumberSeries;

	@SerializedName("Name")
	private String mName;

	@SerializedName("SerialNumber")
	private String mSerialNumber;

	@SerializedName("TerminalId")
	private String mTerminalId;

	/**
	 * Nested objects are null when their keys are missing, so chained calls such as
	 * getKey().getPublicKey() need a null check on the nested object first.
	 */
	@SerializedName("AgencyRegisterTemplate")
	private AgencyRegisterTemplateDto mAgencyRegisterTemplate;

	@SerializedName("Key")
	private RegisterKeyResponseDto mKey;
	// endregion

	// region RegisterResponseDto Interface
	public RegisterResponseDto()
	{
		super();
	}
	// endregion

	// region Properties
	public AgencyRegisterTemplateDto getAgencyRegisterTemplate()
	{
		return mAgencyRegisterTemplate;
	}

	public DeviceType getDeviceType()
	{
		return mDeviceType;
	}

	public int getId()
	{
		return mId;
	}

	public RegisterKeyResponseDto getKey()
	{
		return mKey;
	}

	public String getName()
	{
		return mName;
	}

	public Integer getOrderNumberSeries()
	{
		return mOrderNumberSeries;
	}

	public String getSerialNumber()
	{
		return mSerialNumber;
	}

	public String getTerminalId()
	{
		return mTerminalId;
	}

	public void setAgencyRegisterTemplate(AgencyRegisterTemplateDto agencyRegisterTemplate)
	{
		mAgencyRegisterTemplate = agencyRegisterTemplate;
	}

	public void setDeviceType(DeviceType DeviceType)
	{
		mDeviceType = DeviceType;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void setKey(RegisterKeyResponseDto key)
	{
		mKey = key;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public void setOrderNumberSeries(Integer OrderNumberSeries)
	{
		mOrderNumberSeries = OrderNumberSeries;
	}

	public void setSerialNumber(String SerialNumber)
	{
		mSerialNumber = SerialNumber;
	}

	public void setTerminalId(String terminalId)
	{
		mTerminalId = terminalId;
	}
	// endregion
}
