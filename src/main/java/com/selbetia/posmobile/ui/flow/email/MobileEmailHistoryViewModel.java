/*
 * Extends the email view model with state for emailing the receipt of a past transaction: the
 * selected transaction from the history repo, a LiveData that the send call posts its result into,
 * and the transaction id. Both LiveData fields are created on first access and then reused, so
 * every later caller gets the same object to observe.
 */
package com.selbetia.posmobile.ui.flow.email;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.Resource;

public class MobileEmailHistoryViewModel extends BaseEmailViewModel {

    private LiveData<Resource<Transaction2>> mCart;
    private MutableLiveData<Resource<Transaction2>> mEmailSentResponse;
    private long mTransactionId;

    /*PUBLIC METHODS*/
    public LiveData<Resource<Transaction2>> getCart() {
        if (mCart == null) {
            // Fetched from the repo only once; later calls return this same LiveData.
            mCart = RepoHelper.getHistoryRepo().getSelectedTransaction();
        }
        return mCart;
    }

    public MutableLiveData<Resource<Transaction2>> getEmailSentResponse() {
        if (mEmailSentResponse == null) {
            mEmailSentResponse = new MutableLiveData<>();
        }
        return mEmailSentResponse;
    }

    public long getTransactionId() {
        return mTransactionId;
    }

    /**
     * The parameter is named transactionNumber but is stored as the transaction id that the send
     * call uses.
     */
    public void setTransactionId(long transactionNumber) {
        mTransactionId = transactionNumber;
    }
}
