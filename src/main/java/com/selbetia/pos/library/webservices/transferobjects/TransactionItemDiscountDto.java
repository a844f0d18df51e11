/*
 * Describes one discount applied to a transaction item, mapped field by field to JSON through
 * Gson's @SerializedName keys. It carries the discount's identity and texts, four enum
 * classifications, a set amount or percentage, an Amount, item-count limits, and links by number
 * to an item and a parent discount. TransactionItemDto holds a list of these under Discounts.
 * Every accessor is a direct field read or write, with no validation and no derived value.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

@SuppressWarnings({
        "TypeMayBeWeakened"
})
public class TransactionItemDiscountDto extends BaseDto {

    @SerializedName("Amount")
    private BigDecimal          mAmount;

    @SerializedName("DiscountCode")
    private String              mDiscountCode;

    @SerializedName("DiscountDescription")
    private String              mDiscountDescription;

    @SerializedName("DiscountId")
    private Integer             mDiscountId;

    // The JSON keys for the four enum fields end in Id while the fields hold enum constants, so
    // reading them depends on how Gson converts those enums; changing either the key or the enum
    // affects both reading and writing.
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType   mDiscountLevelType;

    @SerializedName("DiscountMethodTypeId")
    private DiscountMethodType  mDiscountMethodType;

    @SerializedName("DiscountModeTypeId")
    private DiscountMode        mDiscountMode;

    @SerializedName("DiscountName")
    private String               mDiscountName;

    // DiscountNumber, ItemDiscountNumber and ItemNumber are primitives, so each reads as 0 when
    // its key is absent; the parent link below is a Long and stays null instead.
    @SerializedName("DiscountNumber")
    private long                mDiscountNumber;

    @SerializedName("DiscountTypeId")
    private DiscountType        mDiscountType;

    // A Boolean, not a boolean, so callers can see three states: true, false, and null when
    // IsLoyaltyReward is absent. Unboxing the getter's result without a null check throws
    // NullPointerException.
    @SerializedName("IsLoyaltyReward")
    private Boolean             mIsLoyaltyReward;

    @SerializedName("ItemDiscountNumber")
    private long                mItemDiscountNumber;

    @SerializedName("ItemNumber")
    private long                mItemNumber;

    // MinimumItems and MaximumItems are nullable Integers that stay null when the JSON omits them;
    // this class does not check that the minimum is below the maximum.
    @SerializedName("MaximumItems")
    private Integer             mMaximumItems;

    @SerializedName("MinimumItems")
    private Integer             mMinimumItems;

    // Unlike the fee DTO, which turns a missing parent number into 0, this getter returns the raw
    // Long, so the caller must handle null.
    @SerializedName("ParentItemDiscountNumber")
    private Long                mParentItemDiscountNumber;

    // Read from the key SalesPromotionId, not PromotionId.
    @SerializedName("SalesPromotionId")
    private Integer             mPromotionId;

    // SetAmount and SetPercentage are stored next to the DiscountMethodType and DiscountMode
    // enums; this class neither chooses between them nor derives Amount from either.
    @SerializedName("SetAmount")
    private BigDecimal          mSetAmount;

    @SerializedName("SetPercentage")
    private BigDecimal          mSetPercentage;

    @SerializedName("SKU")
    private String              mSku;

    @SerializedName("SortValue")
    private Integer             mSortValue;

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

    public long getItemDiscountNumber() {
        return mItemDiscountNumber;
    }

    public long getItemNumber() {
        return mItemNumber;
    }

    // Named without the Is prefix, so bean-style tools see a property called loyaltyReward; Gson
    // ignores this name and uses the IsLoyaltyReward key on the field.
    public Boolean getLoyaltyReward() {
        return mIsLoyaltyReward;
    }

    public Integer getMaximumItems() {
        return mMaximumItems;
    }

    public Integer getMinimumItems() {
        return mMinimumItems;
    }

    public Long getParentItemDiscountNumber() {
        return mParentItemDiscountNumber;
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

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setDiscountCode(String discountCode) {
        this.mDiscountCode = discountCode;
    }

    public void setDiscountDescription(String discountDescription) {
        this.mDiscountDescription = discountDescription;
    }

    public void setDiscountId(Integer discountId) {
        this.mDiscountId = discountId;
    }

    public void setDiscountLevelType(DiscountLevelType discountLevelType) {
        this.mDiscountLevelType = discountLevelType;
    }

    public void setDiscountMethodType(DiscountMethodType discountMethodType) {
        this.mDiscountMethodType = discountMethodType;
    }

    public void setDiscountMode(DiscountMode discountMode) {
        this.mDiscountMode = discountMode;
    }

    public void setDiscountName(String discountName) {
        this.mDiscountName = discountName;
    }

    public void setDiscountNumber(long discountNumber) {
        this.mDiscountNumber = discountNumber;
    }

    public void setDiscountType(DiscountType discountType) {
        this.mDiscountType = discountType;
    }

    public void setItemDiscountNumber(long itemDiscountNumber) {
        this.mItemDiscountNumber = itemDiscountNumber;
    }

    public void setItemNumber(long itemNumber) {
        this.mItemNumber = itemNumber;
    }

    public void setLoyaltyReward(Boolean isLoyaltyReward) {
        this.mIsLoyaltyReward = isLoyaltyReward;
    }

    public void setMaximumItems(Integer maximumItems) {
        this.mMaximumItems = maximumItems;
    }

    public void setMinimumItems(Integer minimumItems) {
        this.mMinimumItems = minimumItems;
    }

    public void setParentItemDiscountNumber(Long parentItemDiscountNumber) {
        this.mParentItemDiscountNumber = parentItemDiscountNumber;
    }

    public void setPromotionId(Integer promotionId) {
        this.mPromotionId = promotionId;
    }

    public void setSetAmount(BigDecimal setAmount) {
        this.mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage) {
        this.mSetPercentage = setPercentage;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public void setSortValue(Integer sortValue) {
        this.mSortValue = sortValue;
    }

}
