/*
 * Thin view model for the history screens that forwards each call to the history repo obtained
 * from RepoHelper and keeps no state of its own here. The list methods return paged LiveData for
 * the transaction list. setTransactionNumber and clearTransactionNumber change the repo's selected
 * transaction, and the refund methods pass their arguments straight through. The package-private
 * methods are used by the activity and fragment in this package.
 */
package com.selbetia.posmobile.ui.flow.history;

import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.model.TransactionInfo;
import com.selbetia.posmobile.viewmodel.HistoryCartViewModel;

public class HistoryViewModel extends HistoryCartViewModel {

    void clearTransactionNumber() {
        RepoHelper.getHistoryRepo().clearTransactionNumber();
    }

    public void createRefundTransaction(Transaction2 transaction) {
        RepoHelper.getHistoryRepo().createRefundTransaction(transaction);
    }

    /**
     * The flag goes to the repo unchanged; both history screens shown pass true.
     */
    LiveData<PagedList<TransactionInfo>> getTransactions(boolean isReturnEligibleOnly) {
        return RepoHelper.getHistoryRepo().getTransactions(isReturnEligibleOnly);
    }

    /**
     * Callers observe whatever LiveData this returns; the history fragment attaches its list
     * observer to it on every refresh.
     */
    LiveData<PagedList<TransactionInfo>> refreshTransactionList() {
        return RepoHelper.getHistoryRepo().refreshTransactions();
    }

    public void refundTender(Transaction2 originalTransaction, Tender tender, ZalbeRaResponse terminalResponse) {
        RepoHelper.getHistoryRepo().refundTender(originalTransaction, tender, terminalResponse);
    }

    void setTransactionNumber(long transactionNumber) {
        RepoHelper.getHistoryRepo().setTransactionNumber(transactionNumber);
    }
}
