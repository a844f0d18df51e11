/*
 * Request body for MerchantRestClient.captureAuthorizedTransaction. TransactionId comes from the
 * authorisation reply's TransactionData, and Amount is a whole number of cents, for example 1250
 * for 12.50.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

/**
 * Captures an authorised transaction for the amount given (in cents).
 */
public class CaptureAuthorizedTransactionRequest extends SessionValidationRequest {

    private String TransactionId;
    private long Amount;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long Amount) {
        this.Amount = Amount;
    }
}
