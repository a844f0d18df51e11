/*
 * Holds the data for one add-points call: amount, transaction time, comments, location, entry
 * flags, punch and point counts and redeemed reward ids. Callers fill it through setters that
 * return this. It travels between Android components as a Parcelable: writeToParcel writes the
 * fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Any new field must be added at the matching position in both.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Class for adding points to a legacy loyalty system
 */
public final class LegacyLoyaltyAddPointsRequest implements Parcelable {

	private BigDecimal mAmount;
	private Date       mTransactionDateTime;
	private String     mComments;
	private double     mLatitude;
	private double     mLongitude;
	private int        mAltitude;
	private boolean    mIsManualEntry;
	private boolean    mOverride;

	private List<String> mRedeemedRewardIds;

	/**
	 * Boxed Integer rather than int, so a request can leave punches or points unset as null; they
	 * go through the helper's Integer-object methods instead of writeInt, unlike mAltitude.
	 */
	private Integer mPunches;
	private Integer mPoints;

	public LegacyLoyaltyAddPointsRequest() {
	}

	/**
	 * Getters
	 */

	public int getAltitude() {
		return mAltitude;
	}

	public BigDecimal getAmount() {
		return mAmount;
	}

	public String getComments() {
		return mComments;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public Integer getPoints() {
		return mPoints;
	}

	public Integer getPunches() {
		return mPunches;
	}

	public List<String> getRedeemedRewardIds() {
		return mRedeemedRewardIds;
	}

	public Date getTransactionDateTime() {
		return mTransactionDateTime;
	}

	public boolean isManualEntry() {
		return mIsManualEntry;
	}

	public boolean isOverride() {
		return mOverride;
	}

	/**
	 * Setters
	 */

	public LegacyLoyaltyAddPointsRequest setAltitude(final int altitude) {
		// Every setter returns this so calls chain, e.g. new
		// LegacyLoyaltyAddPointsRequest().setAmount(amount).setPoints(5).setManualEntry(true).
		mAltitude = altitude;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setAmount(final BigDecimal amount) {
		mAmount = amount;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setComments(final String comments) {
		mComments = comments;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setLatitude(final double latitude) {
		mLatitude = latitude;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setLongitude(final double longitude) {
		mLongitude = longitude;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setManualEntry(final boolean manualEntry) {
		mIsManualEntry = manualEntry;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setOverride(final boolean override) {
		mOverride = override;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setPoints(final Integer points) {
		mPoints = points;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setPunches(final Integer punches) {
		mPunches = punches;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setRedeemedRewardIds(final List<String> redeemedRewardIds) {
		// Keeps the caller's list reference rather than a copy, so later edits to that list show
		// up in this request.
		mRedeemedRewardIds = redeemedRewardIds;
		return this;
	}

	public LegacyLoyaltyAddPointsRequest setTransactionDateTime(final Date transactionDateTime) {
		mTransactionDateTime = transactionDateTime;
		return this;
	}

	/***
	 * Parcelable implementation
	 */

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here is the wire format: the Parcel constructor reads values purely by position,
	 * so changing one write without its matching read shifts every later field, e.g. swapping the
	 * two boolean writes would restore mIsManualEntry from mOverride.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {

		//Big Decimals
		iM3ParcelHelper.writeBigDecimal(dest, mAmount);

		//Dates
		iM3ParcelHelper.writeDate(dest, mTransactionDateTime);

		//Strings
		dest.writeString(mComments);

		//Doubles
		dest.writeDouble(mLatitude);
		dest.writeDouble(mLongitude);

		//Integers
		dest.writeInt(mAltitude);

		//Booleans
		iM3ParcelHelper.writeBoolean(dest, mIsManualEntry);
		iM3ParcelHelper.writeBoolean(dest, mOverride);

		//Integer Objects
		iM3ParcelHelper.writeIntegerObject(dest, mPunches);
		iM3ParcelHelper.writeIntegerObject(dest, mPoints);

		//List of Strings
		dest.writeStringList(mRedeemedRewardIds);
	}

	/**
	 * Android looks up this public static field by the exact name CREATOR to rebuild the object on
	 * the receiving side.
	 */
	public static final Creator<LegacyLoyaltyAddPointsRequest> CREATOR = new Creator<LegacyLoyaltyAddPointsRequest>() {
		public LegacyLoyaltyAddPointsRequest createFromParcel(Parcel source) {
			return new LegacyLoyaltyAddPointsRequest(source);
		}

		public LegacyLoyaltyAddPointsRequest[] newArray(int size) {
			return new LegacyLoyaltyAddPointsRequest[size];
		}
	};

	/**
	 * Must read in the sequence writeToParcel wrote; createStringArrayList builds a new ArrayList,
	 * so the rebuilt request does not share its list object with the sender.
	 */
	public LegacyLoyaltyAddPointsRequest(Parcel source) {
		//Big Decimals
		mAmount = iM3ParcelHelper.readBigDecimal(source);

		//Dates
		mTransactionDateTime = iM3ParcelHelper.readDate(source);

		//Strings
		mComments = source.readString();

		//Doubles
		mLatitude = source.readDouble();
		mLongitude = source.readDouble();

		//Integers
		mAltitude = source.readInt();

		//Booleans
		mIsManualEntry = iM3ParcelHelper.readBoolean(source);
		mOverride = iM3ParcelHelper.readBoolean(source);

		//Integer Objects
		mPunches = iM3ParcelHelper.readIntegerObject(source);
		mPoints = iM3ParcelHelper.readIntegerObject(source);

		//List of Strings
		mRedeemedRewardIds = source.createStringArrayList();
	}
}
