/*
 * Shows a dialog that tells the user an action needs a permission they lack and, when that
 * permission allows it, lets a manager override it by PIN or by username and password. The chosen
 * path ends in attemptPermissionOverride, which checks the matched user's own permission through
 * the activity-scoped view model. On success the caller's PermissionCallbacks is notified, an
 * audit entry is written and the dialog closes. On failure a toast is shown and the dialog stays
 * open for another try.
 */
package com.selbetia.posmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.task.LoginTask;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.ManagerOverrideAudit;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.flow.pin.MobileVerifyPinFragment;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.toolkit.ui.form.Form;
import com.selbetia.toolkit.ui.form.Validator;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.selbetia.toolkit.views.iM3EditText;
import com.tmobile.posmobile.R;

import java.lang.ref.WeakReference;

import androidx.core.content.ContextCompat;

public class MobilePermissionDialogFragment extends MobileDialogFragment<BaseViewModel> implements DialogInterface,
        View.OnClickListener, MobileVerifyPinFragment.VerifyPinFragmentCallbacks {

    /**
     * Tag used as the source name for every audit entry this dialog writes.
     */
    public static final String TAG = MobilePermissionDialogFragment.class.getCanonicalName();

    private Button mBtnUsernameOverride;
    private Button mBtnCancel;
    private TextView mTxtTitle;
    private iM3FormEditText mFieldPassword;
    private iM3FormEditText mFieldUsername;
    private View mContainerProgress;

    private Form mForm;

    /**
     * Set only by newInstance; onPermissionOverrideSucceeded calls it before dismissing.
     */
    private PermissionCallbacks mCallbacks;
    private PosPermission mPermissionOverride;

    public MobilePermissionDialogFragment() {
        //use newInstance
    }

    /**
     * Shared end point of both override paths. The matched user's id is checked against the
     * permission being overridden, so a valid login alone is not enough.
     */
    private void attemptPermissionOverride(AuthType authType, User matchedUser) {
        // Attempt to override the permission
        getViewModel().hasPermission(matchedUser.getId(), mPermissionOverride.permission).observe(this, userHasPermission -> {
            // A null result (no record) is treated the same as false, so a missing permission row
            // denies the override.
            if (userHasPermission != null && userHasPermission) {
                onPermissionOverrideSucceeded(matchedUser);
            } else {
                onPermissionOverrideDenied(authType);
            }
        });
    }

    /**
     * Implements DialogInterface.cancel by simply dismissing, with no audit entry, unlike the
     * cancel button.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    private void handleUsernameOverrideClicked() {
        // Both fields must be non-empty, per the MobileNotEmptyValidator instances registered in
        // setupUsernameOverride; otherwise nothing else happens.
        if (!mForm.validate()) {
            return;
        }

        // Disable fields, show progress view
        mFieldUsername.setEnabled(false);
        // Inputs, the override button and cancel are locked while the login task runs, so the user
        // can't resubmit or close mid-check. resetUsernamePasswordFields undoes all of this when
        // the task reports back.
        mFieldPassword.setEnabled(false);
        mContainerProgress.setVisibility(View.VISIBLE);
        mBtnUsernameOverride.setVisibility(View.GONE);
        mBtnCancel.setEnabled(false);

        // Surrounding whitespace is trimmed from both values before the login check, so " admin "
        // is checked as "admin".
        final PermissionLocalDbAuthTask permissionLocalDbAuthTask = new PermissionLocalDbAuthTask(MobilePermissionDialogFragment.this,
                mFieldUsername.getText().toString().trim(), mFieldPassword.getText().toString().trim());
        // Runs on the networkIo executor; the result comes back through
        // PermissionLocalDbAuthTask.onPostExecute.
        permissionLocalDbAuthTask.executeOnExecutor(AppExecutors.getInstance().networkIo);
    }

    /**
     * Construct only through this factory. The no-arg constructor leaves mPermissionOverride and
     * mCallbacks null, and onCreateView then closes the dialog.
     */
    public static MobilePermissionDialogFragment newInstance(PosPermission permissionOverride, PermissionCallbacks callbacks) {
        MobilePermissionDialogFragment fragment = new MobilePermissionDialogFragment();
        fragment.mPermissionOverride = permissionOverride;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    /**
     * Handles the logic when the permission has been denied. Displayed a toast message for the failure.
     *
     * @param authType Authentication method that triggered the denial.
     */
    private void onPermissionOverrideDenied(AuthType authType) {
        // A PIN failure and a username/password failure show different messages; the dialog itself
        // stays open in both cases.
        switch (authType) {
            case PIN:
                getMobileActivity().showToast(R.string.permission_invalid_pin, Toast.LENGTH_LONG);
                break;
            case USERNAME_PASSWORD:
                getMobileActivity().showToast(R.string.permission_invalid_credentials, Toast.LENGTH_LONG);
                break;
        }
    }

    private void onPermissionOverrideSucceeded(User matchedUser) {
        // The caller is notified first, then the grant is audited with the matched user's
        // username, then the dialog closes.
        mCallbacks.onManagerOverrideSuccess();
        // Log override granted
        ManagerOverrideAudit.logOverrideGranted(TAG, mPermissionOverride, matchedUser.getUsername());
        dismiss();
    }

    @Override
    public void onPinMatchFailure(int numAttempts, int remainingAttempts) {
        // The attempt counts passed by the PIN fragment are not used here; every failure shows the
        // same invalid-PIN toast.
        onPermissionOverrideDenied(AuthType.PIN);
    }

    /**
     * Callback method invoked by MobileVerifyPinFragment when the user has successfully entered a valid PIN.
     */
    @Override
    public void onPinMatchSuccess(User matchedUser) {
        attemptPermissionOverride(AuthType.PIN, matchedUser);
    }

    @Nullable
    @Override
    protected BaseViewModel initViewModel() {
        // Scoped to the activity, so this dialog shares the activity's BaseViewModel instance. The
        // base class calls this in onCreate.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(BaseViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that arrive within 500 ms of the last accepted one.
        if (!isClickValid()) {
            return;
        }
        if (v == mBtnCancel) {
            // Only the cancel button writes a cancellation audit entry before closing.
            ManagerOverrideAudit.logOverrideCancelled(TAG, mPermissionOverride);
            dismiss();
        } else if (v == mBtnUsernameOverride) {
            handleUsernameOverrideClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_dialog_fragment, container, false);
        if (mPermissionOverride == null) {
            // Recreated by the system without the permission and callbacks that newInstance
            // sets: the dialog closes, and the action asks again when it is taken again.
            dismissAllowingStateLoss();
            return view;
        }
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mTxtTitle = view.findViewById(R.id.title);
        mBtnCancel.setOnClickListener(this);

        final TextView txtContent = view.findViewById(R.id.permission_denied_message);
        Resources res = getResources();
        // The message is filled in with the permission's readable action.
        txtContent.setText(String.format(res.getString(R.string.permission_denied_message), mPermissionOverride.permission.readableAction));

        // Three layouts: PIN override when approval is possible and screen-lock PIN is allowed,
        // username/password when approval is possible without PIN, and no override when approval
        // is not possible.
        if (mPermissionOverride.requiresApproval) {
            // Determine if app settings has PIN override enabled. If not, resort to username/password override.
            if (AppSettings.isAllowScreenLockPin()) {
                mTxtTitle.setText(getString(R.string.permission_pin_override_title));
                setupPinOverride(view);
            } else {
                setupUsernameOverride(view);
            }
        } else {
            setupNoOverride();
        }
        // Stops a touch outside the dialog from closing it, so it ends only through its own
        // buttons or a successful override.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    private void resetUsernamePasswordFields() {
        // Both fields are cleared on every result, so after a denial the manager must type the
        // credentials again.
        mFieldUsername.setText(null);
        mFieldPassword.setText(null);
        mFieldUsername.setEnabled(true);
        mFieldPassword.setEnabled(true);
        mContainerProgress.setVisibility(View.GONE);
        mBtnUsernameOverride.setVisibility(View.VISIBLE);
        mBtnCancel.setEnabled(true);
    }

    /**
     * Disables the username/password and PIN override views. Changed the cancel button to "OK"
     */
    private void setupNoOverride() {
        // No override views are made visible, so the cancel button, now reading OK, is the only
        // way out.
        mBtnCancel.setText(R.string.ok);
    }

    private void setupPinOverride(View view) {
        view.findViewById(R.id.pin_override_container).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The PIN entry is a child fragment. Since this class implements its callback interface,
        // PIN results come back through onPinMatchSuccess and onPinMatchFailure.
        transaction.add(R.id.pin_override_container, MobileVerifyPinFragment.newInstance(false, true));
        transaction.commit();
    }

    private void setupUsernameOverride(View view) {
        view.findViewById(R.id.username_password_override_content).setVisibility(View.VISIBLE);
        mFieldUsername = view.findViewById(R.id.username);
        mFieldPassword = view.findViewById(R.id.password);
        mBtnUsernameOverride = view.findViewById(R.id.btn_username_override);
        mContainerProgress = view.findViewById(R.id.progress_container);

        mBtnUsernameOverride.setVisibility(View.VISIBLE);
        mBtnUsernameOverride.setOnClickListener(this);

        mForm = new Form();
        mForm.addItem(mFieldUsername, new Validator[]{new MobileNotEmptyValidator()});
        mForm.addItem(mFieldPassword, new Validator[]{new MobileNotEmptyValidator()});

        // One watcher serves both fields. It finds which field changed by comparing the Editable
        // instance and tints that field's drawable with the accent colour when non-empty, or the
        // default colour when empty.
        final TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                iM3EditText et = null;
                if (s == mFieldUsername.getEditableText()) {
                    et = mFieldUsername;
                } else if (s == mFieldPassword.getEditableText()) {
                    et = mFieldPassword;
                }
                if (et != null) {
                    Context context = getMobileActivity();
                    if (s.length() > 0) {
                        et.setDrawableTint(ContextCompat.getColor(context, R.color.accent));
                    } else {
                        et.setDrawableTint(ContextCompat.getColor(context, R.color.drawable_default));
                    }
                }
            }
        };
        mFieldUsername.addTextChangedListener(textWatcher);
        mFieldPassword.addTextChangedListener(textWatcher);
        mFieldPassword.setImeActionLabel(getString(R.string.permission_manager_override), EditorInfo.IME_ACTION_GO);
        // The keyboard's Go action on the password field takes the same path as the override
        // button.
        mFieldPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                handleUsernameOverrideClicked();
                return true;
            }
            return false;
        });
    }

    /**
     * Defines the type of user authentication to be used for permission override.
     */
    private enum AuthType {
        PIN,
        USERNAME_PASSWORD
    }

    /**
     * Verifies the local database for a valid username/password combination.
     */
    private static class PermissionLocalDbAuthTask extends LoginTask {

        /**
         * Weak reference, so a pending task does not keep a closed dialog in memory. If the
         * fragment is gone, the result is dropped.
         */
        private WeakReference<MobilePermissionDialogFragment> mDialogFragmentRef;

        PermissionLocalDbAuthTask(MobilePermissionDialogFragment dialogFragment, String username, String password) {
            super(username, password);
            mDialogFragmentRef = new WeakReference<>(dialogFragment);
        }

        @Override
        public void onPostExecute(User user) {
            MobilePermissionDialogFragment dialogFragment = mDialogFragmentRef.get();
            if (dialogFragment != null) {
                dialogFragment.resetUsernamePasswordFields();
                // A null user means the username/password pair did not match; a non-null user
                // still has to pass the permission check.
                if (user != null) {
                    dialogFragment.attemptPermissionOverride(AuthType.USERNAME_PASSWORD, user);
                } else {
                    dialogFragment.onPermissionOverrideDenied(AuthType.USERNAME_PASSWORD);
                }
            }
        }
    }

    /**
     * Used to communicate back to the view where the dialog is being called from.
     */
    public interface PermissionCallbacks {
        void onManagerOverrideSuccess();
    }

}
