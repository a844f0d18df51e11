/*
 * Describes one piece of hardware attached to a register, with fields that Gson reads and writes
 * under the JSON keys in the @SerializedName annotations, plain getters and setters, and no logic.
 * Integer and Boolean are wrapper types, so a missing or JSON-null value stays null instead of
 * becoming 0 or false. Callers must check these for null before unboxing them.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public class RegisterHardwareDto extends BaseDto
{
	// region Members
	@SerializedName("AccountLocationStationId")
	private Integer mAccountLocationStationId;

	@SerializedName("Address")
	private String mAddress;

	@SerializedName("IsCashDrawerEnabled")
	private Boolean mIsCashDrawerEnabled;

	@SerializedName("Port")
	private String mPort;

	/**
	 * The three keys ending in Id are held as enum values, not numbers; how a numeric id maps to a
	 * constant is set by each enum type and the Gson configuration in use.
	 */
	@SerializedName("ConnectionTypeId")
	private ConnectionType mConnectionType;

	@SerializedName("HardwareTypeId")
	private HardwareType mHardwareType;

	@SerializedName("SupportedHardwareId")
	private SupportedHardware mSupportedHardware;

	@SerializedName("SerialNumber")
	private String mSerialNumber;
	// endregion

	// region RegisterHardwareDto Interface
	public RegisterHardwareDto()
	{
		super();
	}
	// endregion

	// region Properties
	public Integer getAccountLocationStationId()
	{
		return mAccountLocationStationId;
	}

	public String getAddress()
	{
		return mAddress;
	}

	/**
	 * May return null; using the result directly in an if statement or assigning it to a boolean
	 * throws NullPointerException when the value was never set.
	 */
	public Boolean getCashDrawerEnabled()
	{
		return mIsCashDrawerEnabled;
	}

	public String getPort()
	{
		return mPort;
	}

	public ConnectionType getConnectionType()
	{
		return mConnectionType;
	}

	public HardwareType getHardwareType()
	{
		return mHardwareType;
	}

	public SupportedHardware getSupportedHardware()
	{
		return mSupportedHardware;
	}

	public String getSerialNumber()
	{
		return mSerialNumber;
	}

	public void setAccountLocationStationId(Integer accountLocationStationId)
	{
		mAccountLocationStationId = accountLocationStationId;
	}

	public void setAddress(String address)
	{
		mAddress = address;
	}

	public void setCashDrawerEnabled(Boolean isCashDrawerEnabled)
	{
		mIsCashDrawerEnabled = isCashDrawerEnabled;
	}

	public void setConnectionType(ConnectionType connectionType)
	{
		mConnectionType = connectionType;
	}

	public void setHardwareType(HardwareType HardwareType)
	{
		mHardwareType = HardwareType;
	}

	public void setPort(String port)
	{
		mPort = port;
	}

	public void setSerialNumber(String serialNumber)
	{
		mSerialNumber = serialNumber;
	}

	public void setSupportedHardware(SupportedHardware supportedHardware)
	{
		mSupportedHardware = supportedHardware;
	}
	// endregion
}
