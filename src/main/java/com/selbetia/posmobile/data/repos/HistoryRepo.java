/*
 * Transaction-history actions, each forwarded to the one BaseHistoricalCartDataSource given at
 * construction and read back from index 0 of mDataSources. Selecting a transaction works through
 * loadTransaction: setTransactionNumber loads a number, and clearTransactionNumber loads -1. The
 * selected transaction and the paged transaction list are returned as LiveData straight from the
 * data source.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.paging.PagedList;

import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.data.datasources.BaseHistoricalCartDataSource;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.TransactionInfo;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.Resource;

/**
 * Class contains the actions possible on the client for the transaction history.
 */
public class HistoryRepo extends MobileRepository {
    private BaseHistoricalCartDataSource getHistoricalCartDataSource() {
        // The cast holds because the only constructor accepts a BaseHistoricalCartDataSource as
        // the single source.
        return (BaseHistoricalCartDataSource) mDataSources.get(0);
    }

    /** Called by RepoHelper only */
    HistoryRepo(BaseHistoricalCartDataSource cartDataSource) {
        super(cartDataSource);
    }

    public void clearTransactionNumber() {
        // Clearing is done by loading -1, the value this repo uses to mean no selected
        // transaction.
        getHistoricalCartDataSource().loadTransaction(-1L);
    }

    public void createRefundTransaction(Transaction2 transaction) {
        getHistoricalCartDataSource().createRefundTransaction(transaction);
    }

    public LiveData<Resource<Transaction2>> getSelectedTransaction() {
        return getHistoricalCartDataSource().getSelectedTransaction();
    }

    /** Retrieve async a {@link PagedList} of {@link TransactionInfo} items */
    public LiveData<PagedList<TransactionInfo>> getTransactions(boolean showAll) {
        return getHistoricalCartDataSource().getTransactions(showAll);
    }

    /** Invalidate transaction info data source to begin loading fresh data */
    public LiveData<PagedList<TransactionInfo>> refreshTransactions() {
        // Returns the data source's LiveData, so observers of the earlier list should switch to
        // this one.
        return getHistoricalCartDataSource().refreshTransactions();
    }

    public void refundTender(Transaction2 transaction, Tender tender, ZalbeRaResponse zalbeRaResponse) {
        getHistoricalCartDataSource().refundTender(transaction, tender, zalbeRaResponse);
    }

    public void sendEmailReceipt(String emailAddress, MutableLiveData<Resource<Transaction2>> liveData, long transactionNumber) {
        getHistoricalCartDataSource().sendEmailReceipt(emailAddress, liveData, transactionNumber);

    }

    public void setTransactionNumber(long transactionNumber) {
        // The number goes straight to loadTransaction, and getSelectedTransaction then reflects
        // it.
        getHistoricalCartDataSource().loadTransaction(transactionNumber);
    }

}
