/*
 * Holds the outcome of one payment transaction in read-only fields that only the nested Builder
 * can set: type, per-type response messages, result, card brand and tender type, approved and tip
 * amounts, host codes, masked card number, entry mode, receipt and verification method. The
 * Builder creates a single instance up front, and each setter writes straight into it. build hands
 * back that same instance, so any field that was never set stays null.
 */
package com.norvivan.payments.library.domain;

import java.util.Map;

import payment.model.CardBrand;
import payment.model.CardType;
import payment.model.CardholderVerificationMethod;
import payment.model.EntryMode;
import payment.model.TransactionResponse2;
import payment.model.TransactionType2;

/**
 * The outcome of a transaction as the app sees it: the result, the host codes, the amounts and
 * the card and receipt fields. Built through {@link Builder}.
 */
public class TransactionResponse {
    private TransactionType2 mTransactionType;
    /**
     * Messages keyed by transaction type. The map reference is stored as given, so later changes
     * the caller makes to that map show through getResponseMessages.
     */
    private Map<TransactionType2, String> mResponseMap;
    private TransactionResponse2 mTransactionResult;
    private CardBrand mCardType;
    /**
     * The amounts are boxed Longs, so an amount that was never set reads as null rather than 0.
     */
    private Long mApprovedAmount;
    private Long mTipAmount;
    private String mHostAuthCode;
    private String mHostTransactionId;
    private CardType mTenderType;
    private String mMaskedPan;
    private EntryMode mCardDataSourceType;
    private Receipt mReceipt;
    private CardholderVerificationMethod mCvmResult;

    /**
     * Private, so instances come only from Builder, which writes these fields directly.
     */
    private TransactionResponse() {
    }

    public TransactionType2 getTransactionType() {
        return mTransactionType;
    }

    public Map<TransactionType2, String> getResponseMessages() {
        return mResponseMap;
    }

    public TransactionResponse2 getTransactionResult() {
        return mTransactionResult;
    }

    public CardBrand getCardType() {
        return mCardType;
    }

    public Long getApprovedAmount() {
        return mApprovedAmount;
    }

    public Long getTipAmount() {
        return mTipAmount;
    }

    /**
     * Returns the value passed to setHostAuthCode; the gateway getter and the host setter share
     * one field.
     */
    public String getGatewayAuthCode() {
        return mHostAuthCode;
    }

    /**
     * Returns the value passed to setHostTransactionId.
     */
    public String getGatewayTransactionId() {
        return mHostTransactionId;
    }

    public CardType getTenderType() {
        return mTenderType;
    }

    public String getMaskedPan() {
        return mMaskedPan;
    }

    public EntryMode getCardDataSourceType() {
        return mCardDataSourceType;
    }

    public Receipt getReceipt() {
        return mReceipt;
    }

    public CardholderVerificationMethod getCvmResult() {
        return mCvmResult;
    }

    @Override
    public String toString() {
        // Prints only the type, result, approved amount and host transaction id. The masked PAN,
        // receipt and other card fields never reach the text.
        return "TransactionResponse{" +
                "mTransactionType=" + mTransactionType +
                ", mTransactionResult=" + mTransactionResult +
                ", mApprovedAmount=" + mApprovedAmount +
                ", mHostTransactionId='" + mHostTransactionId + '\'' +
                '}';
    }

    /**
     * Each setter returns the builder, so calls can be chained.
     */
    public static class Builder {

        /**
         * One response object per Builder, created before any setter runs, so setters never see a
         * null target.
         */
        private final TransactionResponse mResponse = new TransactionResponse();

        public Builder setTransactionType(TransactionType2 transactionType) {
            mResponse.mTransactionType = transactionType;
            return this;
        }

        public Builder setResponseMap(Map<TransactionType2, String> responseMap) {
            mResponse.mResponseMap = responseMap;
            return this;
        }

        public Builder setTransactionResult(TransactionResponse2 transactionResult) {
            mResponse.mTransactionResult = transactionResult;
            return this;
        }

        public Builder setCardType(CardBrand cardType) {
            mResponse.mCardType = cardType;
            return this;
        }

        public Builder setApprovedAmount(Long approvedAmount) {
            mResponse.mApprovedAmount = approvedAmount;
            return this;
        }

        public Builder setTipAmount(Long tipAmount) {
            mResponse.mTipAmount = tipAmount;
            return this;
        }

        public Builder setHostAuthCode(String hostAuthCode) {
            mResponse.mHostAuthCode = hostAuthCode;
            return this;
        }

        public Builder setHostTransactionId(String hostTransactionId) {
            mResponse.mHostTransactionId = hostTransactionId;
            return this;
        }

        public Builder setTenderType(CardType tenderType) {
            mResponse.mTenderType = tenderType;
            return this;
        }

        public Builder setMaskedPan(String maskedPan) {
            mResponse.mMaskedPan = maskedPan;
            return this;
        }

        public Builder setCardDataSourceType(EntryMode cardDataSourceType) {
            mResponse.mCardDataSourceType = cardDataSourceType;
            return this;
        }

        public Builder setReceipt(Receipt receipt) {
            mResponse.mReceipt = receipt;
            return this;
        }

        public Builder setCvmResult(CardholderVerificationMethod cvmResult) {
            mResponse.mCvmResult = cvmResult;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy. A setter called after build changes
         * the response already handed out, so each response needs a fresh Builder.
         */
        public TransactionResponse build() {
            return mResponse;
        }
    }
}
