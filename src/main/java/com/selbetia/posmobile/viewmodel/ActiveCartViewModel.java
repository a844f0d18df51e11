/*
 * Cart view model for the active cart. getCart fetches the cart repository's LiveData on its first
 * call and caches it in mCart, so later calls share one source. deleteActiveCart removes the
 * active cart from the database.
 */
package com.selbetia.posmobile.viewmodel;

import androidx.lifecycle.LiveData;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.fragment.CartViewModel;

public class ActiveCartViewModel extends CartViewModel {

    protected ActiveCartViewModel() {
        super();
    }

    @Override
    public LiveData<Resource<Transaction2>> getCart() {
        if(mCart == null) {
            mCart = RepoHelper.getCartRepo().getCart();
        }
        return mCart;
    }

    public void deleteActiveCart() {
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
    }
}
