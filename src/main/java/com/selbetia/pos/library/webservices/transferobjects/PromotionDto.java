/*
 * Holds one sales promotion as read by Gson, each field tied to its JSON key by @SerializedName:
 * identity (id, name, code, SKU), the discount's level, method and type as enums, item and
 * order-amount limits, a set amount or percentage, and active, combine and minimum-purchase flags.
 * Getters and setters pass values straight through with no checks. Lists of promotions sort
 * through compareTo by name, ignoring case, and PromotionListResponseDto builds such lists from a
 * JSON array.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Suppresses the inspection that would have fields turned into local variables.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PromotionDto extends BaseDto implements Comparable<PromotionDto> {

    @SerializedName("Code")
    private String mCode;

    @SerializedName("Description")
    private String mDescription;

    /**
     * The three keys ending in TypeId feed enum-typed fields; turning each JSON value into a
     * constant is left to Gson and those enums.
     */
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType mDiscountLevelType;

    @SerializedName("DiscountMethodTypeId")
    private DiscountMethodType mDiscountMethodType;

    /**
     * A missing key leaves int fields such as this one and the item limits at 0, which reads the
     * same as an explicit zero.
     */
    @SerializedName("DiscountSetId")
    private int mDiscountSetId;

    @SerializedName("DiscountTypeId")
    private DiscountType mDiscountType;

    /**
     * Offer and item limits are stored as sent; nothing here checks that MinimumItems is at most
     * MaximumItems.
     */
    @SerializedName("MaxOffersPerOrder")
    private int mMaxOffersPerOrder;

    @SerializedName("MaximumItems")
    private int mMaximumItems;

    @SerializedName("MinimumItems")
    private int mMinimumItems;

    /**
     * BigDecimal amounts stay null when their key is missing, unlike the int and boolean fields,
     * which fall back to 0 and false.
     */
    @SerializedName("MinimumOrderAmount")
    private BigDecimal mMinimumOrderAmount;

    @SerializedName("Name")
    private String mName;

    /**
     * The JSON key SalesPromotionId fills mPromotionId; PromotionProductAssnDto reads the same key
     * to link a product to a promotion.
     */
    @SerializedName("SalesPromotionId")
    private int mPromotionId;

    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    /**
     * SetAmount and SetPercentage are both kept as sent; nothing in this class picks which one
     * applies.
     */
    @SerializedName("SetAmount")
    private BigDecimal mSetAmount;

    @SerializedName("SKU")
    private String mSku;

    @SerializedName("SetPercentage")
    private BigDecimal mSetPercentage;

    @SerializedName("VaryingAdditionalOrderAmount")
    private BigDecimal mVaryingAdditionalOrderAmount;

    /**
     * Boolean flags read false when their key is absent.
     */
    @SerializedName("IsActive")
    private boolean mIsActive;

    @SerializedName("CanBeCombined")
    private boolean mCanBeCombined;

    @SerializedName("RequireMinimumPurchase")
    private boolean mRequireMinimumPurchase;

    public String getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    public DiscountMethodType getDiscountMethodType() {
        return mDiscountMethodType;
    }

    public int getDiscountSetId() {
        return mDiscountSetId;
    }

    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    public int getMaxOffersPerOrder() {
        return mMaxOffersPerOrder;
    }

    public int getMaximumItems() {
        return mMaximumItems;
    }

    public int getMinimumItems() {
        return mMinimumItems;
    }

    public BigDecimal getMinimumOrderAmount() {
        return mMinimumOrderAmount;
    }

    public String getName() {
        return mName;
    }

    public int getPromotionId() {
        return mPromotionId;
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

    public BigDecimal getVaryingAdditionalOrderAmount() {
        return mVaryingAdditionalOrderAmount;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isCanBeCombined() {
        return mCanBeCombined;
    }

    public boolean isRequireMinimumPurchase() {
        return mRequireMinimumPurchase;
    }

    /**
     * Writes mIsActive, the field Gson fills from the IsActive key.
     */
    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setCanBeCombined(boolean canBeCombined) {
        mCanBeCombined = canBeCombined;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDiscountLevelType(DiscountLevelType discountLevelType) {
        mDiscountLevelType = discountLevelType;
    }

    public void setDiscountMethodType(DiscountMethodType discountMethodType) {
        mDiscountMethodType = discountMethodType;
    }

    public void setDiscountSetId(int discountSetId) {
        mDiscountSetId = discountSetId;
    }

    public void setDiscountType(DiscountType discountType) {
        mDiscountType = discountType;
    }

    public void setMaxOffersPerOrder(int maxOffersPerOrder) {
        mMaxOffersPerOrder = maxOffersPerOrder;
    }

    public void setMaximumItems(int maximumItems) {
        mMaximumItems = maximumItems;
    }

    public void setMinimumItems(int minimumItems) {
        mMinimumItems = minimumItems;
    }

    public void setMinimumOrderAmount(BigDecimal minimumOrderAmount) {
        mMinimumOrderAmount = minimumOrderAmount;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPromotionId(int promotionId) {
        mPromotionId = promotionId;
    }

    public void setRequireMinimumPurchase(boolean requireMinimumPurchase) {
        mRequireMinimumPurchase = requireMinimumPurchase;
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

    public void setVaryingAdditionalOrderAmount(BigDecimal varyingAdditionalOrderAmount) {
        mVaryingAdditionalOrderAmount = varyingAdditionalOrderAmount;
    }

    // ==  Comparable  =============================================================================
    @Override
    public int compareTo(PromotionDto compareTo) {
        // Orders promotions by name ignoring case, so "autumn deal" sorts before "Spring Sale".
        // Both names must be non-null, or compareToIgnoreCase throws NullPointerException, and
        // equal names give 0 whatever the ids.
        return this.mName.compareToIgnoreCase(compareTo.mName);
    }



}
