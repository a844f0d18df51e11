/*
 * Payments tab for checkout that lists the cart's sales tenders with removal turned on. Tender
 * actions are forwarded to the parent fragment, which must implement PaymentsFragmentCallback; the
 * parent here is the checkout details fragment that voids tenders.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.fragment.MobilePaymentsFragment;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;

import java.util.List;

/**
 * This class is subclass of MobilePaymentsFragment and is used for Checkout to
 * represent what is shown in the payments tab of the Cart Details.
 */
public class MobileCheckoutPaymentsFragment extends MobilePaymentsFragment<CheckoutDetailsViewModel> {

    public MobileCheckoutPaymentsFragment() {
        // The flag is set in the constructor, so every instance carries it, including those
        // created with the no-argument constructor.
        Bundle args = new Bundle();
        args.putBoolean("allow_remove_payments", true);
        setArguments(args);
    }

    public static MobileCheckoutPaymentsFragment newInstance() {
        return new MobileCheckoutPaymentsFragment();
    }

    @Override
    public List<Tender> getTendersToDisplay(Transaction2 cart) {
        return cart.getSalesTenders();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(MobilePaymentsFragment.PaymentsFragmentCallback.class);
        // The parent is checked to implement the callback interface before it is cast.
        setCallbacks((MobilePaymentsFragment.PaymentsFragmentCallback) getParentFragment());
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutDetailsViewModel.class);
    }
}
