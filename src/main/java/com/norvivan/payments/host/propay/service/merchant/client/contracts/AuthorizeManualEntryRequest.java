/*
 * Request body for MerchantRestClient.authorizeManualEntry, the keyed-card counterpart of the
 * swipe request. It sends the same session token, billing data and transaction data, but the card
 * arrives as ManualCardData plus ProcessCardData.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

/**
 * Authorises a keyed card.
 */
public class AuthorizeManualEntryRequest extends SessionValidationRequest {

    private BillingData BillingData;
    private FullTransactionData FullTransactionData;
    private ManualCardData ManualCardData;
    /**
     * Holds the CVV separately from the keyed card data, so the caller fills both objects for one
     * authorisation.
     */
    private ProcessCardData ProcessCardData;

    public BillingData getBillingData() {
        return BillingData;
    }

    public void setBillingData(BillingData BillingData) {
        this.BillingData = BillingData;
    }

    public FullTransactionData getFullTransactionData() {
        return FullTransactionData;
    }

    public void setFullTransactionData(FullTransactionData FullTransactionData) {
        this.FullTransactionData = FullTransactionData;
    }

    public ManualCardData getManualCardData() {
        return ManualCardData;
    }

    public void setManualCardData(ManualCardData ManualCardData) {
        this.ManualCardData = ManualCardData;
    }

    public ProcessCardData getProcessCardData() {
        return ProcessCardData;
    }

    public void setProcessCardData(ProcessCardData ProcessCardData) {
        this.ProcessCardData = ProcessCardData;
    }
}
