/*
 * A plain holder filled through its setters and read through its getters. Each value stays null
 * until set, and the class neither checks nor formats any of them.
 */
package com.norvivan.payments.library.domain;

import payment.model.EntryMode;

/**
 * The EMV and authorisation values printed on a card receipt.
 */
public class Receipt {
    private String mAid;
    private String mApplicationLabel;
    /**
     * The EMV values are kept as strings exactly as supplied, so the caller of each setter decides
     * the hex or other encoding; nothing here converts them.
     */
    private String mCryptogram;
    private String mTerminalVerificationResult;
    private String mIssuerApplicationData;
    private String mAuthorizationCode;
    /**
     * Uses the same EntryMode type as CardData's card data source, so the entry mode of a read
     * card can be stored here unchanged.
     */
    private EntryMode mPosEntryMode;

    public String getAid() {
        return mAid;
    }

    public void setAid(String aid) {
        mAid = aid;
    }

    public String getApplicationLabel() {
        return mApplicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        mApplicationLabel = applicationLabel;
    }

    public String getCryptogram() {
        return mCryptogram;
    }

    public void setCryptogram(String cryptogram) {
        mCryptogram = cryptogram;
    }

    public String getTerminalVerificationResult() {
        return mTerminalVerificationResult;
    }

    public void setTerminalVerificationResult(String terminalVerificationResult) {
        mTerminalVerificationResult = terminalVerificationResult;
    }

    public String getIssuerApplicationData() {
        return mIssuerApplicationData;
    }

    public void setIssuerApplicationData(String issuerApplicationData) {
        mIssuerApplicationData = issuerApplicationData;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        mAuthorizationCode = authorizationCode;
    }

    public EntryMode getPosEntryMode() {
        return mPosEntryMode;
    }

    public void setPosEntryMode(EntryMode posEntryMode) {
        mPosEntryMode = posEntryMode;
    }
}
