/*
 * Shared base of swipe, keyed-card and capture replies, adding the transaction object to the
 * inherited Result.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;

/**
 * A reply that reports a transaction.
 */
public class BaseTransactionResponse extends BaseResponse {

    private TransactionData Transaction;

    public TransactionData getTransaction() {
        return Transaction;
    }

    public void setTransaction(TransactionData Transaction) {
        this.Transaction = Transaction;
    }
}
