/*
 * Carries one account as the server describes it. Gson fills each annotated field from the JSON
 * member named in its @SerializedName, and the getters and setters expose the values. Message and
 * exception members come from the inherited BaseDto fields, so the same object can carry either an
 * account or a failure.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.PINType;

import java.util.List;

public class AccountResponseDto
		extends BaseDto
{
	@SerializedName("Id")
	private int mId;
	@SerializedName("Name")
	private String mName;
	@SerializedName("LogoUrl")
	private String mLogoUrl;
	/**
	 * The JSON member is AccountTypeId, but it is read straight into the AccountType enum, so that
	 * enum's Gson mapping decides which constant an incoming value becomes.
	 */
	@SerializedName("AccountTypeId")
	private AccountType mAccountType;
	@SerializedName("PINTypeId")
	private PINType mPinTypeId;
	@SerializedName("IsTransactionFieldsEnabled")
	private boolean mIsTransactionFieldsEnabled;
	/**
	 * Stays null, not empty, when the response has no AccountLocations member, so callers must
	 * check before iterating; the same holds for the device list below.
	 */
	@SerializedName("AccountLocations")
	private List<AccountLocationResponseDto> mLocations;
	@SerializedName("AccountDevices")
	private List<AccountDeviceDto> mDevices;

	public AccountType getAccountType()
	{
		return mAccountType;
	}

	public List<AccountDeviceDto> getDevices()
	{
		return mDevices;
	}

	public int getId()
	{
		return mId;
	}

	public List<AccountLocationResponseDto> getLocations()
	{
		return mLocations;
	}

	public String getLogoUrl()
	{
		return mLogoUrl;
	}

	public String getName()
	{
		return mName;
	}

	public PINType getPinTypeId()
	{
		return mPinTypeId;
	}

	public boolean isTransactionFieldsEnabled()
	{
		return mIsTransactionFieldsEnabled;
	}

	public void setAccountType(AccountType accountType)
	{
		mAccountType = accountType;
	}

	public void setDevices(List<AccountDeviceDto> devices)
	{
		mDevices = devices;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void setLocations(List<AccountLocationResponseDto> locations)
	{
		mLocations = locations;
	}

	public void setLogoUrl(String logoUrl)
	{
		mLogoUrl = logoUrl;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public void setTransactionFieldsEnabled(boolean transactionFieldsEnabled)
	{
		mIsTransactionFieldsEnabled = transactionFieldsEnabled;
	}
}
