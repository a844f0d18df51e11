package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

/**
 * Voids a transaction that is not settled yet, or refunds it when it is, for the amount given (in cents).
 */
public class VoidOrRefundRequest extends SessionValidationRequest {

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
