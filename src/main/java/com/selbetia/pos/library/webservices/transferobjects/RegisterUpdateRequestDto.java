/*
 * Holds the register's app and device state under fixed JSON keys for Gson: version text and build
 * number, the app download time, the order number series, the device type, and the developer-mode
 * and rooted flags. There is no logic beyond getters and setters.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.Date;

public class RegisterUpdateRequestDto extends BaseDto
{
	// region Members
	@SerializedName("DisplayVersion")
	private String mDisplayVersion;

	@SerializedName("BuildVersion")
	private int mBuildVersion;

	/**
	 * The Java field name differs from the AppDownloadDateTime wire key, and the text form of the
	 * Date depends on the Gson configuration that serializes it.
	 */
	@SerializedName("AppDownloadDateTime")
	private Date mDownloadDateTime;

	@SerializedName("OrderNumberSeries")
	private Integer mOrderNumberSeries;

	@SerializedName("DeviceType")
	private DeviceType mDeviceType;

	/**
	 * Primitive booleans default to false, so an instance built without calling setDeveloperMode
	 * or setRooted reports both flags as false.
	 */
	@SerializedName("IsDeveloperMode")
	private boolean mIsDeveloperMode;

	@SerializedName("IsRooted")
	private boolean mIsRooted;
	// endregion

	// region RegisterUpdateRequestDto Interface
	public RegisterUpdateRequestDto()
	{
		super();
	}
	// endregion

	// region Properties
	public int getBuildVersion()
	{
		return mBuildVersion;
	}

	public DeviceType getDeviceType()
	{
		return mDeviceType;
	}

	public String getDisplayVersion()
	{
		return mDisplayVersion;
	}

	public Date getDownloadDateTime()
	{
		return mDownloadDateTime;
	}

	public boolean isDeveloperMode()
	{
		return mIsDeveloperMode;
	}

	public boolean isRooted() { return mIsRooted; }

	public Integer getOrderNumberSeries()
	{
		return mOrderNumberSeries;
	}

	public void setBuildVersion(int buildVersion)
	{
		mBuildVersion = buildVersion;
	}

	public void setDeveloperMode(boolean isDeveloperMode)
	{
		mIsDeveloperMode = isDeveloperMode;
	}

	public void setDeviceType(DeviceType DeviceType)
	{
		mDeviceType = DeviceType;
	}

	public void setDisplayVersion(String displayVersion)
	{
		mDisplayVersion = displayVersion;
	}

	public void setDownloadDateTime(Date downloadDateTime)
	{
		mDownloadDateTime = downloadDateTime;
	}

	public void setOrderNumberSeries(Integer OrderNumberSeries)
	{
		mOrderNumberSeries = OrderNumberSeries;
	}

	public void setRooted(boolean isRooted) { mIsRooted = isRooted; }
	// endregion
}
