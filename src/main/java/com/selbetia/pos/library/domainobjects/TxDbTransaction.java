/*
 * Holds one point-of-sale transaction as a local database record: its numbers, batch placement,
 * sync state with the server, lifecycle timestamps, order attributes, money totals, receipt
 * settings, notes and metadata. The getters and setters read and write the fields directly, with
 * no checks. The copy constructor builds an independent copy of the mutable parts: dates, cart
 * metadata, notes and metadata. The TransactionDto constructor checks the required positive ids
 * before setting anything. It then fills the record, supplying defaults and deriving the receipt
 * identifier, the discount sign, the discountable subtotal and the total paid when the DTO leaves
 * them out.
 */
package com.selbetia.pos.library.domainobjects;

import android.text.TextUtils;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents a transaction record in the local database.
 */
public class TxDbTransaction extends BaseDto {

    //region Private Fields
    private long mTransactionNumber;
    /**
     * Stays 0 when the TransactionDto has no parent number, because the DTO constructor only sets
     * it from a non-null value.
     */
    private long mParentTransactionNumber;
    /**
     * The TransactionDto constructor rejects values of zero or less, so a record built from a DTO
     * always has a positive batch number.
     */
    private long mBatchNumber;
    /**
     * Like the batch number, this must be positive when the record comes from a TransactionDto.
     */
    private int mBatchOrderNumber;
    private String mOfflineOrderNumber;

    /**
     * Never set by the TransactionDto constructor, so it is null there until setCartMetaData is
     * called. The copy constructor rebuilds it from the source instead of sharing the same
     * reference.
     */
    private CartMetaData mCartMetaData;

    /**
     * The TransactionDto constructor does not set the record status, the record creation time or
     * the process id. A record built from a DTO leaves them null until the caller sets them.
     */
    private TransactionRecordStatus mRecordStatus;
    private Date mRecordCreationDateTime;
    private String mProcessId;
    private int mRegisterId;
    private String mRegisterName;
    /**
     * Set from the DTO only when its Boolean is non-null. Otherwise it keeps the primitive default
     * of false.
     */
    private boolean mIsTransactionOnServer;
    /**
     * Stays 0 when the DTO has no server transaction id.
     */
    private long mServerTransactionId;
    private Date mCreationDateTime;
    private int mCreationUserId;
    private Date mRevisionDateTime;
    private int mRevisionUserId;
    private Date mCompletionDateTime;
    private Date mClaimDateTime;
    private Date mAcknowledgmentDateTime;
    private Date mReadyDateTime;
    private Date mPickupDateTime;
    private TransactionType mTransactionType;
    private TransactionStatusType mTransactionStatusType;
    private TransactionSourceType mTransactionSourceType;
    private String mOrderType;
    private String mOrderName;
    private String mIdentifierName;
    /**
     * The order-ahead and prepaid flags, like the other boolean flags, default to false when the
     * DTO value is null.
     */
    private boolean mIsOrderAhead;
    private boolean mIsPrePaid;
    private int mItemsNotPrinted;
    /**
     * Not set by the TransactionDto constructor, so it starts false there; callers have to raise
     * it themselves.
     */
    private boolean mIsServerUpdateNeeded;
    private int mUserId;
    private String mUsername;
    private String mCustomerLoyaltyId;
    private String mCustomerId;
    private String mTaxExemptNumber;
    /**
     * Sign convention kept by the TransactionDto constructor: negative for every transaction type
     * except Refund, and positive for refunds, whatever sign the DTO sent.
     */
    private BigDecimal mDiscountAmount;
    /**
     * Either taken from the DTO or summed from its discountable items; never null after the
     * TransactionDto constructor.
     */
    private BigDecimal mDiscountableSubtotal;
    private BigDecimal mSubtotal;
    private BigDecimal mTotalTax;
    private BigDecimal mTotalDue;
    /**
     * Either taken from the DTO or summed from its completed tenders; never null after the
     * TransactionDto constructor.
     */
    private BigDecimal mTotalPaid;
    /**
     * Unlike fees and change, tips are stored exactly as the DTO gives them, so the value may be
     * null.
     */
    private BigDecimal mTotalTips;
    private BigDecimal mTotalFees;
    private BigDecimal mTotalChange;
    private BigDecimal mGrandTotal;
    /**
     * Never empty after the TransactionDto constructor, which encodes one from the transaction
     * number when the DTO has none.
     */
    private String mReceiptIdentifier;
    private String mReceiptEmail;
    private boolean mIsSendReceiptEmail;
    private Date mReceiptEmailSentDateTime;
    private String mComments;
    private NotificationType mNotificationType;
    /**
     * Not filled by the TransactionDto constructor, so it stays null for records built from a DTO.
     */
    private List<TxDbNote> mNotes;
    private TransactionMetaDataDto mMetaData;
    private String mErrorMessage;
    /**
     * The copy constructor shares this list with its source rather than copying it.
     */
    private List<TransactionCustomFieldDto> mTransactionCustomFields;
    //endregion

