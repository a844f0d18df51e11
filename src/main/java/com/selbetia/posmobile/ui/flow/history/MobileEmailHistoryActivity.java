/*
 * Screen for emailing the receipt of a past transaction. getIntentExtras reads the customer email
 * and the transaction id, with -1 as the default, from the intent, and setupViews prefills the
 * email field when that email is not empty. onCreate observes the repo's selected cart to keep the
 * loaded transaction for the audit log, and observes the send result. On the send button,
 * handleDoneClicked validates the address, shows a progress dialog and asks the repo to send the
 * receipt into the view model's response LiveData. mEmailSentObserver then dismisses the dialog
 * and either shows a toast and closes or shows an alert.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.flow.email.MobileEmailBaseActivity;
import com.selbetia.posmobile.ui.flow.email.MobileEmailHistoryViewModel;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

public class MobileEmailHistoryActivity extends MobileEmailBaseActivity<MobileEmailHistoryViewModel> {

    private Transaction2 mCurrentCart;
    private String mCustomerEmail;

    /**
     * The dialog is dismissed before the usability check, so every emission closes the progress
     * dialog that handleDoneClicked opened.
     */
    private Observer<Resource<Transaction2>> mEmailSentObserver = resource -> {
        dismissProgressDialog();
        if (Resource.isUsable(resource)) {
            if (resource.status.equals(Resource.Status.SUCCESS)) {
                // Demo mode shows a different toast text; in both cases the screen closes after a
                // successful send.
                showToast(SessionManager.isDemoMode() ?
                        R.string.demo_mode_email_toast : R.string.email_receipt_sent, Toast.LENGTH_LONG);
                finish();
            } else {
                // A message from the result is shown in preference to the generic error text; the
                // screen stays open so the user can try again.
                if (resource.message != null) {
                    AlertDialogs.showAlert(this, resource.message);
                } else {
                    AlertDialogs.showAlert(this, getString(R.string.history_details_email_receipt_email_sent_error));
                }
            }
        }
    };

    @Override
    protected void getIntentExtras() {
        mCustomerEmail = getIntent().getStringExtra("enter_email_customer");
        // When the extra is missing the id is -1, and it is passed on to the repo unchanged.
        getViewModel().setTransactionId(getIntent().getLongExtra("enter_email_transaction_id", -1));
    }

    /**
     * Done Clicked Event
     */
    @Override
    protected void handleDoneClicked() {
        boolean isValidEmail = mEnterEmailWithSuggestions.validate();

        if (isValidEmail) {
            showProgressDialog(R.string.dialog_progress_generic);
            // The address is read from the view rather than from the view model's mEmail, which
            // this screen never sets.
            RepoHelper.getHistoryRepo().sendEmailReceipt(mEnterEmailWithSuggestions.getEmail(), getViewModel().getEmailSentResponse(), getViewModel().getTransactionId());
            // mCurrentCart can still be null here if the cart has not loaded successfully yet; the
            // audit entry needs it, so it is written only with a loaded cart.
            if (mCurrentCart != null) {
                PosAuditLogger.logEmailReceipt(TAG, mCurrentCart, mEnterEmailWithSuggestions.getEmail());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observed with this activity as owner, so delivery stops when the activity is destroyed.
        getViewModel().getEmailSentResponse().observe(this, mEmailSentObserver);

        // Only a SUCCESS result is stored in mCurrentCart; any other usable status shows a
        // database error instead.
        getViewModel().getCart().observe(this, resource -> {
            if (Resource.isUsable(resource)) {
                if (resource.status == Resource.Status.SUCCESS) {
                    mCurrentCart = resource.data;
                } else {
                    showDbError(resource);
                }
            }
        });
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        // Calls super first so the navigation bar and its up button exist before the title is set.
        mNavigationBar.setupAndShowTitle(getString(R.string.history_details_email_receipt));
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The main message is hidden on this screen and only the hint text is shown.
        mTxtMessage.setVisibility(View.GONE);
        mTxtMessageHint.setText(R.string.add_email_message);
        mTxtMessageHint.setVisibility(View.VISIBLE);

        // Prefills only when a non-empty customer email came in the intent; otherwise the field is
        // left as the view sets it.
        if (!TextUtils.isEmpty(mCustomerEmail)) {
            mEnterEmailWithSuggestions.setEmail(mCustomerEmail);
        }
    }

    @Override
    protected MobileEmailHistoryViewModel initViewModel() {
        // Scoped to this activity through ViewModelFactory, so the same view model and its
        // LiveData are returned after a rotation.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(MobileEmailHistoryViewModel.class);
    }
}
