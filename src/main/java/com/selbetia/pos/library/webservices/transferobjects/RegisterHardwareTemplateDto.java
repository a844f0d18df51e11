/*
 * Holds one hardware slot of a register template as read by Gson, with accessors and no logic. Id,
 * RegisterTemplateId and SupportedHardwareId are primitive ints and the flag is a primitive
 * boolean. A missing JSON key therefore leaves 0 or false, and these fields cannot tell an absent
 * value from a real zero or false.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;

public class RegisterHardwareTemplateDto extends BaseDto
{
	// region Members
	@SerializedName("Address")
	private String mAddress;

	/**
	 * This boolean is bound to the IsCashDrawerEnabled JSON key, so isHardwareDescription and
	 * setHardwareDescription read and write that value.
	 */
	@SerializedName("IsCashDrawerEnabled")
	private boolean mHardwareDescription;

	@SerializedName("Id")
	private int mId;

	@SerializedName("RegisterTemplateId")
	private int mRegisterTemplateId;

	@SerializedName("ConnectionTypeId")
	private ConnectionType mConnectionType;

	@SerializedName("HardwareTypeId")
	private HardwareType mHardwareType;

	/**
	 * ConnectionTypeId and HardwareTypeId are held as enums, but the supported hardware id is kept
	 * here as a raw int.
	 */
	@SerializedName("SupportedHardwareId")
	private int mSupportedHardwareId;
	// endregion

	// region RegisterHardwareTemplateDto Interface
	public RegisterHardwareTemplateDto()
	{
		super();
	}
	// endregion

	// region Properties
	public String getAddress()
	{
		return mAddress;
	}

	public ConnectionType getConnectionType()
	{
		return mConnectionType;
	}

	public HardwareType getHardwareType()
	{
		return mHardwareType;
	}

	public int getId()
	{
		return mId;
	}

	public int getRegisterTemplateId()
	{
		return mRegisterTemplateId;
	}

	public int getSupportedHardwareId()
	{
		return mSupportedHardwareId;
	}

	public boolean isHardwareDescription()
	{
		return mHardwareDescription;
	}

	public void setAddress(String address)
	{
		mAddress = address;
	}

	public void setConnectionType(ConnectionType ConnectionType)
	{
		mConnectionType = ConnectionType;
	}

	public void setHardwareDescription(boolean HardwareDescription)
	{
		mHardwareDescription = HardwareDescription;
	}

	public void setHardwareType(HardwareType HardwareType)
	{
		mHardwareType = HardwareType;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void setRegisterTemplateId(int registerTemplateId)
	{
		mRegisterTemplateId = registerTemplateId;
	}

	public void setSupportedHardwareId(int supportedHardwareId)
	{
		mSupportedHardwareId = supportedHardwareId;
	}
	// endregion
}
