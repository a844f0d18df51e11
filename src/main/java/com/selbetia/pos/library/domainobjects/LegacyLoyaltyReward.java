/*
 * A reward option described by id, text, image URL, monetary value, discount type and level,
 * required points and item-count bounds. It is filled through chained setters and carried between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the nine
 * fields in one shared order. The copy constructor lets LegacyLoyaltyCustomer clone its reward
 * set, and the status response uses CREATOR and writeToParcel for its typed reward list.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;

public class LegacyLoyaltyReward implements Parcelable {

	private String             mId;
	private String             mDescription;
	private String             mImageUrl;
	private BigDecimal         mMonetaryValue;
	private DiscountType       mDiscountType;
	private DiscountLevelType  mDiscountLevelType;
	/**
	 * Boxed so points and item bounds can be left unset as null; they are parcelled with the
	 * helper's Integer-object methods.
	 */
	private Integer            mPointsRequired;
	private Integer            mMinItemCount;
	private Integer            mMaxItemCount;

	/**
	 * Getters
	 */

	public String getDescription() {
		return mDescription;
	}

	public DiscountLevelType getDiscountLevelType() {
		return mDiscountLevelType;
	}

	public DiscountType getDiscountType() {
		return mDiscountType;
	}

	public String getId() {
		return mId;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public Integer getMaxItemCount() {
		return mMaxItemCount;
	}

	public Integer getMinItemCount() {
		return mMinItemCount;
	}

	public BigDecimal getMonetaryValue() {
		return mMonetaryValue;
	}

	public Integer getPointsRequired() {
		return mPointsRequired;
	}

	/**
	 * Setters
	 */

	public LegacyLoyaltyReward setDescription(String description) {
		mDescription = description;
		return this;
	}

	public LegacyLoyaltyReward setDiscountLevelType(final DiscountLevelType discountLevelType) {
		mDiscountLevelType = discountLevelType;
		return this;
	}

	public LegacyLoyaltyReward setDiscountType(final DiscountType discountType) {
		mDiscountType = discountType;
		return this;
	}

	public LegacyLoyaltyReward setId(String id) {
		mId = id;
		return this;
	}

	public LegacyLoyaltyReward setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
		return this;
	}

	public LegacyLoyaltyReward setMaxItemCount(final Integer maxItemCount) {
		mMaxItemCount = maxItemCount;
		return this;
	}

	public LegacyLoyaltyReward setMinItemCount(final Integer minItemCount) {
		mMinItemCount = minItemCount;
		return this;
	}

	public LegacyLoyaltyReward setMonetaryValue(final BigDecimal monetaryValue) {
		mMonetaryValue = monetaryValue;
		return this;
	}

	public LegacyLoyaltyReward setPointsRequired(final Integer pointsRequired) {
		mPointsRequired = pointsRequired;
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
	 * Order is three strings, monetary value, discount type, discount level, then points required,
	 * minimum and maximum item count; the Parcel constructor reads by position, so any change here
	 * needs the same change there.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(mId);
		dest.writeString(mDescription);
		dest.writeString(mImageUrl);
		iM3ParcelHelper.writeBigDecimal(dest, mMonetaryValue);
		iM3ParcelHelper.writeEnum(dest, mDiscountType);
		iM3ParcelHelper.writeEnum(dest, mDiscountLevelType);
		iM3ParcelHelper.writeIntegerObject(dest, mPointsRequired);
		iM3ParcelHelper.writeIntegerObject(dest, mMinItemCount);
		iM3ParcelHelper.writeIntegerObject(dest, mMaxItemCount);
	}

	public static final Creator<LegacyLoyaltyReward> CREATOR = new Creator<LegacyLoyaltyReward>() {
		public LegacyLoyaltyReward createFromParcel(Parcel source) {
			return new LegacyLoyaltyReward(source);
		}

		public LegacyLoyaltyReward[] newArray(int size) {
			return new LegacyLoyaltyReward[size];
		}
	};

	/**
	 * Needed explicitly because the class declares other constructors; every field starts as null.
	 */
	public LegacyLoyaltyReward() {
	}

	/**
	 * A null source gives a reward with every field null. Fields are copied by reference, so the
	 * copy is a separate object whose setters do not touch the source.
	 */
	public LegacyLoyaltyReward(final LegacyLoyaltyReward reward) {

		if (reward == null) {
			return;
		}

		mId = reward.getId();
		mDescription = reward.getDescription();
		mImageUrl = reward.getImageUrl();
		mMonetaryValue = reward.getMonetaryValue();
		mDiscountType = reward.getDiscountType();
		mDiscountLevelType = reward.getDiscountLevelType();
		mPointsRequired = reward.getPointsRequired();
		mMinItemCount = reward.getMinItemCount();
		mMaxItemCount = reward.getMaxItemCount();
	}

	/**
	 * Reads in exactly the order writeToParcel writes; the two enum reads take their class so the
	 * helper can rebuild the right constants.
	 */
	public LegacyLoyaltyReward(Parcel source) {
		mId = source.readString();
		mDescription = source.readString();
		mImageUrl = source.readString();
		mMonetaryValue = iM3ParcelHelper.readBigDecimal(source);
		mDiscountType = iM3ParcelHelper.readEnum(source, DiscountType.class);
		mDiscountLevelType = iM3ParcelHelper.readEnum(source, DiscountLevelType.class);
		mPointsRequired = iM3ParcelHelper.readIntegerObject(source);
		mMinItemCount = iM3ParcelHelper.readIntegerObject(source);
		mMaxItemCount = iM3ParcelHelper.readIntegerObject(source);
	}

}
