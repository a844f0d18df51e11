/*
 * Amounts for MerchantRestClient's authorisation requests. Amount, TipAmount and TaxAmount are
 * sent as three separate whole-cent longs, and nothing here adds them together. An unset long is
 * sent as 0, while a null currency or invoice is left out by Gson's default settings. The currency
 * is written by the ISOCurrencyCodeSerializer registered in MerchantRestClient.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import common.payments.sdk.card.iso8583.codes.ISOCurrencyCode;

/**
 * The amounts (in cents), currency and invoice of a transaction to authorise.
 */
public class FullTransactionData {

    private long Amount;
    private long TipAmount;
    private long TaxAmount;
    private ISOCurrencyCode CurrencyCode;
    private String InvoiceNumber;

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long Amount) {
        this.Amount = Amount;
    }

    public long getTipAmount() {
        return TipAmount;
    }

    public void setTipAmount(long TipAmount) {
        this.TipAmount = TipAmount;
    }

    public long getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(long TaxAmount) {
        this.TaxAmount = TaxAmount;
    }

    public ISOCurrencyCode getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(ISOCurrencyCode CurrencyCode) {
        this.CurrencyCode = CurrencyCode;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String InvoiceNumber) {
        this.InvoiceNumber = InvoiceNumber;
    }
}
