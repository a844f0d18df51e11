/*
 * Represents a whole transaction as a Gson-mapped data carrier. Scalar fields hold identifiers,
 * timestamps, flags and money totals, and lists hold child DTOs for discounts, fees, items, notes,
 * taxes, tenders and custom fields. Every field is bound to a JSON key by @SerializedName. Nothing
 * is computed here: totals such as Subtotal, DiscountAmount, SalesTaxAmount, GrandTotal, TotalPaid
 * and TotalDue are stored as given and never checked against the lists or against each other.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Gson also handles fields declared in BaseDto, so serialized JSON for a transaction can include
 * keys beyond those declared in this class.
 */
public class TransactionDto extends BaseDto {

    /**
     * Every Date field here is written and parsed in the format set by the Gson instance in use;
     * this class fixes no date format itself. Each Date reads null when its key is absent.
     */
    @SerializedName("AcknowledgmentDateTime")
    private Date mAcknowledgmentDateTime;
    @SerializedName("BatchNumber")
    private long mBatchNumber;
    @SerializedName("BatchOrderNumber")
    private int mBatchOrderNumber;
    @SerializedName("ClaimDateTime")
    private Date mClaimDateTime;
    @SerializedName("Comments")
    private String mComments;
    @SerializedName("CompletionDateTime")
    private Date mCompletionDateTime;
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    /**
     * The wire key is CreationAuthorId but the field and accessors say CreationUserId.
     * RevisionAuthorId below is mapped the same way. Because both are primitive int, an absent key
     * reads as 0.
     */
    @SerializedName("CreationAuthorId")
    private int mCreationUserId;
    @SerializedName("CustomerId")
    private String mCustomerId;
    @SerializedName("CustomerLoyaltyId")
    private String mCustomerLoyaltyId;
    @SerializedName("DiscountAmount")
    private BigDecimal mDiscountAmount;
    @SerializedName("DiscountableSubtotal")
    private BigDecimal mDiscountableSubtotal;
    /**
     * Each list field reads null when its key is absent, but reads an empty list when the JSON
     * holds an empty array. Code that walks these lists must handle both cases.
     */
    @SerializedName("Discounts")
    private List<TransactionDiscountDto> mDiscounts;
    @SerializedName("Fees")
    private List<TransactionFeeDto> mFees;
    @SerializedName("GrandTotal")
    private BigDecimal mGrandTotal;
    @SerializedName("IdentifierName")
    private String mIdentifierName;
    /**
     * The Boolean flags are boxed, so each can be null, true or false. A null means the key was
     * missing or set to JSON null.
     */
    @SerializedName("IsLoyaltyCustomer")
    private Boolean mIsLoyaltyCustomer;
    @SerializedName("IsOrderAhead")
    private Boolean mIsOrderAhead;
    @SerializedName("IsPrePaid")
    private Boolean mIsPrePaid;
    /**
     * The key is SendReceiptEmail, with no Is prefix, unlike the other flags, even though the
     * field name carries one.
     */
    @SerializedName("SendReceiptEmail")
    private Boolean mIsSendReceiptEmail;
    @SerializedName("IsTaxExempt")
    private Boolean mIsTaxExempt;
    @SerializedName("IsTransactionOnServer")
    private Boolean mIsTransactionOnServer;
    @SerializedName("Items")
    private List<TransactionItemDto> mItems;
    /**
     * This is a primitive int, so it reads 0 both when no items are unprinted and when the key is
     * absent. The two cases cannot be told apart here.
     */
    @SerializedName("ItemsNotPrinted")
    private int mItemsNotPrinted;
    /**
     * Holds a nested object that is null when MetaData is absent, so callers must check it before
     * reading from it.
     */
    @SerializedName("MetaData")
    private TransactionMetaDataDto mMetaData;
    @SerializedName("Notes")
    private List<NoteDto> mNotes;
    @SerializedName("NotificationTypeId")
    private NotificationType mNotificationType;
    @SerializedName("OfflineOrderNumber")
    private String mOfflineOrderNumber;
    @SerializedName("OrderName")
    private String mOrderName;
    @SerializedName("OrderType")
    private String mOrderType;
    /**
     * This is a Long and can be null, unlike TransactionNumber, which is a primitive long and
     * defaults to 0.
     */
    @SerializedName("ParentTransactionNumber")
    private Long mParentTransactionNumber;
    @SerializedName("PickupDateTime")
    private Date mPickupDateTime;
    @SerializedName("ReadyDateTime")
    private Date mReadyDateTime;
    @SerializedName("ReceiptEmail")
    private String mReceiptEmail;
    @SerializedName("ReceiptEmailSentDateTime")
    private Date mReceiptEmailSentDateTime;
    @SerializedName("ReceiptIdentifier")
    private String mReceiptIdentifier;
    @SerializedName("RegisterId")
    private int mRegisterId;
    @SerializedName("RegisterName")
    private String mRegisterName;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("RevisionAuthorId")
    private int mRevisionUserId;
    @SerializedName("SalesTaxAmount")
    private BigDecimal mSalesTaxAmount;
    /**
     * The wire key TransactionId feeds mServerTransactionId, a separate value from
     * TransactionNumber. For JSON holding only TransactionNumber 42, getTransactionNumber returns
     * 42 and getServerTransactionId returns null.
     */
    @SerializedName("TransactionId")
    private Long mServerTransactionId;
    @SerializedName("Subtotal")
    private BigDecimal mSubtotal;
    @SerializedName("TaxExemptNumber")
    private String mTaxExemptNumber;
    @SerializedName("Taxes")
    private List<TransactionTaxDto> mTaxes;
    @SerializedName("Tenders")
    private List<TenderDto> mTenders;
    @SerializedName("TotalChange")
    private BigDecimal mTotalChange;
    @SerializedName("TotalDue")
    private BigDecimal mTotalDue;
    /**
     * The wire key is FeeAmount, not TotalFees. For JSON {"FeeAmount": 1.50}, getTotalFees returns
     * a BigDecimal of 1.50 with scale 2, while getFees stays null because no Fees key was sent.
     */
    @SerializedName("FeeAmount")
    private BigDecimal mTotalFees;
    @SerializedName("TotalPaid")
    private BigDecimal mTotalPaid;
    @SerializedName("TotalTips")
    private BigDecimal mTotalTips;
    /**
     * The wire key CustomFields maps to the TransactionCustomFields field and accessors.
     */
    @SerializedName("CustomFields")
    private List<TransactionCustomFieldDto> mTransactionCustomFields;
    @SerializedName("TransactionNumber")
    private long mTransactionNumber;
    /**
     * These keys end in TypeId but the fields hold enums. The mapping from a JSON value to a
     * constant lives in the enum types or in registered Gson adapters.
     */
    @SerializedName("TransactionSourceTypeId")
    private TransactionSourceType mTransactionSourceType;
    @SerializedName("TransactionStatusTypeId")
    private TransactionStatusType mTransactionStatusType;
    @SerializedName("TransactionTypeId")
    private TransactionType mTransactionType;
    /**
     * ServerUserId and ServerName map to the fields behind getUserId and getUserName. They are
     * separate from CreationAuthorId and RevisionAuthorId, and the int id reads 0 when absent.
     */
    @SerializedName("ServerUserId")
    private int mUserId;
    @SerializedName("ServerName")
    private String mUserName;

