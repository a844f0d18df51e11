/*
 * Drives a two-step expired-password screen: step one asks for the current password, and step two
 * asks for a new password and its confirmation. The visibility of the current-password container
 * tells which step is showing. The username and account id arrive as intent extras and are stored
 * in the view model. Save validates the full form, shows a progress dialog and calls the view
 * model, whose LiveData this activity observes from onCreate. A success returns RESULT_OK with the
 * account id, username and confirmed password; a failure goes to showServerError.
 */
package com.selbetia.posmobile.ui.flow.password.expired;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.button.MaterialButton;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.toolkit.ui.form.Form;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3EditText;
import com.tmobile.posmobile.R;

import androidx.core.content.ContextCompat;

public class MobileExpiredPasswordActivity extends MobileActivity<ExpiredPasswordViewModel> {

    private static final String TAG = MobileExpiredPasswordActivity.class.getCanonicalName();

    private iM3FormEditText mFieldCurrentPassword;
    private iM3FormEditText mFieldNewPassword;
    private iM3FormEditText mFieldConfirmPassword;

    private MaterialButton mBtnSaveContinue;
    private LinearLayout mCurrentPasswordContainer;
    private LinearLayout mNewPasswordContainer;

    /**
     * Set when the caller passed the old password in the intent, so step one was filled in and
     * passed automatically. While it is set, Back closes the screen instead of returning to step
     * one.
     */
    private boolean mEnterCurrentPasswordSkipped = false;

    /**
     * Main form that contains which fields to validate
     * </p>
     * Includes Current Password, New Password, and Confirm Password
     */
    private Form mForm;

    /**
     * Current password form
     */
    private Form mCurrentPasswordForm;

    private TextView mTxtNewPasswordMessage;
    private TextView mTxtMessageTitle;

    /**
     * Resources that Resource.isUsable rejects are ignored, so the progress dialog shown by
     * handleSaveClicked stays up until a usable result arrives. Success logs the change for the
     * username in the response and finishes; any other response goes to showServerError.
     */
    private Observer<Resource<Response<UserResponseDto>>> mUpdatePasswordObserver = resource -> {
        if (!Resource.isUsable(resource)) {
            return;
        }

        AlertDialogs.dismissProgress(this);

        if (resource.data.isSuccessful()) {
            final UserResponseDto dto = resource.data.getDto();
            PosAuditLogger.logPasswordChange(TAG, dto.getUserName());
            finishOnSuccess();
        } else {
            showServerError(resource.data);
        }
    };

    /**
     * The current-password field is kept when the flag is set. The new and confirm fields are
     * always cleared.
     */
    private void clearPasswordFields(boolean keepCurrentPassword) {

        if (!keepCurrentPassword) {
            mFieldCurrentPassword.clearFocus();
            mFieldCurrentPassword.setText("");
        }

        mFieldNewPassword.clearFocus();
        mFieldConfirmPassword.clearFocus();

        mFieldNewPassword.setText("");
        mFieldConfirmPassword.setText("");
    }

    private void finishOnSuccess() {
        hideSoftKeyboard();

        // The caller gets the new password back as typed in the confirm field, trimmed; the form
        // has already checked it against the new-password field.
        final Intent result = new Intent();
        result.putExtra("password_expired_account_id", getViewModel().getAccountId());
        result.putExtra("password_expired_username", getViewModel().getUsername());
        result.putExtra("password_expired_confirmed_password", getConfirmedPassword());

        setResult(RESULT_OK, result);
        finish();
    }

    private String getConfirmedPassword() {
        return mFieldConfirmPassword.getText().toString().trim();
    }

    private void handleContinueClick() {
        // Only the current-password field is validated here. On success the screen switches to
        // step two and the button becomes Save, which then sends clicks to handleSaveClicked.
        if (mCurrentPasswordForm.validate()) {
            mBtnSaveContinue.setText(R.string.save);
            mCurrentPasswordContainer.setVisibility(View.GONE);
            mTxtMessageTitle.setText(R.string.password_expired_message_new_password);

            mNewPasswordContainer.setVisibility(View.VISIBLE);
            mTxtNewPasswordMessage.setVisibility(View.VISIBLE);
        }
    }

