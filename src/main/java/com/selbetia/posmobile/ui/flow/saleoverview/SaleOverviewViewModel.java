/*
 * Sale overview view model that forwards line removal, discount removal, cart cancellation and
 * cancelled-cart deletion to the cart repository. It also exposes the LiveData the repository
 * posts to after a cancel.
 */
package com.selbetia.posmobile.ui.flow.saleoverview;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

public class SaleOverviewViewModel extends ActiveCartViewModel {

    private final MutableLiveData<Resource<Transaction2>> mCartCancelledCallback = new MutableLiveData<>();

    public void removeDiscount() {
        RepoHelper.getCartRepo().removeDiscount();
    }

    public void removeProduct(long detailsId) {
        RepoHelper.getCartRepo().removeProduct(detailsId);
    }

    public MutableLiveData<Resource<Transaction2>> getCartCancelledCallback() {
        return mCartCancelledCallback;
    }

    public void cancelActiveCart() {
        // Passes the session's default-mode flag and the callback LiveData; observers treat any
        // non-null value as cancelled.
        RepoHelper.getCartRepo().cancelActiveCart(SessionManager.isDefaultMode(), mCartCancelledCallback);
    }

    public void deleteCancelledCartFromDb() {
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
    }
}
