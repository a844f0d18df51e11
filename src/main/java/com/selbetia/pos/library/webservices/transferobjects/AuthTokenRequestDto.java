/*
 * Forms the body of an auth-token request. The caller fills in credentials, the chosen account and
 * location, the device's description and identifier, and a migrate token through the setters, then
 * serializes the object with the inherited toJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class AuthTokenRequestDto
		extends BaseDto
{
	@SerializedName("Username")
	private String mUsername;
	@SerializedName("Password")
	private String mPassword;
	/**
	 * AccountId and AccountLocationId are primitives, so when left unset they are still written as
	 * 0 rather than being omitted as a null string can be.
	 */
	@SerializedName("AccountId")
	private int mAccountId;
	@SerializedName("AccountLocationId")
	private int mAccountLocationId;
	@SerializedName("DeviceDescription")
	private String mDeviceDescription;
	@SerializedName("DeviceIdentifier")
	private String mDeviceIdentifier;
	/**
	 * Stays null unless setMigrateToken is called.
	 */
	@SerializedName("MigrateToken")
	private String mMigrateToken;

	public int getAccountId()
	{
		return mAccountId;
	}

	public int getAccountLocationId()
	{
		return mAccountLocationId;
	}

	public String getDeviceDescription()
	{
		return mDeviceDescription;
	}

	public String getDeviceIdentifier()
	{
		return mDeviceIdentifier;
	}

	public String getMigrateToken()
	{
		return mMigrateToken;
	}

	public String getPassword()
	{
		return mPassword;
	}

	public String getUsername()
	{
		return mUsername;
	}

	public void setAccountId(int accountId)
	{
		mAccountId = accountId;
	}

	public void setAccountLocationId(int accountLocationId)
	{
		mAccountLocationId = accountLocationId;
	}

	public void setDeviceDescription(String deviceDescription)
	{
		mDeviceDescription = deviceDescription;
	}

	public void setDeviceIdentifier(String deviceIdentifier)
	{
		mDeviceIdentifier = deviceIdentifier;
	}

	public void setMigrateToken(String migrateToken)
	{
		mMigrateToken = migrateToken;
	}

	public void setPassword(String password)
	{
		mPassword = password;
	}

	public void setUsername(String username)
	{
		mUsername = username;
	}
}
