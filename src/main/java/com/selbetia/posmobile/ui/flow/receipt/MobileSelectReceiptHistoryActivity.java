/*
 * Receipt selection for a transaction opened from history. It keeps its own mCurrentCart, filled
 * by a second cart observer registered in onCreate, and uses that cart's server transaction id to
 * resend the email receipt. Ending this screen calls finish directly, both after a successful send
 * with the dismiss setting and from the complete button that updateUiWithBusinessRules rewires,
 * instead of going through the base checkout-finish path.
 */
package com.selbetia.posmobile.ui.flow.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

/**
 * This is the Select Receipt screen displayed for a transaction from history.
 *
 */
public class MobileSelectReceiptHistoryActivity extends MobileSelectReceiptBaseActivity<EmailReceiptViewModel> {
    private static final String TAG = MobileSelectReceiptHistoryActivity.class.getName();
    /**
     * Declared here, so it hides the base class's field of the same name; the email handler reads
     * this one, filled by the observer registered in onCreate.
     */
    protected Transaction2 mCurrentCart;

    @Override
    void handleSendEmailButtonClicked() {
        // Sending needs both a loaded cart and a valid address; before the cart arrives the tap
        // does nothing.
        if (mCurrentCart != null && mEnterEmailWithSuggestions.validate()) {
            showProgressDialog(R.string.dialog_progress_generic);
            // The email is keyed by the cart's server transaction id, not by the transaction id extra.
            RepoHelper.getHistoryRepo().sendEmailReceipt(mEnterEmailWithSuggestions.getEmail(), getViewModel().getEmailSentResponse(), mCurrentCart.getServerTransactionId());
            // The resend is only written to the audit log in default mode.
            if (SessionManager.isDefaultMode() && mCurrentCart != null) {
                PosAuditLogger.logReEmailReceipt(TAG, mCurrentCart, mEnterEmailWithSuggestions.getEmail());
            }
        }
    }

    private Observer<Resource<Transaction2>> mEmailSentObserver = (Resource<Transaction2> resource) -> {
        dismissProgressDialog();
        if (Resource.isUsable(resource)) {
            if (resource.status.equals(Resource.Status.SUCCESS)) {
                // Demo mode shows its own toast text in place of the normal sent message.
                showToast(SessionManager.isDemoMode() ? R.string.demo_mode_email_toast : R.string.email_receipt_sent, Toast.LENGTH_LONG);
                if (mShouldDismissAfterReceiptSelection) {
                    // Closes the screen directly, so handleFinishedReceiptSelection and its
                    // preference cleanup are not run on this path.
                    finish();
                }
            } else {
                // A failure shows the server's message when there is one, otherwise a generic
                // email-sent error.
                if (resource.message != null) {
                    AlertDialogs.showAlert(MobileSelectReceiptHistoryActivity.this, resource.message);
                } else {
                    AlertDialogs.showAlert(MobileSelectReceiptHistoryActivity.this, getString(R.string.history_details_email_receipt_email_sent_error));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewModel().getEmailSentResponse().observe(this, mEmailSentObserver);
        // This observer runs in addition to the base one: the base still shows the total, while
        // this one fills the field declared in this class.
        getViewModel().getCart().observe(this, new Observer<Resource<Transaction2>>() {
            @Override
            public void onChanged(Resource<Transaction2> resource) {
                if (Resource.isUsable(resource)) {
                    if (resource.status == Resource.Status.SUCCESS) {
                        mCurrentCart = resource.data;
                    } else {
                        showDbError(resource);
                    }
                }
            }
        });
        enableDebugExtras();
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

    // The button reads as completing a refund.
    mBtnActionComplete.setText(getString(R.string.complete_refund));
    // bypass the ability for "no receipt" and if they click complete manually, always close.
    mBtnActionCompleteContainer.setOnClickListener(new MobileOnClickListener() {
        @Override
        public void allowButtonClick(View view) {
            finish();
        }
    });
    }

    @Override
    protected EmailReceiptViewModel initViewModel() {
        // The factory creates the EmailReceiptViewModel used for the send result.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(EmailReceiptViewModel.class);
    }

    private void enableDebugExtras() {
    }
}
