/*
 * Extends the active-cart view model with one action, voiding a given tender through the cart
 * repository.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;

public class CheckoutDetailsViewModel extends ActiveCartViewModel {

    public void voidTender(Tender tenderToRemove) {
        RepoHelper.getCartRepo().voidTender(tenderToRemove);
    }
}
