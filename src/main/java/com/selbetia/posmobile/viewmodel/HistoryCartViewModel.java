/*
 * Cart view model for the transaction selected in history. getCart fetches the history
 * repository's selected transaction on the first call and returns that cached LiveData afterwards.
 */
package com.selbetia.posmobile.viewmodel;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.fragment.CartViewModel;

public class HistoryCartViewModel extends CartViewModel {

    protected HistoryCartViewModel() {
    }

    @Override
    public LiveData<Resource<Transaction2>> getCart() {
        if (mCart == null) {
            mCart = RepoHelper.getHistoryRepo().getSelectedTransaction();
        }
        return mCart;
    }
}
