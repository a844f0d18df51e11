/*
 * Fields for a new sale sit beside fields that refer to an earlier transaction. The class neither
 * checks which ones suit the transaction type nor checks that the amounts add up.
 */
package com.norvivan.payments.library.domain;

import payment.model.CardType;
import payment.model.TaxType;
import payment.model.TransactionType2;

/**
 * A transaction asked for by the app: amounts in cents, tender, keyed card data and the references of an earlier transaction.
 */
public class TransactionRequest {
    private TransactionType2 mTransactionType;
    /**
     * Every amount except the tip is a boxed Long with no default, so an unset total, tax or cash
     * back reads as null, and unboxing it into a long throws NullPointerException.
     */
    private Long mTotal;
    private Long mTax;
    private Long mTip;
    private Long mCashBack;
    private String mInvoiceNumber;
    private CardType mTenderType;
    private TaxType mTaxCategory;
    /**
     * Stored by reference, so later changes to the CardData passed in also change this request.
     */
    private CardData mKeyedCardData;
    /**
     * The forced authorisation code, the gateway transaction id and the POS reference number
     * identify an earlier transaction, and they stay null for requests that set none of them.
     */
    private String mForcedAuthCode;
    private String mGatewayTransactionId;
    private String mPosReferenceNumber;
    private String mOperatingUserId;

    public TransactionType2 getTransactionType() {
        return mTransactionType;
    }

    public void setTransactionType(TransactionType2 transactionType) {
        mTransactionType = transactionType;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }

    public Long getTax() {
        return mTax;
    }

    public void setTax(Long tax) {
        mTax = tax;
    }

    /**
     * 0 when no tip was set.
     */
    public long getTip() {
        // Unboxes behind a null guard, so the result is always a primitive: setTip(null) or no
        // call at all gives 0, and setTip(250L) gives 250. Unlike the other amounts, callers can
        // add the tip without a null check.
        return mTip != null ? mTip : 0L;
    }

    public void setTip(Long tip) {
        mTip = tip;
    }

    public Long getCashBack() {
        return mCashBack;
    }

    public void setCashBack(Long cashBack) {
        mCashBack = cashBack;
    }

    public String getInvoiceNumber() {
        return mInvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        mInvoiceNumber = invoiceNumber;
    }

    public CardType getTenderType() {
        return mTenderType;
    }

    public void setTenderType(CardType tenderType) {
        mTenderType = tenderType;
    }

    public TaxType getTaxCategory() {
        return mTaxCategory;
    }

    public void setTaxCategory(TaxType taxCategory) {
        mTaxCategory = taxCategory;
    }

    public CardData getKeyedCardData() {
        return mKeyedCardData;
    }

    public void setKeyedCardData(CardData keyedCardData) {
        mKeyedCardData = keyedCardData;
    }

    public String getForcedAuthCode() {
        return mForcedAuthCode;
    }

    public void setForcedAuthCode(String forcedAuthCode) {
        mForcedAuthCode = forcedAuthCode;
    }

    public String getGatewayTransactionId() {
        return mGatewayTransactionId;
    }

    public void setGatewayTransactionId(String gatewayTransactionId) {
        mGatewayTransactionId = gatewayTransactionId;
    }

    public String getPosReferenceNumber() {
        return mPosReferenceNumber;
    }

    public void setPosReferenceNumber(String posReferenceNumber) {
        mPosReferenceNumber = posReferenceNumber;
    }

    public String getOperatingUserId() {
        return mOperatingUserId;
    }

    public void setOperatingUserId(String operatingUserId) {
        mOperatingUserId = operatingUserId;
    }
}
