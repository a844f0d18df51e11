/*
 * Runs the point-of-sale login screen and the chain of server and setup steps that follow a
 * sign-in. A user signs in either with account ID, username and password, or with a PIN through
 * the embedded verify-PIN fragment. Both paths lead on to register key rotation when no public key
 * is stored, then a register update, a data sync, terms-of-service acceptance, PIN creation and
 * the onboarding screens, before an entry screen or a resumed cart opens. Each server step is
 * started through LoginViewModel and answered by a LiveData observer held in a field, which calls
 * the next step, so those callbacks fix the order. Child screens are launched for results under
 * fixed request codes, and onActivityResult sends each result back into the same chain.
 */
package com.selbetia.posmobile.ui.flow.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.audit.logger.AuditLogger;
import app.pos.api.PosApiClient;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.BuildConfig;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.constants.enums.SyncStatus;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.ActivityResolver;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.DeviceInfo;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.ServerSwitcher;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.MobilePermissionsActivity;
import com.selbetia.posmobile.ui.dialog.MobileAlertDialogFragmentFactory;
import com.selbetia.posmobile.ui.flow.demo.DemoWelcomeActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchPermissionsActivity;
import com.selbetia.posmobile.ui.flow.password.expired.MobileExpiredPasswordActivity;
import com.selbetia.posmobile.ui.flow.password.forgot.MobileForgotPasswordActivity;
import com.selbetia.posmobile.ui.flow.pin.MobileVerifyPinFragment;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptCheckoutActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.MobileCreatePinActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileCongratulationActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.system.MobileSystemSetupActivity;
import com.selbetia.posmobile.ui.flow.setup.provisioning.InitialSetupViewModel;
import com.selbetia.posmobile.ui.flow.setup.provisioning.MobileInitialSetupActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import com.selbetia.posmobile.ui.form.MobileNotEmptyValidator;
import com.selbetia.posmobile.ui.views.MobileMaterialEditText;
import com.selbetia.posmobile.ui.views.iM3TextInputEditText;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;
import com.selbetia.toolkit.ui.form.Form;
import com.tmobile.posmobile.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

/**
 * Extends the permissions base activity to hold the login form, and implements the PIN fragment
 * callbacks so that a PIN match feeds into the same post-login chain as a password login.
 */
public class MobileLoginActivity extends MobilePermissionsActivity<LoginViewModel> implements MobileVerifyPinFragment.VerifyPinFragmentCallbacks
{
    private static final String TAG = MobileLoginActivity.class.getName();

    /**
     * Failure count at which mFailedAttempts wraps back to zero; see handleFailedLoginAttempt.
     */
    private static final int MAX_FAILED_ATTEMPTS = 6;

    private Form mForm;
    /**
     * Password failures counted by handleFailedLoginAttempt and passed to the failed-login audit
     * entry.
     */
    private int mFailedAttempts;
    /**
     * Tap counter and last tap time in milliseconds, used together by onLogoClicked to detect a
     * quick burst of logo taps.
     */
    private int mLogoClickCount;
    private long mLogoLastClick;

    private View mUsernameLoginContainer;
    private View mPinLoginContainer;
    private Button mBtnLogIn;
    private Button mBtnForgotPassword;
    private Button mBtnStartDemoMode;
    private Button mBtnStartDemoMode2;
    private Button mBtnPinLogin;
    private Button mBtnUserNameLogin;
    private Button mBtnEnterTrainingModule;

    private MobileMaterialEditText mFieldUsername;
    private MobileMaterialEditText mFieldPassword;
    private MobileMaterialEditText mFieldAccountId;

