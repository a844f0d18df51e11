/*
 * Holds one register template assignment for an agency, with Gson binding each field to the JSON
 * member in its @SerializedName. It carries both the nested RegisterTemplateDto and its numeric
 * id. Each is read from its own member, so this class does not keep the two in step.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

public class AgencyRegisterTemplateDto
		extends BaseDto
{
	@SerializedName("Id")
	private int mId;

	@SerializedName("ProductPackageName")
	private String mProductPackageName;

	@SerializedName("ProductPackageDescription")
	private String mProductPackageDescription;

	@SerializedName("AgencyId")
	private int mAgencyId;

	/**
	 * Null when the JSON has no RegisterTemplate object, even if RegisterTemplateId is present, so
	 * code that needs the template's details must handle that case.
	 */
	@SerializedName("RegisterTemplate")
	private RegisterTemplateDto mRegisterTemplate;

	/**
	 * A primitive, so an absent member leaves 0 rather than null.
	 */
	@SerializedName("RegisterTemplateId")
	private int mRegisterTemplateId;

	@SerializedName("BluetoothName")
	private String mBluetoothName;

	/**
	 * Read from the DeviceTypeId member into the DeviceType enum rather than kept as a number.
	 */
	@SerializedName("DeviceTypeId")
	private DeviceType mDeviceType;

	public int getAgencyId()
	{
		return mAgencyId;
	}

	public String getBluetoothName()
	{
		return mBluetoothName;
	}

	public DeviceType getDeviceType()
	{
		return mDeviceType;
	}

	public int getId()
	{
		return mId;
	}

	public String getProductPackageDescription()
	{
		return mProductPackageDescription;
	}

	public String getProductPackageName()
	{
		return mProductPackageName;
	}

	public RegisterTemplateDto getRegisterTemplate()
	{
		return mRegisterTemplate;
	}

	public int getRegisterTemplateId()
	{
		return mRegisterTemplateId;
	}

	public void setAgencyId(int agencyId)
	{
		mAgencyId = agencyId;
	}

	public void setBluetoothName(String bluetoothName)
	{
		mBluetoothName = bluetoothName;
	}

	public void setDeviceType(DeviceType deviceType)
	{
		mDeviceType = deviceType;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void setProductPackageDescription(String productPackageDescription)
	{
		mProductPackageDescription = productPackageDescription;
	}

	public void setProductPackageName(String productPackageName)
	{
		mProductPackageName = productPackageName;
	}

	public void setRegisterTemplate(RegisterTemplateDto registerTemplate)
	{
		mRegisterTemplate = registerTemplate;
	}

	public void setRegisterTemplateId(int registerTemplateId)
	{
		mRegisterTemplateId = registerTemplateId;
	}
}