    private void handleSaveClicked() {
        // The full form is validated again, including the current password, and the confirmed
        // password is sent as the new one. The progress dialog is dismissed later by the observer.
        if (mForm.validate()) {
            AlertDialogs.showProgress(this,
                    getString(R.string.password_expired_updating));

            final String password = mFieldCurrentPassword.getText().toString().trim();
            final String confirmedPassword = getConfirmedPassword();
            getViewModel().updatePassword(password, confirmedPassword);
        }
    }

    @Override
    protected void getIntentExtras() {
        // An empty username or an account id below zero is skipped, so the view model keeps what
        // it already holds; because the view model survives configuration changes, earlier values
        // remain.
        final Intent intent = getIntent();
        final String username = intent.getStringExtra("password_expired_username");
        final int accountId = intent.getIntExtra("password_expired_account_id", -1);

        if (!TextUtils.isEmpty(username)) {
            getViewModel().setUsername(username);
        }

        if (accountId > -1) {
            getViewModel().setAccountId(accountId);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.password_expired_activity;
    }

    @Override
    protected ExpiredPasswordViewModel initViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory())
                .get(ExpiredPasswordViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observing here also creates the view model's LiveData, which updatePassword writes to,
        // so this has to happen before any save.
        getViewModel().getUserResponse().observe(this, mUpdatePasswordObserver);
    }

    private void setupForm() {
        // The new-password field carries the confirmation validator built with the confirm field,
        // so a mismatch is reported on the new-password field, while the confirm field is only
        // checked for being non-empty. The second form holds just the current password and gates
        // the Continue step.
        mForm = new Form();
        mForm.addItem(mFieldCurrentPassword, new MobileNotEmptyValidator());
        mForm.addItem(mFieldNewPassword,
                new MobileNotEmptyValidator(),
                new MobilePasswordConfirmationValidator(mFieldConfirmPassword));

        mForm.addItem(mFieldConfirmPassword, new MobileNotEmptyValidator());

        mCurrentPasswordForm = new Form();
        mCurrentPasswordForm.addItem(mFieldCurrentPassword, new MobileNotEmptyValidator());
    }

