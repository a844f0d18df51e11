/*
 * Holds one tender of a transaction as a plain data carrier that Gson fills from JSON and writes
 * back to JSON. Each field carries a @SerializedName giving its JSON key, so Java names can change
 * freely while the keys must match what the web service sends. Money values are BigDecimal, and
 * status, method and type codes are enum types. Card details sit in nested keyed, preauth and
 * swiped card objects, with lists of discounts and fees alongside. There is no logic or
 * validation: each getter returns its field and each setter overwrites it, so no call order is
 * required.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Fields declared as primitive long or int read as 0 when their key is absent from the JSON. The
 * boxed Boolean, Integer and Long fields stay null in that case, so a caller unboxing, say,
 * getCardNotPresent() into a boolean has to handle null first.
 */
public class TenderDto extends BaseDto 
{
	
   
    @SerializedName("AdditionalInfo")
    private String mAdditionalInfo;
    
    /**
     * Gson parses the JSON number straight into BigDecimal, keeping its decimal digits as sent
     * rather than passing through a double.
     */
    @SerializedName("AmountReceived")
    private BigDecimal mAmountReceived;
    
    /**
     * A primitive long, so a tender whose JSON carries no BatchNumber reports 0 rather than null.
     */
    @SerializedName("BatchNumber")
    private long mBatchNumber;
    
    /**
     * Stored exactly as received or set; nothing here derives the change from AmountReceived and
     * TotalAmount, so the two can disagree.
     */
    @SerializedName("ChangeAmount")
    private BigDecimal mChangeAmount;
    
    @SerializedName("CompletionDateTime")
    private Date mCompletionDateTime;
    
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    
    /**
     * The JSON key is CreationAuthorId although the field and its accessors say user id; the key
     * must stay as the service names it or the value never reaches getCreationUserId().
     */
    @SerializedName("CreationAuthorId")
    private int mCreationUserId;
    
    @SerializedName("CustomFields")
    private String mCustomFields;
    
    @SerializedName("Description")
    private String mDescription;
    
    @SerializedName("GatewayAuthCode")
    private String mGatewayAuthCode;
    
    @SerializedName("GatewayAuthDateTime")
    private Date mGatewayAuthDateTime;
    
    @SerializedName("GatewayAuthResponse")
    private String mGatewayAuthResponse;
    
    @SerializedName("GatewayCardToken")
    private String mGatewayCardToken;
    
    @SerializedName("GatewayEMVIssuerAuthenticationData")
    private String mGatewayEMVIssuerAuthenticationData;
    
    @SerializedName("GatewayEMVIssuerIdentifier")
    private String mGatewayEMVIssuerIdentifier;
    
    @SerializedName("GatewayEMVIssuerScripts")
    private String mGatewayEMVIssuerScripts;
    
    @SerializedName("GatewayGroupIdentifier")
    private String mGatewayGroupIdentifier;
    
    @SerializedName("GatewayIdentifier")
    private String mGatewayIdentifier;
    
    /**
     * Reads the JSON key GatewayRequestId into a field and accessors named for gift card requests;
     * only the key string decides what is bound.
     */
    @SerializedName("GatewayRequestId")
    private Integer mGiftCardGatewayRequestId;
    
    @SerializedName("GroupId")
    private Integer mGroupId;
    
    @SerializedName("HasSignature")
    private Boolean mHasSignature;
    
    
    @SerializedName("OrderAmount")
    private BigDecimal mOrderAmount;
    
    /**
     * Boxed Long, unlike TenderNumber, so a tender without a parent can keep null here instead of
     * 0.
     */
    @SerializedName("ParentTenderNumber")
    private Long mParentTenderNumber;
    
  
    @SerializedName("RedactedInfo")
    private String mRedactedInfo;
    
    @SerializedName("RefundedAmount")
    private BigDecimal mRefundedAmount;
    
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    
    /**
     * Same key-to-name mismatch as the creation author: JSON RevisionAuthorId feeds
     * getRevisionUserId().
     */
    @SerializedName("RevisionAuthorId")
    private int mRevisionUserId;
    
    @SerializedName("SAFAuthCode")
    private String mSAFAuthCode;
    
