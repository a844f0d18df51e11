/*
 * Models one line item of a transaction for exchange with the web service as JSON, using Gson and
 * the key in each @SerializedName. Besides prices, quantities, tax and product details, it nests
 * three lists: Discounts of TransactionItemDiscountDto, Modifiers of TransactionItemModifierDto
 * and Taxes of TransactionItemTaxDto. One item therefore deserializes together with everything
 * attached to it. All getters and setters read and write fields directly, the four flags through
 * is/set pairs, and none of them computes or checks a value.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@SuppressWarnings({
        "TypeMayBeWeakened"
})
public class TransactionItemDto extends BaseDto {

    @SerializedName("AdditionalInfo")
    private String                             mAdditionalInfo;

    // Amount, OriginalAmount, DiscountAmount, ModifierAmount, SalesTaxAmount, UnitPrice and Cost
    // are separate BigDecimal values. Nothing in this class adds them up or checks that Amount
    // agrees with the others, so code that edits one must update the rest itself.
    @SerializedName("Amount")
    private BigDecimal                          mAmount;

    @SerializedName("CategoryName")
    private String                             mCategoryName;

    @SerializedName("Comments")
    private String                             mComments;

    @SerializedName("Cost")
    private BigDecimal                          mCost;

    @SerializedName("Description")
    private String                             mDescription;

    @SerializedName("DiscountAmount")
    private BigDecimal                          mDiscountAmount;

    // Uses the same DiscountLevelTypeId key and enum as TransactionItemDiscountDto, so the item
    // and each of its discounts carry their own level value independently.
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType                  mDiscountLevelType;

    // The getter hands out this list itself, so adding or removing discounts through it changes
    // what this item serializes. The field stays null, not empty, when the JSON has no Discounts
    // key. Modifiers and Taxes behave the same way.
    @SerializedName("Discounts")
    private List<TransactionItemDiscountDto>  mDiscounts;

    @SerializedName("GroupName")
    private String                             mGroupName;

    // Only a name string; this class does not fetch or resolve it.
    @SerializedName("ImageBlobName")
    private String                             mImageBlobName;

    // The JSON key is IsPartialQuantity while the field and accessors say AllowPartial; keep the
    // annotation when renaming, or the flag will silently read as false.
    @SerializedName("IsPartialQuantity")
    private boolean                            mIsAllowPartial;

    // Like the other three flags this is a primitive boolean, so a missing key and an explicit
    // false look the same to callers.
    @SerializedName("IsDiscountable")
    private boolean                            mIsDiscountable;

    @SerializedName("IsGiftCard")
    private boolean                            mIsGiftCard;

    @SerializedName("IsTrackable")
    private boolean                            mIsTrackable;

    // A primitive long that defaults to 0. TransactionItemDiscountDto has an ItemNumber field of
    // the same type, and nothing here checks that the discounts in the list carry this item's
    // number.
    @SerializedName("ItemNumber")
    private long                               mItemNumber;

    // A single String here, while TransactionGroupDto keeps its metadata as a Map; any structure
    // inside this text is left to the caller to parse.
    @SerializedName("MetaData")
    private String                             mMetaData;

    @SerializedName("ModifierAmount")
    private BigDecimal                          mModifierAmount;

    @SerializedName("Modifiers")
    private List<TransactionItemModifierDto> mModifiers;

    // OrderQuantity, RefundedQuantity and QuantityOnHand are BigDecimal rather than integers, so
    // fractional quantities such as 0.5 pass through unchanged; isAllowPartial is the flag carried
    // alongside them.
    @SerializedName("OrderQuantity")
    private BigDecimal                          mOrderQuantity;

    @SerializedName("OriginalAmount")
    private BigDecimal                          mOriginalAmount;

    // A nullable Long, unlike the primitive ItemNumber and TransactionNumber, so it is null when
    // the JSON has no ParentItemNumber, and 0 is never substituted.
    @SerializedName("ParentItemNumber")
    private Long                               mParentItemNumber;

    @SerializedName("PartNumber")
    private String                             mPartNumber;

    // Parsed by whatever date handling the Gson instance is set up with; null when the key is
    // absent.
    @SerializedName("PrintDateTime")
    private Date                               mPrintDateTime;

    @SerializedName("ProductCode")
    private String                             mProductCode;

    // ProductId and StationId are nullable Integers, so callers that unbox them must handle null
    // first.
    @SerializedName("ProductId")
    private Integer                             mProductId;

    @SerializedName("QuantityOnHand")
    private BigDecimal                          mQuantityOnHand;

    @SerializedName("RefundedQuantity")
    private BigDecimal                          mRefundedQuantity;

    @SerializedName("SalesTaxAmount")
    private BigDecimal                          mSalesTaxAmount;

    @SerializedName("StationId")
    private Integer                             mStationId;

    @SerializedName("SubCategoryName")
    private String                             mSubCategoryName;

    @SerializedName("Taxes")
    private List<TransactionItemTaxDto>      mTaxes;

    @SerializedName("TransactionNumber")
    private long                               mTransactionNumber;

    @SerializedName("UnitPrice")
    private BigDecimal                          mUnitPrice;

    public String getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getComments() {
        return mComments;
    }

    public BigDecimal getCost() {
        return mCost;
    }

    public String getDescription() {
        return mDescription;
    }

    public BigDecimal getDiscountAmount() {
        return mDiscountAmount;
    }

    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    public List<TransactionItemDiscountDto>  getDiscounts() {
        return mDiscounts;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getImageBlobName() {
        return mImageBlobName;
    }

    public long getItemNumber() {
        return mItemNumber;
    }

    public String getMetaData() {
        return mMetaData;
    }

    public BigDecimal getModifierAmount() {
        return mModifierAmount;
    }

    public List<TransactionItemModifierDto> getModifiers() {
        return mModifiers;
    }

    public BigDecimal getOrderQuantity() {
        return mOrderQuantity;
    }

    public BigDecimal getOriginalAmount() {
        return mOriginalAmount;
    }

    public Long getParentItemNumber() {
        return mParentItemNumber;
    }

    public String getPartNumber() {
        return mPartNumber;
    }

    public Date getPrintDateTime() {
        return mPrintDateTime;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public BigDecimal getQuantityOnHand() {
        return mQuantityOnHand;
    }

    public BigDecimal getRefundedQuantity() {
        return mRefundedQuantity;
    }

    public BigDecimal getSalesTaxAmount() {
        return mSalesTaxAmount;
    }

    public Integer getStationId() {
        return mStationId;
    }

    public String getSubCategoryName() {
        return mSubCategoryName;
    }

    public List<TransactionItemTaxDto>  getTaxes() {
        return mTaxes;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    // Reads the flag mapped from IsPartialQuantity; returns false both when the JSON said false
    // and when it said nothing.
    public boolean isAllowPartial() {
        return mIsAllowPartial;
    }

    public boolean isDiscountable() {
        return mIsDiscountable;
    }

    public boolean isGiftCard() {
        return mIsGiftCard;
    }

    public boolean isTrackable() {
        return mIsTrackable;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.mAdditionalInfo = additionalInfo;
    }

    public void setAllowPartial(boolean isAllowPartial) {
        this.mIsAllowPartial = isAllowPartial;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public void setComments(String comments) {
        this.mComments = comments;
    }

    public void setCost(BigDecimal cost) {
        this.mCost = cost;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.mDiscountAmount = discountAmount;
    }

    public void setDiscountLevelType(DiscountLevelType discountLevelType) {
        this.mDiscountLevelType = discountLevelType;
    }

    public void setDiscountable(boolean isDiscountable) {
        this.mIsDiscountable = isDiscountable;
    }

    public void setDiscounts(List<TransactionItemDiscountDto> discounts) {
        this.mDiscounts = discounts;
    }

    public void setGiftCard(boolean isGiftCard) {
        this.mIsGiftCard = isGiftCard;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public void setImageBlobName(String imageBlobName) {
        this.mImageBlobName = imageBlobName;
    }

    public void setItemNumber(long itemNumber) {
        this.mItemNumber = itemNumber;
    }

    public void setMetaData(String metaData) {
        this.mMetaData = metaData;
    }

    public void setModifierAmount(BigDecimal modifierAmount) {
        this.mModifierAmount = modifierAmount;
    }

    public void setModifiers(List<TransactionItemModifierDto> modifiers) {
        this.mModifiers = modifiers;
    }

    public void setOrderQuantity(BigDecimal orderQuantity) {
        this.mOrderQuantity = orderQuantity;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.mOriginalAmount = originalAmount;
    }

    public void setParentItemNumber(Long parentItemNumber) {
        this.mParentItemNumber = parentItemNumber;
    }

    public void setPartNumber(String partNumber) {
        this.mPartNumber = partNumber;
    }

    public void setPrintDateTime(Date printDateTime) {
        this.mPrintDateTime = printDateTime;
    }

    public void setProductCode(String productCode) {
        this.mProductCode = productCode;
    }

    public void setProductId(Integer productId) {
        this.mProductId = productId;
    }

    public void setQuantityOnHand(BigDecimal quantityOnHand) {
        this.mQuantityOnHand = quantityOnHand;
    }

    public void setRefundedQuantity(BigDecimal refundedQuantity) {
        this.mRefundedQuantity = refundedQuantity;
    }

    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        this.mSalesTaxAmount = salesTaxAmount;
    }

    public void setStationId(Integer stationId) {
        this.mStationId = stationId;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.mSubCategoryName = subCategoryName;
    }

    public void setTaxes(List<TransactionItemTaxDto> taxes) {
        this.mTaxes = taxes;
    }

    public void setTrackable(boolean isTrackable) {
        this.mIsTrackable = isTrackable;
    }

    public void setTransactionNumber(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.mUnitPrice = unitPrice;
    }

}
