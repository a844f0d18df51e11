package com.selbetia.posmobile.ui.flow.checkout.details;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.ui.fragment.MobileCartObjectsFragment;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;

/**
 * This class is a subclass of the parent MobileCartObjectFragment. It will hold the view for Cart Objects
 * when they are added through this fragment (i.e. for Checkout - the payment flow)
 */
public class MobileCheckoutCartObjectsFragment extends MobileCartObjectsFragment<CheckoutDetailsViewModel> {

    public static MobileCheckoutCartObjectsFragment newInstance() {
        MobileCheckoutCartObjectsFragment fragment = new MobileCheckoutCartObjectsFragment();
        // Scroll behaviour is fixed when the fragment is created: this tab never scrolls on its
        // own.
        fragment.setScrollPosition(ScrollPosition.NO_SCROLL);
        return fragment;
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        // The view model is activity-scoped, so this tab shares one CheckoutDetailsViewModel with
        // the details fragment and the payments tab.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutDetailsViewModel.class);
    }

}
