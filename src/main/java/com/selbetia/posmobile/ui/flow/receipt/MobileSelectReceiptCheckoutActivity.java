/*
 * Receipt selection shown right after a sale completes. It copies the transaction id from the
 * intent into EmailReceiptViewModel, sends the email receipt for that id through the history
 * repository, and reacts to the send result that arrives in the view model's LiveData.
 * updateUiWithBusinessRules, called from the base onCreate, shows email and print options from the
 * app settings and chooses how the complete button looks.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

/**
 * This is the Select Receipt screen displayed after Order Complete.
 *
 */
public class MobileSelectReceiptCheckoutActivity extends MobileSelectReceiptBaseActivity<EmailReceiptViewModel> {
    private static final String TAG = MobileSelectReceiptCheckoutActivity.class.getName();

    @Override
    protected void getIntentExtras() {
        super.getIntentExtras();
        // The view model must already be available when the base class reads intent extras,
        // because the id is stored there for the later email send.
        getViewModel().setTransactionId(mTransactionIdentifier);
    }

    @Override
    void handleSendEmailButtonClicked() {
        // Nothing is sent unless the entered address passes validation.
        if (mEnterEmailWithSuggestions.validate()) {
            showProgressDialog(R.string.dialog_progress_generic);
            // The repository posts the outcome into the view model's LiveData, where
            // mEmailSentObserver dismisses this progress dialog.
            RepoHelper.getHistoryRepo().sendEmailReceipt(mEnterEmailWithSuggestions.getEmail(), getViewModel().getEmailSentResponse(), getViewModel().getTransactionId());
            // Logged when the send starts, not when it succeeds, and only once the cart has loaded.
            if (mCurrentCart != null) {
                PosAuditLogger.logEmailReceipt(TAG, mCurrentCart, mEnterEmailWithSuggestions.getEmail());
            }
        }
    }

    /**
     * Created as the activity is constructed, so it exists when onCreate registers it.
     */
    private Observer<Resource<Transaction2>> mEmailSentObserver = (Resource<Transaction2> resource) -> {
        dismissProgressDialog();
        if (Resource.isUsable(resource)) {
            // A sent email always shows a toast, but the screen only ends when the dismiss setting
            // is on.
            if (resource.status.equals(Resource.Status.SUCCESS)) {
                showToast(R.string.email_receipt_sent, Toast.LENGTH_LONG);
                if (mShouldDismissAfterReceiptSelection) {
                    handleFinishedReceiptSelection();
                }
            } else {
                // A failure shows the server's message when there is one, otherwise a generic
                // email-sent error.
                if (resource.message != null) {
                    AlertDialogs.showAlert(MobileSelectReceiptCheckoutActivity.this, resource.message);
                } else {
                    AlertDialogs.showAlert(MobileSelectReceiptCheckoutActivity.this, getString(R.string.history_details_email_receipt_email_sent_error));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered after the base onCreate, which has already set up the views and the timer.
        getViewModel().getEmailSentResponse().observe(this, mEmailSentObserver);
    }

    @Override
    void updateUiWithBusinessRules() {
        // ------------------------------------------------------------------------------
        // Show or hide the email views depending on the business rules
        // ------------------------------------------------------------------------------
        if (AppSettings.isEmailReceiptEnabled()) {
            mEnterEmailWithSuggestions.setVisibility(View.VISIBLE);
            mBtnActionEmailContainer.setVisibility(View.VISIBLE);
        } else {
            mEnterEmailWithSuggestions.setVisibility(View.GONE);
            mBtnActionEmailContainer.setVisibility(View.GONE);
        }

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

        // With AllowSelectionNoDismiss the button keeps its icon and reads as completing the order
        // with the sale label; any other option restyles it as a gray no-receipt choice.
        if(AppSettings.getReceiptOption().equals(ReceiptOption.AllowSelectionNoDismiss)) {
            mBtnActionComplete.setText(getString(R.string.email_complete_order, AppSettings.getSingularSaleLabel()));
        } else {
            mIconActionComplete.setImageResource(R.drawable.ic_no_receipt);
            ImageViewCompat.setImageTintList(mIconActionComplete, StateColors.getSelectableTextColors(this, R.color.dark_gray));
            mBtnActionComplete.setText(R.string.no_receipt);
            mBtnActionComplete.setTextColor(StateColors.getSelectableTextColors(this, R.color.dark_gray));
        }
    }

    @Override
    protected EmailReceiptViewModel initViewModel() {
        // The factory creates the EmailReceiptViewModel that this activity and the base class
        // share.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(EmailReceiptViewModel.class);
    }
}
