/*
 * Receipt selection used in training mode, built on CheckoutViewModel. Email is not available: the
 * address field is hidden, and the email button only shows a toast saying the feature is disabled
 * in training. Printing follows the same availability checks as the other receipt screens, and the
 * complete button is always styled as a no-receipt choice.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.flow.checkout.CheckoutViewModel;
import com.tmobile.posmobile.R;

/**
 * This is the Select Receipt screen displayed after Order Complete.
 *
 */
public class MobileSelectReceiptTrainingActivity extends MobileSelectReceiptBaseActivity<CheckoutViewModel> {

    @Override
    void handleSendEmailButtonClicked() {
        // The email button stays visible so a tap can explain that the feature is off in training.
        showTrainingFunctionalityDisabledToast();
    }

    @Override
    void updateUiWithBusinessRules() {
        // mCurrentCart is only set once the base cart observer has fired; if it has not yet, the
        // base observer fills in the total when the cart arrives.
        if (mCurrentCart != null) {// Display the order total
            // Unlike the base observer, this shows the total as is, without turning a negative
            // total positive.
            mReceiptTotalAmount.setText(CurrencyUtils.formatCurrency(true, mCurrentCart.getTotal()));
        }

        // ------------------------------------------------------------------------------
        // The email input is hidden in training mode
        // ------------------------------------------------------------------------------
        mEnterEmailWithSuggestions.setVisibility(View.GONE);
        mBtnActionEmailContainer.setVisibility(View.VISIBLE);

        // ------------------------------------------------------------------------------
        // Show the print option only when printing is available and enabled
        // ------------------------------------------------------------------------------
        if (PrinterManager.hasDrivers() &&
                PrinterManager.isPrinterDeviceSupported() &&
                AppSettings.isPrintReceiptEnabled()) {
            mBtnActionPrintContainer.setVisibility(View.VISIBLE);
        } else {
            mBtnActionPrintContainer.setVisibility(View.GONE);
        }

        // The complete button is always shown as a gray no-receipt option here, whatever the
        // receipt setting.
        mIconActionComplete.setImageResource(R.drawable.ic_no_receipt);
        ImageViewCompat.setImageTintList(mIconActionComplete, StateColors.getSelectableTextColors(this, R.color.dark_gray));
        mBtnActionComplete.setText(R.string.no_receipt);
        mBtnActionComplete.setTextColor(StateColors.getSelectableTextColors(this, R.color.dark_gray));
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // Uses CheckoutViewModel, which supplies the cart the base class observes.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(CheckoutViewModel.class);
    }
}
