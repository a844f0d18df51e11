/*
 * Holds one card or gift-card payment record as exchanged with a web service. Gson maps each field
 * to the JSON key in its @SerializedName annotation, so the annotation, not the Java name, fixes
 * the wire format. The class has no logic of its own: every method reads or writes a single field,
 * and nothing checks that the amounts agree with one another or that related fields are filled
 * together. Wrapper fields such as Boolean and Integer stay null when their key is absent, while
 * the long fields read as zero. A nested GatewayDto under Success lets one response carry a second
 * record of the same shape.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;

import java.math.BigDecimal;
import java.util.Date;

public class GatewayDto extends BaseDto
{
    /**
     * ApprovalCode, AuthCode and GatewayAuthCode are three separate JSON keys; nothing here copies
     * one into another or fills one from another.
     */
    @SerializedName("ApprovalCode")
    private String mApprovalCode;

    /**
     * Boolean rather than boolean, so a response without IsApproved leaves this null; code that
     * unboxes it, as in if (getApproved()), throws NullPointerException in that case.
     */
    @SerializedName("IsApproved")
    private Boolean mIsApproved;

    /**
     * BigDecimal keeps the JSON number's decimal digits exactly, so 12.30 stays 12.30 with scale 2
     * instead of passing through a binary double.
     */
    @SerializedName("ApprovedAmount")
    private BigDecimal mApprovedAmount;

    @SerializedName("AuthCode")
    private String mAuthCode;

    /**
     * A primitive long, so an absent BatchNumber deserialises as 0, and a real 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("BatchNumber")
    private long mBatchNumber;

    /**
     * The JSON key names an id while the field holds a CardDataSourceType value, so reading and
     * writing depend on how that enum is mapped to JSON; the same holds for the other enum fields
     * whose keys end in Id.
     */
    @SerializedName("CardDataSourceTypeId")
    private CardDataSourceType mCardDataSourceType;

    /**
     * Tri-state like IsApproved: true, false, or null when the key is absent.
     */
    @SerializedName("CardNotPresent")
    private Boolean mIsCardNotPresent;

    @SerializedName("CardNumber")
    private String mCardNumber;

    /**
     * Stored as given; no method here adds it to or takes it from any other amount.
     */
    @SerializedName("CashBackAmount")
    private BigDecimal mCashBackAmount;

    /**
     * Gson reads and writes this field under the key CvvResponseCode, while the field and its
     * accessors say Cvm, so search by the key when matching server payloads.
     */
    @SerializedName("CvvResponseCode")
    private String mCvmResponseCode;

    /**
     * The four EMV values are kept as opaque strings; this class neither parses nor validates
     * them.
     */
    @SerializedName("EMVIssuerScripts")
    private String mEMVIssuerScripts;

    @SerializedName("EMVIssuerAuthenticationData")
    private String mEMVIssuerAuthenticationData;

    @SerializedName("EMVIssuerAuthorizationCode")
    private String mEMVIssuerAuthorizationCode;

    @SerializedName("EMVIssuerId")
    private String mEMVIssuerId;

    /**
     * The JSON key is IsForcedAuth while the accessors are getForceAuth and setForceAuth.
     */
    @SerializedName("IsForcedAuth")
    private Boolean mIsForceAuth;

    @SerializedName("GatewayCardToken")
    private String mGatewayCardToken;

    @SerializedName("GatewayGroupIdentifier")
    private String mGatewayGroupIdentifier;

    @SerializedName("GatewayAuthCode")
    private String mGatewayAuthCode;

    /**
     * How this Date is parsed and written follows the date settings of the Gson instance that
     * handles the object.
     */
    @SerializedName("GatewayAuthDateTime")
    private Date mGatewayAuthDateTime;

    @SerializedName("GatewayAuthResponse")
    private String mGatewayAuthResponse;

    @SerializedName("GatewayIdentifier")
    private String mGatewayIdentifier;

    /**
     * Serialised under the plain key GatewayRequestId even though the field and its accessors
     * carry a GiftCard prefix; an Integer, so an absent value stays null.
     */
    @SerializedName("GatewayRequestId")
    private Integer mGiftCardGatewayRequestId;

    /**
     * The gift-card fields from here on use plain keys: NewCardNumber, SecurityCode, Amount and
     * RemainingBalance.
     */
    @SerializedName("NewCardNumber")
    private String mGiftCardReplaceNewCardNumber;

    @SerializedName("SecurityCode")
    private String mGiftCardSecurityCode;

    /**
     * Bound to the key Amount, which is a separate value from OrderAmount, TotalAmount and
     * ApprovedAmount.
     */
    @SerializedName("Amount")
    private BigDecimal mGiftCardRequestedAmount;

    @SerializedName("RemainingBalance")
    private BigDecimal mGiftCardRemainingBalance;

    @SerializedName("InvoiceNumber")
    private String mInvoiceNumber;

    /**
     * KeyedCard and SwipedCard are independent nested objects; nothing here stops both being set
     * or both being null.
     */
    @SerializedName("KeyedCard")
    private TenderKeyedCardDto mKeyedCard;

    @SerializedName("SwipedCard")
    private TenderSwipedCardDto mSwipedCard;

    /**
     * OrderAmount, TaxAmount, TipAmount, CashBackAmount and TotalAmount are each stored as given;
     * no method sums them, so a caller that needs TotalAmount to match a sum must compute and set
     * it itself.
     */
    @SerializedName("OrderAmount")
    private BigDecimal mOrderAmount;

    @SerializedName("PaymentTypeId")
    private PaymentType mPaymentType;

    @SerializedName("ResponseText")
    private String mResponseText;

    @SerializedName("RedactedInfo")
    private String mRedactedInfo;

    /**
     * Has the same type as the enclosing class, so a response can nest a full gateway record under
     * Success; Gson reads it recursively and leaves it null when the key is absent.
     */
    @SerializedName("Success")
    private GatewayDto mSuccess;

    @SerializedName("TaxAmount")
    private BigDecimal mTaxAmount;

    @SerializedName("TenderCreditStatusTypeId")
    private TenderCreditStatusType mTenderCreditStatusType;

    @SerializedName("TenderMethodId")
    private TenderMethod mTenderMethod;

    /**
     * TenderNumber and TransactionNumber are primitive longs and default to 0, like BatchNumber.
     */
    @SerializedName("TenderNumber")
    private long mTenderNumber;

    @SerializedName("TenderStatusTypeId")
    private TenderStatusType mTenderStatusType;

    @SerializedName("TenderTypeId")
    private TenderType mTenderType;

    /**
     * Boolean, left null when TerminalCapture is absent.
     */
    @SerializedName("TerminalCapture")
    private Boolean mIsTerminalCapture;

    @SerializedName("TipAmount")
    private BigDecimal mTipAmount;

    @SerializedName("TotalAmount")
    private BigDecimal mTotalAmount;

    @SerializedName("TransactionNumber")
    private long mTransactionNumber;

    ////////////////////////////////////////////////////////////////////////////////
    // Getters / Setters
    ////////////////////////////////////////////////////////////////////////////////

    public String getApprovalCode()
    {
        return mApprovalCode;
    }

    public void setApprovalCode(String approvalCode)
    {
        mApprovalCode = approvalCode;
    }

    /**
     * Passes the stored wrapper through unchanged, so null is returned rather than mapped to
     * false.
     */
    public Boolean getApproved()
    {
        return mIsApproved;
    }

    public void setApproved(Boolean approved)
    {
        mIsApproved = approved;
    }

    public BigDecimal getApprovedAmount()
    {
        return mApprovedAmount;
    }

    public void setApprovedAmount(BigDecimal approvedAmount)
    {
        mApprovedAmount = approvedAmount;
    }

    public String getAuthCode()
    {
        return mAuthCode;
    }

    public void setAuthCode(String authCode)
    {
        mAuthCode = authCode;
    }

    /**
     * Returns 0 when no value was set or received.
     */
    public long getBatchNumber()
    {
        return mBatchNumber;
    }

    public void setBatchNumber(long batchNumber)
    {
        mBatchNumber = batchNumber;
    }

    public CardDataSourceType getCardDataSourceType()
    {
        return mCardDataSourceType;
    }

    public void setCardDataSourceType(CardDataSourceType cardDataSourceType)
    {
        mCardDataSourceType = cardDataSourceType;
    }

    public Boolean getCardNotPresent()
    {
        return mIsCardNotPresent;
    }

    public void setCardNotPresent(Boolean cardNotPresent)
    {
        mIsCardNotPresent = cardNotPresent;
    }

    public String getCardNumber()
    {
        return mCardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        mCardNumber = cardNumber;
    }

    public BigDecimal getCashBackAmount()
    {
        return mCashBackAmount;
    }

    public void setCashBackAmount(BigDecimal cashBackAmount)
    {
        mCashBackAmount = cashBackAmount;
    }

    public String getCvmResponseCode()
    {
        return mCvmResponseCode;
    }

    public void setCvmResponseCode(String cvmResponseCode)
    {
        mCvmResponseCode = cvmResponseCode;
    }

    public String getEMVIssuerScripts()
    {
        return mEMVIssuerScripts;
    }

    public void setEMVIssuerScripts(String EMVIssuerScripts)
    {
        mEMVIssuerScripts = EMVIssuerScripts;
    }

    public String getEMVIssuerAuthenticationData()
    {
        return mEMVIssuerAuthenticationData;
    }

    public void setEMVIssuerAuthenticationData(String EMVIssuerAuthenticationData)
    {
        mEMVIssuerAuthenticationData = EMVIssuerAuthenticationData;
    }

    public String getEMVIssuerAuthorizationCode()
    {
        return mEMVIssuerAuthorizationCode;
    }

    public void setEMVIssuerAuthorizationCode(String EMVIssuerAuthorizationCode)
    {
        mEMVIssuerAuthorizationCode = EMVIssuerAuthorizationCode;
    }

    public String getEMVIssuerId()
    {
        return mEMVIssuerId;
    }

    public void setEMVIssuerId(String EMVIssuerId)
    {
        mEMVIssuerId = EMVIssuerId;
    }

    public Boolean getForceAuth()
    {
        return mIsForceAuth;
    }

    public void setForceAuth(Boolean forceAuth)
    {
        mIsForceAuth = forceAuth;
    }

    public String getGatewayCardToken()
    {
        return mGatewayCardToken;
    }

    public void setGatewayCardToken(String gatewayCardToken)
    {
        mGatewayCardToken = gatewayCardToken;
    }

    public String getGatewayGroupIdentifier()
    {
        return mGatewayGroupIdentifier;
    }

    public void setGatewayGroupIdentifier(String gatewayGroupIdentifier)
    {
        mGatewayGroupIdentifier = gatewayGroupIdentifier;
    }

    public String getGatewayAuthCode()
    {
        return mGatewayAuthCode;
    }

    public void setGatewayAuthCode(String gatewayAuthCode)
    {
        mGatewayAuthCode = gatewayAuthCode;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so changing the returned object changes
     * this record as well.
     */
    public Date getGatewayAuthDateTime()
    {
        return mGatewayAuthDateTime;
    }

    public void setGatewayAuthDateTime(Date gatewayAuthDateTime)
    {
        mGatewayAuthDateTime = gatewayAuthDateTime;
    }

    public String getGatewayAuthResponse()
    {
        return mGatewayAuthResponse;
    }

    public void setGatewayAuthResponse(String gatewayAuthResponse)
    {
        mGatewayAuthResponse = gatewayAuthResponse;
    }

    public String getGatewayIdentifier()
    {
        return mGatewayIdentifier;
    }

    public void setGatewayIdentifier(String gatewayIdentifier)
    {
        mGatewayIdentifier = gatewayIdentifier;
    }

    public Integer getGiftCardGatewayRequestId()
    {
        return mGiftCardGatewayRequestId;
    }

    public void setGiftCardGatewayRequestId(Integer giftCardGatewayRequestId)
    {
        mGiftCardGatewayRequestId = giftCardGatewayRequestId;
    }

    public String getGiftCardReplaceNewCardNumber()
    {
        return mGiftCardReplaceNewCardNumber;
    }

    public void setGiftCardReplaceNewCardNumber(String giftCardReplaceNewCardNumber)
    {
        mGiftCardReplaceNewCardNumber = giftCardReplaceNewCardNumber;
    }

    public String getGiftCardSecurityCode()
    {
        return mGiftCardSecurityCode;
    }

    public void setGiftCardSecurityCode(String giftCardSecurityCode)
    {
        mGiftCardSecurityCode = giftCardSecurityCode;
    }

    public BigDecimal getGiftCardRequestedAmount()
    {
        return mGiftCardRequestedAmount;
    }

    public void setGiftCardRequestedAmount(BigDecimal giftCardRequestedAmount)
    {
        mGiftCardRequestedAmount = giftCardRequestedAmount;
    }

    public BigDecimal getGiftCardRemainingBalance()
    {
        return mGiftCardRemainingBalance;
    }

    public void setGiftCardRemainingBalance(BigDecimal giftCardRemainingBalance)
    {
        mGiftCardRemainingBalance = giftCardRemainingBalance;
    }

    public String getInvoiceNumber()
    {
        return mInvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber)
    {
        mInvoiceNumber = invoiceNumber;
    }

    /**
     * Returns the nested object itself, so edits to it show up in this record; getSwipedCard
     * behaves the same way.
     */
    public TenderKeyedCardDto getKeyedCard()
    {
        return mKeyedCard;
    }

    public void setKeyedCard(TenderKeyedCardDto keyedCard)
    {
        mKeyedCard = keyedCard;
    }

    public TenderSwipedCardDto getSwipedCard()
    {
        return mSwipedCard;
    }

    public void setSwipedCard(TenderSwipedCardDto swipedCard)
    {
        mSwipedCard = swipedCard;
    }

    public BigDecimal getOrderAmount()
    {
        return mOrderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount)
    {
        mOrderAmount = orderAmount;
    }

    public PaymentType getPaymentType()
    {
        return mPaymentType;
    }

    public void setPaymentType(PaymentType paymentType)
    {
        mPaymentType = paymentType;
    }

    public String getResponseText()
    {
        return mResponseText;
    }

    public void setResponseText(String responseText)
    {
        mResponseText = responseText;
    }

    public String getRedactedInfo()
    {
        return mRedactedInfo;
    }

    public void setRedactedInfo(String redactedInfo)
    {
        mRedactedInfo = redactedInfo;
    }

    /**
     * Returns the nested record, which may itself hold another Success object, so code walking the
     * chain must stop at null.
     */
    public GatewayDto getSuccess()
    {
        return mSuccess;
    }

    public void setSuccess(GatewayDto success)
    {
        this.mSuccess = success;
    }

    public BigDecimal getTaxAmount()
    {
        return mTaxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount)
    {
        mTaxAmount = taxAmount;
    }

    public TenderCreditStatusType getTenderCreditStatusType()
    {
        return mTenderCreditStatusType;
    }

    public void setTenderCreditStatusType(TenderCreditStatusType tenderCreditStatusType)
    {
        mTenderCreditStatusType = tenderCreditStatusType;
    }

    public TenderMethod getTenderMethod()
    {
        return mTenderMethod;
    }

    public void setTenderMethod(TenderMethod tenderMethod)
    {
        mTenderMethod = tenderMethod;
    }

    public long getTenderNumber()
    {
        return mTenderNumber;
    }

    public void setTenderNumber(long tenderNumber)
    {
        mTenderNumber = tenderNumber;
    }

    public TenderStatusType getTenderStatusType()
    {
        return mTenderStatusType;
    }

    public void setTenderStatusType(TenderStatusType tenderStatusType)
    {
        mTenderStatusType = tenderStatusType;
    }

    public TenderType getTenderType()
    {
        return mTenderType;
    }

    public void setTenderType(TenderType tenderType)
    {
        mTenderType = tenderType;
    }

    public Boolean getTerminalCapture()
    {
        return mIsTerminalCapture;
    }

    public void setTerminalCapture(Boolean terminalCapture)
    {
        mIsTerminalCapture = terminalCapture;
    }

    public BigDecimal getTipAmount()
    {
        return mTipAmount;
    }

    public void setTipAmount(BigDecimal tipAmount)
    {
        mTipAmount = tipAmount;
    }

    public BigDecimal getTotalAmount()
    {
        return mTotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount)
    {
        mTotalAmount = totalAmount;
    }

    public long getTransactionNumber()
    {
        return mTransactionNumber;
    }

    public void setTransactionNumber(long transactionNumber)
    {
        mTransactionNumber = transactionNumber;
    }

}