    /**
     * Signature, SignatureUrl and HasSignature are independent fields; setting one does not update
     * or check the others.
     */
    @SerializedName("Signature")
    private String mSignature;
    
    
    @SerializedName("SignatureUrl")
    private String mSignatureUrl;
 

    /**
     * The key ends in Id but the value is held as an enum constant; the conversion between the
     * JSON value and a constant is left to Gson's handling of that enum type.
     */
    @SerializedName("TenderCreditStatusTypeId")
    private TenderCreditStatusType mTenderCreditStatusType;
    
    @SerializedName("TenderName")
    private String mTenderName;
    
    /**
     * A primitive long, so an absent TenderNumber reads as 0 and cannot be told apart from a
     * tender really numbered 0.
     */
    @SerializedName("TenderNumber")
    private long mTenderNumber;


    
    @SerializedName("TipAmount")
    private BigDecimal mTipAmount;
    
    
    /**
     * Not recomputed from OrderAmount, TipAmount or TotalFees; whatever the JSON or a setter
     * supplies is returned as is.
     */
    @SerializedName("TotalAmount")
    private BigDecimal mTotalAmount;
    
    /**
     * Not summed from the mFees list; the total and the individual fee entries are kept separately
     * and may differ if only one is changed.
     */
    @SerializedName("TotalFees")
    private BigDecimal mTotalFees;
    
    @SerializedName("TransactionNumber")
    private long mTransactionNumber;
    
   
    /**
     * Null, not an empty list, when the JSON has no Discounts key, so callers iterating it must
     * check for null.
     */
    @SerializedName("Discounts")
    private List<TransactionTenderDiscountDto>  mDiscounts;
    
    @SerializedName("Fees")
    private List<TenderFeeDto> mFees;
    
   
    @SerializedName("CvmResult")
    private CvmResult mCvmResult;
    
    @SerializedName("IsCardNotPresent")
    private Boolean mIsCardNotPresent;

    /**
     * The JSON key is CreatedOffline without the Is prefix used by the field; renaming the key
     * breaks reading the offline flag.
     */
    @SerializedName("CreatedOffline")
    private Boolean mIsCreatedOffline;

    @SerializedName("IsForceAuth")
    private Boolean mIsForceAuth;
    
    @SerializedName("IsFullyIntegrated")
    private Boolean mIsFullyIntegrated;
    
    @SerializedName("IsRefundFromFailure")
    private Boolean mIsRefundFromFailure;
    
    @SerializedName("IsSignatureRequired")
    private Boolean mIsSignatureRequired;
    
    @SerializedName("IsTerminalCapture")
    private Boolean mIsTerminalCapture;
    
    @SerializedName("IsTipAdjust")
    private Boolean mIsTipAdjust;
    
    @SerializedName("IsTipRefunded")
    private Boolean mIsTipRefunded;
    
    
    /**
     * Each of these keys ends in Id but maps to an enum field. How a JSON value becomes a
     * constant, and what an unknown value yields, is decided by Gson's treatment of each enum
     * type, not by this class.
     */
    @SerializedName("CardDataSourceTypeId")
    private CardDataSourceType mCardDataSourceType;

    @SerializedName("PaymentCardTypeId")
    private PaymentCardType mPaymentCardType;
    
    @SerializedName("PaymentTypeId")
    private PaymentType mPaymentType;
    
    @SerializedName("SignatureMethodId")
    private SignatureMethod mSignatureMethod;
    
    @SerializedName("TenderMethodId")
    private TenderMethod mTenderMethod;
    
    @SerializedName("TenderStatusTypeId")
    private TenderStatusType mTenderStatusType;
    
    @SerializedName("TenderTypeId")
    private TenderType mTenderType;
    
    @SerializedName("TipMethodId")
    private TipMethod mTipMethod;
    
    /**
     * JSON TerminalType is bound to a field of type SwiperType; the accessors use the Java name,
     * so only this annotation ties them to the key.
     */
    @SerializedName("TerminalType")
    private SwiperType mSwiperType;
   
    
    /**
     * The keyed, preauth and swiped card objects are separate fields; nothing here enforces that
     * only one of them is present on a tender.
     */
    @SerializedName("KeyedCard")
    private TenderKeyedCardDto mKeyedCard;

    @SerializedName("PreauthCard")
    private TenderPreauthCardDto mPreauthCard;
    