    public Date getAcknowledgmentDateTime() {
        return mAcknowledgmentDateTime;
    }

    public void setAcknowledgmentDateTime(Date acknowledgmentDateTime) {
        mAcknowledgmentDateTime = acknowledgmentDateTime;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public int getBatchOrderNumber() {
        return mBatchOrderNumber;
    }

    public void setBatchOrderNumber(int batchOrderNumber) {
        mBatchOrderNumber = batchOrderNumber;
    }

    public Date getClaimDateTime() {
        return mClaimDateTime;
    }

    public void setClaimDateTime(Date claimDateTime) {
        mClaimDateTime = claimDateTime;
    }

    public String getComments() {
        return mComments;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public Date getCompletionDateTime() {
        return mCompletionDateTime;
    }

    public void setCompletionDateTime(Date completionDateTime) {
        mCompletionDateTime = completionDateTime;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getCustomerLoyaltyId() {
        return mCustomerLoyaltyId;
    }

    public void setCustomerLoyaltyId(String customerLoyaltyId) {
        mCustomerLoyaltyId = customerLoyaltyId;
    }

    public BigDecimal getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        mDiscountAmount = discountAmount;
    }

    public BigDecimal getDiscountableSubtotal() {
        return mDiscountableSubtotal;
    }

    public void setDiscountableSubtotal(BigDecimal discountableSubtotal) {
        mDiscountableSubtotal = discountableSubtotal;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this transaction's discounts.
     */
    public List<TransactionDiscountDto> getDiscounts() {
        return mDiscounts;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up here
     * and are serialized with it.
     */
    public void setDiscounts(List<TransactionDiscountDto> discounts) {
        mDiscounts = discounts;
    }

    public List<TransactionFeeDto> getFees() {
        return mFees;
    }

    public void setFees(List<TransactionFeeDto> fees) {
        mFees = fees;
    }

    public BigDecimal getGrandTotal() {
        return mGrandTotal;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        mGrandTotal = grandTotal;
    }

    public String getIdentifierName() {
        return mIdentifierName;
    }

    public void setIdentifierName(String identifierName) {
        mIdentifierName = identifierName;
    }

    public List<TransactionItemDto> getItems() {
        return mItems;
    }

    public void setItems(List<TransactionItemDto> items) {
        mItems = items;
    }

    /**
     * Returns 0 when the key was absent, as for any primitive int field here.
     */
    public int getItemsNotPrinted() { return mItemsNotPrinted; }

    public void setItemsNotPrinted(int itemsNotPrinted) { mItemsNotPrinted = itemsNotPrinted; }

    /**
     * May return null; unboxing the result into a boolean without a check throws
     * NullPointerException.
     */
    public Boolean getLoyaltyCustomer() {
        return mIsLoyaltyCustomer;
    }

    public void setLoyaltyCustomer(Boolean loyaltyCustomer) {
        mIsLoyaltyCustomer = loyaltyCustomer;
    }

    public TransactionMetaDataDto getMetaData() {
        return mMetaData;
    }

    public void setMetaData(TransactionMetaDataDto metaData) {
        mMetaData = metaData;
    }

    public List<NoteDto> getNotes() {
        return mNotes;
    }

    public void setNotes(List<NoteDto> notes) {
        mNotes = notes;
    }

    public NotificationType getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        mNotificationType = notificationType;
    }

    public String getOfflineOrderNumber() {
        return mOfflineOrderNumber;
    }

    public void setOfflineOrderNumber(String offlineOrderNumber) {
        mOfflineOrderNumber = offlineOrderNumber;
    }

    public Boolean getOrderAhead() {
        return mIsOrderAhead;
    }

    public void setOrderAhead(Boolean orderAhead) {
        mIsOrderAhead = orderAhead;
    }

    public String getOrderName() {
        return mOrderName;
    }

    public void setOrderName(String orderName) {
        mOrderName = orderName;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public Long getParentTransactionNumber() {
        return mParentTransactionNumber;
    }

    public void setParentTransactionNumber(Long parentTransactionNumber) {
        mParentTransactionNumber = parentTransactionNumber;
    }

    public Date getPickupDateTime() {
        return mPickupDateTime;
    }

    public void setPickupDateTime(Date pickupDateTime) {
        mPickupDateTime = pickupDateTime;
    }

    public Boolean getPrePaid() {
        return mIsPrePaid;
    }

    public void setPrePaid(Boolean prePaid) {
        mIsPrePaid = prePaid;
    }

    public Date getReadyDateTime() {
        return mReadyDateTime;
    }

    public void setReadyDateTime(Date readyDateTime) {
        mReadyDateTime = readyDateTime;
    }

    public String getReceiptEmail() {
        return mReceiptEmail;
    }

    public void setReceiptEmail(String receiptEmail) {
        mReceiptEmail = receiptEmail;
    }

    public Date getReceiptEmailSentDateTime() {
        return mReceiptEmailSentDateTime;
    }

    public void setReceiptEmailSentDateTime(Date receiptEmailSentDateTime) {
        mReceiptEmailSentDateTime = receiptEmailSentDateTime;
    }

    public String getReceiptIdentifier() {
        return mReceiptIdentifier;
    }

    public void setReceiptIdentifier(String receiptIdentifier) {
        mReceiptIdentifier = receiptIdentifier;
    }

    public int getRegisterId() {
        return mRegisterId;
    }

    public void setRegisterId(int registerId) {
        mRegisterId = registerId;
    }

    public String getRegisterName() {
        return mRegisterName;
    }

    public void setRegisterName(String registerName) {
        mRegisterName = registerName;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public BigDecimal getSalesTaxAmount() {
        return mSalesTaxAmount;
    }

    public void setSalesTaxAmount(BigDecimal salesTaxAmount) {
        mSalesTaxAmount = salesTaxAmount;
    }

    /**
     * Reads the SendReceiptEmail key. Like the other Boolean getters it can return null.
     */
    public Boolean getSendReceiptEmail() {
        return mIsSendReceiptEmail;
    }

    public void setSendReceiptEmail(Boolean sendReceiptEmail) {
        mIsSendReceiptEmail = sendReceiptEmail;
    }

    /**
     * Returns null when the TransactionId key was absent, which is separate from a
     * TransactionNumber of 0.
     */
    public Long getServerTransactionId() {
        return mServerTransactionId;
    }

    public void setServerTransactionId(Long serverTransactionId) {
        mServerTransactionId = serverTransactionId;
    }

    public BigDecimal getSubtotal() {
        return mSubtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        mSubtotal = subtotal;
    }

    public Boolean getTaxExempt() {
        return mIsTaxExempt;
    }

    public void setTaxExempt(Boolean taxExempt) {
        mIsTaxExempt = taxExempt;
    }

    public String getTaxExemptNumber() {
        return mTaxExemptNumber;
    }

    public void setTaxExemptNumber(String taxExemptNumber) {
        mTaxExemptNumber = taxExemptNumber;
    }

    public List<TransactionTaxDto> getTaxes() {
        return mTaxes;
    }

    public void setTaxes(List<TransactionTaxDto> taxes) {
        mTaxes = taxes;
    }

    public List<TenderDto> getTenders() {
        return mTenders;
    }

    public void setTenders(List<TenderDto> tenders) {
        mTenders = tenders;
    }

    public BigDecimal getTotalChange() {
        return mTotalChange;
    }

    public void setTotalChange(BigDecimal totalChange) {
        mTotalChange = totalChange;
    }

    public BigDecimal getTotalDue() {
        return mTotalDue;
    }

    public void setTotalDue(BigDecimal totalDue) {
        mTotalDue = totalDue;
    }

    /**
     * Backed by the FeeAmount key. Nothing here links this total to the sum of the Fees list.
     */
    public BigDecimal getTotalFees() {
        return mTotalFees;
    }

    public void setTotalFees(BigDecimal totalFees) { mTotalFees = totalFees; }

    public BigDecimal getTotalPaid() {
        return mTotalPaid;
    }

    public void setTotalPaid(BigDecimal totalPaid) {
        mTotalPaid = totalPaid;
    }

    public BigDecimal getTotalTips() {
        return mTotalTips;
    }

    public void setTotalTips(BigDecimal totalTips) {
        mTotalTips = totalTips;
    }

    public List<TransactionCustomFieldDto> getTransactionCustomFields() {
        return mTransactionCustomFields;
    }

    public void setTransactionCustomFields(List<TransactionCustomFieldDto> transactionCustomFields) {
        mTransactionCustomFields = transactionCustomFields;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }

    /**
     * Returns null, not false, when IsTransactionOnServer was missing from the JSON.
     */
    public Boolean getTransactionOnServer() {
        return mIsTransactionOnServer;
    }

    public void setTransactionOnServer(Boolean transactionOnServer) {
        mIsTransactionOnServer = transactionOnServer;
    }

    public TransactionSourceType getTransactionSourceType() {
        return mTransactionSourceType;
    }

    public void setTransactionSourceType(TransactionSourceType transactionSourceType) {
        mTransactionSourceType = transactionSourceType;
    }

    public TransactionStatusType getTransactionStatusType() {
        return mTransactionStatusType;
    }

    public void setTransactionStatusType(TransactionStatusType transactionStatusType) {
        mTransactionStatusType = transactionStatusType;
    }

    public TransactionType getTransactionType() {
        return mTransactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        mTransactionType = transactionType;
    }

    /**
     * Returns the value stored under ServerUserId, not the creation or revision author id.
     */
    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    /**
     * Returns the value stored under ServerName, or null when that key was absent.
     */
    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

}
