/*
 * Holds the state the receipt screens need to email a receipt: a lazily created LiveData that the
 * history repository fills with the send result, and a transaction id that the checkout screen
 * copies in from its intent.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.HistoryCartViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

public class EmailReceiptViewModel extends HistoryCartViewModel {
    private MutableLiveData<Resource<Transaction2>> mEmailSentResponse;
    private long mTransactionId;

    MutableLiveData<Resource<Transaction2>> getEmailSentResponse() {
        if (mEmailSentResponse == null) {
            mEmailSentResponse = new MutableLiveData<Resource<Transaction2>>();
        }
        return mEmailSentResponse;
    }

    long getTransactionId() {
        return mTransactionId;
    }

    void setTransactionId(long transactionId) {
        this.mTransactionId = transactionId;
    }
}
