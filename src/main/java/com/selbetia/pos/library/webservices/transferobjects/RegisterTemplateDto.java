/*
 * Describes a register template: an id, name and description strings, an image type, and the list
 * of hardware templates that belong to it, all filled by Gson from the JSON keys in the
 * annotations. The class has only accessors, and getRegisterHardwareTemplates returns the stored
 * list itself, so changing that list changes this object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;

import java.util.List;

public class RegisterTemplateDto extends BaseDto
{
	// region Members
	@SerializedName("Id")
	private int mId;

	@SerializedName("HardwareName")
	private String mHardwareName;

	@SerializedName("HardwareDescription")
	private String mHardwareDescription;

	@SerializedName("BluetoothName")
	private String mBluetoothName;

	/**
	 * The RegisterImageId key is held as a RegisterImageType enum rather than as a number.
	 */
	@SerializedName("RegisterImageId")
	private RegisterImageType mRegisterImageType;

	/**
	 * When the key is missing this list is null, not empty, so code that loops over it must check
	 * for null first.
	 */
	@SerializedName("RegisterHardwareTemplates")
	private List<RegisterHardwareTemplateDto> mRegisterHardwareTemplates;
	// endregion

	// region RegisterTemplateDto Interface
	public RegisterTemplateDto()
	{
		super();
	}
	// endregion

	// region Properties
	public String getBluetoothName()
	{
		return mBluetoothName;
	}

	public String getHardwareDescription()
	{
		return mHardwareDescription;
	}

	public String getHardwareName()
	{
		return mHardwareName;
	}

	public int getId()
	{
		return mId;
	}

	public List<RegisterHardwareTemplateDto> getRegisterHardwareTemplates()
	{
		return mRegisterHardwareTemplates;
	}

	public RegisterImageType getRegisterImageType()
	{
		return mRegisterImageType;
	}

	public void setBluetoothName(String bluetoothName)
	{
		mBluetoothName = bluetoothName;
	}

	public void setHardwareDescription(String hardwareDescription)
	{
		mHardwareDescription = hardwareDescription;
	}

	public void setHardwareName(String hardwareName)
	{
		mHardwareName = hardwareName;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void setRegisterHardwareTemplates(List<RegisterHardwareTemplateDto> registerHardwareTemplates)
	{
		mRegisterHardwareTemplates = registerHardwareTemplates;
	}

	public void setRegisterImageType(RegisterImageType registerImageType)
	{
		mRegisterImageType = registerImageType;
	}
	// endregion
}