    @Override
    protected void setupNavigationBar() {
        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                hideSoftKeyboard();

                /*
                 * the first time you hit this screen, current password is visible
                 * and clicking back closes the screen.
                 *
                 * Once tapping continue and entering a new password, tapping back
                 * should bring you back to current password with the previous entry populated
                 * in the field
                 */
                if (mCurrentPasswordContainer.getVisibility() != View.VISIBLE && !mEnterCurrentPasswordSkipped) {
                    mCurrentPasswordContainer.setVisibility(View.VISIBLE);
                    mNewPasswordContainer.setVisibility(View.GONE);
                    mTxtNewPasswordMessage.setVisibility(View.GONE);
                    mTxtMessageTitle.setText(R.string.password_expired_message_password_expired);
                    mBtnSaveContinue.setText(R.string.label_continue);
                } else {
                    // Back on step one, or on step two after step one was skipped, cancels the
                    // whole flow.
                    setResult(RESULT_CANCELED);
                    finish();
                }


            }
        }).setupAndShowTitle(getString(R.string.password_expired_title));
    }

    @Override
    protected void setupViews() {
        mFieldCurrentPassword = findViewById(R.id.current_password);
        mFieldNewPassword = findViewById(R.id.new_password);
        mFieldConfirmPassword = findViewById(R.id.confirm_new_password);
        mTxtNewPasswordMessage = findViewById(R.id.new_password_message);
        mBtnSaveContinue = findViewById(R.id.btn_save_continue);
        mCurrentPasswordContainer = findViewById(R.id.current_password_container);
        mNewPasswordContainer = findViewById(R.id.new_password_container);
        mTxtMessageTitle = findViewById(R.id.password_expired_message_title);

        // One watcher serves all three fields. It finds the edited field by comparing the Editable
        // instance with each field's own, then tints that field's drawable with the accent colour
        // when it has text and the default colour when it is empty. An unmatched Editable changes
        // nothing.
        final TextWatcherAdapter mTextWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(final Editable s) {
                final iM3EditText mEditText;
                if (s == mFieldCurrentPassword.getEditableText()) {
                    mEditText = mFieldCurrentPassword;
                } else if (s == mFieldNewPassword.getEditableText()) {
                    mEditText = mFieldNewPassword;
                } else if (s == mFieldConfirmPassword.getEditableText()) {
                    mEditText = mFieldConfirmPassword;
                } else {
                    mEditText = null;
                }

                if (mEditText != null) {
                    if (s.length() > 0) {
                        mEditText.setDrawableTint(ContextCompat.getColor(MobileExpiredPasswordActivity.this,
                                R.color.accent));
                    } else {
                        mEditText.setDrawableTint(ContextCompat.getColor(MobileExpiredPasswordActivity.this,
                                R.color.drawable_default));
                    }
                }
            }
        };

        mFieldCurrentPassword.addTextChangedListener(mTextWatcher);
        mFieldNewPassword.addTextChangedListener(mTextWatcher);
        mFieldConfirmPassword.addTextChangedListener(mTextWatcher);

        // The keyboard's Go action on the confirm field saves directly, without the visibility
        // check that the button makes.
        mFieldConfirmPassword.setImeActionLabel(getString(R.string.save), EditorInfo.IME_ACTION_GO);
        mFieldConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                handleSaveClicked();
                return true;
            }
            return false;
        });

        mBtnSaveContinue.setText(R.string.label_continue);
        mBtnSaveContinue.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // A visible current-password container means step one, so the click validates and
                // advances; otherwise it saves.
                if (mCurrentPasswordContainer.getVisibility() == View.VISIBLE) {
                    handleContinueClick();
                } else {
                    handleSaveClicked();
                }
            }
        });

        // The forms must exist before the skip below, because handleContinueClick validates
        // mCurrentPasswordForm.
        setupForm();

        // A non-empty old password from the intent fills step one and advances at once, marking
        // the step as skipped.
        final String oldPassword = getIntent().getStringExtra("password_expired_old_password");
        if (!TextUtils.isEmpty(oldPassword)) {
            mEnterCurrentPasswordSkipped = true;
            mFieldCurrentPassword.setText(oldPassword);
            handleContinueClick();
        }
    }

    @Override
    protected void showServerError(Response response) {
        hideSoftKeyboard();

        // if all else fails, show an error connecting to the server
        final BaseDto dto = (UserResponseDto) response.getDto();
        // The DTO is read before the unauthorized check, so a missing DTO shows the connection
        // error even for an unauthorized status.
        if (dto == null) {
           AlertDialogs.showConnectionError2(this);
           return;
        }

        if (response.isUnauthorized()) {
            // Unauthorized means the current password is wrong: all three fields are cleared and
            // step one is shown again, even when it was skipped, so it can be re-entered.
            clearPasswordFields(false);
            mEnterCurrentPasswordSkipped = false;
            mCurrentPasswordContainer.setVisibility(View.VISIBLE);
            mNewPasswordContainer.setVisibility(View.GONE);
            mTxtNewPasswordMessage.setVisibility(View.GONE);
            mTxtMessageTitle.setText(R.string.password_expired_message_password_expired);
            mBtnSaveContinue.setText(R.string.label_continue);
            showToast(getString(R.string.password_expired_unauthorized),
                Toast.LENGTH_LONG);
            return;
        }

        // A bad request keeps the current password, stays on step two and puts the server message
        // in the new-password message view. The toast is chosen from the exception code, with a
        // generic one for any other code.
        if (dto.getHttpStatusCode() == HttpStatusCode.BadRequest) {
            // bad request means that we can continue
            clearPasswordFields(true);
            mTxtNewPasswordMessage.setText(response.getMessage());
            if (dto.getExceptionCode() == ExceptionCode.PasswordChangeLimitExceeded) {
                showToast(getString(R.string.password_expired_change_limit_exceeded), Toast.LENGTH_LONG);
            } else if (dto.getExceptionCode() == ExceptionCode.PasswordRepeated) {
                showToast(getString(R.string.password_expired_password_repeated), Toast.LENGTH_LONG);
            } else {
                showToast(getString(R.string.password_expired_unable_to_update), Toast.LENGTH_LONG);
            }
        } else {
            // Any other status clears all three fields but leaves the visible step unchanged, then
            // shows the response in an error dialog.
            clearPasswordFields(false);
            AlertDialogs.showResponseError(this, response);
        }
    }
}