    private TextView mTxtBuildInfo;
    private TextView mTxtEnvironmentInfo;
    /**
     * True while the PIN panel is shown instead of the username form. switchLoginStyle reads it to
     * set visibility, and a failed register update skips the error alert when it is set.
     */
    private boolean mIsPinLogin;
    /**
     * Once set, this keeps the PIN login button hidden, and nothing in this activity sets it back
     * to false. It is set by the forced-username extra or after the PIN fragment reports no
     * attempts remaining.
     */
    private boolean mMaxFailedPinAttemptsReached;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.login_activity;
    }

    @Override
    protected boolean allowScreenLock()
    {
        return false;
    }

    @Override
    protected LoginViewModel initViewModel()
    {
        // When the reset-app extra is set, the view model is cleared before it is returned, so no
        // observer attached later sees the earlier state.
        LoginViewModel vm = ViewModelProviders.of(this, new ViewModelFactory()).get(LoginViewModel.class);
        if (getIntent().getBooleanExtra("login_reset_app", false)) {
            vm.clear();
        }
        return vm;
    }

    @Override
    protected void setupViews()
    {
        mFieldAccountId = findViewById(R.id.account_id);
        mFieldUsername = findViewById(R.id.username);
        mFieldPassword = findViewById(R.id.password);

        mBtnLogIn = findViewById(R.id.btn_log_in);
        mBtnForgotPassword = findViewById(R.id.btn_forgot_password);
        mBtnEnterTrainingModule = findViewById(R.id.btn_enter_training_module);

        mBtnUserNameLogin = findViewById(R.id.btn_login_username);
        mBtnPinLogin = findViewById(R.id.btn_pin_login);

        mTxtBuildInfo = findViewById(R.id.build_info);
        mTxtEnvironmentInfo = findViewById(R.id.environment_info);

        mUsernameLoginContainer = findViewById(R.id.login_with_username_container);
        mPinLoginContainer = findViewById(R.id.pin_fragment_container);

        mBtnStartDemoMode = findViewById(R.id.btn_start_demo_mode);
        mBtnStartDemoMode2 = findViewById(R.id.btn_start_demo_mode_2);
        // The demo and training entry buttons start hidden, and nothing in this activity makes
        // them visible again.
        mBtnStartDemoMode.setVisibility(View.GONE);
        mBtnStartDemoMode2.setVisibility(View.GONE);
        mBtnEnterTrainingModule.setVisibility(View.GONE);

        showOrHidePinLoginButton();

        // The verify-PIN fragment is declared in the layout, so it is looked up by ID rather than
        // added, and it is put into login-matched-user mode here.
        MobileVerifyPinFragment verifyFragment = (MobileVerifyPinFragment) getSupportFragmentManager().findFragmentById(R.id
                .pin_fragment);
        verifyFragment.setLoginMatchedUser(true);

        setListeners();
        createForgotPasswordLink();

        setupForm();

        // Runs after the form and listeners exist, because the reset and forced-username branches
        // rebuild the form and switch the login style.
        handleIntentExtras();

        // When launch permissions are missing, the permissions screen opens straight away instead
        // of waiting for the first login attempt.
        if (!containsLaunchPermissions(true)) {
            startPermissionsActivity();
        }
    }

    private void startPermissionsActivity()
    {
        Intent intent = new Intent(this, MobileLaunchPermissionsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onLaunchPermissionsGranted(boolean includeAudio)
    {
        // Retries the login after a permission grant; a grant that includes audio does not start a
        // login.
        if (!includeAudio) {
            handleLogInClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Clears the non-persistent preferences and setup selections ahead of super.onCreate, so
        // the views built during creation already see the reset state.
        if (getIntent().getBooleanExtra("login_reset_app", false)) {
            resetApp();
        }

        super.onCreate(savedInstanceState);

        mIsSessionTimerDisabled = true;

        // The login, account, registers and auth-token observers are attached once here and stay
        // bound to the activity lifecycle. The handlers below continue the flow as each result
        // arrives.
        enableDebugExtras();
        updateDebugCreds();
        getViewModel().getAuthenticationResult().observe(this, mLoginObserver);
        getViewModel().getAccountResponse().observe(this, mAccountObserver);
        getViewModel().getRegistersResponse().observe(this, mRegistersObserver);
        getViewModel().getAuthTokenResponse().observe(this, mAuthTokenResponse);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The demo extra is removed before demo mode starts, so a later onStart on the same intent
        // does not start demo mode again.
        if (getIntent().getBooleanExtra("login_start_demo_mode", false)) {
            getIntent().removeExtra("login_start_demo_mode");
            startDemoMode();
        }
    }

    /**
     * Resets the setup state, switches the session to demo mode and logs in at once.
     * handleLogInClick then skips form validation, and getAccountId, getUsername and getPassword
     * return fixed demo values.
     */
    private void startDemoMode() {
        resetApp();
        SessionManager.setMode(SessionManager.Mode.DEMO);
        handleLogInClick();
    }

    private void createForgotPasswordLink()
    {
        mBtnForgotPassword.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                AppLogger.logDebug(TAG, "ONCLICK: [%s]", getResources().getResourceEntryName(mBtnForgotPassword
                        .getId()));
                startForgotPasswordActivityIfReady();
            }
        });
    }

    private void setListeners()
    {
        mBtnLogIn.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                AppLogger.logDebug(TAG, "ONCLICK: [%s]", getResources().getResourceEntryName(mBtnLogIn.getId()));
                handleLogInClick();
            }
        });

        View.OnClickListener startDemoModeListener = v -> {
            startDemoMode();
        };
        mBtnStartDemoMode.setOnClickListener(startDemoModeListener);
        mBtnStartDemoMode2.setOnClickListener(startDemoModeListener);
        mBtnEnterTrainingModule.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                // Training is refused in demo mode with an explanatory dialog. Otherwise it opens
                // with an extra marking that it was reached from login.
                if (SessionManager.isDemoMode())
                {
                    showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training);
                }
                else
                {
                    Intent intent = new Intent(MobileLoginActivity.this, MobileTrainingActivity.class);
                    intent.putExtra("navigated_from_login", true);
                    startActivity(intent);
                }
            }
        });

        mBtnUserNameLogin.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                AppLogger.logDebug(TAG, "ONCLICK: [%s]", getResources().getResourceEntryName(mBtnUserNameLogin
                        .getId()));
                // Both toggle buttons flip the same flag, so each press swaps between the PIN
                // panel and the username form.
                mIsPinLogin = !mIsPinLogin;
                switchLoginStyle();
            }
        });

        mBtnPinLogin.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                AppLogger.logDebug(TAG, "ONCLICK: [%s]", getResources().getResourceEntryName(mBtnUserNameLogin.getId()));
                mIsPinLogin = !mIsPinLogin;
                switchLoginStyle();
            }
        });
    }

    /**
     * Exactly one of the two panels is visible at a time. The forgot-password link belongs to the
     * username form, and the toggle button offers the style that is not currently shown.
     */
    private void switchLoginStyle()
    {
        if (mIsPinLogin)
        {
            mPinLoginContainer.setVisibility(View.VISIBLE);
            mUsernameLoginContainer.setVisibility(View.GONE);
            mBtnForgotPassword.setVisibility(View.GONE);
            mBtnUserNameLogin.setVisibility(View.VISIBLE);
            mBtnPinLogin.setVisibility(View.GONE);
        }
        else
        {
            mUsernameLoginContainer.setVisibility(View.VISIBLE);
            mBtnForgotPassword.setVisibility(View.VISIBLE);
            mPinLoginContainer.setVisibility(View.GONE);
            mBtnUserNameLogin.setVisibility(View.GONE);
            showOrHidePinLoginButton();
        }
    }

    private void showOrHidePinLoginButton() {
        // The PIN button shows only when registration is complete, PIN login is enabled in
        // settings, and no PIN lockout or forced username login has happened.
        if (SessionManager.isRegistrationIncomplete() || !AppSettings.isPinLoginEnabled() || mMaxFailedPinAttemptsReached) {
            mBtnPinLogin.setVisibility(View.GONE);
        } else {
            mBtnPinLogin.setVisibility(View.VISIBLE);
        }
    }

    private void setupDeviceAndBuildInfoDialog()
    {
        // Tapping the build info text shows device details in a dialog that closes on an outside
        // touch. This listener is installed only in non-production builds, through
        // enableDebugExtras, or after an app reset.
        mTxtBuildInfo.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MobileLoginActivity.this);
                builder.setTitle(R.string.login_build_info);
                builder.setMessage(DeviceInfo.buildDeviceInfo(MobileLoginActivity.this, true));
                builder.setPositiveButton(android.R.string.ok, null);
                final Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    private void setupForm()
    {
        // A new Form is built on each call, so the validators match the current registration
        // state: the account ID is validated only while registration is incomplete, while username
        // and password are validated always.
        mForm = new Form();
        if (SessionManager.isRegistrationIncomplete())
        {
            // While registration is incomplete, the three fields are emptied and then refilled by
            // enableDebugExtras. That refill fills them only in non-production builds.
            mFieldAccountId.setVisibility(View.VISIBLE);
            mForm.addItem(mFieldAccountId, new MobileNotEmptyValidator());
            mFieldAccountId.setText("");
            mFieldUsername.setText("");
            mFieldPassword.setText("");
            enableDebugExtras();
        }
        else
        {
            mFieldAccountId.setVisibility(View.GONE);
        }
        mForm.addItem(mFieldUsername, new MobileNotEmptyValidator());
        mForm.addItem(mFieldPassword, new MobileNotEmptyValidator());

        TextWatcherAdapter watcherAdapter = new TextWatcherAdapter()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                // Tint the start icon of the edited field while it has text
                iM3TextInputEditText activeField = null;

                // One watcher serves all three fields. It tells which one changed by comparing the
                // Editable instance itself, not its text.
                if (s == mFieldAccountId.getEditableText())
                {
                    activeField = mFieldAccountId;
                }
                else if (s == mFieldUsername.getEditableText())
                {
                    activeField = mFieldUsername;
                }
                else if (s == mFieldPassword.getEditableText())
                {
                    activeField = mFieldPassword;
                }

                if (activeField != null)
                {
                    if (s.length() > 0)
                    {
                        activeField.setStartIconTint(androidx.core.content.ContextCompat.getColor(getApplicationContext(),
                                R.color.accent));
                    }
                    else
                    {
                        activeField.setStartIconTint(androidx.core.content.ContextCompat.getColor(getApplicationContext(),
                                R.color.drawable_default));
                    }
                }
            }
        };
        mFieldAccountId.addTextChangedListener(watcherAdapter);
        mFieldUsername.addTextChangedListener(watcherAdapter);
        mFieldPassword.addTextChangedListener(watcherAdapter);

        // Prefills the stored username when one exists, so the user only has to type the password.
        if (!TextUtils.isEmpty(UserHelper.getUsername()))
        {
            mFieldUsername.setText(UserHelper.getUsername());
        }

        mTxtBuildInfo.setText(String.format(getString(R.string.build_info_version), "3.5.5",
                                            20, "ae919906"));

        PosApiClient.getEnvironment();

        // The keyboard's Go action on the password field submits the form in the same way as the
        // login button.
        mFieldPassword.setImeActionLabel(getString(R.string.login_log_in), EditorInfo.IME_ACTION_GO);
        mFieldPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO)
            {
                handleLogInClick();
                return true;
            }
            return false;
        });
    }

    private void handleIntentExtras()
    {
        // A reset-app launch forces the username form with the account ID field shown, and
        // rebuilds the form for the reset state.
        if (getIntent().getBooleanExtra("login_reset_app", false))
        {
            updateAfterAppReset();
        }

        // The title falls back to the generic alert string. Both alert extras are removed after
        // use, so a later read of the same intent does not show the message a second time.
        if (getIntent().getStringExtra("login_alert_message") != null)
        {
            //Show alert dialog
            String title = getString(R.string.alert);
            String message = getIntent().getStringExtra("login_alert_message");
            if (getIntent().getStringExtra("login_alert_title") != null)
            {
                title = getIntent().getStringExtra("login_alert_title");
            }
            getIntent().removeExtra("login_alert_title");
            getIntent().removeExtra("login_alert_message");
            AlertDialogs.showAlert(this, title, message);
        }

        // A forced username login closes the PIN route, which keeps the PIN button hidden.
        // Otherwise setupPinLogin decides from the session whether PIN login is offered.
        if (getIntent().getBooleanExtra("force_username_login", false))
        {
            setupPinLogin(true);
            mMaxFailedPinAttemptsReached = true;
        }
        else
        {
            setupPinLogin(false);
        }
    }

    private void resetApp()
    {
        // Clears the non-persistent preferences and the initial-setup selections, including the
        // chosen register. The login fields are left as they are.
        Preferences.clearNonPersistent();
        InitialSetupViewModel initialSetupViewModel = new InitialSetupViewModel();
        initialSetupViewModel.clearSetupSelectedInformation();
        initialSetupViewModel.clearSelectedRegister();
    }

    private void updateAfterAppReset()
    {
        // Forces the username form and shows the account ID field again. It then rebuilds the
        // build-info dialog and the form, and fills any blank fields.
        if (mIsPinLogin)
        {
            mIsPinLogin = false;
            mBtnUserNameLogin.setVisibility(View.GONE);
            switchLoginStyle();
        }
        mFieldAccountId.setVisibility(View.VISIBLE);
        setupDeviceAndBuildInfoDialog();
        setupForm();
        updateDebugCreds();
    }

    private void enableDebugExtras()
    {
        // Non-production builds get prefilled fields and the build-info dialog. The hidden server
        // selector depends only on ServerSwitcher, whatever the build stage.
        if (BuildConfig.stage != AppConstants.Environment2.Production)
        {
            updateDebugCreds();
        }

        if (ServerSwitcher.isServerSwitchAllowed(false))
        {
            setupServerSelector();
        }

        if (BuildConfig.stage != AppConstants.Environment2.Production)
        {
            setupDeviceAndBuildInfoDialog();
        }
    }

    private void updateDebugCreds()
    {
        // Fills each field that is blank after trimming with a build-time value, and leaves any
        // field that already has text unchanged. It is called directly from onCreate and
        // updateAfterAppReset, as well as through enableDebugExtras.
        if (TextUtils.isEmpty(mFieldAccountId.getText().toString().trim()))
        {
            mFieldAccountId.setText(BuildConfig.apiKey);
        }
        if (TextUtils.isEmpty(mFieldUsername.getText().toString().trim()))
        {
            mFieldUsername.setText(BuildConfig.region);
        }
        if (TextUtils.isEmpty(mFieldPassword.getText().toString().trim()))
        {
            mFieldPassword.setText(BuildConfig.serverUrl);
        }
    }

    private void setupServerSelector()
    {
        View logo = findViewById(R.id.logo);
        logo.setOnClickListener(v -> onLogoClicked());
    }

    // Five quick taps on the logo open the server selector
    private void onLogoClicked()
    {
        // A tap counts only when it comes under 500 ms after the previous one; a slower tap resets
        // the count to zero. The first tap of a burst leaves the count at 0 and each of the next
        // four raises it by one, so the fifth quick tap reaches 4, passes the greater-than-3
        // check, resets the count and opens the selector.
        if (System.currentTimeMillis() - mLogoLastClick < 500)
        {
            mLogoClickCount++;
            if (mLogoClickCount > 3)
            {
                mLogoClickCount = 0;
                showServerSelector();
            }
        }
        else
        {
            mLogoClickCount = 0;
        }
        mLogoLastClick = System.currentTimeMillis();
    }

    private void showServerSelector()
    {
        // Server names are turned back into enum constants with valueOf, so every name from
        // ServerSwitcher must match a ServerEnvironment constant exactly. resetApp runs after
        // either choice; for Custom it runs as soon as the URL dialog opens, before any URL is
        // set.
        List<String> servers = ServerSwitcher.getServerNames();
        AlertDialogs.showListAlert(this, "Choose Server", servers, (dialog, which) -> {
            String selected = servers.get(which);
            PosApiClient.ServerEnvironment server = PosApiClient.ServerEnvironment.valueOf(selected);
            if (server == PosApiClient.ServerEnvironment.Custom)
            {
                showCustomServerSetter();
            }
            else
            {
                changeServer(server, null);
            }
            resetApp();
        });
    }

    private void showCustomServerSetter()
    {
        // The input starts with the current base URL. Set passes the trimmed text to changeServer,
        // and both buttons hide the soft keyboard.
        final EditText input = new EditText(this);
        input.setText(PosApiClient.getEnvironment().getBaseUrl());

        String negativeButtonText = getString(R.string.cancel);
        DialogInterface.OnClickListener setClick = (dialog, which) -> {
            AppLogger.logDebug(TAG, "ONCLICK: showCustomServerSetter > positive");
            changeServer(PosApiClient.ServerEnvironment.Custom, input.getText().toString().trim());
            hideSoftKeyboard();
        };

        DialogInterface.OnClickListener cancelClick = (dialog, which) -> {
            AppLogger.logDebug(TAG, "ONCLICK: showCustomServerSetter > negative");
            hideSoftKeyboard();
        };

        MobileAlertDialogFragmentFactory factory = new MobileAlertDialogFragmentFactory()
                .setTitle("Set Custom API path")
                .setCustomCenterView(input)
                .setPositiveText("Set")
                .setPositiveClickListener(setClick)
                .setPositiveEnabled(true)
                .setNegativeText(negativeButtonText)
                .setNegativeClickListener(cancelClick)
                .setNegativeEnabled(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
        factory.build().show(getSupportFragmentManager(), "general_alert");
    }

    /**
     * Switches the API target, then rebuilds the screen through updateAfterAppReset. This returns
     * the user to the username form with the account ID field shown.
     */
    private void changeServer(PosApiClient.ServerEnvironment server, String customServerUrl)
    {
        AppLogger.logDebug(TAG, "changeServer() called with server = [%s], customServerUrl = [%s]", server, customServerUrl);
        ServerSwitcher.switchServer(true, server, customServerUrl);
        updateAfterAppReset();
    }

    private void handleLogInClick()
    {
        // Demo mode skips validation because its credentials are fixed. A valid form without
        // launch permissions requests them and stops, and the grant callback can call this method
        // again. A missing or unparsable account ID stops with an alert and sends no request.
        if (SessionManager.isDemoMode() || mForm.validate())
        {
            if (!containsLaunchPermissions(false))
            {
                requestLaunchPermissions(false);
            }
            else
            {
                if (getAccountId() != null)
                {
                    // Asks the app object to generate its device identifier before the
                    // authentication request is sent.
                    generateDeviceIdentifierIfNecessary();
                    authenticate(getAccountId(), getUsername(), getPassword());
                }
                else
                {
                    AlertDialogs.showAlert(this, "Invalid Account ID entered");
                }
            }
        }
    }

    private void generateDeviceIdentifierIfNecessary()
    {
        MobileActivity.getApp().generateDeviceIdentifier();
    }

    private void authenticate(int accountId, String username, String password)
    {
        // The progress dialog stays up across the following server steps. The failure branches and
        // startEntryActivity dismiss it.
        AlertDialogs.showProgress(this, getString(R.string.progress_authenticating));
        getViewModel().authenticate(accountId, username, password);
    }

    ////////////////////////////////////////////////////////////
    /////   PIN LOGIN
    ////////////////////////////////////////////////////////////
    @Override
    public void onPinMatchSuccess(User matchedUser)
    {
        // Only a different user replaces the stored user ID, username, display name and audit
        // identity. The same user skips that and goes straight to register keys.
        if (matchedUser.getId() != UserHelper.getUserId())
        {
            UserHelper.setUserId(matchedUser.getId());
            UserHelper.setUsername(matchedUser.getUsername());
            UserHelper.setDisplayName(matchedUser.getFirstName(), matchedUser.getLastName());
            AuditLogger.updateUserInfo(matchedUser.getId(), UserHelper.getUsername());
        }

        getKeysOrUpdateRegister();
    }

    @Override
    public void onPinMatchFailure(int failedAttempts, int attemptsRemaining)
    {
        // With no attempts left, the lockout is logged and PIN login is closed only when the
        // alert's button is pressed. Any other failure shows a toast and logs the failure count.
        if (attemptsRemaining == 0)
        {
            String title = getString(R.string.login_max_pin_attempts_title);
            String message = getString(R.string.login_max_attempts);
            AlertDialogs.showAlert(this, title, message, getString(R.string.ok), ((dialog, which) -> {
                PosAuditLogger.logUserLockout(TAG, getUsername());
                setupPinLogin(true);
            }));
        }
        else
        {
            showToast(getString(R.string.pin_mismatch_warning), Toast.LENGTH_LONG);
            PosAuditLogger.logFailedUnlock(TAG, failedAttempts);
        }
    }

    public void setupPinLogin(boolean maxfailedAttemptsReached)
    {
        // Called with true, the PIN route is closed for this activity. Called with false, PIN
        // login starts selected only if the session qualifies; otherwise the username form stays.
        if (!maxfailedAttemptsReached)
        {
            //Better to do pin login when Auth Token is valid and registration is complete.
            //When auth token is invalid or expired the pin login is disabled and jumps back to user name login
            if (SessionManager.isFullSyncComplete() && AppSettings.isPinLoginEnabled() &&
                    SessionManager.getAuthToken() != null && !SessionManager.isAuthTokenExpired() &&
                    !SessionManager.isAuthTokenInvalid())
            {
                mIsPinLogin = true;
                // These listeners replace the ones from setListeners and keep the same toggle
                // behaviour.
                mBtnUserNameLogin.setOnClickListener(new MobileOnClickListener()
                {
                    @Override
                    public void allowButtonClick(View v)
                    {
                        AppLogger.logDebug(TAG, "ONCLICK: [%s]", getResources().getResourceEntryName(mBtnUserNameLogin
                                .getId()));
                        mIsPinLogin = !mIsPinLogin;
                        switchLoginStyle();
                    }
                });

                mBtnPinLogin.setOnClickListener(new MobileOnClickListener()
                {
                    @Override
                    public void allowButtonClick(View v)
                    {
                        AppLogger.logDebug(TAG, "ONCLICK: [%s]", getResources().getResourceEntryName(mBtnUserNameLogin
                                .getId()));
                        mIsPinLogin = !mIsPinLogin;
                        switchLoginStyle();
                    }
                });
            }
        }
        else
        {
            mIsPinLogin = false;
            mMaxFailedPinAttemptsReached = true;
        }
        // Runs in every case, so the panel visibility always matches mIsPinLogin on return.
        switchLoginStyle();
    }

    ////////////////////////////////////////////////////////////
    /////   USERNAME LOGIN INFO
    ////////////////////////////////////////////////////////////
    public Integer getAccountId()
    {
        // Returns null rather than throwing for any ID that cannot be used, and demo mode returns
        // a fixed ID. During registration the field must pass its validator and parse as an int: "
        // 42 " gives 42, while "42a" gives null. After registration the stored account ID is used,
        // and -1, meaning none, is mapped to null.
        if (SessionManager.isDemoMode())
        {
            return 101683;
        }
        if (SessionManager.isRegistrationIncomplete())
        {
            if (mFieldAccountId != null && mFieldAccountId.validate())
            {
                try
                {
                    return Integer.parseInt(mFieldAccountId.getText().toString().trim());
                }
                catch (NumberFormatException e)
                {
                    return null;
                }
            }
            return null;
        }
        int accountId = AppSettings.getAccountId();
        return (accountId == -1) ? null : accountId;
    }

    public String getPassword()
    {
        // Demo mode uses fixed credentials. Otherwise this returns the trimmed field text, or an
        // empty string if the field is not bound yet; getUsername follows the same rule.
        if (SessionManager.isDemoMode())
        {
            return "<demo-password>";
        }
        return mFieldPassword != null ? mFieldPassword.getText().toString().trim() : "";
    }

    public String getUsername()
    {
        if (SessionManager.isDemoMode())
        {
            return "demouser";
        }
        return mFieldUsername != null ? mFieldUsername.getText().toString().trim() : "";
    }

    private void clearPasswordField()
    {
        mFieldPassword.setText("");
    }

    ////////////////////////////////////////////////////////////
    /////   REGISTER KEYS
    ////////////////////////////////////////////////////////////
    private void getKeysOrUpdateRegister()
    {
        // Key rotation happens only while no public key is stored. Otherwise the flow goes
        // straight to the register update.
        if (isSafeToGetRegisterKeys())
        {
            getRegisterKeys();
        }
        else
        {
            updateRegister();
        }
    }

    private void getRegisterKeys()
    {
        // The check repeats because this method can be reached apart from getKeysOrUpdateRegister.
        // The observer is attached to the LiveData returned by this particular call.
        if (isSafeToGetRegisterKeys())
        {
            AlertDialogs.showProgress(this, getString(R.string.progress_registerkeys));
            getViewModel().rotateRegisterKeys(AppSettings.getRegisterId(),
                                                                AppSettings.getDeviceType().key).observe(this, mRegisterKeysObserver);
        }
        else
        {
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "*** Skipping register key rotation");
            updateRegister();
        }
    }

    private boolean isSafeToGetRegisterKeys()
    {
        return !SessionManager.hasPublicKey();
    }

    private void handleRotateRegisterKeysResponse(Response<RegisterResponseDto> response)
    {
        // Checked again when the response arrives: if a key was stored meanwhile, the response is
        // ignored and the flow goes on to the register update. A successful response must carry
        // both modulus and exponent to go on. The terminal ID is saved whenever it is non-empty,
        // even if the key is then rejected.
        if (isSafeToGetRegisterKeys())
        {
            if (response.isSuccessful())
            {
                String terminalId = response.getDto().getTerminalId();
                String modulus = response.getDto().getKey().getModulus();
                String exponent = response.getDto().getKey().getExponent();

                if (!TextUtils.isEmpty(terminalId))
                {
                    Preferences.putString(PreferenceKey.REGISTER_TERMINAL_ID, terminalId);
                }

                if (!TextUtils.isEmpty(modulus) && !TextUtils.isEmpty(exponent))
                {
                    Preferences.putString(PreferenceKey.PUBLIC_KEY_MODULUS, modulus);
                    Preferences.putString(PreferenceKey.PUBLIC_KEY_EXPONENT, exponent);
                    updateRegister();
                }
                else
                {
                    AlertDialogs.dismissProgress(this);
                    AlertDialogs.showAlert(this, getString(R.string.error), getString(R.string.error_serversettings),
                            null);
                    AppLogger.logWarning(TAG, "Couldn't save connectionType prefs - check server response object");
                }
            }
            else
            {
                AlertDialogs.dismissProgress(this);
                showServerError(response, null);
            }
        }
        else
        {
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "*** Skipping register key rotation");
            updateRegister();
        }
    }

    ////////////////////////////////////////////////////////////
    /////   UPDATE REGISTER
    ////////////////////////////////////////////////////////////
    private void updateRegister()
    {
        getViewModel().updateRegister().observe(this, mUpdateRegisterObserver);
    }

    /**
     * Success saves a non-empty terminal ID and moves on to the sync check. On failure a PIN login
     * still goes to the entry screen, while a username login stops with the server message.
     */
    private void handleRegisterUpdateResponse(Response<RegisterResponseDto> response)
    {
        if (response.isSuccessful())
        {
            String terminalId = response.getDto().getTerminalId();
            if (!TextUtils.isEmpty(terminalId))
            {
                Preferences.putString(PreferenceKey.REGISTER_TERMINAL_ID, terminalId);
            }

            checkIfSyncRequired();
        }
        else
        {
            AlertDialogs.dismissProgress(this);
            if (mIsPinLogin)
            {
                startEntryActivity();

            }
            else
            {
                AlertDialogs.showAlert(this, getString(R.string.error), response.getMessage());
            }
        }
    }

    ////////////////////////////////////////////////////////////
    /////   CHECK SYNC
    ////////////////////////////////////////////////////////////
    private void checkIfSyncRequired()
    {
        // A stored DB version other than 4, including -1 when none is saved, forces a full sync
        // with data reset. A missing sync version on a first run does the same. Otherwise sync
        // runs without a reset.
        if (Preferences.getInt(PreferenceKey.SYNC_DB_VERSION, -1) != 4)
        {
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "Local DB version incremented - sync required");
            startSync(true);
        }
        else if (Preferences.getInt(PreferenceKey.SYNC_VERSION, -1) == -1)
        {
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "First run - starting sync");
            startSync(true);
        }
        else
        {
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "Checking if remote sync version changed");
            startSync(false);
        }
    }

    private void startSync(boolean dataReset)
    {
        AlertDialogs.showProgress(this, getString(R.string.progress_sync_check));
        // The returned LiveData reports progress messages and then a final status to
        // mSyncResultObserver.
        getViewModel().performSync(dataReset).observe(this, mSyncResultObserver);
    }

    ////////////////////////////////////////////////////////////
    /////   TOS ACCEPTANCE
    ////////////////////////////////////////////////////////////
    private void checkTosAcceptanceAndPinCreated()
    {
        // The observer removes itself after the first usable value, so each call handles one user
        // lookup. A successful lookup runs the terms check, and checkPin follows when no newer
        // terms need accepting.
        getViewModel().getUser().observe(this, new Observer<Resource<User>>()
        {
            @Override
            public void onChanged(Resource<User> userResource)
            {
                if (Resource.isUsable(userResource))
                {
                    if (userResource.status == Resource.Status.SUCCESS)
                    {
                        showTosAcceptanceOrCreatePin(userResource.data);
                    }
                    else
                    {
                        AlertDialogs.showAlert(MobileLoginActivity.this, userResource.message);
                    }

                    getViewModel().getUser().removeObserver(this);
                    dismissProgressDialog();
                }
            }
        });
    }

    private void checkPin()
    {
        // PIN creation is forced only outside demo mode, and only when screen-lock PIN or PIN
        // login is enabled, the user has no PIN, and onboarding is not done. Every other
        // successful case goes to the activation flow.
        getViewModel().getUser().observe(this, new Observer<Resource<User>>()
        {
            @Override
            public void onChanged(Resource<User> userResource)
            {
                if (Resource.isUsable(userResource))
                {
                    if (userResource.status == Resource.Status.SUCCESS)
                    {
                        User user = userResource.data;

                        //don't force PIN creation in DEMO mode
                        if ((AppSettings.isAllowScreenLockPin() || AppSettings.isPinLoginEnabled()) && !SessionManager.getMode().equals(SessionManager.Mode.DEMO))
                        {
                            if (TextUtils.isEmpty(user.getPin()) && !SessionManager.isOnboardingCompleted())
                            {
                                showPinCreation();
                            }
                            else
                            {
                                startActivationFlowIfNecessary();
                            }
                        }
                        else
                            {
                                startActivationFlowIfNecessary();
                            }
                    }
                    else
                    {
                        AlertDialogs.showAlert(MobileLoginActivity.this, userResource.message);
                    }

                    getViewModel().getUser().removeObserver(this);
                    dismissProgressDialog();
                }
            }
        });
    }

    private void showTosAcceptanceOrCreatePin(User user)
    {
        int currentTosVersion = Preferences.getInt(PreferenceKey.CURRENT_TOS_VERSION,
                                                   -1);
        // A user whose accepted version is below the stored current version must accept again: for
        // example, accepted 2 with current 3 opens the terms page. With no current version stored,
        // the default of -1 leaves nothing below it for non-negative accepted versions.
        if (user.getAcceptedTosVersion() < currentTosVersion)
        {
            openTosWebView();
        }
        else
        {
            checkPin();
        }
    }

    private void openTosWebView()
    {
        // Opens the legal page in a locked, branded web view in terms-acceptance mode; its result
        // returns under request code 574.
        Intent intent = new Intent(this, MobileWebViewActivity.class);
        intent.putExtra("web_view_url", getString(R.string.legal_url));
        intent.putExtra("lock_web_view", true);
        intent.putExtra("web_view_url_branding_required", true);
        intent.putExtra("is_tos_acceptance", true);
        startActivityForResult(intent, 574);
    }

    private void onTosAcceptanceResult(int resultCode)
    {
        // Only an accepted result records acceptance. Any other result leaves the user on the
        // login screen with no further step.
        if (resultCode == MobileActivity.RESULT_OK)
        {
            showProgressDialog(R.string.progress_tos_acceptance);
            getViewModel().updateTosAcceptance().observe(this, mTosAcceptanceResponseObserver);
        }
    }

    ////////////////////////////////////////////////////////////
    // TRANSACTION RESUME ACTIVITY IMPLEMENTATION
    ////////////////////////////////////////////////////////////
    private void finishActivity()
    {
        // Finishes this screen, updates the active cart's login data, and removes the cart
        // observers so that a later cart emission does not start another screen.
        finish();
        RepoHelper.getCartRepo().setActiveCartLoginData();
        getViewModel().getCart().removeObservers(MobileLoginActivity.this);
    }

    private void startActivitiesToResumePaying(Transaction2 partialTransaction)
    {
        AppLogger.logInfo(TAG, "Restoring destroyed app state with active cart with " + "transactionNumber: " +
                "[%s], " + "grandTotal = [%s], " + "currentScreen = [%s]", partialTransaction.getTransactionNumber(),
                partialTransaction.getTotal(), partialTransaction.getScreen());
        // With payment types configured, a three-screen stack of launch, sale and checkout is
        // started, so back navigation from checkout reaches sale and then launch. With none
        // configured, the user gets a toast and lands on the launch screen.
        if (!AppSettings.getPaymentTypes().isEmpty())
        {
            Intent launchActivityIntent = new Intent(this, MobileLaunchActivity.class);
            Intent saleActivityIntent = new Intent(this, ActivityResolver.getSaleActivity());
            Intent checkoutActivityIntent = new Intent(this, ActivityResolver.getCheckoutActivity());
            checkoutActivityIntent.putExtra("resuming_cart_after_app_destroyed", true);
            startActivities(new Intent[] {launchActivityIntent, saleActivityIntent, checkoutActivityIntent});
        }
        else
        {
            showToast(getString(R.string.checkout_no_tender_types_error), Toast.LENGTH_SHORT);
            startActivity(new Intent(this, MobileLaunchActivity.class));
        }
    }

    private Observer<Resource<Transaction2>> mCartHasPartialPaymentsObserver = resource -> {
        // Attached by startEntryActivity. A cart with a saved screen resumes payment, while a cart
        // without one opens the launch screen. A load error shows a dialog whose button deletes
        // the active cart before opening the launch screen.
        if (resource != null)
        {
            if (resource.status == Resource.Status.SUCCESS)
            {
                if (resource.data.getScreen() != null)
                {
                    startActivitiesToResumePaying(resource.data);
                    finishActivity();
                }
                else
                {
                    startActivity(new Intent(this, MobileLaunchActivity.class));
                    finishActivity();
                }
            }
            else
            {
                showDbError(resource, (dialog, which) -> {
                    AppLogger.logWarning(TAG, "Failed to restore cart on login!!!");
                    RepoHelper.getCartRepo().deleteActiveCartFromDb();
                    startActivity(new Intent(this, MobileLaunchActivity.class));
                    finishActivity();
                });
            }
        }
    };

    private void showPinCreation()
    {
        Intent intent = new Intent(this, MobileCreatePinActivity.class);
        startActivityForResult(intent, 285);
    }

    private void onCreatePinResult(int resultCode)
    {
        // Only a successful PIN creation goes on; any other result leaves the user on the login
        // screen.
        if (resultCode == RESULT_OK)
        {
            startActivationFlowIfNecessary();
        }
    }

    ////////////////////////////////////////////////////////////
    /////   ACTIVATION FLOW
    ////////////////////////////////////////////////////////////
    private void startActivationFlowIfNecessary()
    {
        // Demo mode goes straight to the entry screen. When isAlwaysTrue holds, hardware selection
        // is reopened until both hardware selection and onboarding are completed. Otherwise an
        // unfinished onboarding opens the congratulations screen first.
        if (SessionManager.isDemoMode())
        {
            startEntryActivity();
            return;
        }
        if (SessionManager.isAlwaysTrue()) {
            if (!SessionManager.isHardwareSelectionCompleted()) {
                startHardwareSelectionActivity(false);
            } else if (!SessionManager.isOnboardingCompleted()) {
                startHardwareSelectionActivity(false);
            } else {
                startEntryActivity();
            }
        } else {
            if (!SessionManager.isOnboardingCompleted()) {
                startCongratulationsActivity();
            } else {
                startEntryActivity();
            }
        }
    }

    private void startEntryActivity()
    {
        // Closes the progress dialog and records the login and the full session details in the
        // audit log before the next screen is chosen. Demo mode opens the demo welcome screen. A
        // saved receipt-screen resume opens receipt checkout with the stored server ID, or -1 if
        // none is stored. Otherwise the active cart is loaded, and mCartHasPartialPaymentsObserver
        // picks the screen.
        AlertDialogs.dismissProgress(this);
        PosAuditLogger.logLoginSuccess(TAG);
        AuditLogger.updateSessionInfo(AppSettings.getAgencyId(), AppSettings.getAccountId(),
                AppSettings.getAccountName(), AppSettings.getAccountLocationId(), AppSettings.getAccountLocationName(),
                AppSettings.getRegisterName(), AppSettings.getRegisterId(), AppSettings.getDeviceName());
        if (SessionManager.isDemoMode())
        {
            startActivity(new Intent(this, DemoWelcomeActivity.class));
            finishActivity();
        }
        else if (Preferences.getBoolean(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN, false))
        {
            Intent intent = new Intent(this, MobileSelectReceiptCheckoutActivity.class);
            intent.putExtra("receipt_screen_transaction_identifier",
                    Preferences.getLong(PreferenceKey.RESUME_CART_SERVER_ID, -1L));
            startActivity(intent);
        }
        else
        {
            getViewModel().getCart().observe(this, mCartHasPartialPaymentsObserver);
        }
    }

    //////////////////////// data load
    private Observer<Resource<SyncStatus>> mSyncResultObserver = new Observer<Resource<SyncStatus>>()
    {
        @Override
        public void onChanged(Resource<SyncStatus> syncStatusResource)
        {
            // Progress updates only change the dialog text. A final status goes on once the batch
            // state is ready: an open batch is loaded on a background thread, and otherwise a new
            // batch is created for the current user with a zero amount, with the result handled in
            // its callback.
            if (Resource.isUsableIgnoring(syncStatusResource, false, true))
            {
                if (syncStatusResource.status == Resource.Status.PROGRESS_UPDATE)
                {
                    showProgressDialog(syncStatusResource.message);
                }
                else
                {
                    if (BatchManager.getInstance().hasOpenBatch())
                    {
                        new RestoreActiveBatchTask(MobileLoginActivity.this, syncStatusResource.data).execute();
                    }
                    else
                    {
                        BatchRepo.getInstance().createBatch("", UserHelper.getUserId(), BigDecimal.ZERO, () -> handleDataSyncResult(syncStatusResource.data));
                    }
                }
            }
        }
    };

    /**
     * Loads the open batch off the main thread, then hands the stored sync result back to the
     * activity in onPostExecute on the main thread.
     */
    private static class RestoreActiveBatchTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The weak reference lets a destroyed activity be collected. onPostExecute then finds null
         * and drops the result.
         */
        private WeakReference<MobileLoginActivity> activityRef;
        private SyncStatus syncResult;

        private RestoreActiveBatchTask(MobileLoginActivity activity, SyncStatus result)
        {
            syncResult = result;
            activityRef = new WeakReference<MobileLoginActivity>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            BatchManager.getInstance().loadCurrentBatch();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            MobileLoginActivity activity = activityRef.get();
            if (activity != null)
            {
                activity.handleDataSyncResult(syncResult);
            }
        }
    }

    public interface CreateBatchListener {
        void onBatchCreated();
    }

    private void handleDataSyncResult(SyncStatus syncStatus)
    {
        // Complete and NotNeeded both go on to the terms and PIN checks, and only Complete also
        // runs the silent terminal setup and logs the settings sync. Any other status shows an
        // error whose button goes to the entry screen only when a full sync finished earlier;
        // otherwise the button just closes the alert.
        if (syncStatus == SyncStatus.Complete || syncStatus == SyncStatus.NotNeeded)
        {
            if (syncStatus == SyncStatus.Complete)
            {
                TerminalHelper.silentSetup(MobileLoginActivity.this, true);
                PosAuditLogger.logLoginSettingsSync(TAG);
            }

            checkTosAcceptanceAndPinCreated();
        }
        else
        {
            String negativeBtnText = SessionManager.isFullSyncComplete() ? getString(R.string.label_continue) : getString(R.string.ok);
            AlertDialogs.dismissProgress(MobileLoginActivity.this);
            AlertDialogs.showAlert(MobileLoginActivity.this, getString(R.string.error), getString(R.string.error_serversettings), negativeBtnText, (dialog, which) -> {
                if (SessionManager.isFullSyncComplete())
                {
                    startEntryActivity();
                }
            });
        }
    }

    //////////////////////// authentication
    private Observer<Resource<Response<AuthTokenResponseDto>>> mLoginObserver = new Observer<Resource<Response<AuthTokenResponseDto>>>()
    {
        @Override
        public void onChanged(Resource<Response<AuthTokenResponseDto>> authTokenResource)
        {
            // The fields are validated again before handling, because the response is paired with
            // whatever account ID and username are in the form when it arrives; demo mode skips
            // this check. A null account ID shows an alert instead.
            if (Resource.isUsable(authTokenResource))
            {
                if (getAccountId() != null)
                {
                    if (SessionManager.isDemoMode() || (mFieldAccountId.validate() && mFieldUsername.validate()))
                    {
                        handleAuthenticationResponse(authTokenResource.data, getAccountId(), getUsername());
                    }
                }
                else {
                    AlertDialogs.showAlert(MobileLoginActivity.this, "Invalid Account ID entered");
                }
            }
        }
    };

    private void handleAuthenticationResponse(Response<AuthTokenResponseDto> authResponse, int accountId, String username)
    {
        //Guards against a successful response that carries null data
        if (authResponse.isSuccessful() && !TextUtils.isEmpty(authResponse.getDto().getId()) && authResponse.getDto().getUser() != null && authResponse.getDto().getAgency() != null)
        {
            // A response counts as a success only when it has a non-empty token ID, a user and an
            // agency. Success clears any invalid-token flag. An incomplete registration then loads
            // the account, passing whether this was a reset launch; a registered device goes on to
            // register keys.
            SessionManager.clearInvalidAuthToken();
            if (SessionManager.isRegistrationIncomplete())
            {
                getViewModel().loadAccount(getIntent().getBooleanExtra("login_reset_app", false));
            }
            else
            {
                getKeysOrUpdateRegister();
            }
        }
        else
            {
                // The expired-password screen starts before the password field is cleared, because
                // startPasswordExpiredActivity reads the current password into its extras.
                if (authResponse.isPasswordExpired())
                {
                    AlertDialogs.dismissProgress(MobileLoginActivity.this);
                    startPasswordExpiredActivity(accountId, username);
                    clearPasswordField();
                }
                else if (authResponse.isUnauthorized())
                {
                    // A rejected credential counts a failure first, so the audit entry carries the
                    // updated count, and then shows the invalid-credentials alert.
                    handleFailedLoginAttempt();
                    AlertDialogs.dismissProgress(MobileLoginActivity.this);
                    PosAuditLogger.logFailedLogin(TAG, username, mFailedAttempts);
                    AlertDialogs.showInvalidCredentials2(MobileLoginActivity.this);
                    clearPasswordField();
                }
                else
                {
                    AlertDialogs.dismissProgress(MobileLoginActivity.this);
                    // An account lockout also counts a failure, logs a lockout and clears the
                    // password. Every failure that reaches this branch, lockout included, ends
                    // with the server error.
                    if (authResponse.getExceptionCode() == ExceptionCode.AccountLockedOut)
                    {
                        handleFailedLoginAttempt();
                        PosAuditLogger.logUserLockout(TAG, username);
                        clearPasswordField();
                    }
                    showServerError(authResponse);
                }
            }
    }

    private void proceedToEntryActivityWithResult(int resultCode)
    {
        if (resultCode == RESULT_OK)
        {
            startEntryActivity();
        }
    }

    private void handleFailedLoginAttempt()
    {
        // Counts from 1 to 5 and wraps on the sixth failure: the fifth failure stores 5 and the
        // sixth stores 0, so the audit entry for that sixth attempt carries 0.
        mFailedAttempts++;
        if (mFailedAttempts == MAX_FAILED_ATTEMPTS)
        {
            mFailedAttempts = 0;
        }
    }

    ////////////////////////////////////////////////////////////
    /////   FORGOT PASSWORD
    ////////////////////////////////////////////////////////////
    private void onForgotPasswordResult(int resultCode)
    {
        if (resultCode == RESULT_OK)
        {
            showToast(getString(R.string.email_sent_if_found), Toast.LENGTH_LONG);
        }
        else if (resultCode == RESULT_CANCELED)
        {
            AppLogger.logDebug(TAG, "Password Reset Cancelled");
        }
    }

    private void startForgotPasswordActivityIfReady()
    {
        // Needs a usable account ID plus valid account ID and username fields. Both values are
        // passed to the forgot-password screen, whose result returns under code 773.
        if (getAccountId() != null)
        {
            if (mFieldAccountId.validate() && mFieldUsername.validate())
            {
                Intent intent = new Intent(this, MobileForgotPasswordActivity.class);
                intent.putExtra("enter_email_username", getUsername());
                intent.putExtra("enter_email_account_id", getAccountId());
                startActivityForResult(intent, 773);
            }
        }
        else
        {
            AlertDialogs.showAlert(this, "Invalid Account ID entered");
        }
    }

    ////////////////////////////////////////////////////////////
    /////   EXPIRED PASSWORD
    ////////////////////////////////////////////////////////////
    private void onExpiredPasswordResult(int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            // After a successful change, the login is retried with the returned account ID,
            // username and confirmed password. The password field shows the new password with the
            // cursor at its end. The account ID extra defaults to the field value when the field
            // validates, and to -1 otherwise.
            if (getAccountId() != null)
            {
                showToast(getString(R.string.password_expired_update_successful), Toast.LENGTH_SHORT);
                int accountId = data.getIntExtra("password_expired_account_id",
                        mFieldAccountId.validate() ? getAccountId() : -1);
                String username = data.getStringExtra("password_expired_username");
                String confirmedPassword = data.getStringExtra("password_expired_confirmed_password");
                populateNewConfirmedPassword(confirmedPassword);
                authenticate(accountId, username, confirmedPassword);
            }
            else {
                AlertDialogs.showAlert(this, "Invalid Account ID entered");
            }
        }
        else if (resultCode == RESULT_CANCELED)
        {
            AppLogger.logDebug(TAG, "Password Expired Cancelled");
        }
    }

    private void startPasswordExpiredActivity(int accountId, String username)
    {
        Intent intent = new Intent(this, MobileExpiredPasswordActivity.class);
        intent.putExtra("password_expired_account_id", accountId);
        intent.putExtra("password_expired_username", username);
        // The old password is read from the field at this point, so the caller must clear the
        // field only afterwards.
        intent.putExtra("password_expired_old_password", getPassword());
        startActivityForResult(intent, 634);
    }

    private void populateNewConfirmedPassword(String confirmedPassword)
    {
        mFieldPassword.setText(confirmedPassword);
        mFieldPassword.setSelection(confirmedPassword.length());
    }

    private Observer<Resource<Response<AccountResponseDto>>> mAccountObserver = resource -> {
        // Demo mode uses a fixed location, and a real account with exactly one location selects it
        // automatically; both cases go on to load registers. Zero or several locations send the
        // user to the initial setup screen. Any failed or non-success result dismisses the
        // progress dialog and shows the server error.
        if (Resource.isUsable(resource) && resource.status.equals(Resource.Status.SUCCESS))
        {
            if (resource.data.isSuccessful())
            {
                getViewModel().setAccountId(resource.data.getDto().getId());
                getViewModel().updateAccountResponse(resource.data.getDto());
                if (SessionManager.getMode().equals(SessionManager.Mode.DEMO)) {
                    getViewModel().setAccountLocationId(241677);
                    getViewModel().updateRegisters();
                } else if (resource.data.getDto().getLocations().size() == 1) {
                    getViewModel().setAccountLocationId(resource.data.getDto()
                                                                .getLocations()
                                                                .get(0)
                                                                .getId());
                    getViewModel().updateRegisters();
                } else {
                    AlertDialogs.dismissProgress(this);
                    startInitialSetupActivity();
                }
            }
            else
            {
                AlertDialogs.dismissProgress(this);
                showServerError(resource.data);
            }
        }
        else if (Resource.isUsable(resource))
        {
            AlertDialogs.dismissProgress(this);
            showServerError(resource.data);
        }
    };

    private Observer<Resource<Response<RegisterListResponseDto>>> mRegistersObserver = resource -> {
        if(Resource.isUsable(resource))
        {
            if (resource.status.equals(Resource.Status.SUCCESS))
            {
                if (resource.data.isSuccessful())
                {
                    // Exactly one register is selected automatically and followed by an auth-token
                    // update. Zero or several registers open the initial setup screen instead.
                    if (resource.data.getDto().getRegisters().size() == 1)
                    {
                        RegisterResponseDto selectedNewRegister = resource.data.getDto()
                                .getRegisters()
                                .get(0);
                        getViewModel().saveSelectedRegisterInformation(selectedNewRegister);
                        getViewModel().updateAuthToken();
                    } else {
                        AlertDialogs.dismissProgress(this);
                        startInitialSetupActivity();
                    }
                }
                else
                {
                    AlertDialogs.dismissProgress(this);
                    showServerError(resource.data);
                }
            }
            else
            {
                AlertDialogs.dismissProgress(this);
                showServerError(resource.data);
            }
        }
    };

    private Observer<Resource<Response<AuthTokenResponseDto>>> mAuthTokenResponse = resource -> {
        if(Resource.isUsable(resource))
        {
            if (resource.status.equals(Resource.Status.SUCCESS))
            {
                // A successful token update saves the chosen setup data and runs the login again
                // from the start, using the same form values.
                AlertDialogs.dismissProgress(this);
                if (resource.data.isSuccessful())
                {
                    getViewModel().saveSetupSelectedData();
                    handleLogInClick();
                }
                else
                {
                    showServerError(resource.data);
                }
            }
            else
            {
                AlertDialogs.dismissProgress(this);
                showServerError(resource.data);
            }
        }
    };

    private Observer<Resource<Response<RegisterResponseDto>>> mRegisterKeysObserver = new Observer<Resource<Response<RegisterResponseDto>>>()
    {
        @Override
        public void onChanged(Resource<Response<RegisterResponseDto>> registerKeysResource)
        {
            // Both register observers wait until the resource is usable, then pass the inner
            // Response on to their handler.
            if (Resource.isUsable(registerKeysResource))
            {
                handleRotateRegisterKeysResponse(registerKeysResource.data);
            }
        }
    };
    private Observer<Resource<Response<RegisterResponseDto>>> mUpdateRegisterObserver = new Observer<Resource<Response<RegisterResponseDto>>>()
    {
        @Override
        public void onChanged(Resource<Response<RegisterResponseDto>> registerKeysResource)
        {
            if (Resource.isUsable(registerKeysResource))
            {
                handleRegisterUpdateResponse(registerKeysResource.data);
            }
        }
    };

    private Observer<Resource<Integer>> mTosAcceptanceResponseObserver = new Observer<Resource<Integer>>()
    {
        @Override
        public void onChanged(Resource<Integer> termsAcceptanceIdResource)
        {
            if (Resource.isUsable(termsAcceptanceIdResource))
            {
                dismissProgressDialog();
                // A failed acceptance update only shows a toast and logs a warning; the flow still
                // goes on to the PIN check. The observer then detaches itself from the
                // updateTosAcceptance LiveData.
                if (termsAcceptanceIdResource.status != Resource.Status.SUCCESS)
                {
                    showToast(R.string.toast_tos_update_failed, Toast.LENGTH_LONG);
                    AppLogger.logWarning(TAG, "Failed to update ToS Acceptance for user: [%s]", getUsername());
                }
                checkPin();
                getViewModel().updateTosAcceptance().removeObserver(this);
            }
        }
    };

    ////////////////////////////////////////////////////////////
    /////   INITIAL SETUP
    ////////////////////////////////////////////////////////////

    private void onInitialSetupResult(int resultCode, Intent data)
    {
        // A completed initial setup retries the login. Each custom result code carries its own
        // extra: a parcelable server error, a no-registers message, or another error message. All
        // three clear the password first.
        if (resultCode == RESULT_OK)
        {
            handleLogInClick();
        }
        else if (resultCode == RESULT_CANCELED)
        {
            AppLogger.logDebug(TAG, "Initial Setup Cancelled");

        }
        else if (resultCode == 302)
        {
            clearPasswordField();
            showServerError((Response<?>) data.getParcelableExtra("server_error"));
        }
        else if (resultCode == 350)
        {
            clearPasswordField();
            AlertDialogs.showAlert(this, getString(R.string.initial_setup_no_registers_error_title),
                    data.getStringExtra("no_registers_error"));
        }
        else if (resultCode == 303)
        {
            clearPasswordField();
            AlertDialogs.showAlert(this, data.getStringExtra("other_error"));
        }
    }

    //////////// system setup

    private void onSystemSetupResult(int resultCode, Intent data)
    {
        if (resultCode == MobileActivity.RESULT_OK)
        {
            // Navigation option 772 reopens hardware selection with a back button. Option 262
            // opens training, which is refused in demo mode. Option 196 marks hardware selection
            // and onboarding complete and enters the app. Other options and non-OK results are
            // only logged.
            int navigationOption = data.getIntExtra("setup_navigation_option", -1);
            if (navigationOption == 772)
            {
                startHardwareSelectionActivity(true);
            }
            else if (navigationOption == 262)
            {
                if (SessionManager.isDemoMode())
                {
                    showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training);
                }
                else
                {
                    Intent intent = new Intent(this, MobileTrainingActivity.class);
                    intent.putExtra("navigated_from_system_setup", true);
                    startActivityForResult(intent, 504);
                }
            }
            else if (navigationOption == 196) {
                SessionManager.setHardwareSelectionCompleted(true);
                SessionManager.setOnboardingCompleted(true);
                startEntryActivity();
            }
            else
            {
                AppLogger.logError(TAG, "onSystemSetupResult() :: No handling supported for navigation option = " +
                        navigationOption);
            }
        }
        else
        {
            AppLogger.logError(TAG, "onSystemSetupResult() :: No handling supported for result code = " + resultCode);
        }
    }

    private void startInitialSetupActivity()
    {
        // The result returns under code 183 and is handled by onInitialSetupResult.
        startActivityForResult(new Intent(this, MobileInitialSetupActivity.class), 183);
    }

    private void startSystemSetupActivity()
    {
        Intent intent = new Intent(this, MobileSystemSetupActivity.class);
        startActivityForResult(intent, 274);
    }

    //////////// end system setup
    private void startCongratulationsActivity() {
        // The result returns under code 455, and only RESULT_OK goes on to the entry screen.
        startActivityForResult(new Intent(this, MobileCongratulationActivity.class), 455);
    }

    private void startHardwareSelectionActivity(boolean shouldShowBackButton) {
        Intent intent = new Intent(this, MobileHardwareSelectionActivity.class);
        // The back-button extra is true only when this screen is reached from system setup.
        intent.putExtra("should_show_back_button", shouldShowBackButton);
        startActivityForResult(intent, 358);
    }

    ///////////  activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends each child screen's result on by the request code it was started with; codes not
        // listed are ignored. Training opened from system setup (504) returns to system setup
        // whatever its result.
        switch (requestCode)
        {
            case 183:
                onInitialSetupResult(resultCode, data);
                break;
            case 773:
                onForgotPasswordResult(resultCode);
                break;
            case 634:
                onExpiredPasswordResult(resultCode, data);
                break;
            case 574:
                onTosAcceptanceResult(resultCode);
                break;
            case 285:
                onCreatePinResult(resultCode);
                break;
            case 455:
                proceedToEntryActivityWithResult(resultCode);
                break;
            case 358:
                onHardwareSelectionResult(data);
                break;
            case 274:
                onSystemSetupResult(resultCode, data);
                break;
            case 504:
                startSystemSetupActivity();
                break;
        }
    }

    private void onHardwareSelectionResult(Intent data)
    {
        // Without hardware, setup ends at the congratulations screen. With hardware, a missing
        // register template ID (-1) sends the user through system setup first, while a stored one
        // goes straight to congratulations.
        boolean noHardwareConfigured = data.getBooleanExtra("no_hardware_configured", false);
        if (noHardwareConfigured) {
            startCongratulationsActivity();
        }
        else
        {
            if (Preferences.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1) == -1)
            {
                startSystemSetupActivity();
            }
            else
            {
                startCongratulationsActivity();
            }
        }
    }
}