    @SerializedName("SwipedCard")
    private TenderSwipedCardDto mSwipedCard;
    
    
    @SerializedName("ReceiptMetaData")
    private ReceiptMetaDataDto mReceiptMetaData; 
    
    
	/**
	 * Getters return the stored reference or value directly, with no defaulting; boxed and object
	 * results are null whenever the JSON lacked the key or nothing was set.
	 */
	public String getAdditionalInfo(){ return mAdditionalInfo; }
	public BigDecimal getAmountReceived(){ return mAmountReceived; }
	public long getBatchNumber(){ return mBatchNumber; }
	public CardDataSourceType getCardDataSourceType(){ return mCardDataSourceType; }
	/**
	 * Accessors for the Is-prefixed Boolean fields drop the prefix but still return Boolean, so
	 * null is a possible result alongside true and false.
	 */
	public Boolean getCardNotPresent(){ return mIsCardNotPresent; }
	public BigDecimal getChangeAmount(){ return mChangeAmount; }
	public Date getCompletionDateTime(){ return mCompletionDateTime; }
	public Boolean getCreatedOffline(){ return mIsCreatedOffline; }
	public Date getCreationDateTime(){ return mCreationDateTime; }
	public int getCreationUserId(){ return mCreationUserId; }
	public String getCustomFields(){ return mCustomFields; }
    public CvmResult getCvmResult(){ return mCvmResult; }
	public String getDescription(){ return mDescription; }
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this tender's discounts.
	 */
	public List<TransactionTenderDiscountDto> getDiscounts() {
		return mDiscounts;
	}
	public List<TenderFeeDto> getFees() {
		return mFees;
	}
	public Boolean getForceAuth(){ return mIsForceAuth; }
	public Boolean getFullyIntegrated(){ return mIsFullyIntegrated; }
	public String getGatewayAuthCode(){ return mGatewayAuthCode; }
	public Date getGatewayAuthDateTime(){ return mGatewayAuthDateTime; }
	public String getGatewayAuthResponse(){ return mGatewayAuthResponse; }
	public String getGatewayCardToken(){ return mGatewayCardToken; }
	public String getGatewayEMVIssuerAuthenticationData(){ return mGatewayEMVIssuerAuthenticationData; }
	public String getGatewayEMVIssuerIdentifier(){ return mGatewayEMVIssuerIdentifier; }
	public String getGatewayEMVIssuerScripts(){ return mGatewayEMVIssuerScripts; }
	public String getGatewayGroupIdentifier(){ return mGatewayGroupIdentifier; }
	public String getGatewayIdentifier(){ return mGatewayIdentifier; }
	public Integer getGiftCardGatewayRequestId(){ return mGiftCardGatewayRequestId; }
	public Integer getGroupId(){ return mGroupId; }
	public Boolean getHasSignature(){ return mHasSignature; }
	public TenderKeyedCardDto getKeyedCard(){ return mKeyedCard; }
	public BigDecimal getOrderAmount(){ return mOrderAmount; }
	/**
	 * May return null, unlike TenderFeeDto.getParentFeeNumber(), which turns a missing parent into
	 * 0.
	 */
	public Long getParentTenderNumber() {
		return mParentTenderNumber;
	}
	public PaymentCardType getPaymentCardType(){ return mPaymentCardType; }
	public PaymentType getPaymentType(){ return mPaymentType; }
	public TenderPreauthCardDto getPreauthCard(){ return mPreauthCard; }
	public ReceiptMetaDataDto getReceiptMetaData (){ return mReceiptMetaData ; }
	public String getRedactedInfo(){ return mRedactedInfo; }
	public Boolean getRefundFromFailure(){ return mIsRefundFromFailure; }
	public BigDecimal getRefundedAmount(){ return mRefundedAmount; }
	public Date getRevisionDateTime(){ return mRevisionDateTime; }
	public int getRevisionUserId(){ return mRevisionUserId; }
	public String getSAFAuthCode(){ return mSAFAuthCode; }
	public String getSignature(){ return mSignature; }
	public SignatureMethod getSignatureMethod(){ return mSignatureMethod; }
	public Boolean getSignatureRequired(){ return mIsSignatureRequired; }
	public String getSignatureUrl(){ return mSignatureUrl; }
	public TenderSwipedCardDto getSwipedCard() {
		return mSwipedCard;
	}
	public SwiperType getSwiperType() {
		return mSwiperType;
	}
	public TenderCreditStatusType getTenderCreditStatusType(){ return mTenderCreditStatusType; }
	public TenderMethod getTenderMethod(){ return mTenderMethod; }
	public String getTenderName(){ return mTenderName; }
	public long getTenderNumber(){ return mTenderNumber; }
	public TenderStatusType getTenderStatusType(){ return mTenderStatusType; }
	public TenderType getTenderType(){ return mTenderType; }
	public Boolean getTerminalCapture(){ return mIsTerminalCapture; }
	public Boolean getTipAdjust(){ return mIsTipAdjust; }
	public BigDecimal getTipAmount(){ return mTipAmount; }
	public  TipMethod getTipMethod(){ return mTipMethod; }
	public Boolean getTipRefunded(){ return mIsTipRefunded; }
	public BigDecimal getTotalAmount(){ return mTotalAmount; }
	public BigDecimal getTotalFees(){ return mTotalFees; }
	public long getTransactionNumber(){ return mTransactionNumber; }
	
