/*
 * Carries the outcome of one ZalbeRaAction as a mutable set of values. A producer creates it with
 * the action and fills in fields through chained setters, and a consumer reads them back through
 * the matching getters. No method validates, converts or derives anything: every getter returns
 * exactly what the last setter stored. A field that was never set reads as the Java default, which
 * is null for objects, false for the booleans and 0 for the two long numbers. No field is final or
 * guarded by a lock.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class ZalbeRaResponse
{

    /**
     * Set by the constructor, can be replaced later through setAction, and is null if null was
     * passed in.
     */
    private ZalbeRaAction mAction;
    /**
     * The approved, cash-back, surcharge and tip amounts are all kept as text exactly as supplied
     * and are never parsed here. The gift card amounts, by contrast, are BigDecimal.
     */
    private String                mApprovedAmount;
    /**
     * The list reference is stored as given, not copied. Later changes the caller makes to that
     * list show through getBase64ReceiptAds.
     */
    private List<String>          mBase64ReceiptAds;
    private String                mBase64Signature;
    /**
     * Boxed Long, so null can mean no value was reported. The primitive mTenderNumber and
     * mTransactionNumber instead read as 0 when unset.
     */
    private Long                  mBatteryPercentage;
    /**
     * The expiry month and year are two separate strings. Nothing here checks their length or
     * format or combines them.
     */
    private String                mCardExpMonth;
    private String                mCardExpYear;
    private String                mCashBackAmount;
    private CvmResult             mCvmResult;
    /**
     * Stored by reference, as with mLastResultMap, so the setter's caller and the getter's caller
     * share one map instance.
     */
    private Map<String, String>   mDeviceInfoMap;
    private String                mEmail;
    private ZalbeRaEvent  mEvent;
    private String                mGatewayAuthCode;
    /**
     * java.util.Date is mutable and is stored and returned by reference. Changing the Date
     * returned by getGatewayAuthDateTime changes this response's value, and the same holds for
     * mTerminalBatchSettlementDate.
     */
    private Date                  mGatewayAuthDateTime;
    private String                mGatewayAuthResponse;
    private String                mGatewayAvsResponse;
    private String                mGatewayCardToken;
    private String                mGatewayGroupIdentifier;
    private String                mGatewayIdentifier;
    /**
     * BigDecimal is immutable, so sharing the reference here cannot let one holder change
     * another's amount.
     */
    private BigDecimal            mGiftCardAvailableAmount;
    private BigDecimal            mGiftCardCloseOutBalance;
    private String                mGiftCardPan;
    private String                mGiftCardStatus;
    /**
     * These primitive flags start false. A reader cannot tell an explicit false apart from a flag
     * that was never set.
     */
    private boolean               mIsFullyIntegrated;
    private boolean               mIsMtmUpdated;
    private boolean               mIsSafTenderDeclined;
    private boolean               mIsSafTenderNotFound;
    private boolean               mIsSafTenderUploaded;
    private boolean               mIsSignatureRequired;
    private boolean               mIsTenderDeclined;
    private boolean               mIsTerminalBatchEmpty;
    private boolean               mIsTerminalCapture;
    private Map<String, String>   mLastResultMap;
    /**
     * Only a File reference is kept; nothing in this type opens, reads or deletes the file.
     */
    private File                  mLogFile;
    private String                mLoyaltyCode;
    /**
     * Backs the deprecated getMessage and setMessage pair and is not touched by any other member.
     */
    private String                mMessage;
    private PaymentCardType       mPaymentCardType;
    private PaymentType           mPaymentType;
    private ReceiptMetaDataDto    mReceiptMetaData;
    private String                mRedactedInfo;
    private String                mSignatureMimeType;
    private String                mSurchargeAmount;
    private SwiperType            mSwiperType;
    private TenderMethod          mTenderMethod;
    /**
     * Primitive long, so an unset tender number reads as 0. The same applies to
     * mTransactionNumber.
     */
    private long                  mTenderNumber;
    private String                mTerminalBatchId;
    private Date                  mTerminalBatchSettlementDate;
    private String                mTerminalSerialNumber;
    private String                mTerminalTenderData;
    private String                mTerminalTenderId;
    private String                mTerminalTenderSafId;
    private String                mTipAmount;
    private String                mTipButtonNumber;
    private long                  mTransactionNumber;

    /**
     * Only the action is set here; every other field keeps its default until a setter is called.
     */
    public ZalbeRaResponse(ZalbeRaAction action) {
        mAction = action;
    }

    public ZalbeRaAction getAction() {
        return mAction;
    }

    public String getApprovedAmount() {
        return mApprovedAmount;
    }

    /**
     * Returns the same list instance that was passed to setBase64ReceiptAds, or null if the setter
     * was never called.
     */
    public List<String> getBase64ReceiptAds() {
        return mBase64ReceiptAds;
    }

    public String getBase64Signature() {
        return mBase64Signature;
    }

    /**
     * May return null; assigning the result straight to a primitive long would throw a
     * NullPointerException.
     */
    public Long getBatteryPercentage() {
        return mBatteryPercentage;
    }

    public String getCardExpMonth() {
        return mCardExpMonth;
    }

    public String getCardExpYear() {
        return mCardExpYear;
    }

    public String getCashBackAmount() {
        return mCashBackAmount;
    }

    public CvmResult getCvmResult() {
        return mCvmResult;
    }

    public Map<String, String> getDeviceInfoMap() {
        // Returns the stored map itself, so changes made through the returned map are visible to
        // every other holder of this response.
        return mDeviceInfoMap;
    }

    public String getEmail() {
        return mEmail;
    }

    public ZalbeRaEvent getEvent() {
        return mEvent;
    }

    public String getGatewayAuthCode() {
        return mGatewayAuthCode;
    }

    public Date getGatewayAuthDateTime() {
        return mGatewayAuthDateTime;
    }

    public String getGatewayAuthResponse() {
        return mGatewayAuthResponse;
    }

    public String getGatewayAvsResponse() {
        return mGatewayAvsResponse;
    }

    public String getGatewayCardToken() {
        return mGatewayCardToken;
    }

    public String getGatewayGroupIdentifier() {
        return mGatewayGroupIdentifier;
    }

    public String getGatewayIdentifier() {
        return mGatewayIdentifier;
    }

    public BigDecimal getGiftCardAvailableAmount() {
        return mGiftCardAvailableAmount;
    }

    public BigDecimal getGiftCardCloseOutBalance() {
        return mGiftCardCloseOutBalance;
    }

    public String getGiftCardPan() {
        return mGiftCardPan;
    }

    public String getGiftCardStatus() {
        return mGiftCardStatus;
    }

    public Map<String, String> getLastResultMap() {
        return mLastResultMap;
    }

    public File getLogFile() {
        // May be null, and when it is set, nothing here checks that the file exists.
        return mLogFile;
    }

    public String getLoyaltyCode() {
        return mLoyaltyCode;
    }

    @Deprecated
    public String getMessage() {
        return mMessage;
    }

    public PaymentCardType getPaymentCardType() {
        return mPaymentCardType;
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public ReceiptMetaDataDto getReceiptMetaData() {
        return mReceiptMetaData;
    }

    public String getRedactedInfo() {
        return mRedactedInfo;
    }

    public String getSignatureMimeType() {
        return mSignatureMimeType;
    }

    public String getSurchargeAmount() {
        return mSurchargeAmount;
    }

    public SwiperType getSwiperType() {
        return mSwiperType;
    }

    public TenderMethod getTenderMethod() {
        return mTenderMethod;
    }

    /**
     * Returns 0 when setTenderNumber was never called, which reads the same as an explicit 0.
     */
    public long getTenderNumber() {
        return mTenderNumber;
    }

    public String getTerminalBatchId() {
        return mTerminalBatchId;
    }

    public Date getTerminalBatchSettlementDate() {
        return mTerminalBatchSettlementDate;
    }

    public String getTerminalSerialNumber() {
        return mTerminalSerialNumber;
    }

    public String getTerminalTenderData() {
        return mTerminalTenderData;
    }

    public String getTerminalTenderId() {
        return mTerminalTenderId;
    }

    public String getTerminalTenderSafId() {
        return mTerminalTenderSafId;
    }

    public String getTipAmount() {
        return mTipAmount;
    }

    public String getTipButtonNumber() {
        return mTipButtonNumber;
    }

    public long getTransactionNumber() {
        // Returns 0 when setTransactionNumber was never called.
        return mTransactionNumber;
    }

    public boolean isFullyIntegrated() {
        // Reads false until setFullyIntegrated(true) is called; the other is-flags below behave
        // the same way.
        return mIsFullyIntegrated;
    }

    public boolean isMtmUpdated() {
        return mIsMtmUpdated;
    }

    public boolean isSafTenderDeclined() {
        return mIsSafTenderDeclined;
    }

    public boolean isSafTenderNotFound() {
        return mIsSafTenderNotFound;
    }

    public boolean isSafTenderUploaded() {
        return mIsSafTenderUploaded;
    }

    public boolean isSignatureRequired() {
        return mIsSignatureRequired;
    }

    public boolean isTenderDeclined() {
        return mIsTenderDeclined;
    }

    public boolean isTerminalBatchEmpty() {
        return mIsTerminalBatchEmpty;
    }

    public boolean isTerminalCapture() {
        return mIsTerminalCapture;
    }

    /**
     * Every setter returns this so that a response can be built in one chained expression. For
     * example: new
     * ZalbeRaResponse(action).setApprovedAmount("10.00").setTenderDeclined(false).
     */
    public ZalbeRaResponse setAction(ZalbeRaAction value) {
        // Passing null clears the action, since no check is made.
        mAction = value;
        return this;
    }

    public ZalbeRaResponse setApprovedAmount(String value) {
        // Stored verbatim with no trimming or parsing. For example, "10.00" comes back from
        // getApprovedAmount as "10.00", and "abc" would be kept as well.
        mApprovedAmount = value;
        return this;
    }

    public ZalbeRaResponse setBase64ReceiptAds(List<String> value) {
        // Keeps the caller's list instance; pass a copy if the list will be changed afterwards.
        this.mBase64ReceiptAds = value;
        return this;
    }

    public ZalbeRaResponse setBase64Signature(String value) {
        mBase64Signature = value;
        return this;
    }

    public ZalbeRaResponse setBatteryPercentage(Long value) {
        // Passing null clears any earlier battery reading back to "not reported".
        this.mBatteryPercentage = value;
        return this;
    }

    public ZalbeRaResponse setCardExpMonth(String value) {
        this.mCardExpMonth = value;
        return this;
    }

    public ZalbeRaResponse setCardExpYear(String value) {
        this.mCardExpYear = value;
        return this;
    }

    public ZalbeRaResponse setCashBackAmount(String value) {
        this.mCashBackAmount = value;
        return this;
    }

    public ZalbeRaResponse setCvmResult(CvmResult value) {
        this.mCvmResult = value;
        return this;
    }

    public ZalbeRaResponse setDeviceInfoMap(Map<String, String> value) {
        // Keeps the caller's map instance rather than a copy.
        mDeviceInfoMap = value;
        return this;
    }

    public ZalbeRaResponse setEmail(String value) {
        this.mEmail = value;
        return this;
    }

    public ZalbeRaResponse setEvent(ZalbeRaEvent value) {
        mEvent = value;
        return this;
    }

    public ZalbeRaResponse setFullyIntegrated(boolean fullyIntegrated) {
        // The boolean setters take primitives, so a flag can be set back to false but never to an
        // unset state.
        mIsFullyIntegrated = fullyIntegrated;
        return this;
    }

    public ZalbeRaResponse setGatewayAuthCode(String value) {
        mGatewayAuthCode = value;
        return this;
    }

    public ZalbeRaResponse setGatewayAuthDateTime(Date value) {
        // Stores the caller's Date object itself, so a later change to that Date alters this
        // response.
        mGatewayAuthDateTime = value;
        return this;
    }

    public ZalbeRaResponse setGatewayAuthResponse(String value) {
        mGatewayAuthResponse = value;
        return this;
    }

    public ZalbeRaResponse setGatewayAvsResponse(String value) {
        mGatewayAvsResponse = value;
        return this;
    }

    public ZalbeRaResponse setGatewayCardToken(String value) {
        mGatewayCardToken = value;
        return this;
    }

    public ZalbeRaResponse setGatewayGroupIdentifier(String value) {
        mGatewayGroupIdentifier = value;
        return this;
    }

    public ZalbeRaResponse setGatewayIdentifier(String value) {
        mGatewayIdentifier = value;
        return this;
    }

    public ZalbeRaResponse setGiftCardAvailableAmount(BigDecimal value) {
        // Null is accepted and clears the amount; no sign or scale check is made.
        mGiftCardAvailableAmount = value;
        return this;
    }

    public ZalbeRaResponse setGiftCardCloseOutBalance(BigDecimal value) {
        mGiftCardCloseOutBalance = value;
        return this;
    }

    public ZalbeRaResponse setGiftCardPan(String value) {
        mGiftCardPan = value;
        return this;
    }

    public ZalbeRaResponse setGiftCardStatus(String giftCardStatus) {
        mGiftCardStatus = giftCardStatus;
        return this;
    }

    public ZalbeRaResponse setLastResultMap(Map<String, String> value) {
        // Keeps the caller's map instance, as setDeviceInfoMap does.
        mLastResultMap = value;
        return this;
    }

    public ZalbeRaResponse setLogFile(File value) {
        // Stores the reference only; the file is not created or checked.
        mLogFile = value;
        return this;
    }

    public ZalbeRaResponse setLoyaltyCode(String value) {
        mLoyaltyCode = value;
        return this;
    }

    @Deprecated
    public ZalbeRaResponse setMessage(String value) {
        // Fills only the deprecated message field; no other getter exposes this value.
        mMessage = value;
        return this;
    }

    public ZalbeRaResponse setMtmUpdated(boolean mtmUpdated) {
        mIsMtmUpdated = mtmUpdated;
        return this;
    }

    public ZalbeRaResponse setPaymentCardType(PaymentCardType value) {
        mPaymentCardType = value;
        return this;
    }

    public ZalbeRaResponse setPaymentType(PaymentType value) {
        mPaymentType = value;
        return this;
    }

    public ZalbeRaResponse setReceiptMetaData(ReceiptMetaDataDto value) {
        // The receipt metadata DTO is stored by reference, so later changes to it are visible
        // through getReceiptMetaData.
        mReceiptMetaData = value;
        return this;
    }

    public ZalbeRaResponse setRedactedInfo(String value) {
        mRedactedInfo = value;
        return this;
    }

    public ZalbeRaResponse setSafTenderDeclined(boolean safTenderDeclined) {
        mIsSafTenderDeclined = safTenderDeclined;
        return this;
    }

    public ZalbeRaResponse setSafTenderNotFound(boolean safTenderNotFound) {
        mIsSafTenderNotFound = safTenderNotFound;
        return this;
    }

    public ZalbeRaResponse setSafTenderUploaded(boolean safTenderUploaded) {
        mIsSafTenderUploaded = safTenderUploaded;
        return this;
    }

    public ZalbeRaResponse setSignatureMimeType(String value) {
        mSignatureMimeType = value;
        return this;
    }

    public ZalbeRaResponse setSignatureRequired(boolean signatureRequired) {
        mIsSignatureRequired = signatureRequired;
        return this;
    }

    public ZalbeRaResponse setSurchargeAmount(String value) {
        this.mSurchargeAmount = value;
        return this;
    }

    public ZalbeRaResponse setSwiperType(SwiperType value) {
        mSwiperType = value;
        return this;
    }

    public ZalbeRaResponse setTenderDeclined(boolean tenderDeclined) {
        mIsTenderDeclined = tenderDeclined;
        return this;
    }

    public ZalbeRaResponse setTenderMethod(TenderMethod value) {
        mTenderMethod = value;
        return this;
    }

    public ZalbeRaResponse setTenderNumber(long value) {
        // Any long is accepted, including 0 and negative values, and each reads back unchanged
        // from getTenderNumber.
        mTenderNumber = value;
        return this;
    }

    public ZalbeRaResponse setTerminalBatchEmpty(boolean terminalBatchEmpty) {
        mIsTerminalBatchEmpty = terminalBatchEmpty;
        return this;
    }

    public ZalbeRaResponse setTerminalBatchId(String value) {
        mTerminalBatchId = value;
        return this;
    }

    public ZalbeRaResponse setTerminalBatchSettlementDate(Date value) {
        // Stores the caller's Date object itself, like setGatewayAuthDateTime.
        mTerminalBatchSettlementDate = value;
        return this;
    }

    public ZalbeRaResponse setTerminalCapture(boolean terminalCapture) {
        mIsTerminalCapture = terminalCapture;
        return this;
    }

    public ZalbeRaResponse setTerminalSerialNumber(String value) {
        mTerminalSerialNumber = value;
        return this;
    }

    public ZalbeRaResponse setTerminalTenderData(String value) {
        mTerminalTenderData = value;
        return this;
    }

    public ZalbeRaResponse setTerminalTenderId(String value) {
        mTerminalTenderId = value;
        return this;
    }

    public ZalbeRaResponse setTerminalTenderSafId(String value) {
        mTerminalTenderSafId = value;
        return this;
    }

    public ZalbeRaResponse setTipAmount(String value) {
        mTipAmount = value;
        return this;
    }

    public ZalbeRaResponse setTipButtonNumber(String value) {
        this.mTipButtonNumber = value;
        return this;
    }

    public ZalbeRaResponse setTransactionNumber(long value) {
        // Any long is accepted with no range check, and it reads back unchanged from
        // getTransactionNumber.
        mTransactionNumber = value;
        return this;
    }
}
