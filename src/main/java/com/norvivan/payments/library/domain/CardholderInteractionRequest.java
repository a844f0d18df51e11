/*
 * Describes one prompt for the cardholder. The interaction type names the prompt, and each of the
 * other fields stays null until its setter runs.
 */
package com.norvivan.payments.library.domain;

import payment.model.CommercialField;
import payment.model.TransactionPrompt;

/**
 * A prompt for the cardholder: application selection, final amount or commercial card data.
 */
public class CardholderInteractionRequest {
    private TransactionPrompt mCardholderInteractionType;
    /**
     * The arrays are stored and returned by reference, so editing the array returned by
     * getSupportedApplications or getCommercialCardDataFields also changes this request.
     */
    private String[] mSupportedApplications;
    /**
     * A boxed Long, so an unset final amount reads as null; unboxing it into a long then throws
     * NullPointerException.
     */
    private Long mFinalTransactionAmount;
    private CommercialField[] mCommercialCardDataFields;

    public TransactionPrompt getCardholderInteractionType() {
        return mCardholderInteractionType;
    }

    public void setCardholderInteractionType(TransactionPrompt cardholderInteractionType) {
        mCardholderInteractionType = cardholderInteractionType;
    }

    public String[] getSupportedApplications() {
        return mSupportedApplications;
    }

    public void setSupportedApplications(String[] supportedApplications) {
        mSupportedApplications = supportedApplications;
    }

    public Long getFinalTransactionAmount() {
        return mFinalTransactionAmount;
    }

    public void setFinalTransactionAmount(Long finalTransactionAmount) {
        mFinalTransactionAmount = finalTransactionAmount;
    }

    public CommercialField[] getCommercialCardDataFields() {
        return mCommercialCardDataFields;
    }

    public void setCommercialCardDataFields(CommercialField[] commercialCardDataFields) {
        mCommercialCardDataFields = commercialCardDataFields;
    }
}
