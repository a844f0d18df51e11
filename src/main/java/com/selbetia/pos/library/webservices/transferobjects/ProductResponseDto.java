/*
 * Holds one product record as read from JSON by Gson, each private field bound to its JSON key
 * through @SerializedName, with getters and setters that pass values straight through with no
 * checks. Along with its ids it carries nested account, category and modifier objects, prices and
 * costs as BigDecimal, and a flat copy of the category name and color. Lists of these sort through
 * compareTo, which orders by product name without regard to case, while the single-argument equals
 * matches products by id alone.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Silences the unused-member inspection for the accessors and the redundant-if inspection raised
 * by the if-then-return steps in equals.
 */
@SuppressWarnings({ "unused", "RedundantIfStatement" })
public class ProductResponseDto extends BaseDto implements Comparable<ProductResponseDto> {

    // The nested account and the separate AccountId are independent fields: nothing here keeps one
    // in step with the other, so setting either leaves the other as it was.
    @SerializedName("Account")
    private AccountResponseDto mAccount;

    @SerializedName("AccountId")
    private int mAccountId;

    // The JSON key Available fills mIsAvailable; key and field names also differ for Active and
    // AllowPartial, so a field rename keeps the JSON binding only as long as the annotation is
    // kept.
    @SerializedName("Available")
    private boolean mIsAvailable;

    // Category color and name are stored beside the nested Category object as separate values; as
    // an int, the color reads 0 when the key is missing.
    @SerializedName("CachedCategoryColor")
    private int mCachedCategoryColor;

    @SerializedName("CachedCategoryName")
    private String mCachedCategoryName;

    @SerializedName("CanOrderAhead")
    private boolean mCanOrderAhead;

    @SerializedName("Category")
    private CategoryResponseDto mCategory;

    @SerializedName("CategoryId")
    private int mCategoryId;

    // Money and stock values use BigDecimal so decimal amounts keep their exact digits; each one
    // stays null when its key is absent from the JSON.
    @SerializedName("Cost")
    private BigDecimal mCost;

    // Gson builds this Date using whatever date handling its instance is set up with; getters
    // return the same mutable Date object, so a caller that changes it changes this product.
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("EnableAmountTimeOfUse")
    private boolean mEnableAmountTimeOfUse;

    // mId is the only value equals looks at.
    @SerializedName("Id")
    private int mId;

    @SerializedName("ImageUrl")
    private String mImageUrl;

    @SerializedName("Active")
    private boolean mIsActive;

    @SerializedName("AllowPartial")
    private boolean mIsAllowPartial;

    @SerializedName("IsDiscountable")
    private boolean mIsDiscountable;

    @SerializedName("IsGiftCard")
    private boolean mIsGiftCard;

    @SerializedName("IsTaxInherited")
    private boolean mIsTaxInherited;

    @SerializedName("IsTrackable")
    private boolean mIsTrackable;

    @SerializedName("Manufacturer")
    private String mManufacturer;

    @SerializedName("MasterPrice")
    private BigDecimal mMasterPrice;

    @SerializedName("MessageId")
    private int mMessageId;

    @SerializedName("Model")
    private String mModel;

    // The list is stored and returned as the same reference, so adding to the list from
    // getModifiers changes this product's modifiers; it is null when the key is absent.
    @SerializedName("Modifiers")
    private List<ModifierResponseDto> mModifiers;

    // Override cost and price sit beside Cost and UnitPrice; nothing in this class picks between
    // an override and the base value.
    @SerializedName("OverrideCost")
    private BigDecimal mOverrideCost;

    @SerializedName("OverridePrice")
    private BigDecimal mOverridePrice;

    @SerializedName("PartNumber")
    private String mPartNumber;

    @SerializedName("ProductCode")
    private String mProductCode;

    @SerializedName("ProductName")
    private String mProductName;

    @SerializedName("QuantityOnHand")
    private BigDecimal mQuantityOnHand;

    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    @SerializedName("StationId")
    private int mStationId;

    @SerializedName("Tare")
    private BigDecimal mTare;

    // The JSON key ends in Id while the field is the UnitOfMeasurementType enum, so turning the
    // sent value into a constant rests with Gson and that enum.
    @SerializedName("UnitOfMeasurementTypeId")
    private UnitOfMeasurementType mUnitOfMeasurementType;

    @SerializedName("UnitPrice")
    private BigDecimal mUnitPrice;

    // Matches products on mId alone: two objects with id 42 are equal even if every other field
    // differs. The parameter type is ProductResponseDto, so this method is chosen only when the
    // argument's static type is ProductResponseDto; a call through an Object reference goes to
    // Object.equals instead.
    public boolean equals(ProductResponseDto compareTo) {
        // instanceof is false for null, so this line turns a null argument into false before the
        // next line would read compareTo.mId.
        if (!(compareTo instanceof ProductResponseDto)) return false;
        if (this.mId != compareTo.mId) return false;
        return true;
    }

