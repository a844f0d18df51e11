/*
 * Runs the cash tender screen. The cashier enters an amount with the number pad, or taps one of
 * three quick-amount buttons: the exact balance, the balance rounded up to the next dollar, or the
 * balance rounded up to the next five. Every entry ends in onPayClicked. That method either pays
 * directly or first asks for a manager override. pay() then rejects a zero amount, computes change
 * and the new balance, and opens the change dialog. Only that dialog's finish button adds the cash
 * tender, through the activity-scoped CheckoutViewModel. The cart observer set up in onCreate
 * keeps mCurrentCart and the quick-amount labels in step with each successful cart update.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.DialogInterface;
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
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.toolkit.views.iM3EditText;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicBoolean;

public class MobileCashCheckoutFragment extends MobileFragment<CheckoutViewModel>
{
    public static final String TAG = MobileCashCheckoutFragment.class.getName();

    /**
     * Filled by checkPermissions through setPermission and read in onPayClicked to choose between
     * paying directly and asking for a manager override.
     */
    private AtomicBoolean mHasEnterCashPaymentPermission = new AtomicBoolean();

    private iM3EditText mFieldAmount;
    private MobileNumberPadLayout mNumberPad;
    private Button mBtnPay;
    private Button mCashDenominationExact;
    private Button mCashDenominationNearestDollar;
    private Button mCashDenominationNearestFiveDollar;

    /**
     * Balance due from the last successful cart update, written by updateDenominationButtons; the
     * exact-amount button formats it into the field.
     */
    private BigDecimal mBalanceRemaining;
    /**
     * Stays null until the first SUCCESS cart arrives; pay() reads its balance due.
     */
    private Transaction2 mCurrentCart;

    /* ******************************************************* GETTERS / SETTERS ****************************************************** */

    public static MobileCashCheckoutFragment newInstance()
    {
        return new MobileCashCheckoutFragment();
    }

    /* ********************************************************** LISTENERS ************************************************************ */

    private void setListeners()
    {
        // Number-pad keys are written into the same field this watcher observes, so typed and
        // keypad input pass through one watcher.
        final NumericInputWatcher numericInputWatcher = new NumericInputWatcher(mFieldAmount, 1, AppConstants.SMALL_LIMIT, false, true, 6);
        mFieldAmount.addTextChangedListener(numericInputWatcher);
        mNumberPad.setOutputTextView(mFieldAmount);

        mBtnPay.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View view)
            {
                onPayClicked();

                // Runs after onPayClicked returns. pay() has already read the amount by then, and
                // the permission branch saved the text before this clear.
                mFieldAmount.setText("");
            }
        });
        mCashDenominationExact.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                // Fills the field with the balance and then clicks Pay, so quick amounts go
                // through the same permission and zero-amount checks as typed ones.
                mFieldAmount.setText(CurrencyUtils.formatCurrency(true, mBalanceRemaining));

                // Execute pay
                mBtnPay.performClick();
            }
        });
        mCashDenominationNearestDollar.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                // The button's own label is used as the amount, so that label must be text that
                // CurrencyUtils.parseCurrency accepts.
                mFieldAmount.setText(mCashDenominationNearestDollar.getText());

                // Execute pay
                mBtnPay.performClick();
            }
        });
        mCashDenominationNearestFiveDollar.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                mFieldAmount.setText(mCashDenominationNearestFiveDollar.getText());

                // Execute pay
                mBtnPay.performClick();
            }
        });
    }

    private void onPayClicked()
    {
        if (mHasEnterCashPaymentPermission.get())
        {
            pay();
        }
        else
        {
            // The Pay listener clears the field as soon as this method returns. The text is
            // captured now so the override callback can restore it, pay, and clear it again.
            final String amountText = mFieldAmount.getText().toString();
            final MobilePermissionDialogFragment mobilePermissionDialogFragment =
                    MobilePermissionDialogFragment.newInstance(PosPermission.RegisterEnterCashPayment, new MobilePermissionDialogFragment.PermissionCallbacks() {
                        @Override
                        public void onManagerOverrideSuccess() {
                            mFieldAmount.setText(amountText);
                            pay();
                            mFieldAmount.setText("");
                        }
                    });
            mobilePermissionDialogFragment.show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void pay()
    {
        // A zero amount shows a toast and stops here, so no change dialog opens.
        if (isZeroAmount()) return;

        final BigDecimal amount = getAmount();
        final BigDecimal change = getViewModel().calculateChangeAmount(mCurrentCart, amount);
        // Example: balance 12.50 and amount 20 gives -7.50, which is passed on as zero; amount 5
        // gives a remaining balance of 7.50.
        final BigDecimal newBalanceRemaining = mCurrentCart.getBalanceDue().subtract(amount);

        showMobileCashChangeDialog(amount,
                change,
                newBalanceRemaining.signum() < 0 ? BigDecimal.ZERO : newBalanceRemaining);
    }

    /**
     * Returns true, after showing the enter-amount toast, when the parsed field amount is zero;
     * otherwise false.
     */
    private boolean isZeroAmount()
    {
        if (getAmount().signum() == 0)
        {
            showToast(getString(R.string.checkout_enter_amount), Toast.LENGTH_SHORT);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * The tender is added only if the cashier presses finish while a connection is up. When
     * offline, the error dialog only dismisses itself and no tender is recorded, so the cashier
     * must pay again.
     */
    private void showMobileCashChangeDialog(final BigDecimal amount, final BigDecimal change, final BigDecimal balanceRemaining)
    {
        final MobileCashChangeDialogFragment mobileCashChangeDialogFragment = MobileCashChangeDialogFragment.newInstance(amount,
                balanceRemaining,
                change,
                new MobileCashChangeDialogFragment.CashChangeDialogFragmentCallbacks()
        {
            @Override
            public void onFinishClicked()
            {
                if (SessionManager.isConnectionConnected())
                {
                    getViewModel().addCashTender(mCurrentCart, amount);
                }
                else
                {
                    AlertDialogs.showCommunicationErrorRetry(getActivity(), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        mobileCashChangeDialogFragment.show(getChildFragmentManager(), MobileCashChangeDialogFragment.TAG);
    }

    /* ******************************************************** FRAGMENT METHODS ****************************************************** */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Bound to the fragment's lifecycle rather than its view; non-success or null updates are
        // ignored and keep the previous cart and labels.
        getViewModel().getCart().observe(this, cart -> {
            if (cart != null && cart.status == Resource.Status.SUCCESS)
            {
                mCurrentCart = cart.data;

                // Update denomination button
                final BigDecimal balanceDue = mCurrentCart.getBalanceDue();
                updateDenominationButtons(balanceDue);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.checkout_cash_fragment, container, false);

        mNumberPad = (MobileNumberPadLayout) view.findViewById(R.id.keypad);
        mFieldAmount = (iM3EditText) view.findViewById(R.id.amount);

        mCashDenominationExact = (Button) view.findViewById(R.id.btn_cash_exact);
        mCashDenominationNearestDollar = (Button) view.findViewById(R.id.btn_cash_denomination_nearest_dollar);
        mCashDenominationNearestFiveDollar = (Button) view.findViewById(R.id.btn_cash_denomination_nearest_five_dollar);
        mBtnPay = (Button) view.findViewById(R.id.btn_pay);

        setListeners();

        return view;
    }

    /* ******************************************************* INITIALIZERS *********************************************************** */

    @Override
    protected void checkPermissions()
    {
        setPermission(PosPermission.RegisterEnterCashPayment, mHasEnterCashPaymentPermission);
    }

    @Override
    protected CheckoutViewModel initViewModel()
    {
        // Scoped to the activity, so the same CheckoutViewModel instance is shared with the other
        // checkout fragments of that activity.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutViewModel.class);
    }

    /* ******************************************************** UTILITY METHODS ******************************************************* */

    BigDecimal getAmount()
    {
        return CurrencyUtils.parseCurrency(mFieldAmount.getText().toString());
    }

    /**
     * Rounds value up to a multiple of roundUp: it divides at the value's scale rounding up, drops
     * decimals rounding up, then multiplies back. Example: 12.30 with 5 gives 2.46, then 3, then
     * 15; with 1 it gives 13. A whole amount such as 12.00 with 1 stays 12.
     */
    private BigDecimal getNearestDollar(BigDecimal value, int roundUp)
    {
        return value
                .divide(new BigDecimal(roundUp), RoundingMode.UP)
                .setScale(0, RoundingMode.UP)
                .multiply(new BigDecimal(roundUp));
    }

    /**
     * Example: a balance of 13.20 gives 14 and 15. A balance of 14.50 gives 15 for both, so the
     * five-dollar button is pushed to 20 to keep the two buttons different.
     */
    private void updateDenominationButtons(BigDecimal amount)
    {
        mBalanceRemaining = amount;

        // Update nearest dollar amount
        final BigDecimal nearestDollarAmount = getNearestDollar(amount, 1);
        mCashDenominationNearestDollar.setText(CurrencyUtils.formatCurrency(true, nearestDollarAmount));

        // Update nearest five dollar amount
        BigDecimal nearestFiveDollarAmount = getNearestDollar(amount, 5);

        // Check if nearest dollar === nearest five dollar
        if (nearestDollarAmount.compareTo(nearestFiveDollarAmount) == 0)
        {
            // Add extra five dollars to get nearest five dollar amount away from nearest dollar amount
            nearestFiveDollarAmount = nearestFiveDollarAmount.add(new BigDecimal(5));
        }

        mCashDenominationNearestFiveDollar.setText(CurrencyUtils.formatCurrency(true, nearestFiveDollarAmount));
    }
}
