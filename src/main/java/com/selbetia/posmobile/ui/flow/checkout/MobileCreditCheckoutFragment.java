/*
 * Hosts the credit payment flow. It swaps one child at a time in fragment_credit_container between
 * the swipe screen and the manual-entry screen, and acts as the callbacks for both. The swipe
 * screen is shown when the view is created and again on back. The manual screen opens only when
 * the terminal is ready; otherwise a terminal dialog is shown instead. Card data gathered by
 * either child arrives as CreditDataToProcess and is forwarded unchanged to the host context,
 * which must implement MobileCreditCheckoutFragmentCallbacks.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileFragment;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;

public class MobileCreditCheckoutFragment extends MobileFragment implements
        MobileSwipeCreditCheckoutFragment.SwipeCreditCheckoutFragmentCallbacks,
        MobileManualCreditCheckoutFragment.ManualCreditCheckoutFragmentCallbacks
{
    public static final String TAG = MobileCreditCheckoutFragment.class.getName();

    /**
     * Set in onAttach by casting the attaching context; both payment callbacks forward through it.
     */
    private MobileCreditCheckoutFragmentCallbacks mCallback;

    /* ******************************************************* GETTERS / SETTERS ****************************************************** */

    public static MobileCreditCheckoutFragment newInstance()
    {
        return new MobileCreditCheckoutFragment();
    }

    private void setCallbacks(MobileCreditCheckoutFragmentCallbacks callbacks)
    {
        mCallback = callbacks;
    }

    /**
     * Manual entry needs a ready terminal. Otherwise the terminal dialog is shown and the current
     * child stays in place.
     */
    private void showManualFragment(BigDecimal amount)
    {
        // Show dialog if the terminal is not connected
        if (TerminalHelper.isTerminalReady(TerminalHelper.getTerminal(getContext(), null)))
        {
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Replacing rather than adding keeps a single child in the container; the manual
            // screen receives the amount and this fragment as its callbacks.
            transaction.replace(R.id.fragment_credit_container, MobileManualCreditCheckoutFragment.newInstance(amount, this));
            transaction.commit();
        }
        else
        {
            MobileTerminalCheckoutDialogFragment.newInstance().show(getChildFragmentManager(), MobileTerminalCheckoutDialogFragment.TAG);
        }
    }

    /* ******************************************************** FRAGMENT METHODS ****************************************************** */

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Make sure parent implements callbacks
        checkParentImplementsCallback(MobileCreditCheckoutFragmentCallbacks.class);
        // The context is cast directly, so a host that does not implement the interface fails here
        // with a ClassCastException.
        setCallbacks((MobileCreditCheckoutFragmentCallbacks) context);
    }
    
    /**
     * Sent by the manual screen; a new swipe child replaces it.
     */
    @Override
    public void onBackClicked()
    {
        showSwipeFragment();
    }

    @Override
    public void onCardClicked(CreditDataToProcess creditDataToProcess)
    {
        // Forward to next level
        mCallback.onProcessSwipePayment(creditDataToProcess);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.checkout_credit_fragment, container, false);
        
        // Runs each time the view is created, so a recreated view always starts on the swipe
        // screen.
        showSwipeFragment();

        return view;
    }

    @Override
    public void onManualEntryClicked(BigDecimal amount)
    {
        showManualFragment(amount);
    }

    @Override
    public void onProcessManualPayment(CreditDataToProcess creditDataToProcess)
    {
        mCallback.onProcessManualPayment(creditDataToProcess);
    }

    public void showSwipeFragment()
    {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_credit_container, MobileSwipeCreditCheckoutFragment.newInstance(this));
        transaction.commit();
    }

    /* ******************************************************* INITIALIZERS *********************************************************** */

    @Override
    protected CheckoutViewModel initViewModel()
    {
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutViewModel.class);
    }

    /* ********************************************************** INNER CLASSES ********************************************************** */

    interface MobileCreditCheckoutFragmentCallbacks
    {
        void onProcessSwipePayment(CreditDataToProcess creditDataToProcess);
        void onProcessManualPayment(CreditDataToProcess creditDataToProcess);
    }

    /**
     * Carries one credit payment to the host. The manual constructor fills every card field, takes
     * card presence from the caller and sets the Manual tender. The amount-only constructor leaves
     * the card fields null, marks the card present and sets the Swipe tender.
     */
    static class CreditDataToProcess
    {
        BigDecimal amount;
        String cardNumber;
        String cvv;
        String expMonth;
        String expYear;
        String cardZip;
        String address;
        TenderMethod tenderMethod;
        boolean isPresent;

        CreditDataToProcess(BigDecimal amount, String cardNumber, String cvv,
                            String expMonth, String expYear, String cardZip, String address, boolean isPresent)
        {
            this.amount = amount;
            this.cardNumber = cardNumber;
            this.cvv = cvv;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cardZip = cardZip;
            this.address = address;
            this.isPresent = isPresent;

            tenderMethod = TenderMethod.Manual;
        }

        CreditDataToProcess(BigDecimal amount)
        {
            this.amount = amount;
            this.isPresent = true;
            
            tenderMethod = TenderMethod.Swipe;
        }
    }
}