    public AccountResponseDto getAccount() {
        return mAccount;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public int getCachedCategoryColor() {
        return mCachedCategoryColor;
    }

    public String getCachedCategoryName() {
        return mCachedCategoryName;
    }

    public CategoryResponseDto getCategory() {
        return mCategory;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public BigDecimal getCost() {
        return mCost;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public BigDecimal getMasterPrice() {
        return mMasterPrice;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public String getModel() {
        return mModel;
    }

    public List<ModifierResponseDto> getModifiers() {
        return mModifiers;
    }

    public BigDecimal getOverrideCost() {
        return mOverrideCost;
    }

    public BigDecimal getOverridePrice() {
        return mOverridePrice;
    }

    public String getPartNumber() {
        return mPartNumber;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public String getProductName() {
        return mProductName;
    }

    public BigDecimal getQuantityOnHand() {
        return mQuantityOnHand;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getStationId() {
        return mStationId;
    }

    public BigDecimal getTare() {
        return mTare;
    }

    public UnitOfMeasurementType getUnitOfMeasurementType() {
        return mUnitOfMeasurementType;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isAllowPartial() {
        return mIsAllowPartial;
    }

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public boolean isCanOrderAhead() {
        return mCanOrderAhead;
    }

    public boolean isDiscountable() {
        return mIsDiscountable;
    }

    public boolean isEnableAmountTimeOfUse() {
        return mEnableAmountTimeOfUse;
    }

    public boolean isGiftCard() {
        return mIsGiftCard;
    }

    public boolean isTaxInherited() {
        return mIsTaxInherited;
    }

    public boolean isTrackable() {
        return mIsTrackable;
    }

    // Setters store the given reference as is, with no null or range check; setAccount does not
    // touch mAccountId, nor setCategory mCategoryId.
    public void setAccount(AccountResponseDto account) {
        mAccount = account;
    }

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setAllowPartial(boolean allowPartial) {
        mIsAllowPartial = allowPartial;
    }

    public void setCachedCategoryColor(int cachedCategoryColor) {
        mCachedCategoryColor = cachedCategoryColor;
    }

    public void setCachedCategoryName(String cachedCategoryName) {
        mCachedCategoryName = cachedCategoryName;
    }

    public void setCanOrderAhead(boolean canOrderAhead) {
        mCanOrderAhead = canOrderAhead;
    }

    public void setCategory(CategoryResponseDto category) {
        mCategory = category;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setCost(BigDecimal cost) {
        mCost = cost;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setEnableAmountTimeOfUse(boolean enableAmountTimeOfUse) {
        mEnableAmountTimeOfUse = enableAmountTimeOfUse;
    }

    // Changing the id changes which products equals treats as the same.
    public void setId(int id) {
        mId = id;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    // setIsActive and setIsAvailable write the fields that Gson fills from the Active and
    // Available keys.
    public void setIsActive(boolean isActive) {
        mIsActive = isActive;
    }

    public void setIsAvailable(boolean isAvailable) {
        mIsAvailable = isAvailable;
    }

    public void setIsDiscountable(boolean isDiscountable) {
        mIsDiscountable = isDiscountable;
    }

    public void setIsGiftCard(boolean isGiftCard) {
        mIsGiftCard = isGiftCard;
    }

    public void setIsTaxInherited(boolean isTaxInherited) {
        mIsTaxInherited = isTaxInherited;
    }

    public void setIsTrackable(boolean isTrackable) {
        mIsTrackable = isTrackable;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }

    public void setMasterPrice(BigDecimal masterPrice) {
        mMasterPrice = masterPrice;
    }

    public void setMessageId(int messageId) {
        mMessageId = messageId;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setModifiers(List<ModifierResponseDto> modifiers) {
        mModifiers = modifiers;
    }

    public void setOverrideCost(BigDecimal overrideCost) {
        mOverrideCost = overrideCost;
    }

    public void setOverridePrice(BigDecimal overridePrice) {
        mOverridePrice = overridePrice;
    }

    public void setPartNumber(String partNumber) {
        mPartNumber = partNumber;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setQuantityOnHand(BigDecimal quantityOnHand) {
        mQuantityOnHand = quantityOnHand;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setStationId(int stationId) {
        mStationId = stationId;
    }

    public void setTare(BigDecimal tare) {
        mTare = tare;
    }

    public void setUnitOfMeasurementType(UnitOfMeasurementType unitOfMeasurementType) {
        mUnitOfMeasurementType = unitOfMeasurementType;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        mUnitPrice = unitPrice;
    }


    // ==  Comparable  =============================================================================
    @Override
    public int compareTo(ProductResponseDto compareTo) {
        // Orders by product name ignoring case: "apple" against "Banana" gives a negative number
        // and "TEA" against "tea" gives 0. Both names must be non-null, or compareToIgnoreCase
        // throws NullPointerException. Equal names give 0 whatever the ids.
        return this.mProductName.compareToIgnoreCase(compareTo.mProductName);
    }
}
