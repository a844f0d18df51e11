/*
 * Holds the server's answer to a token request: the token id, its expiry, the user, agency and
 * account location it is bound to, and a map of headers the server supplies. Gson fills every
 * field from the member named in its annotation. The nested User, Agency and AccountLocation
 * objects become their own DTOs, and each also carries BaseDto's error fields.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

public class AuthTokenResponseDto
		extends BaseDto
{
	/**
	 * The token id is a string, while UserId and AccountLocationId are ints; absent ints read as
	 * 0.
	 */
	@SerializedName("Id")
	private String mId;
	@SerializedName("UserId")
	private int mUserId;
	@SerializedName("DeviceDescription")
	private String mDeviceDescription;
	@SerializedName("DeviceIdentifier")
	private String mDeviceIdentifier;
	@SerializedName("AccountLocationId")
	private int mAccountLocationId;
	@SerializedName("ExpirationDateTime")
	private Date mExpirationDateTime;
	/**
	 * Read from the Headers member as name-to-value pairs; it is null when the member is missing,
	 * so callers must check before copying entries.
	 */
	@SerializedName("Headers")
	private Map<String, String> mServerProvidedApiHeaders;
	@SerializedName("User")
	private UserResponseDto mUser;
	@SerializedName("Agency")
	private AgencyResponseDto mAgency;
	/**
	 * This nested object and the separate AccountLocationId are read independently, so either one
	 * may be present without the other.
	 */
	@SerializedName("AccountLocation")
	private AccountLocationResponseDto mAccountLocation;

	public AccountLocationResponseDto getAccountLocation()
	{
		return mAccountLocation;
	}

	public int getAccountLocationId()
	{
		return mAccountLocationId;
	}

	public AgencyResponseDto getAgency()
	{
		return mAgency;
	}

	public String getDeviceDescription()
	{
		return mDeviceDescription;
	}

	public String getDeviceIdentifier()
	{
		return mDeviceIdentifier;
	}

	public Date getExpirationDateTime()
	{
		return mExpirationDateTime;
	}

	public String getId()
	{
		return mId;
	}

	public Map<String, String> getServerProvidedApiHeaders()
	{
		return mServerProvidedApiHeaders;
	}

	public UserResponseDto getUser()
	{
		return mUser;
	}

	public int getUserId()
	{
		return mUserId;
	}

	public void setAccountLocation(AccountLocationResponseDto accountLocation)
	{
		mAccountLocation = accountLocation;
	}

	public void setAccountLocationId(int accountLocationId)
	{
		mAccountLocationId = accountLocationId;
	}

	public void setAgency(AgencyResponseDto agency)
	{
		mAgency = agency;
	}

	public void setDeviceDescription(String deviceDescription)
	{
		mDeviceDescription = deviceDescription;
	}

	public void setDeviceIdentifier(String deviceIdentifier)
	{
		mDeviceIdentifier = deviceIdentifier;
	}

	public void setExpirationDateTime(Date expirationDateTime)
	{
		mExpirationDateTime = expirationDateTime;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public void setServerProvidedApiHeaders(Map<String, String> serverProvidedApiHeaders)
	{
		mServerProvidedApiHeaders = serverProvidedApiHeaders;
	}

	public void setUser(UserResponseDto user)
	{
		mUser = user;
	}

	public void setUserId(int userId)
	{
		mUserId = userId;
	}
}
