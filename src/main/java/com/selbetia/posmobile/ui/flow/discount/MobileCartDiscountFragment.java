/*
 * Lets the user enter a manual cart discount, as an amount or a percentage, on a number pad, with
 * an optional note. It observes the cart in the activity-scoped CartDiscountViewModel to prefill
 * the current discount and to label the enter key. On enter it validates the value, checks the
 * RegisterApplyManualDiscount permission (asking through a permission dialog when it is missing),
 * writes the discount and notifies the host through CartDiscountFragmentCallbacks. The type switch
 * swaps the text watcher that formats the value field between amount and percent handling.
 */
package com.selbetia.posmobile.ui.flow.discount;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.NumericInputWatcher;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.PercentEntryWatcher;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class MobileCartDiscountFragment extends MobileFragment<CartDiscountViewModel> {

    private static final String TAG = MobileCartDiscountFragment.class.getName();

    private CartDiscountFragmentCallbacks mCallbacks;
    private Transaction2 mCart;

    /**
     * Passed by reference to setPermission so it can be filled in, and read on each enter press.
     */
    private AtomicBoolean mHasManualDiscountPermission = new AtomicBoolean();

    private DiscountTypeSwitch mBtnDiscountTypeSwitch;
    private MobileNumberPadLayout mNumberPad;
    private EditText mFieldNote;
    private EditText mFieldValue;

    private TextWatcher mAmountFormatter;
    private PercentEntryWatcher mPercentFormatter;

    public static MobileCartDiscountFragment newInstance() {
        return new MobileCartDiscountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_discount_fragment, container, false);

        mBtnDiscountTypeSwitch = view.findViewById(R.id.switch_discount_type);
        mNumberPad = view.findViewById(R.id.keypad);
        mNumberPad.setEnterBackground(ContextCompat.getColor(MobileFragment.getApp(), R.color.bg_action_button_positive_default));
        mNumberPad.getEnterButton().setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(MobileFragment.getApp(),
                R.color.button_positive_ripple_color)));

        mFieldNote = view.findViewById(R.id.discount_description);
        mFieldValue = view.findViewById(R.id.value);

        setListeners();

        return view;
    }

    @Override
    protected void checkPermissions() {
        setPermission(PosPermission.RegisterApplyManualDiscount, mHasManualDiscountPermission);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs before the cast because mCallbacks is later used with no null or type
        // test.
        checkParentImplementsCallback(CartDiscountFragmentCallbacks.class);
        mCallbacks = (CartDiscountFragmentCallbacks) getParent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().getCart().observe(this, resource -> {
            // Other statuses are ignored here, because the host activity observes the same cart
            // and reports the errors.
            if (resource != null && resource.status == Resource.Status.SUCCESS) {
                onCartDataChanged(resource.data);
            }
        });
    }

    @Override
    protected CartDiscountViewModel initViewModel() {
        // Owned by the host activity rather than this fragment, so it shares the ViewModel and
        // cart with that activity.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CartDiscountViewModel.class);
    }

    private void addUpdateManualDiscount() {
        DiscountType discType = getDiscountType();
        BigDecimal value = getValue();

        // Amount must be above zero, so 0.00 is rejected. Percentage must be above 0 and at most
        // 100: 100 passes, while 100.01 and 0 are rejected. A rejected value shows a toast and
        // returns without writing anything.
        switch (discType) {
            case Amount:
                if (value.signum() <= 0) {
                    showToast(R.string.error_discount_too_low_amount, Toast.LENGTH_LONG);
                    return;
                }
                break;
            case Percentage:
                if (value.compareTo(new BigDecimal(100)) > 0) {
                    showToast(R.string.error_discount_invalid_percent, Toast.LENGTH_LONG);
                    return;
                }
                if (value.signum() <= 0) {
                    showToast(R.string.error_discount_too_low_percent, Toast.LENGTH_LONG);
                    return;
                }
                break;
        }

        // When a discount already exists it is removed first, so adding and updating go through
        // the same call.
        boolean removePrevious = mCart.hasDiscount();
        String note = getNote();

        getViewModel().addUpdateDiscount(removePrevious, discType, value, note);
        mCallbacks.onManualCartDiscountAdded();
    }

    private DiscountType getDiscountType() {
        // Checked means percentage and unchecked means amount. onCartDataChanged relies on the
        // same mapping.
        return mBtnDiscountTypeSwitch.isChecked() ? DiscountType.Percentage : DiscountType.Amount;
    }

    private String getNote() {
        return mFieldNote.getText().toString().trim();
    }

    private BigDecimal getValue() {
        return CurrencyUtils.parseCurrency(mFieldValue.getText().toString());
    }

    private void handleNumberPadAddUpdateClicked() {
        // With the permission the discount is applied at once. Without it, the dialog receives
        // addUpdateManualDiscount as its action. In both cases the keyboard is hidden right away,
        // before the dialog closes.
        if (mHasManualDiscountPermission.get()) {
            addUpdateManualDiscount();
        } else {
            MobilePermissionDialogFragment
                    .newInstance(PosPermission.RegisterApplyManualDiscount, () -> {
                        addUpdateManualDiscount();
                    })
                    .show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
        getMobileActivity().hideSoftKeyboard();
    }

    private void onCartDataChanged(Transaction2 cart) {
        mCart = cart;

        // True only for an existing percentage discount. If this changes the state, the switch
        // listener fires, zeroes the field and swaps the watchers, so it must run before the value
        // is set below.
        mBtnDiscountTypeSwitch.setChecked(cart.hasDiscount() && cart.getDiscount().getType().equals(DiscountType.Percentage));

        if (cart.hasDiscount()) {
            BigDecimal value = null;
            switch (cart.getDiscount().getType()) {
                case Amount:
                    value = cart.getDiscount().getValue();
                    break;
                case Percentage:
                    // Stored percentages are multiplied by 100 for display, so a stored 0.15 shows
                    // as 15.
                    value = cart.getDiscount().getValue().multiply(new BigDecimal(100));
                    break;
            }
            setValueText(value);
            mNumberPad.setEnterText(getMobileActivity().getString(R.string.update));
        } else {
            setValueText(BigDecimal.ZERO);
            mNumberPad.setEnterText(getMobileActivity().getString(R.string.keypad_button_add));
        }
    }

    private void setListeners() {
        // Both watchers wrap the same value field, and only one of them is attached at a time.
        mAmountFormatter = new NumericInputWatcher(mFieldValue, 1, AppConstants.MEDIUM_LIMIT, false, true, 6);
        mPercentFormatter = new PercentEntryWatcher(mFieldValue, 2, AppConstants.HUNDRED, true, true, 6);

        mBtnDiscountTypeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setValueText(BigDecimal.ZERO);

            // Both watchers are removed before one is added, so a watcher is never attached twice
            // whatever the previous state was.
            mFieldValue.removeTextChangedListener(mAmountFormatter);
            mFieldValue.removeTextChangedListener(mPercentFormatter);
            mFieldValue.addTextChangedListener(isChecked ? mPercentFormatter : mAmountFormatter);
            // Only the percent watcher receives number pad clicks. In amount mode the pad's
            // listener is cleared.
            mNumberPad.setOnNumberPadClickListener(isChecked ? mPercentFormatter : null);

            // Setting the text to itself makes the newly attached watcher process the current
            // content.
            mFieldValue.setText(mFieldValue.getText());
        });

        // The amount watcher starts attached, to match the unchecked switch. From here on the
        // switch listener does the swapping.
        mFieldValue.addTextChangedListener(mAmountFormatter);
        mNumberPad.setOutputTextView(mFieldValue);
        mNumberPad.setOnEnterClick(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                handleNumberPadAddUpdateClicked();
            }
        });
        mFieldNote.setOnFocusChangeListener((view, hasFocus) -> {
            // Hides the keyboard when the note loses focus, leaving value entry to the on-screen
            // number pad.
            if (!hasFocus) {
                dismissSoftKeyboard(getActivity().getWindow());
            }
        });
    }

    private void setValueText(BigDecimal value) {
        // setText runs the attached watcher, so the value is formatted in the current mode.
        mFieldValue.setText(CurrencyUtils.formatCurrency(true, value));
    }

    public interface CartDiscountFragmentCallbacks {

        void onManualCartDiscountAdded();

    }

}
