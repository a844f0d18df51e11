/*
 * Carries a consumer's loyalty status: program details, customer contact data, transaction counts
 * and thresholds, and the list of rewards. It is filled through setters, most of which return this
 * for chaining, and is passed between Android components as a Parcelable. writeToParcel writes the
 * success flag, strings, program type, BigDecimals and then the rewards in a fixed order, and the
 * Parcel constructor reached through CREATOR reads them back in that same order. Each reward is
 * parcelled by LegacyLoyaltyReward itself, so that class's layout is part of this one's.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LegacyLoyaltyConsumerStatusResponse implements LegacyLoyaltyBaseWebServicesResponse, Parcelable {

	/**
	 * Defaults to false until setSuccessful is called; it is the first value written and the first
	 * read back.
	 */
	private boolean mSuccessful;

	private       String            mId;
	private       String            mDescription;
	private       String            mRewardDescription;
	private       String            mImageUrl;
	private       LoyaltyProgramType mProgramType;

	private       String     mCustomerId;
	private       String     mCustomerEmailAddress;
	private       String     mCustomerPrimaryPhone;
	private       String     mCustomerName;

	/**
	 * Counts and thresholds are BigDecimal rather than int, so fractional or very large values are
	 * kept exactly as set.
	 */
	private BigDecimal mMaxTransactionAllowed;
	private BigDecimal mRewardThreshold;
	private BigDecimal mTransactionCount;
	private BigDecimal mCurrentTransactionCount;
	private BigDecimal mRewardMonetaryValue;

	/**
	 * Elements are written and rebuilt through LegacyLoyaltyReward's own writeToParcel and
	 * CREATOR.
	 */
	private List<LegacyLoyaltyReward> mRewards;

	public LegacyLoyaltyConsumerStatusResponse() {
	}

	/**
	 * Getters
	 */

	public LegacyLoyaltyError getError() {
		return null;
	}

	public BigDecimal getCurrentTransactionCount() {
		return mCurrentTransactionCount;
	}

	public String getCustomerEmailAddress() {
		return mCustomerEmailAddress;
	}

	public String getCustomerId() {
		return mCustomerId;
	}

	public String getCustomerName() {
		return mCustomerName;
	}

	public String getCustomerPrimaryPhone() {
		return mCustomerPrimaryPhone;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getId() {
		return mId;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public BigDecimal getMaxTransactionAllowed() {
		return mMaxTransactionAllowed;
	}

	public LoyaltyProgramType getProgramType() {
		return mProgramType;
	}

	public String getRewardDescription() {
		return mRewardDescription;
	}

	public BigDecimal getRewardMonetaryValue() {
		return mRewardMonetaryValue;
	}

	public BigDecimal getRewardThreshold() {
		return mRewardThreshold;
	}

	public List<LegacyLoyaltyReward> getRewards() {
		return mRewards;
	}

	public BigDecimal getTransactionCount() {
		return mTransactionCount;
	}

	public boolean isSuccessful() {
		return mSuccessful;
	}

	/**
	 * Setters
	 */

	public LegacyLoyaltyConsumerStatusResponse setCurrentTransactionCount(final BigDecimal currentTransactionCount) {
		mCurrentTransactionCount = currentTransactionCount;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setCustomerEmailAddress(final String customerEmailAddress) {
		mCustomerEmailAddress = customerEmailAddress;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setCustomerId(final String customerId) {
		mCustomerId = customerId;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setCustomerName(final String customerName) {
		mCustomerName = customerName;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setCustomerPrimaryPhone(final String customerPrimaryPhone) {
		mCustomerPrimaryPhone = customerPrimaryPhone;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setDescription(final String description) {
		mDescription = description;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setId(final String id) {
		mId = id;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setImageUrl(final String imageUrl) {
		mImageUrl = imageUrl;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setMaxTransactionAllowed(final BigDecimal maxTransactionAllowed) {
		mMaxTransactionAllowed = maxTransactionAllowed;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setProgramType(final LoyaltyProgramType programType) {
		mProgramType = programType;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setRewardDescription(final String rewardDescription) {
		mRewardDescription = rewardDescription;
		return this;
	}

	/**
	 * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
	 */
	public void setRewardMonetaryValue(final BigDecimal rewardMonetaryValue) {
		mRewardMonetaryValue = rewardMonetaryValue;
	}

	public LegacyLoyaltyConsumerStatusResponse setRewardThreshold(final BigDecimal rewardThreshold) {
		mRewardThreshold = rewardThreshold;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setRewards(final List<LegacyLoyaltyReward> rewards) {
		mRewards = rewards;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setSuccessful(final boolean successful) {
		mSuccessful = successful;
		return this;
	}

	public LegacyLoyaltyConsumerStatusResponse setTransactionCount(final BigDecimal transactionCount) {
		mTransactionCount = transactionCount;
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
	 * Order: success flag, four program strings, program type, four customer strings, five
	 * BigDecimals, then the reward list; the Parcel constructor must mirror it exactly, e.g.
	 * dropping the enum write would make readEnum consume the bytes meant for mCustomerId.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {

		iM3ParcelHelper.writeBoolean(dest, mSuccessful);

		dest.writeString(mId);
		dest.writeString(mDescription);
		dest.writeString(mRewardDescription);
		dest.writeString(mImageUrl);

		iM3ParcelHelper.writeEnum(dest, mProgramType);

		dest.writeString(mCustomerId);
		dest.writeString(mCustomerEmailAddress);
		dest.writeString(mCustomerPrimaryPhone);
		dest.writeString(mCustomerName);

		iM3ParcelHelper.writeBigDecimal(dest, mMaxTransactionAllowed);
		iM3ParcelHelper.writeBigDecimal(dest, mRewardThreshold);
		iM3ParcelHelper.writeBigDecimal(dest, mTransactionCount);
		iM3ParcelHelper.writeBigDecimal(dest, mCurrentTransactionCount);
		iM3ParcelHelper.writeBigDecimal(dest, mRewardMonetaryValue);

		// writeTypedList calls writeToParcel on each LegacyLoyaltyReward in list order.
		dest.writeTypedList(mRewards);
	}

	/**
	 * Android finds this public static field by the exact name CREATOR when unparcelling.
	 */
	public static final Creator<LegacyLoyaltyConsumerStatusResponse> CREATOR = new Creator<LegacyLoyaltyConsumerStatusResponse>() {
		public LegacyLoyaltyConsumerStatusResponse createFromParcel(Parcel source) {
			return new LegacyLoyaltyConsumerStatusResponse(source);
		}

		public LegacyLoyaltyConsumerStatusResponse[] newArray(int size) {
			return new LegacyLoyaltyConsumerStatusResponse[size];
		}
	};

	public LegacyLoyaltyConsumerStatusResponse(Parcel source) {

		mSuccessful = iM3ParcelHelper.readBoolean(source);

		mId = source.readString();
		mDescription = source.readString();
		mRewardDescription = source.readString();
		mImageUrl = source.readString();

		// Passing the enum class lets the helper turn the stored value back into a
		// LoyaltyProgramType constant.
		mProgramType = iM3ParcelHelper.readEnum(source, LoyaltyProgramType.class);

		mCustomerId = source.readString();
		mCustomerEmailAddress = source.readString();
		mCustomerPrimaryPhone = source.readString();
		mCustomerName = source.readString();

		mMaxTransactionAllowed = iM3ParcelHelper.readBigDecimal(source);
		mRewardThreshold = iM3ParcelHelper.readBigDecimal(source);
		mTransactionCount = iM3ParcelHelper.readBigDecimal(source);
		mCurrentTransactionCount = iM3ParcelHelper.readBigDecimal(source);
		mRewardMonetaryValue = iM3ParcelHelper.readBigDecimal(source);

		// A fresh ArrayList is made first because readTypedList fills an existing list rather than
		// returning one, so after unparcelling mRewards is never the sender's list object.
		mRewards = new ArrayList<LegacyLoyaltyReward>();
		source.readTypedList(mRewards, LegacyLoyaltyReward.CREATOR);
	}

}
