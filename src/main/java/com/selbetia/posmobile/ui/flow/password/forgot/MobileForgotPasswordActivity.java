/*
 * A screen where a user asks for a password reset by email. Intent extras seed the view model's
 * username and account id. The done button validates the typed email, shows a progress dialog and
 * starts the request. The observer registered in onCreate reacts to each result: success closes
 * the screen with RESULT_OK, and other usable results show the server error.
 */
package com.selbetia.posmobile.ui.flow.password.forgot;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.flow.email.MobileEmailBaseActivity;
import com.tmobile.posmobile.R;

public class MobileForgotPasswordActivity extends MobileEmailBaseActivity<ForgotPasswordViewModel> {

	public static final String TAG = MobileForgotPasswordActivity.class.getSimpleName();

	@Override
	protected void getIntentExtras() {
		// Missing or empty extras are skipped, so the view model keeps its defaults of a null
		// username and account id -1. With those defaults, resetPassword reports an invalid
		// account id instead of sending.
		String username = getIntent().getStringExtra("enter_email_username");
		int accountId = getIntent().getIntExtra("enter_email_account_id", -1);

		if (!TextUtils.isEmpty(username)) {
			getViewModel().setUsername(username);
		}

		if (accountId > -1) {
			getViewModel().setAccountId(accountId);
		}
	}

	@Override
	protected void handleDoneClicked() {
		// Nothing happens when validation fails. The email is copied into the view model before
		// resetPassword because the request is built from the view model's fields.
		if (mEnterEmailWithSuggestions.validate()) {
			showProgressDialog(getString(R.string.dialog_progress_generic));
			getViewModel().setEmail(mEnterEmailWithSuggestions.getEmail());
			getViewModel().resetPassword();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog is dismissed on every emission except LOADING. The audit entry is written for any
		// usable result, whether it succeeded or not; only SUCCESS closes the screen.
		getViewModel().getResetPasswordResult().observe(this, resource -> {
			if (resource == null || resource.status != Resource.Status.LOADING) {
				dismissProgressDialog();
			}
			if (Resource.isUsable(resource)) {
	            PosAuditLogger.logPasswordReset(TAG, mEnterEmailWithSuggestions.getEmail());
				if (resource.status == Resource.Status.SUCCESS) {
					setResult(RESULT_OK);
					finish();
				} else {
					showServerError(resource.data);
				}
			}
		});

		enableDebugExtras();
	}

    @Override
    protected boolean allowScreenLock() {
        return false;
    }

	@Override
	protected void setupNavigationBar() {
		super.setupNavigationBar();
		mNavigationBar.setupAndShowTitle(getString(R.string.forgot_password));
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		mTxtMessage.setText(getString(R.string.forgot_password_message));
	}

	@Override
	protected ForgotPasswordViewModel initViewModel() {
		// ViewModelProviders keeps the same view model across configuration changes, so a request
		// already in flight still reaches the observer registered in onCreate.
		return ViewModelProviders.of(this, new ViewModelFactory()).get(ForgotPasswordViewModel.class);
	}

	private void enableDebugExtras() {
	}

}
