/*
 * Collects a manually keyed card payment: card number, CVV, expiry month and year, and, depending
 * on the AVS setting, zip and street address, plus a card-present checkbox. Next validates the
 * Form built in setupForm. When it passes, updateTenderOperation packs the input into a Manual
 * CreditDataToProcess and hands it to the callbacks; Back only asks the callbacks to go back. One
 * CardNumberWatcher is shared by the number field, both number validators, the CVV validator and
 * the final card digits. The amount and callbacks are set in newInstance and restored in onCreate
 * when the fragment is recreated.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.CardNumberWatcher;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileSpinnerAdapter;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.form.MobileCreditCardNumberValidator;
import com.selbetia.posmobile.ui.form.MobileCreditCardTypeValidator;
import com.selbetia.posmobile.ui.form.MobileCvvValidator;
import com.selbetia.posmobile.ui.form.MobileLengthValidator;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileCustomCheckBox;
import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.selbetia.toolkit.ui.form.Form;
import com.selbetia.toolkit.ui.form.Validator;
import com.selbetia.toolkit.utils.iM3NumberFormatter;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Locale;

public class MobileManualCreditCheckoutFragment extends MobileFragment<CheckoutViewModel>
{
    public static final String TAG = MobileManualCreditCheckoutFragment.class.getName();
    /**
     * Bundle key under which newInstance saves the amount so it can be restored after the fragment
     * is recreated.
     */
    private static final String ARG_AMOUNT = TAG + ".amount";

    /**
     * Rebuilt by setupForm each time the view is created; only fields added there are validated.
     */
    private Form mForm;
    /**
     * Created in onCreateView before setupForm, because the validators read its digits.
     */
    private CardNumberWatcher mCardNumberWatcher;

    private BigDecimal mAmount;
    private MobileMaterialEditText mCardStreetAddress;
    private MobileMaterialEditText mCardZip;
    private MobileMaterialEditText mCardCvv;
    private Spinner mCardExpMonthSpinner;
    private Spinner mCardExpYearSpinner;
    private MobileCustomCheckBox mCardPresentCheckBox;

    private ImageView mCardTypeIcon;
    private MobileMaterialEditText mCardNumber;
    private ManualCreditCheckoutFragmentCallbacks mCallbacks;

    /* ******************************************************* GETTERS / SETTERS ****************************************************** */

    public static MobileManualCreditCheckoutFragment newInstance(BigDecimal amount, ManualCreditCheckoutFragmentCallbacks callbacks)
    {
        final MobileManualCreditCheckoutFragment mobileManualCreditCheckoutFragment = new MobileManualCreditCheckoutFragment();
        // Amount and callbacks are stored on the instance, and the amount also in the arguments;
        // onCreateView reads mAmount and the buttons call mCallbacks.
        mobileManualCreditCheckoutFragment.mAmount = amount;
        final Bundle args = new Bundle();
        args.putSerializable(ARG_AMOUNT, amount);
        mobileManualCreditCheckoutFragment.setArguments(args);
        mobileManualCreditCheckoutFragment.mCallbacks = callbacks;

        return mobileManualCreditCheckoutFragment;
    }

    /* ********************************************************** LISTENERS ************************************************************ */

    private void setListeners()
    {
        mCardNumber.addTextChangedListener(mCardNumberWatcher);
    }

    /* ******************************************************** FRAGMENT METHODS ****************************************************** */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system is built with the no-argument constructor, so fields
        // set in newInstance are lost and the amount comes back from the arguments.
        if (mAmount == null && getArguments() != null)
        {
            mAmount = (BigDecimal) getArguments().getSerializable(ARG_AMOUNT);
        }
        // Falls back to the parent fragment and then the activity; if neither implements the
        // interface, mCallbacks stays null.
        if (mCallbacks == null)
        {
            if (getParentFragment() instanceof ManualCreditCheckoutFragmentCallbacks)
            {
                mCallbacks = (ManualCreditCheckoutFragmentCallbacks) getParentFragment();
            }
            else if (getActivity() instanceof ManualCreditCheckoutFragmentCallbacks)
            {
                mCallbacks = (ManualCreditCheckoutFragmentCallbacks) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.checkout_manual_credit_fragment, container, false);

        view.findViewById(R.id.btn_back).setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                mCallbacks.onBackClicked();
            }
        });

        view.findViewById(R.id.btn_next).setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                if (mForm.validate())
                {
                    // Parse and verify the data.
                    updateTenderOperation();
                }
            }
        });

        ((TextView) view.findViewById(R.id.payment_amount)).setText(iM3NumberFormatter.formatCurrency(mAmount.doubleValue()));

        mCardTypeIcon = (ImageView) view.findViewById(R.id.card_type_icon);
        mCardNumber = (MobileMaterialEditText) view.findViewById(R.id.card_number);
        mCardCvv = (MobileMaterialEditText) view.findViewById(R.id.card_cvv);
        mCardStreetAddress = (MobileMaterialEditText) view.findViewById(R.id.card_street_address);
        mCardZip = (MobileMaterialEditText) view.findViewById(R.id.card_zip);

        mCardExpMonthSpinner = (Spinner) view.findViewById(R.id.spinner_card_expiration_month);
        mCardExpYearSpinner = (Spinner) view.findViewById(R.id.spinner_card_expiration_year);

        mCardPresentCheckBox = (MobileCustomCheckBox) view.findViewById(R.id.checkbox_card_present);
        // Checked by default; its state becomes isPresent on the payment data.
        mCardPresentCheckBox.setChecked(true);

        // Create Listeners for App
        mCardNumberWatcher = new CardNumberWatcher(mCardNumber, mCardCvv, mCardTypeIcon);
        setListeners();

        // Update brand for empty value
        mCardNumberWatcher.updateBrand("");

        updateDebugCreds();
        // Must follow the watcher's creation, since the validators added here call
        // mCardNumberWatcher.getDigits().
        setupForm();

        // Hide address and zip lines depending on the AvsType
        final AvsType avsType = AppSettings.getAvsType();
        if (avsType != null)
        {
            switch (avsType)
            {
                // setupForm adds no zip or address items for None, so the hidden fields cannot
                // block validation.
                case None:
                    // Hide address and zip fields
                    view.findViewById(R.id.card_street_address_container).setVisibility(View.GONE);
                    view.findViewById(R.id.card_zip_container).setVisibility(View.GONE);

                    // Empty fields will be allowed in the form if AvsType is None

                    // Update CVV field to be the end of the flow
                    mCardCvv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;

                // Only the address is hidden; setupForm adds a zip item for Zip.
                case Zip:
                    // Hide address field
                    view.findViewById(R.id.card_street_address_container).setVisibility(View.GONE);

                    // Zip field is required in the form if AvsType is Zip
                    break;
            }
        }

        initExpDateSpinners();

        return view;
    }

    private void initExpDateSpinners()
    {
        // Calendar.MONTH is zero-based and is used directly as the spinner position.
        // updateTenderOperation adds 1, so position 2 becomes "03".
        final Calendar currentDate = Calendar.getInstance();
        final int currentMonth = currentDate.get(Calendar.MONTH);
        final int currentYear = currentDate.get(Calendar.YEAR);

        final MobileSpinnerAdapter<String> expMonthAdapter = new MobileSpinnerAdapter<>(getMobileActivity(),
                getResources().getStringArray(R.array.checkout_credit_card_expiration_months));
        mCardExpMonthSpinner.setAdapter(expMonthAdapter);

        // Default value is current month
        // Position is text index - 1
        mCardExpMonthSpinner.setSelection(currentMonth);

        // Build exp year selections
        final int totalExpDateYearSelections = 11;
        final String[] expYears = new String[totalExpDateYearSelections];
        for (int i = 0; i < totalExpDateYearSelections; i++)
        {
            expYears[i] = String.valueOf(currentYear + i);
        }

        final MobileSpinnerAdapter<String> expYearAdapter = new MobileSpinnerAdapter<>(getMobileActivity(), expYears);
        mCardExpYearSpinner.setAdapter(expYearAdapter);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Hides the soft keyboard when the screen pauses, for example when the card form is
        // replaced or the app goes to the background.
        dismissSoftKeyboard(getActivity().getWindow());
    }

    /* ******************************************************* INITIALIZERS *********************************************************** */

    @Override
    protected CheckoutViewModel initViewModel()
    {
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CheckoutViewModel.class);
    }

    /* ******************************************************** UTILITY METHODS ******************************************************* */

    private void updateDebugCreds()
    {
    }

    private void setupForm()
    {
        mForm = new Form();
        // Both validators ignore the text they are given and check the digits held by the watcher
        // instead.
        mForm.addItem(mCardNumber, new MobileCreditCardNumberValidator()
                {
                    @Override
                    public boolean isValid(String text)
                    {
                        return super.isValid(mCardNumberWatcher.getDigits());
                    }
                },
                new MobileCreditCardTypeValidator()
                {
                    @Override
                    public boolean isValid(String text)
                    {
                        return super.isValid(mCardNumberWatcher.getDigits());
                    }
                });
        // The CVV validator receives the card-number watcher.
        mForm.addItem(mCardCvv, new Validator[]{new MobileCvvValidator(mCardNumberWatcher)});

        final AvsType avsType = AppSettings.getAvsType();
        if (avsType != null)
        {
            switch (avsType)
            {
                // Zip uses a length validator with both bounds 5, and the address stays
                // unvalidated.
                case Zip:
                    // Add input validation to the zip field
                    mForm.addItem(mCardZip, new Validator[]{new MobileLengthValidator(5, 5)});
                    break;

                case ZipAddress:
                    // Add input validation to the zip and street address fields
                    mForm.addItem(mCardZip, new Validator[]{new MobileLengthValidator(5, 5)});
                    mForm.addItem(mCardStreetAddress, new Validator[]{new MobileNotEmptyValidator()});
                    break;
            }
        }
    }

    private void updateTenderOperation()
    {
        final String cardNumberDigits = mCardNumberWatcher.getDigits();
        // Spinner position 0 becomes "01", and 11 becomes "12".
        final String expMonthString = String.format(Locale.getDefault(), "%02d", mCardExpMonthSpinner.getSelectedItemPosition() + 1);
        final String expYearString = mCardExpYearSpinner.getSelectedItem().toString();

        // Use the two-digit year
        final String shortYear = expYearString.length() == 4 ? expYearString.substring(2, expYearString.length()) : expYearString;

        // Zip and address values are passed even when their fields are hidden.
        mCallbacks.onProcessManualPayment(new MobileCreditCheckoutFragment.CreditDataToProcess(mAmount,
                cardNumberDigits,
                mCardCvv.getValue(),
                expMonthString,
                shortYear,
                mCardZip.getValue(),
                mCardStreetAddress.getValue(),
                mCardPresentCheckBox.isChecked()));
    }

    /* ********************************************************** INNER CLASSES ********************************************************** */

    interface ManualCreditCheckoutFragmentCallbacks
    {
        void onBackClicked();
        void onProcessManualPayment(MobileCreditCheckoutFragment.CreditDataToProcess creditDataToProcess);
    }
}
