/*
 * Collects the forms card data can take here: a keyed PAN with CVV2 and expiry, swiped track 2,
 * encrypted blocks with their KSN, and the EMV TLV list of a chip read, plus address verification
 * and fallback details. Each setter stores the given reference as is and each getter returns it,
 * so objects such as the TLV list and the Address are shared with the caller rather than copied. A
 * field that was never set reads as null.
 */
package com.norvivan.payments.library.domain;

import app.emv.tlv.TlvNode;
import java.util.List;
import payment.model.CandidateListError;
import payment.model.CardholderVerificationMethod;
import payment.model.ChipResult;
import payment.model.EncryptionType;
import payment.model.EntryMode;
import payment.model.PostalVerificationType;

/**
 * Card data read by the terminal or keyed in, handed to the gateway with the request.
 */
public class CardData {
    /**
     * Records how the card was read; Receipt uses the same EntryMode type for its point-of-sale
     * entry mode.
     */
    private EntryMode mCardDataSource;
    private String mPan;
    private String mCvv2;
    private String mExpirationDate;
    /**
     * Kept apart from the postal code inside mCardholderAddress; nothing in this class copies one
     * into the other.
     */
    private String mPostalCode;
    private PostalVerificationType mAvsType;
    private Address mCardholderAddress;
    private String mCardholderName;
    /**
     * Kept alongside mEncryptionType and the two encrypted data strings; this class does not check
     * that they are set together.
     */
    private String mKsn;
    private EncryptionType mEncryptionType;
    private String mPackedEncryptedData;
    private String mEncryptedData;
    private String mTrack2;
    /**
     * Held as a list of parsed TLV nodes, unlike AuthorizeEmvRequest, which carries its EMV data
     * as one string. The list is stored by reference, so later changes the caller makes to it show
     * here.
     */
    private List<TlvNode> mEmvTlvData;
    /**
     * Typed as a candidate list error, while AuthorizeEmvFallbackRequest carries its fallback
     * reason as a string.
     */
    private CandidateListError mFallbackReason;
    private ChipResult mLastChipRead;
    private CardholderVerificationMethod mCvmResult;

    public EntryMode getCardDataSource() {
        return mCardDataSource;
    }

    public void setCardDataSource(EntryMode cardDataSource) {
        mCardDataSource = cardDataSource;
    }

    public String getPan() {
        return mPan;
    }

    public void setPan(String pan) {
        mPan = pan;
    }

    public String getCvv2() {
        return mCvv2;
    }

    public void setCvv2(String cvv2) {
        mCvv2 = cvv2;
    }

    public String getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        mExpirationDate = expirationDate;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public PostalVerificationType getAvsType() {
        return mAvsType;
    }

    public void setAvsType(PostalVerificationType avsType) {
        mAvsType = avsType;
    }

    public Address getCardholderAddress() {
        return mCardholderAddress;
    }

    public void setCardholderAddress(Address cardholderAddress) {
        mCardholderAddress = cardholderAddress;
    }

    public String getCardholderName() {
        return mCardholderName;
    }

    public void setCardholderName(String cardholderName) {
        mCardholderName = cardholderName;
    }

    public String getKsn() {
        return mKsn;
    }

    public void setKsn(String ksn) {
        mKsn = ksn;
    }

    public EncryptionType getEncryptionType() {
        return mEncryptionType;
    }

    public void setEncryptionType(EncryptionType encryptionType) {
        mEncryptionType = encryptionType;
    }

    public String getPackedEncryptedData() {
        return mPackedEncryptedData;
    }

    public void setPackedEncryptedData(String packedEncryptedData) {
        mPackedEncryptedData = packedEncryptedData;
    }

    public String getEncryptedData() {
        return mEncryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        mEncryptedData = encryptedData;
    }

    public String getTrack2() {
        return mTrack2;
    }

    public void setTrack2(String track2) {
        mTrack2 = track2;
    }

    public List<TlvNode> getEmvTlvData() {
        return mEmvTlvData;
    }

    public void setEmvTlvData(List<TlvNode> emvTlvData) {
        mEmvTlvData = emvTlvData;
    }

    public CandidateListError getFallbackReason() {
        return mFallbackReason;
    }

    public void setFallbackReason(CandidateListError fallbackReason) {
        mFallbackReason = fallbackReason;
    }

    public ChipResult getLastChipRead() {
        return mLastChipRead;
    }

    public void setLastChipRead(ChipResult lastChipRead) {
        mLastChipRead = lastChipRead;
    }

    public CardholderVerificationMethod getCvmResult() {
        return mCvmResult;
    }

    public void setCvmResult(CardholderVerificationMethod cvmResult) {
        mCvmResult = cvmResult;
    }
}
