/*
 * Describes a legacy loyalty program's configuration as returned by a web service. It gives the
 * program type and four reward kinds (join, birthday, anniversary and threshold), each with an
 * amount and an expiration value, plus flags that turn menu, open-hours and ordering features on.
 * Gson fills it from JSON, and the getters expose the values read.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;

import java.math.BigDecimal;

public class LegacyLoyaltyProgramResponseDto extends BaseDto
{
	/**
	 * Each reward kind pairs a BigDecimal amount, which is null when its key is missing, with an
	 * int expiration, which defaults to 0. An expiration of 0 cannot be told apart from a missing
	 * key.
	 */
	@SerializedName("AnniversaryRewardAmount")
	private BigDecimal mAnniversaryRewardAmount;
	@SerializedName("AnniversaryRewardExpiration")
	private int mAnniversaryRewardExpiration;
	@SerializedName("BirthdayRewardAmount")
	private BigDecimal mBirthdayRewardAmount;
	@SerializedName("BirthdayRewardExpiration")
	private int mBirthdayRewardExpiration;
	/**
	 * The JSON keys for the three flags have no "Is" prefix, unlike the field names. A missing key
	 * reads as false.
	 */
	@SerializedName("MenuEnabled")
	private boolean mIsMenuEnabled;
	@SerializedName("OpenHoursEnabled")
	private boolean mIsOpenHoursEnabled;
	@SerializedName("OrderingEnabled")
	private boolean mIsOrderingEnabled;
	@SerializedName("JoinRewardAmount")
	private BigDecimal mJoinRewardAmount;
	@SerializedName("JoinRewardExpiration")
	private int mJoinRewardExpiration;
	@SerializedName("ProgramType")
	private LoyaltyProgramType mProgramType;
	@SerializedName("ThresholdRewardAmount")
	private BigDecimal mThresholdRewardAmount;
	@SerializedName("ThresholdRewardExpiration")
	private int mThresholdRewardExpiration;
	/**
	 * The threshold reward is the only kind with a third int value, which also defaults to 0 when
	 * absent.
	 */
	@SerializedName("ThresholdRewardThreshold")
	private int mThresholdRewardThreshold;

	public BigDecimal getAnniversaryRewardAmount()
	{
		return mAnniversaryRewardAmount;
	}

	public int getAnniversaryRewardExpiration()
	{
		return mAnniversaryRewardExpiration;
	}

	public BigDecimal getBirthdayRewardAmount()
	{
		return mBirthdayRewardAmount;
	}

	public int getBirthdayRewardExpiration()
	{
		return mBirthdayRewardExpiration;
	}

	public BigDecimal getJoinRewardAmount()
	{
		return mJoinRewardAmount;
	}

	public int getJoinRewardExpiration()
	{
		return mJoinRewardExpiration;
	}

	public LoyaltyProgramType getProgramType()
	{
		return mProgramType;
	}

	public BigDecimal getThresholdRewardAmount()
	{
		return mThresholdRewardAmount;
	}

	public int getThresholdRewardExpiration()
	{
		return mThresholdRewardExpiration;
	}

	public int getThresholdRewardThreshold()
	{
		return mThresholdRewardThreshold;
	}

	/**
	 * Read from the "MenuEnabled" key.
	 */
	public boolean isMenuEnabled()
	{
		return mIsMenuEnabled;
	}

	public boolean isOpenHoursEnabled()
	{
		return mIsOpenHoursEnabled;
	}

	public boolean isOrderingEnabled()
	{
		return mIsOrderingEnabled;
	}

	public void setAnniversaryRewardAmount(BigDecimal mAnniversaryRewardAmount)
	{
		this.mAnniversaryRewardAmount = mAnniversaryRewardAmount;
	}

	public void setAnniversaryRewardExpiration(int mAnniversaryRewardExpiration)
	{
		this.mAnniversaryRewardExpiration = mAnniversaryRewardExpiration;
	}

	public void setBirthdayRewardAmount(BigDecimal mBirthdayRewardAmount)
	{
		this.mBirthdayRewardAmount = mBirthdayRewardAmount;
	}

	public void setBirthdayRewardExpiration(int mBirthdayRewardExpiration)
	{
		this.mBirthdayRewardExpiration = mBirthdayRewardExpiration;
	}

	public void setJoinRewardAmount(BigDecimal mJoinRewardAmount)
	{
		this.mJoinRewardAmount = mJoinRewardAmount;
	}

	public void setJoinRewardExpiration(int mJoinRewardExpiration)
	{
		this.mJoinRewardExpiration = mJoinRewardExpiration;
	}

	public void setMenuEnabled(boolean mIsMenuEnabled)
	{
		this.mIsMenuEnabled = mIsMenuEnabled;
	}

	public void setOpenHoursEnabled(boolean mIsOpenHoursEnabled)
	{
		this.mIsOpenHoursEnabled = mIsOpenHoursEnabled;
	}

	public void setOrderingEnabled(boolean mIsOrderingEnabled)
	{
		this.mIsOrderingEnabled = mIsOrderingEnabled;
	}

	/**
	 * Setting the type does not change any reward values. Each field is independent.
	 */
	public void setProgramType(LoyaltyProgramType mProgramType)
	{
		this.mProgramType = mProgramType;
	}

	public void setThresholdRewardAmount(BigDecimal mThresholdRewardAmount)
	{
		this.mThresholdRewardAmount = mThresholdRewardAmount;
	}

	public void setThresholdRewardExpiration(int mThresholdRewardExpiration)
	{
		this.mThresholdRewardExpiration = mThresholdRewardExpiration;
	}

	public void setThresholdRewardThreshold(int mThresholdRewardThreshold)
	{
		this.mThresholdRewardThreshold = mThresholdRewardThreshold;
	}
}