	/**
	 * Setters store their argument without validation. Passing null to an object setter clears the
	 * field, and under Gson's default of not writing nulls that key is then left out of the JSON.
	 * The int and long fields always hold a number, so they are always written, 0 included.
	 */
	public void setAdditionalInfo(String additionalInfo){ mAdditionalInfo = additionalInfo; }
	public void setAmountReceived(BigDecimal amountReceived){ mAmountReceived = amountReceived; }
	public void setBatchNumber(long batchNumber){ mBatchNumber = batchNumber; }
	public void setCardDataSourceType(CardDataSourceType cardDataSourceType) {
		this.mCardDataSourceType = cardDataSourceType; 
	}
	public void setCardNotPresent(Boolean isCardNotPresent){ mIsCardNotPresent = isCardNotPresent; }
	public void setChangeAmount(BigDecimal changeAmount){ mChangeAmount = changeAmount; }
	public void setCompletionDateTime(Date completionDateTime){ mCompletionDateTime = completionDateTime; }
	public void setCreatedOffline(Boolean isCreatedOffline){ mIsCreatedOffline = isCreatedOffline; }
	public void setCreationDateTime(Date creationDateTime){ mCreationDateTime = creationDateTime; }
	public void setCreationUserId(int creationUserId){ mCreationUserId = creationUserId; }
	public void setCustomFields(String customFields){ mCustomFields = customFields; }
    public void setCvmResult(CvmResult cvmResult){  mCvmResult = cvmResult; }
	public void setDescription(String description){ mDescription = description; }
	/**
	 * Keeps the caller's list reference, so later changes to that list show up in this DTO and in
	 * its serialized output.
	 */
	public void setDiscounts(List<TransactionTenderDiscountDto> discounts) { mDiscounts = discounts; }
	public void setFees(List<TenderFeeDto> fees) {mFees = fees;}
	public void setForceAuth(Boolean isForceAuth){ mIsForceAuth = isForceAuth; }
	public void setFullyIntegrated(Boolean fullyIntegrated){ mIsFullyIntegrated = fullyIntegrated; }
	public void setGatewayAuthCode(String gatewayAuthCode){ mGatewayAuthCode = gatewayAuthCode; }
	public void setGatewayAuthDateTime(Date gatewayAuthDateTime){ mGatewayAuthDateTime = gatewayAuthDateTime; }
	public void setGatewayAuthResponse(String gatewayAuthResponse){ mGatewayAuthResponse = gatewayAuthResponse; }
	public void setGatewayCardToken(String gatewayCardToken){ mGatewayCardToken = gatewayCardToken; }
	public void setGatewayEMVIssuerAuthenticationData(String gatewayEMVIssuerAuthenticationData){ mGatewayEMVIssuerAuthenticationData = gatewayEMVIssuerAuthenticationData; }
	public void setGatewayEMVIssuerIdentifier(String gatewayEMVIssuerIdentifier){ mGatewayEMVIssuerIdentifier = gatewayEMVIssuerIdentifier; }
	public void setGatewayEMVIssuerScripts(String gatewayEMVIssuerScripts){ mGatewayEMVIssuerScripts = gatewayEMVIssuerScripts; }
	public void setGatewayGroupIdentifier(String gatewayGroupIdentifier){ mGatewayGroupIdentifier = gatewayGroupIdentifier; }
	public void setGatewayIdentifier(String gatewayIdentifier){ mGatewayIdentifier = gatewayIdentifier; }
	public void setGiftCardGatewayRequestId(Integer giftCardGatewayRequestId){ mGiftCardGatewayRequestId = giftCardGatewayRequestId; }
	public void setGroupId(Integer groupId){ mGroupId = groupId; }
	public void setHasSignature(Boolean hasSignature){ mHasSignature = hasSignature; }
	public void setKeyedCard(TenderKeyedCardDto cardDto){ mKeyedCard = cardDto; }
	public void setOrderAmount(BigDecimal orderAmount){ mOrderAmount = orderAmount; }
	/**
	 * Accepts null, which returns the tender to having no parent number.
	 */
	public void setParentTenderNumber(Long parentTenderNumber) {
		this.mParentTenderNumber = parentTenderNumber;
	}
	public void setPaymentCardType(PaymentCardType paymentCardType){ mPaymentCardType = paymentCardType; }
	public void setPaymentType(PaymentType paymentType){ mPaymentType = paymentType; }
	public void setPreauthCard(TenderPreauthCardDto preauthCard){ mPreauthCard = preauthCard; }
	public void setReceiptMetaData (ReceiptMetaDataDto metaData){mReceiptMetaData = metaData; }
	public void setRedactedInfo(String redactedInfo){ mRedactedInfo = redactedInfo; }
	public void setRefundFromFailure(Boolean isRefundFromFailure){ mIsRefundFromFailure = isRefundFromFailure; }
	public void setRefundedAmount(BigDecimal refundedAmount){ mRefundedAmount = refundedAmount; }
	public void setRevisionDateTime(Date revisionDateTime){ mRevisionDateTime = revisionDateTime; }
	public void setRevisionUserId(int revisionUserId){ mRevisionUserId = revisionUserId; }
	public void setSAFAuthCode(String safAuthCode){ mSAFAuthCode = safAuthCode; }
	public void setSignature(String signature){ mSignature = signature; }
	public void setSignatureMethod(SignatureMethod signatureMethod){ mSignatureMethod = signatureMethod; }
	public void setSignatureRequired(Boolean isSignatureRequired){ mIsSignatureRequired = isSignatureRequired; }
	public void setSignatureUrl(String signatureUrl){ mSignatureUrl = signatureUrl; }
	public void setSwipedCard(TenderSwipedCardDto swipedCard) {
		mSwipedCard = swipedCard;
	}
	public void setSwiperType(SwiperType swiperType) {
		this.mSwiperType = swiperType;
	}
	public void setTenderCreditStatusType(TenderCreditStatusType creditStatusType){ mTenderCreditStatusType = creditStatusType; }
	public void setTenderMethod(TenderMethod tenderMethod){ mTenderMethod = tenderMethod; }
	public void setTenderName(String tenderName){ mTenderName = tenderName; }
	public void setTenderNumber(long tenderNumber){ mTenderNumber = tenderNumber; }
	public void setTenderStatusType(TenderStatusType statusType){ mTenderStatusType = statusType; }
	public void setTenderType(TenderType tenderType){ mTenderType = tenderType; }
	public void setTerminalCapture(Boolean isTerminalCapture){ mIsTerminalCapture = isTerminalCapture; }
	public void setTipAdjust(Boolean isTipAdjust){ mIsTipAdjust = isTipAdjust; }
	public void setTipAmount(BigDecimal tipAmount){ mTipAmount = tipAmount; }
	public void setTipMethod(TipMethod tipMethod){ mTipMethod = tipMethod; }
	public void setTipRefunded(Boolean isTipRefunded){ mIsTipRefunded = isTipRefunded; }
	public void setTotalAmount(BigDecimal totalAmount){ mTotalAmount = totalAmount; }
	public void setTotalFees(BigDecimal totalFees){ mTotalFees = totalFees; }
	public void setTransactionNumber(long transactionNumber){ mTransactionNumber = transactionNumber; }
}