    //region Public Properties
    public Date getAcknowledgmentDateTime() {
        return mAcknowledgmentDateTime;
    }

    public long getBatchNumber() {
        return mBatchNumber;
    }

    public int getBatchOrderNumber() {
        return mBatchOrderNumber;
    }

    public CartMetaData getCartMetaData() {
        return mCartMetaData;
    }

    public Date getClaimDateTime() {
        return mClaimDateTime;
    }

    public String getComments() {
        return mComments;
    }

    public Date getCompletionDateTime() {
        return mCompletionDateTime;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getCreationUserId() {
        return mCreationUserId;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public String getCustomerLoyaltyId() {
        return mCustomerLoyaltyId;
    }

    public BigDecimal getDiscountAmount() {
        // Follows the sign convention described on the field: negative except for refunds.
        return mDiscountAmount;
    }

    public BigDecimal getDiscountableSubtotal() {
        return mDiscountableSubtotal;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public BigDecimal getGrandTotal() {
        return mGrandTotal;
    }

    public String getIdentifierName() {
        return mIdentifierName;
    }

    public int getItemsNotPrinted() {
        return mItemsNotPrinted;
    }

    public TransactionMetaDataDto getMetaData() {
        return mMetaData;
    }

    public List<TxDbNote> getNotes() {
        // Returns the stored list itself, so adding or removing notes through it changes this
        // record.
        return mNotes;
    }

    public NotificationType getNotificationType() {
        return mNotificationType;
    }

    public String getOfflineOrderNumber() {
        return mOfflineOrderNumber;
    }

    public String getOrderName() {
        return mOrderName;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public long getParentTransactionNumber() {
        return mParentTransactionNumber;
    }

    public Date getPickupDateTime() {
        return mPickupDateTime;
    }

    public String getProcessId() {
        return mProcessId;
    }

    public Date getReadyDateTime() {
        return mReadyDateTime;
    }

    public String getReceiptEmail() {
        return mReceiptEmail;
    }

    public Date getReceiptEmailSentDateTime() {
        return mReceiptEmailSentDateTime;
    }

    public String getReceiptIdentifier() {
        return mReceiptIdentifier;
    }

    public Date getRecordCreationDateTime() {
        return mRecordCreationDateTime;
    }

    public TransactionRecordStatus getRecordStatus() {
        return mRecordStatus;
    }

    public int getRegisterId() {
        return mRegisterId;
    }

    public String getRegisterName() {
        return mRegisterName;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getRevisionUserId() {
        return mRevisionUserId;
    }

    public long getServerTransactionId() {
        return mServerTransactionId;
    }

    public BigDecimal getSubtotal() {
        return mSubtotal;
    }

    public String getTaxExemptNumber() {
        return mTaxExemptNumber;
    }

    public BigDecimal getTotalChange() {
        return mTotalChange;
    }

    public BigDecimal getTotalDue() {
        return mTotalDue;
    }

    public BigDecimal getTotalFees() {
        return mTotalFees;
    }

    public BigDecimal getTotalPaid() {
        return mTotalPaid;
    }

    public BigDecimal getTotalTax() {
        return mTotalTax;
    }

    public BigDecimal getTotalTips() {
        return mTotalTips;
    }

    public List<TransactionCustomFieldDto> getTransactionCustomFields() {
        // Returns the stored list itself. Because the copy constructor shares this list, a change
        // made through one copy is seen by the other.
        return mTransactionCustomFields;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public TransactionSourceType getTransactionSourceType() {
        return mTransactionSourceType;
    }

    public TransactionStatusType getTransactionStatusType() {
        return mTransactionStatusType;
    }

    public TransactionType getTransactionType() {
        return mTransactionType;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    public boolean isOrderAhead() {
        return mIsOrderAhead;
    }

    public boolean isPrePaid() {
        return mIsPrePaid;
    }

    public boolean isSendReceiptEmail() {
        return mIsSendReceiptEmail;
    }

    public boolean isServerUpdateNeeded() {
        return mIsServerUpdateNeeded;
    }

    public boolean isTransactionOnServer() {
        return mIsTransactionOnServer;
    }

    public void setAcknowledgmentDateTime(Date acknowledgmentDateTime) {
        mAcknowledgmentDateTime = acknowledgmentDateTime;
    }

    public void setBatchNumber(long batchNumber) {
        mBatchNumber = batchNumber;
    }

    public void setBatchOrderNumber(int batchOrderNumber) {
        mBatchOrderNumber = batchOrderNumber;
    }

    public void setCartMetaData(CartMetaData cartMetaData) {
        mCartMetaData = cartMetaData;
    }

    public void setClaimDateTime(Date claimDateTime) {
        mClaimDateTime = claimDateTime;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    public void setCompletionDateTime(Date completionDateTime) {
        mCompletionDateTime = completionDateTime;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setCreationUserId(int creationUserId) {
        mCreationUserId = creationUserId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public void setCustomerLoyaltyId(String customerLoyaltyId) {
        mCustomerLoyaltyId = customerLoyaltyId;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        // Stores the value as given. Callers that set it directly must apply the
        // negative-except-refund sign rule themselves.
        mDiscountAmount = discountAmount;
    }

    public void setDiscountableSubtotal(BigDecimal discountableSubtotal) {
        mDiscountableSubtotal = discountableSubtotal;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        mGrandTotal = grandTotal;
    }

    public void setIdentifierName(String identifierName) {
        mIdentifierName = identifierName;
    }

    public void setItemsNotPrinted(int itemsNotPrinted) {
        mItemsNotPrinted = itemsNotPrinted;
    }

    public void setMetaData(TransactionMetaDataDto metaData) {
        mMetaData = metaData;
    }

    public void setNotes(List<TxDbNote> notes) {
        // Keeps the caller's list reference, without copying it.
        mNotes = notes;
    }

    public void setNotificationType(NotificationType notificationType) {
        mNotificationType = notificationType;
    }

    public void setOfflineOrderNumber(String offlineOrderNumber) {
        mOfflineOrderNumber = offlineOrderNumber;
    }

    public void setOrderAhead(boolean orderAhead) {
        mIsOrderAhead = orderAhead;
    }

    public void setOrderName(String orderName) {
        mOrderName = orderName;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public void setParentTransactionNumber(long parentTransactionNumber) {
        mParentTransactionNumber = parentTransactionNumber;
    }

    public void setPickupDateTime(Date pickupDateTime) {
        mPickupDateTime = pickupDateTime;
    }

    public void setPrePaid(boolean prePaid) {
        mIsPrePaid = prePaid;
    }

    public void setProcessId(String processId) {
        mProcessId = processId;
    }

    public void setReadyDateTime(Date readyDateTime) {
        mReadyDateTime = readyDateTime;
    }

    public void setReceiptEmail(String receiptEmail) {
        mReceiptEmail = receiptEmail;
    }

    public void setReceiptEmailSentDateTime(Date receiptEmailSentDateTime) {
        mReceiptEmailSentDateTime = receiptEmailSentDateTime;
    }

    public void setReceiptIdentifier(String receiptIdentifier) {
        mReceiptIdentifier = receiptIdentifier;
    }

    public void setRecordCreationDateTime(Date recordCreationDateTime) {
        mRecordCreationDateTime = recordCreationDateTime;
    }

    public void setRecordStatus(TransactionRecordStatus recordStatus) {
        mRecordStatus = recordStatus;
    }

    public void setRegisterId(int registerId) {
        mRegisterId = registerId;
    }

    public void setRegisterName(String registerName) {
        mRegisterName = registerName;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    public void setRevisionUserId(int revisionUserId) {
        mRevisionUserId = revisionUserId;
    }

    public void setSendReceiptEmail(boolean sendReceiptEmail) {
        mIsSendReceiptEmail = sendReceiptEmail;
    }

    public void setServerTransactionId(long serverTransactionId) {
        mServerTransactionId = serverTransactionId;
    }

    public void setServerUpdateNeeded(boolean serverUpdateNeeded) {
        mIsServerUpdateNeeded = serverUpdateNeeded;
    }

    public void setSubtotal(BigDecimal subtotal) {
        mSubtotal = subtotal;
    }

    public void setTaxExemptNumber(String taxExemptNumber) {
        mTaxExemptNumber = taxExemptNumber;
    }

    public void setTotalChange(BigDecimal totalChange) {
        mTotalChange = totalChange;
    }

    public void setTotalDue(BigDecimal totalDue) {
        mTotalDue = totalDue;
    }

    public void setTotalFees(BigDecimal totalFees) {
        mTotalFees = totalFees;
    }

    public void setTotalPaid(BigDecimal totalPaid) {
        mTotalPaid = totalPaid;
    }

    public void setTotalTax(BigDecimal totalTax) {
        mTotalTax = totalTax;
    }

    public void setTotalTips(BigDecimal totalTips) {
        mTotalTips = totalTips;
    }

    public void setTransactionCustomFields(List<TransactionCustomFieldDto> transactionCustomFields) {
        // Keeps the caller's list reference, without copying it.
        mTransactionCustomFields = transactionCustomFields;
    }

    public void setTransactionNumber(long transactionNumber) {
        mTransactionNumber = transactionNumber;
    }

    public void setTransactionOnServer(boolean transactionOnServer) {
        mIsTransactionOnServer = transactionOnServer;
    }

    public void setTransactionSourceType(TransactionSourceType transactionSourceType) {
        mTransactionSourceType = transactionSourceType;
    }

    public void setTransactionStatusType(TransactionStatusType transactionStatusType) {
        mTransactionStatusType = transactionStatusType;
    }

    public void setTransactionType(TransactionType transactionType) {
        mTransactionType = transactionType;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
    //endregion

    /**
     * Empty constructor
     */
    public TxDbTransaction() {
    }

    /**
     * Copy constructor - clones TxDbTransaction
     *
     * @param other The TxDbTransaction to copy.
     */
    public TxDbTransaction(TxDbTransaction other) {

        // Primitives, enums, Strings and BigDecimals are copied by plain assignment. They cannot
        // be changed in place, so sharing them between the two objects has no effect.
        mTransactionNumber = other.getTransactionNumber();
        mParentTransactionNumber = other.getParentTransactionNumber();

        mBatchNumber = other.getBatchNumber();
        mBatchOrderNumber = other.getBatchOrderNumber();
        mOfflineOrderNumber = other.getOfflineOrderNumber();

        // A null source cart metadata leaves this copy's field null. Otherwise a new CartMetaData
        // is built from it through its copy constructor.
        if (other.getCartMetaData() != null) {
            mCartMetaData = new CartMetaData(other.getCartMetaData());
        }

        mRecordStatus = other.getRecordStatus();
        if (other.getRecordCreationDateTime() != null) {
            // Date is mutable, so each non-null date is rebuilt from its millisecond value.
            // Calling setTime on one object's date then cannot change the other's. A null date
            // stays null.
            mRecordCreationDateTime = new Date(other.getRecordCreationDateTime().getTime());
        }

        mProcessId = other.getProcessId();
        mRegisterId = other.getRegisterId();
        mRegisterName = other.getRegisterName();
        mIsTransactionOnServer = other.isTransactionOnServer();
        mServerTransactionId = other.getServerTransactionId();

        if (other.getCreationDateTime() != null) {
            mCreationDateTime = new Date(other.getCreationDateTime().getTime());
        }

        mCreationUserId = other.getCreationUserId();
        if (other.getRevisionDateTime() != null) {
            mRevisionDateTime = new Date(other.getRevisionDateTime().getTime());
        }

        mRevisionUserId = other.getRevisionUserId();
        if (other.getCompletionDateTime() != null) {
            mCompletionDateTime = new Date(other.getCompletionDateTime().getTime());
        }

        if (other.getClaimDateTime() != null) {
            mClaimDateTime = new Date(other.getClaimDateTime().getTime());
        }

        if (other.getAcknowledgmentDateTime() != null) {
            mAcknowledgmentDateTime = new Date(other.getAcknowledgmentDateTime().getTime());
        }

        if (other.getReadyDateTime() != null) {
            mReadyDateTime = new Date(other.getReadyDateTime().getTime());
        }

        if (other.getPickupDateTime() != null) {
            mPickupDateTime = new Date(other.getPickupDateTime().getTime());
        }

        mTransactionType = other.getTransactionType();
        mTransactionStatusType = other.getTransactionStatusType();
        mTransactionSourceType = other.getTransactionSourceType();
        mOrderType = other.getOrderType();
        mOrderName = other.getOrderName();
        mIdentifierName = other.getIdentifierName();
        mIsOrderAhead = other.isOrderAhead();
        mIsPrePaid = other.isPrePaid();
        mItemsNotPrinted = other.getItemsNotPrinted();
        mIsServerUpdateNeeded = other.isServerUpdateNeeded();
        mUserId = other.getUserId();
        mUsername = other.getUsername();
        mCustomerLoyaltyId = other.getCustomerLoyaltyId();
        mCustomerId = other.getCustomerId();
        mTaxExemptNumber = other.getTaxExemptNumber();
        mDiscountAmount = other.getDiscountAmount();
        mDiscountableSubtotal = other.getDiscountableSubtotal();
        mSubtotal = other.getSubtotal();
        mTotalTax = other.getTotalTax();
        mTotalDue = other.getTotalDue();
        mTotalPaid = other.getTotalPaid();
        mTotalTips = other.getTotalTips();
        mTotalFees = other.getTotalFees();
        mTotalChange = other.getTotalChange();
        mGrandTotal = other.getGrandTotal();
        mReceiptIdentifier = other.getReceiptIdentifier();
        mReceiptEmail = other.getReceiptEmail();
        mIsSendReceiptEmail = other.isSendReceiptEmail();
        if (other.getReceiptEmailSentDateTime() != null) {
            mReceiptEmailSentDateTime = new Date(other.getReceiptEmailSentDateTime().getTime());
        }
        mComments = other.getComments();
        mNotificationType = other.getNotificationType();

        if (other.getNotes() != null) {
            // The list is pre-sized to the source's note count. Each note is rebuilt through
            // TxDbNote's copy constructor, so the two records hold separate note objects. A null
            // source list leaves this one null.
            mNotes = new ArrayList<>(other.getNotes().size());
            for (TxDbNote note : other.getNotes()) {
                mNotes.add(new TxDbNote(note));
            }
        }

        if (other.getMetaData() != null) {
            // A null source metadata stays null; otherwise a new TransactionMetaDataDto is built
            // from it.
            mMetaData = new TransactionMetaDataDto(other.getMetaData());
        }
        mErrorMessage = other.getErrorMessage();
        // Only the list reference is copied, so both transactions share one custom-field list.
        mTransactionCustomFields = other.getTransactionCustomFields();
    }

    /**
     * Constructor using TransactionDto.
     */
    public TxDbTransaction(TransactionDto transactionDto) throws Exception {
        // Collects the name of every failing field before throwing, so a single message lists them
        // all. For example, a transaction number of 0 and a register id of -1 give "TransactionDto
        // missing required data: TransactionNumber RegisterId". A null transactionDto fails
        // earlier, with a NullPointerException on the first getter.
        StringBuilder validationFails = new StringBuilder();
        if (transactionDto.getTransactionNumber() <= 0) validationFails.append(" TransactionNumber");
        if (transactionDto.getBatchNumber() <= 0) validationFails.append(" BatchNumber");
        if (transactionDto.getBatchOrderNumber() <= 0)
            validationFails.append(" BatchOrderNumber");
        if (transactionDto.getRegisterId() <= 0) validationFails.append(" RegisterId");
        // The labels here do not match the getter names: a bad user id is reported as
        // ServerUserId, and the creation and revision user ids as CreationAuthorId and
        // RevisionAuthorId.
        if (transactionDto.getUserId() <= 0) validationFails.append(" ServerUserId");
        if (transactionDto.getCreationUserId() <= 0) validationFails.append(" CreationAuthorId");
        if (transactionDto.getRevisionUserId() <= 0) validationFails.append(" RevisionAuthorId");
        if (validationFails.length() > 0) {
            // Thrown before any field is assigned, so a DTO that fails validation never produces a
            // partly filled object.
            throw new IllegalArgumentException("TransactionDto missing required data:" + validationFails.toString());
        }

        setTransactionNumber(transactionDto.getTransactionNumber());
        //if ReceiptIdentifier is missing generate from transaction number
        if(!TextUtils.isEmpty(transactionDto.getReceiptIdentifier())) {
            // A null or empty receipt identifier from the DTO is replaced by one encoded by
            // UniqueIdGenerator from the transaction number, which the validation above has
            // already required to be positive.
            setReceiptIdentifier(transactionDto.getReceiptIdentifier());
        } else {
            setReceiptIdentifier(UniqueIdGenerator.encodeId(transactionDto.getTransactionNumber()));
        }
        setBatchNumber(transactionDto.getBatchNumber());
        setBatchOrderNumber(transactionDto.getBatchOrderNumber());
        setOfflineOrderNumber(transactionDto.getOfflineOrderNumber());
        setRegisterId(transactionDto.getRegisterId());
        setRegisterName(transactionDto.getRegisterName());

        // These wrapper values are copied only when non-null, so a missing value keeps the
        // primitive default, false or 0, rather than throwing on unboxing.
        if(transactionDto.getTransactionOnServer() != null) {
            setTransactionOnServer(transactionDto.getTransactionOnServer());
        }
        if(transactionDto.getServerTransactionId() != null) {
            setServerTransactionId(transactionDto.getServerTransactionId());
        }
        if(transactionDto.getParentTransactionNumber() != null) {
            setParentTransactionNumber(transactionDto.getParentTransactionNumber());
        }

        // Unlike in the copy constructor, these dates are stored as the DTO's own Date objects,
        // without new instances.
        setCreationDateTime(transactionDto.getCreationDateTime());
        setCreationUserId(transactionDto.getCreationUserId());
        setRevisionDateTime(transactionDto.getRevisionDateTime());
        setRevisionUserId(transactionDto.getRevisionUserId());
        setCompletionDateTime(transactionDto.getCompletionDateTime());
        setClaimDateTime(transactionDto.getClaimDateTime());
        setAcknowledgmentDateTime(transactionDto.getAcknowledgmentDateTime());
        setReadyDateTime(transactionDto.getReadyDateTime());
        setPickupDateTime(transactionDto.getPickupDateTime());
        // The transaction type is stored as given, but it must be non-null: the discount step
        // below calls equals on it.
        setTransactionType(transactionDto.getTransactionType());
        setTransactionStatusType(transactionDto.getTransactionStatusType());
        setTransactionSourceType(transactionDto.getTransactionSourceType());
        setOrderType(transactionDto.getOrderType());
        setOrderName(transactionDto.getOrderName());
        setIdentifierName(transactionDto.getIdentifierName());

        if(transactionDto.getOrderAhead() != null) {
            setOrderAhead(transactionDto.getOrderAhead());
        }
        if(transactionDto.getPrePaid() != null) {
            setPrePaid(transactionDto.getPrePaid());
        }

        setItemsNotPrinted(transactionDto.getItemsNotPrinted());
        setUserId(transactionDto.getUserId());
        // The DTO's getUserName value becomes this record's username.
        setUsername(transactionDto.getUserName());
        setCustomerLoyaltyId(transactionDto.getCustomerLoyaltyId());
        setCustomerId(transactionDto.getCustomerId());
        setTaxExemptNumber(transactionDto.getTaxExemptNumber());

        //store as negative, except for refunds
        BigDecimal discountAmount = transactionDto.getDiscountAmount() == null ? BigDecimal.ZERO : transactionDto.getDiscountAmount().abs();
        // abs() first makes the sign independent of what the server sent, then every non-refund
        // amount is negated. For example, 5.00 or -5.00 on a non-refund becomes -5.00, and on a
        // Refund becomes 5.00. A null discount becomes zero, and negating zero leaves zero.
        if (!transactionDto.getTransactionType().equals(TransactionType.Refund))
            discountAmount = discountAmount.negate();
        setDiscountAmount(discountAmount);

        //if server provides DiscountableSubTotal use that value,
        //otherwise calculate it here by adding items that are marked as discountable
        if(transactionDto.getDiscountableSubtotal() != null) {
            setDiscountableSubtotal(transactionDto.getDiscountableSubtotal());
        } else {
            // Adds (unitPrice + modifierAmount) × orderQuantity for each item flagged discountable
            // whose amount is non-null; other items are skipped. For example, a discountable item
            // at 3.00 with a 0.50 modifier and quantity 2 adds 7.00. A second discountable item at
            // 1.25 × 1 brings the total to 8.25. With no item list the result is zero. Counted
            // items must have non-null unit price, modifier amount and order quantity.
            BigDecimal discountableSubTotal = BigDecimal.ZERO;
            if (transactionDto.getItems() != null) {
                for (TransactionItemDto item : transactionDto.getItems()) {
                    if (item.isDiscountable() && item.getAmount() != null) {
                        BigDecimal itemAmount = item.getUnitPrice().add(item.getModifierAmount());
                        discountableSubTotal =
                                discountableSubTotal.add(itemAmount.multiply(item.getOrderQuantity()));
                    }
                }
            }

            setDiscountableSubtotal(discountableSubTotal);
        }

        setSubtotal(transactionDto.getSubtotal());
        // The DTO's sales tax amount becomes this record's total tax.
        setTotalTax(transactionDto.getSalesTaxAmount());
        setTotalDue(transactionDto.getTotalDue());

        //if server provides TotalPaid use that value,
        //otherwise calculate it here by adding tenders with status completed
        if(transactionDto.getTotalPaid() != null) {
            setTotalPaid(transactionDto.getTotalPaid());
        } else {
            // Adds the order amount of each tender whose status is Completed and whose amount is
            // non-null. For example, completed tenders of 10.00 and 2.50 plus a 4.00 tender in
            // another status give 12.50. With no tender list the result is zero.
            BigDecimal totalPaid = BigDecimal.ZERO;
            if (transactionDto.getTenders() != null) {
                for (TenderDto tender : transactionDto.getTenders()) {
                    if (tender.getTenderStatusType() != null &&
                            tender.getTenderStatusType() == TenderStatusType.Completed &&
                            tender.getOrderAmount() != null) {
                        totalPaid = totalPaid.add(tender.getOrderAmount());
                    }
                }
            }
            setTotalPaid(totalPaid);
        }

        setTotalTips(transactionDto.getTotalTips());
        // Fees and change default to zero when the DTO omits them, so their getters return
        // non-null amounts for DTO-built records.
        setTotalFees(transactionDto.getTotalFees() == null ? BigDecimal.ZERO : transactionDto.getTotalFees());
        if(transactionDto.getTotalChange() != null) {
            setTotalChange(transactionDto.getTotalChange());
        } else {
            setTotalChange(BigDecimal.ZERO);
        }

        // The grand total is stored as given and may be null. It is not checked against the
        // subtotal, tax or discount computed above.
        setGrandTotal(transactionDto.getGrandTotal());
        setReceiptEmail(transactionDto.getReceiptEmail());
        // A null send-receipt flag leaves the default false.
        if(transactionDto.getSendReceiptEmail() != null) {
            setSendReceiptEmail(transactionDto.getSendReceiptEmail());
        }
        setReceiptEmailSentDateTime(transactionDto.getReceiptEmailSentDateTime());
        setComments(transactionDto.getComments());
        setNotificationType(transactionDto.getNotificationType());
        // The metadata and custom-field list are kept as the DTO's own references, without copies.
        setMetaData(transactionDto.getMetaData());
        setTransactionCustomFields(transactionDto.getTransactionCustomFields());
    }
}
