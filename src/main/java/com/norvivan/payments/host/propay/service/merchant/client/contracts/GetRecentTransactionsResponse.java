/*
 * Plain data holder for a recent-transactions reply that adds a transaction array and a boolean
 * flag to the fields of BaseResponse; values go in through the setters and are read back through
 * the getters.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;

public class GetRecentTransactionsResponse extends BaseResponse {

    /**
     * Stays false until setContainsLastTransaction is called.
     */
    private boolean ContainsLastTransaction;
    /**
     * Null until set; the getter and setter pass the same array reference without copying, so
     * element changes are seen by every holder.
     */
    private TransactionData[] Transactions;

    /**
     * @return the Transactions
     */
    public TransactionData[] getTransactions() {
        return Transactions;
    }

    /**
     * @return the ContainsLastTransaction
     */
    public boolean isContainsLastTransaction() {
        return ContainsLastTransaction;
    }

    /**
     * @param ContainsLastTransaction the ContainsLastTransaction to set
     */
    public void setContainsLastTransaction(boolean ContainsLastTransaction) {
        this.ContainsLastTransaction = ContainsLastTransaction;
    }

    /**
     * @param Transactions the Transactions to set
     */
    public void setTransactions(TransactionData[] Transactions) {
        this.Transactions = Transactions;
    }
}
