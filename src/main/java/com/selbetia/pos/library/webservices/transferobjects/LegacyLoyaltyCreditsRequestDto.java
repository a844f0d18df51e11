/*
 * Builds the request body for a legacy loyalty credit. It carries the sale amount, points and
 * punches, redeemed reward ids, the transaction items and time, a manual-entry flag, free-text
 * comments and the device's geographic position. Callers fill it through the setters and hand it
 * to Gson for serialization.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class LegacyLoyaltyCreditsRequestDto extends BaseDto
{
	/**
	 * Primitive fields (altitude, coordinates, points, punches, flag) are always written. An unset
	 * position therefore goes out as 0 rather than being left out.
	 */
	@SerializedName("Altitude")
	private int mAltitude;
	/**
	 * Reference fields left null are left out of the JSON under Gson's default settings, which do
	 * not serialize nulls.
	 */
	@SerializedName("Amount")
	private BigDecimal mAmount;
	@SerializedName("Comments")
	private String mComments;
	/**
	 * Sent under the key "IsManualEntry", although the accessors are named isManualEntry and
	 * setManualEntry.
	 */
	@SerializedName("IsManualEntry")
	private boolean mIsManualEntry;
	@SerializedName("Latitude")
	private double mLatitude;
	@SerializedName("Longitude")
	private double mLongitude;
	@SerializedName("Points")
	private int mPoints;
	@SerializedName("Punches")
	private int mPunches;
	/**
	 * Both lists are stored by reference through their setters. If the caller changes a list after
	 * setting it, the payload changes before serialization.
	 */
	@SerializedName("RedeemedRewardIds")
	private List<String> mRedeemedRewardIds;
	@SerializedName("TransactionDateTime")
	private Date mTransactionDateTime;
	@SerializedName("TransactionItems")
	private List<TransactionItemDto> mTransactionItems;

	public int getAltitude()
	{
		return mAltitude;
	}

	public BigDecimal getAmount()
	{
		return mAmount;
	}

	public String getComments()
	{
		return mComments;
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}

	public int getPoints()
	{
		return mPoints;
	}

	public int getPunches()
	{
		return mPunches;
	}

	public List<String> getRedeemedRewardIds()
	{
		return mRedeemedRewardIds;
	}

	public Date getTransactionDateTime()
	{
		return mTransactionDateTime;
	}

	public List<TransactionItemDto> getTransactionItems()
	{
		return mTransactionItems;
	}

	public boolean isManualEntry()
	{
		return mIsManualEntry;
	}

	public void setAltitude(int mAltitude)
	{
		this.mAltitude = mAltitude;
	}

	public void setAmount(BigDecimal mAmount)
	{
		this.mAmount = mAmount;
	}

	public void setComments(String mComments)
	{
		this.mComments = mComments;
	}

	public void setLatitude(double mLatitude)
	{
		this.mLatitude = mLatitude;
	}

	public void setLongitude(double mLongitude)
	{
		this.mLongitude = mLongitude;
	}

	public void setManualEntry(boolean mIsManualEntry)
	{
		this.mIsManualEntry = mIsManualEntry;
	}

	public void setPoints(int mPoints)
	{
		this.mPoints = mPoints;
	}

	public void setPunches(int mPunches)
	{
		this.mPunches = mPunches;
	}

	public void setRedeemedRewardIds(List<String> mRedeemedRewardIds)
	{
		this.mRedeemedRewardIds = mRedeemedRewardIds;
	}

	public void setTransactionDateTime(Date mTransactionDateTime)
	{
		this.mTransactionDateTime = mTransactionDateTime;
	}

	public void setTransactionItems(List<TransactionItemDto> mTransactionItems)
	{
		this.mTransactionItems = mTransactionItems;
	}
}
