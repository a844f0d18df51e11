/*
 * Holds one discount as read from JSON, with a getter and setter per property. It orders discounts
 * by name, ignoring case, so a list of them can be sorted alphabetically. compareTo calls
 * compareToIgnoreCase on the two names: "apple" against "Banana" is negative, and "SALE" against
 * "sale" is 0, so names that differ only in case tie. Both names must be non-null, since a null
 * name on either side throws a NullPointerException.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("unused")
public class DiscountDto extends BaseDto implements Comparable<DiscountDto> {
	//region Member Variables

	@SerializedName("AccountId")
	private int mAccountId;

	@SerializedName("Code")
	private String mCode;

	@SerializedName("Description")
	private String mDescription;

	@SerializedName("DiscountId")
	private int mDiscountId;

	/**
	 * This field and the next are bound from the DiscountLevelTypeId and DiscountTypeId keys, so
	 * reading them relies on how Gson maps those values to the enum constants.
	 */
	@SerializedName("DiscountLevelTypeId")
	private DiscountLevelType mDiscountLevelType;

	@SerializedName("DiscountTypeId")
	private DiscountType mDiscountType;

	@SerializedName("EnableAmountTimeOfUse")
	private boolean mEnableAmountTimeOfUse;

	/**
	 * Gson leaves a primitive at its default when the key is absent, so a missing MaximumItems or
	 * MinimumItems reads as 0.
	 */
	@SerializedName("MaximumItems")
	private int mMaximumItems;

	@SerializedName("MinimumItems")
	private int mMinimumItems;

	@SerializedName("Name")
	private String mName;

	@SerializedName("RevisionDateTime")
	private Date mRevisionDateTime;

	/**
	 * SetAmount and SetPercentage are both BigDecimal to keep exact decimals. Either is null when
	 * its key is absent.
	 */
	@SerializedName("SetAmount")
	private BigDecimal mSetAmount;

	@SerializedName("SetPercentage")
	private BigDecimal mSetPercentage;

	@SerializedName("SKU")
	private String mSku;

	//endregion

	//region Constructors

	public DiscountDto() {
		super();
	}

	//endregion

	//region Getters

	public int getAccountId() {
		return mAccountId;
	}

	public String getCode() {
		return mCode;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getDiscountId() {
		return mDiscountId;
	}

	public DiscountLevelType getDiscountLevelType() {
		return mDiscountLevelType;
	}

	public DiscountType getDiscountType() {
		return mDiscountType;
	}

	public int getMaximumItems() {
		return mMaximumItems;
	}

	public int getMinimumItems() {
		return mMinimumItems;
	}

	public String getName() {
		return mName;
	}

	public Date getRevisionDateTime() {
		return mRevisionDateTime;
	}

	public BigDecimal getSetAmount() {
		return mSetAmount;
	}

	public BigDecimal getSetPercentage() {
		return mSetPercentage;
	}

	public String getSku() {
		return mSku;
	}

	public boolean isEnableAmountTimeOfUse() {
		return mEnableAmountTimeOfUse;
	}

	//endregion

	//region Setters

	public void setAccountId(int accountId) {
		mAccountId = accountId;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setDiscountId(int discountId) {
		mDiscountId = discountId;
	}

	public void setDiscountLevelType(DiscountLevelType discountLevelType) {
		mDiscountLevelType = discountLevelType;
	}

	public void setDiscountType(DiscountType discountType) {
		mDiscountType = discountType;
	}

	public void setEnableAmountTimeOfUse(boolean enableAmountTimeOfUse) {
		mEnableAmountTimeOfUse = enableAmountTimeOfUse;
	}

	public void setMaximumItems(int maximumItems) {
		mMaximumItems = maximumItems;
	}

	public void setMinimumItems(int minimumItems) {
		mMinimumItems = minimumItems;
	}

	/**
	 * The name is the sort key for compareTo, so changing it while the object sits in a sorted
	 * collection leaves that collection out of order. Setting null makes later comparisons throw.
	 */
	public void setName(String name) {
		mName = name;
	}

	public void setRevisionDateTime(Date revisionDateTime) {
		mRevisionDateTime = revisionDateTime;
	}

	public void setSetAmount(BigDecimal setAmount) {
		mSetAmount = setAmount;
	}

	public void setSetPercentage(BigDecimal setPercentage) {
		mSetPercentage = setPercentage;
	}

	public void setSku(String sku) {
		mSku = sku;
	}

	//endregion

	//region To easily sort by name

	@Override
	public int compareTo(DiscountDto another) {
		// Forcing case insensitivity
		return mName.compareToIgnoreCase(another.mName);
	}

	//endregion
}
