/*
 * Collects a credit payment amount for the active cart and hands it to a parent through
 * SwipeCreditCheckoutFragmentCallbacks, by card swipe or by manual card entry. While resumed, the
 * fragment observes the shared CheckoutViewModel cart and refills the amount field and the number
 * pad maximum with the balance due. Either button checks the credit payment permission first,
 * shows a permission dialog when it is missing, then rejects a zero amount and a lost connection
 * before invoking the callback.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.NumericInputWatcher;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.toolkit.views.iM3EditText;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A fragment handling 'Credit' payments for a given cart
 */
public class MobileSwipeCreditCheckoutFragment extends MobileFragment<CheckoutViewModel> {

    public static final String TAG = MobileSwipeCreditCheckoutFragment.class.getCanonicalName();

    private iM3EditText mFieldAmount;
    private MobileNumberPadLayout mNumberPad;
    private Button mBtnManualCardEntry;
    private Button mBtnSwipeCard;

    private SwipeCreditCheckoutFragmentCallbacks mCallbacks;

    private Transaction2 mCurrentCart;

    /**
     * checkPermissions hands this flag to setPermission for RegisterEnterCreditCardPayment, and
     * both card buttons read it on every click to decide whether to show the permission dialog.
     */
    private AtomicBoolean mHasEnterCreditPaymentPermission = new AtomicBoolean();

    /**
     * The callbacks live only in a field. Both card handlers call them once the amount and
     * connection checks pass.
     */
    public static MobileSwipeCreditCheckoutFragment newInstance(SwipeCreditCheckoutFragmentCallbacks callback) {
        MobileSwipeCreditCheckoutFragment fragment = new MobileSwipeCreditCheckoutFragment();
        fragment.mCallbacks = callback;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkout_swipe_credit_fragment, container, false);

        mNumberPad = view.findViewById(R.id.keypad);
        mFieldAmount = view.findViewById(R.id.amount);
        mBtnManualCardEntry = view.findViewById(R.id.btn_manual_card_entry);
        mBtnSwipeCard = view.findViewById(R.id.btn_card);

        setListeners();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is added on each resume and removed on each pause, so only one is active at
        // a time. Each successful cart emission overwrites whatever amount the user typed with the
        // balance due.
        getViewModel().getCart().observe(this, cartResource -> {
            if (cartResource != null && cartResource.status == Resource.Status.SUCCESS) {
                mCurrentCart = cartResource.data;
                updateUiValues();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewModel().getCart().removeObservers(this);
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutViewModel.class);
    }

    private void setListeners() {
        NumericInputWatcher numericInputWatcher = new NumericInputWatcher(mFieldAmount, 1, AppConstants.SMALL_LIMIT, false, true, 6);

        mFieldAmount.addTextChangedListener(numericInputWatcher);

        // Number pad presses write into the amount field, so they pass through the watcher added
        // above.
        mNumberPad.setOutputTextView(mFieldAmount);

        // this allows us to remove the preset text when the users input the first number
        mNumberPad.setResetForInitialClick(true);

        mBtnSwipeCard.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // With the permission already granted the swipe proceeds at once. Otherwise the
                // permission dialog is shown with handleSwipeCardClicked as its follow-up action.
                if (mHasEnterCreditPaymentPermission.get()) {
                    handleSwipeCardClicked();
                } else {
                    PosPermission permission = PosPermission.RegisterEnterCreditCardPayment;
                    MobilePermissionDialogFragment.newInstance(permission, () -> {
                        handleSwipeCardClicked();
                    }).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
                }
            }
        });

        mBtnManualCardEntry.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Manual entry needs both the app setting and terminal support. If either is
                // missing, a toast is shown and no permission check is made.
                if (AppSettings.isAllowManualCardEntry() && TerminalHelper.isAppManualEntrySupported()) {
                    if (mHasEnterCreditPaymentPermission.get()) {
                        handleManualEntryClicked();
                    } else {
                        PosPermission permission = PosPermission.RegisterEnterCreditCardPayment;
                        MobilePermissionDialogFragment.newInstance(permission, () -> {
                            handleManualEntryClicked();
                        }).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
                    }
                } else {
                    showToast(getString(R.string.manual_entry_not_supported), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void checkPermissions() {
        setPermission(PosPermission.RegisterEnterCreditCardPayment, mHasEnterCreditPaymentPermission);
    }

    private void handleSwipeCardClicked() {
        // The zero check runs before the connection check, so an empty amount shows only the
        // enter-amount toast.
        if(isZeroAmount()){
            return;
        }
        if (SessionManager.isConnectionConnected()) {
            // The parsed field value is wrapped for the parent. Unlike the manual path, the cart
            // observer stays attached here.
            MobileCreditCheckoutFragment.CreditDataToProcess dataToProcess = new MobileCreditCheckoutFragment.CreditDataToProcess(getAmount());
            // call a callback allowing our parent activity to handle the payment completion
            mCallbacks.onCardClicked(dataToProcess);
        } else {
            // When offline, the retry dialog's button only dismisses it, and no payment is
            // started.
            AlertDialogs.showCommunicationErrorRetry(getActivity(), (dialog, which) -> dialog.dismiss());
        }
    }

    private void handleManualEntryClicked() {
        if(isZeroAmount()){
            return;
        }
        if (SessionManager.isConnectionConnected()) {
            // Ensure we do not get updated values from the cart during the time between pressing the button
            getViewModel().getCart().removeObservers(this);

            mCallbacks.onManualEntryClicked(getAmount());
        } else {
            AlertDialogs.showCommunicationErrorRetry(getActivity(), (dialog, which) -> dialog.dismiss());
        }
    }

    private boolean isZeroAmount() {
        // Only an amount equal to zero is rejected. For example, "0.00" parses to a value whose
        // signum is 0, so the toast is shown and true is returned; negative values pass.
        if( getAmount().signum() == 0){
            showToast(getString(R.string.checkout_enter_amount),Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    BigDecimal getAmount() {
        // The amount is always read back from the field text, so it reflects both typed input and
        // the balance set by updateUiValues.
        return CurrencyUtils.parseCurrency(mFieldAmount.getText().toString());
    }

    void updateUiValues() {
        if (null != mCurrentCart) {
            // For example, a balance due of 25.50 fills the field with "25.50" and caps the pad at
            // 25.50. toPlainString keeps values such as 1E+2 from appearing in exponent form.
            BigDecimal remainingCartTotal = mCurrentCart.getBalanceDue();

            mFieldAmount.setText(remainingCartTotal.toPlainString());
            mNumberPad.setMaximumValue(remainingCartTotal);
        }
    }

    /**
     * Used to allow parent fragments to respond to various payment actions in their own way
     */
    public interface SwipeCreditCheckoutFragmentCallbacks {
        /**
         * Receives the raw amount for manual entry, after the fragment has stopped observing cart
         * updates.
         */
        void onManualEntryClicked(BigDecimal amount);
        /**
         * Receives the amount wrapped as CreditDataToProcess for a swiped card.
         */
        void onCardClicked(MobileCreditCheckoutFragment.CreditDataToProcess creditData);
    }
}
