/*
 * Holds one discount applied to a transaction as a plain data carrier that Gson reads from and
 * writes to JSON. Each field is bound to a fixed JSON key through @SerializedName. There is no
 * logic: each getter returns its field and each setter replaces it with no checks, so null is kept
 * for every object or boxed field. The long fields read 0 when their key is absent, while the
 * boxed Integer, Long and Boolean fields read null. Only the boxed fields can tell a value that
 * was not sent from a zero.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

/**
 * Gson also reads and writes fields declared in BaseDto, so JSON for this type can carry keys
 * beyond the ones listed here.
 */
public class TransactionDiscountDto extends BaseDto {

    @SerializedName("AdditionalInfo")
    private String mAdditionalInfo;
    @SerializedName("Amount")
    private BigDecimal mAmount;
    @SerializedName("DiscountCode")
    private String mDiscountCode;
    @SerializedName("DiscountDescription")
    private String mDiscountDescription;
    @SerializedName("DiscountId")
    private Integer mDiscountId;
    /**
     * The three keys ending in TypeId hold enum values. How a JSON value maps to a constant is set
     * by the enum types or by any Gson adapter registered for them, not here, so changing those
     * mappings changes what these fields read.
     */
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType mDiscountLevelType;
    @SerializedName("DiscountMethodTypeId")
    private DiscountMethodType mDiscountMethodType;
    @SerializedName("DiscountModeTypeId")
    private DiscountMode mDiscountMode;
    @SerializedName("DiscountName")
    private String mDiscountName;
    /**
     * This is a primitive long, so a missing DiscountNumber reads as 0, not null.
     * ParentDiscountNumber below is a Long and does read null when absent.
     */
    @SerializedName("DiscountNumber")
    private long mDiscountNumber;
    @SerializedName("DiscountTypeId")
    private DiscountType mDiscountType;
    @SerializedName("IsLoyaltyReward")
    private Boolean mIsLoyaltyReward;
    @SerializedName("MaximumItems")
    private Integer mMaximumItems;
    @SerializedName("MinimumItems")
    private Integer mMinimumItems;
    @SerializedName("ParentDiscountNumber")
    private Long mParentDiscountNumber;
    /**
     * The wire key is SalesPromotionId while the field and accessors say PromotionId. Renaming the
     * field or accessors leaves the JSON key unchanged; only editing the annotation changes it.
     */
    @SerializedName("SalesPromotionId")
    private Integer mPromotionId;
    @SerializedName("SetAmount")
    private BigDecimal mSetAmount;
    @SerializedName("SetPercentage")
    private BigDecimal mSetPercentage;
    @SerializedName("SKU")
    private String mSku;
    @SerializedName("SortValue")
    private Integer mSortValue;
    /**
     * Uses the same JSON key, TransactionNumber, as the transaction DTO whose Discounts list holds
     * these objects.
     */
    @SerializedName("TransactionNumber")
    private long mTransactionNumber;

    public String getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getDiscountCode() {
        return mDiscountCode;
    }

    public String getDiscountDescription() {
        return mDiscountDescription;
    }

    public Integer getDiscountId() {
        return mDiscountId;
    }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    public DiscountMethodType getDiscountMethodType() {
        return mDiscountMethodType;
    }

    public DiscountMode getDiscountMode() {
        return mDiscountMode;
    }

    public String getDiscountName() {
        return mDiscountName;
    }

    public long getDiscountNumber() {
        return mDiscountNumber;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    /**
     * Returns the boxed value as stored, so it is null when IsLoyaltyReward was absent. Unboxing
     * it straight into a boolean would then throw NullPointerException.
     */
    public Boolean getLoyaltyReward() {
        return mIsLoyaltyReward;
    }

    public Integer getMaximumItems() {
        return mMaximumItems;
    }

    public Integer getMinimumItems() {
        return mMinimumItems;
    }

    public Long getParentDiscountNumber() {
        return mParentDiscountNumber;
    }

    public Integer getPromotionId() {
        return mPromotionId;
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

    public Integer getSortValue() {
        return mSortValue;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    /**
     * Setters store the given value as is, with no range, null or format check, so callers must
     * supply consistent values themselves.
     */
    public void setAdditionalInfo(String additionalInfo) {
        mAdditionalInfo = additionalInfo;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public void setDiscountCode(String discountCode) {
        mDiscountCode = discountCode;
    }

    public void setDiscountDescription(String discountDescription) {
        mDiscountDescription = discountDescription;
    }

    public void setDiscountId(Integer discountId) {
        mDiscountId = discountId;
    }

    public void setDiscountLevelType(DiscountLevelType discountLevelType) {
        mDiscountLevelType = discountLevelType;
    }

    public void setDiscountMethodType(DiscountMethodType discountMethodType) {
        mDiscountMethodType = discountMethodType;
    }

    public void setDiscountMode(DiscountMode discountMode) {
        mDiscountMode = discountMode;
    }

    public void setDiscountName(String discountName) {
        mDiscountName = discountName;
    }

    public void setDiscountNumber(long discountNumber) {
        mDiscountNumber = discountNumber;
    }

    public void setDiscountType(DiscountType discountType) {
        mDiscountType = discountType;
    }

    public void setLoyaltyReward(Boolean loyaltyReward) {
        mIsLoyaltyReward = loyaltyReward;
    }

    public void setMaximumItems(Integer maximumItems) {
        mMaximumItems = maximumItems;
    }

    public void setMinimumItems(Integer minimumItems) {
        mMinimumItems = minimumItems;
    }

    public void setParentDiscountNumber(Long parentDiscountNumber) {
        mParentDiscountNumber = parentDiscountNumber;
    }

    public void setPromotionId(Integer promotionId) {
        mPromotionId = promotionId;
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

    public void setSortValue(Integer sortValue) {
        mSortValue = sortValue;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }

}
