/*
 * Base activity for the app's screens that ties each screen into a shared session lifecycle.
 * onCreate builds four broadcast receivers, inflates the subclass layout, creates the view model
 * and runs the subclass setup hooks in a fixed order. onResume registers the receivers, polls any
 * pending logout or lock status held by SessionController, and then either expires the session or
 * starts a one-second inactivity timer; onPause undoes both and stores a timestamp. Subclasses
 * react through overridable hooks such as onUpdateConnectionStatus and onSessionTimerExpired, and
 * reuse shared helpers for navigation, dialogs, toasts and checkout.
 */
package com.selbetia.posmobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.model2.DisplayItem;
import com.selbetia.posmobile.model2.SettingsHolder;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.task.DataSyncTask;
import com.selbetia.posmobile.ui.dialog.MobileDemoFunctionalityDisabledDialogFragment;
import com.selbetia.posmobile.ui.flow.demo.DemoTransactionsNotProcessedActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;
import com.selbetia.posmobile.ui.flow.pin.MobileLockActivity;
import com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import com.selbetia.posmobile.ui.views.MobileBannerView;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;
import com.selbetia.posmobile.util.ActivityResolver;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionController;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.toolkit.utils.iM3Logger;
import com.tmobile.posmobile.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * T is the view model type that initViewModel returns; every subclass must supply
 * getLayoutResource and setupViews.
 */
public abstract class MobileActivity<T extends BaseViewModel> extends AppCompatActivity {
    private MobileBannerView mBannerView;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Timer mSessionTimer;
    /**
     * When true, onResume starts no timer and any running timer's ticks return at once, so the
     * count freezes rather than resets.
     */
    protected boolean mIsSessionTimerDisabled = false;
    protected boolean mIsActivityInForeground = false;
    /**
     * Seconds counted by the timer task since the last reset; the warning dialog's button, a
     * running data sync and a lock request during a sync all set it back to 0.
     */
    private int mSessionTimerSeconds;
    protected MobileNavigationBar mNavigationBar;
    private T mViewModel;

    private BroadcastReceiver mConnectionStatusBroadcastReceiver;
    private BroadcastReceiver mLockScreenBroadcastReceiver;
    private BroadcastReceiver mLogoutBroadcastReceiver;
    private BroadcastReceiver mClockTickReceiver;

    /**
     * Receivers are unregistered while paused, so this polls the statuses SessionController keeps
     * and acts on any logout or lock request raised meanwhile; both handlers ignore a null status.
     */
    private void checkForBroadcasts() {
        handleLogoutBroadcast(SessionController.getLogoutStatus());
        handleLockScreenBroadcast(SessionController.getLockScreenStatus());
    }

    /**
     * Subclasses return false to suppress the timeout warning and the lock-screen handling;
     * onSessionTimerExpired itself does not check this.
     */
    protected boolean allowScreenLock() {
        return true;
    }

    protected void checkPermissions() {
    }

    protected static PosMobileApp getApp() {
        return PosMobileApp.getInstance();
    }

    protected abstract int getLayoutResource();

    protected void getIntentExtras() {
    }

    /**
     * Throws instead of returning null, so a subclass that never overrides initViewModel fails at
     * its first access; onFinishTrainingMode and setPermission go through here.
     */
    protected T getViewModel() {
        T viewModel = this.mViewModel;
        if (viewModel == null) {
            throw new IllegalStateException("Trying to reference a null view model. Did you forgot to override initViewModel()?");
        }
        return viewModel;
    }

    /**
     * Training mode asks for confirmation, where the first button only dismisses and the second
     * ends training; demo mode logs out at once; any other mode ignores the click.
     */
    private void onBannerClicked() {
        switch (SessionManager.getMode()) {
            case TRAINING:
                AlertDialogs.showTrainingModePrompt(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onFinishTrainingMode();
                    }
                });
                break;
            case DEMO:
                SessionController.logout();
                break;
            default:
                break;
        }
    }

    /**
     * Called from the system time-tick broadcast, which arrives once a minute while resumed; an
     * override that skips super drops the audit upload request.
     */
    protected void onClockTick() {
        AuditLogger.requestUpload(PosMobileApp.getInstance(), true);
    }

    protected abstract void setupViews();

    /**
     * Connectivity is registered on the application context and the clock tick on this activity,
     * so unregisterBroadcastReceivers must use the same contexts for each.
     */
    private void registerBroadcastReceivers() {
        getApp().registerReceiver(this.mConnectionStatusBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        this.mLocalBroadcastManager.registerReceiver(this.mLogoutBroadcastReceiver, new IntentFilter("event_logout"));
        this.mLocalBroadcastManager.registerReceiver(this.mLockScreenBroadcastReceiver, new IntentFilter("event_lock_screen"));
        registerReceiver(this.mClockTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        checkForBroadcasts();
    }

    /**
     * Pressing the dialog's button resets the counter to 0, giving another full 900 seconds before
     * expiry.
     */
    private void showSessionTimoutWarningDialog() {
        if (allowScreenLock()) {
            AlertDialogs.showSessionTimeoutWarning(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobileActivity.this.mSessionTimerSeconds = 0;
                }
            });
        }
    }

    /**
     * Each resume creates a new Timer whose task runs immediately and then every second; the
     * counter is the only measure of inactivity, so anything that resets it postpones expiry.
     */
    private void startSessionTimer() {
        this.mSessionTimerSeconds = 0;
        this.mSessionTimer = new Timer();
        this.mSessionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (MobileActivity.this.mIsSessionTimerDisabled) {
                    return;
                }
                // A running data sync keeps the session alive by holding the counter at 0.
                if (DataSyncTask.isRunning()) {
                    MobileActivity.this.mSessionTimerSeconds = 0;
                    return;
                }
                // Warn after 14 minutes of inactivity, expire the session after 15.
                if (MobileActivity.this.mSessionTimerSeconds == 840) {
                    MobileActivity.this.showSessionTimoutWarningDialog();
                } else if (MobileActivity.this.mSessionTimerSeconds >= 900) {
                    AlertDialogs.dismissDialog(MobileActivity.this, "session_timeout_warning");
                    MobileActivity.this.onSessionTimerExpired();
                }
                // Incremented after the checks, so the tick n seconds after a reset sees n: the
                // warning appears at exactly 840 and expiry starts once the count reaches 900.
                MobileActivity.this.mSessionTimerSeconds++;
            }
        }, 0L, 1000L);
        AppLogger.logVerbose(getClass().getCanonicalName(), "Session timer started");
    }

    /**
     * Called from onPause to mirror registerBroadcastReceivers, which onResume calls, so receivers
     * are only live while the activity is resumed.
     */
    private void unregisterBroadcastReceivers() {
        getApp().unregisterReceiver(this.mConnectionStatusBroadcastReceiver);
        this.mLocalBroadcastManager.unregisterReceiver(this.mLogoutBroadcastReceiver);
        this.mLocalBroadcastManager.unregisterReceiver(this.mLockScreenBroadcastReceiver);
        unregisterReceiver(this.mClockTickReceiver);
    }

    public void dismissProgressDialog() {
        AlertDialogs.dismissProgress(this);
    }

    /**
     * A null resource gets the add-items toast; otherwise its data goes through the private
     * overload's checks.
     */
    protected void goToCheckout(Resource<Transaction2> resource) {
        if (resource != null) {
            goToCheckout(resource.data);
        } else {
            showToast(getString(R.string.checkout_add_items), 0);
        }
    }

    /**
     * Persists the latest state before calling the subclass hook, which does nothing by default.
     */
    protected void handleConnectionStatusBroadcast(boolean isConnected) {
        Preferences.putBoolean(PreferenceKey.CONNECTION_STATUS_IS_CONNECTED, isConnected);
        onUpdateConnectionStatus(isConnected);
    }

    /**
     * During a data sync a lock request only resets the inactivity counter; otherwise, when
     * allowed, it is audited and the lock screen opens with the status name as its message,
     * leaving this activity on the stack.
     */
    protected void handleLockScreenBroadcast(SettingsHolder status) {
        if (status == null) {
            return;
        }
        if (DataSyncTask.isRunning()) {
            this.mSessionTimerSeconds = 0;
        } else if (allowScreenLock()) {
            PosAuditLogger.logScreenLock(getClass().getCanonicalName());
            Intent intent = new Intent(this, MobileLockActivity.class);
            intent.putExtra("pin_lock_message", status.getName());
            launchActivity(intent, false);
        }
    }

    /**
     * Maps the status onto login extras: isActive becomes the reset flag, title and description
     * the alert, isVisible the demo-mode start; the login screen opens with the stack-clearing
     * option and this activity finishes.
     */
    protected void handleLogoutBroadcast(DisplayItem status) {
        if (status == null) {
            return;
        }
        PosAuditLogger.logLogout(getClass().getCanonicalName());
        Intent intent = new Intent(this, MobileLoginActivity.class);
        intent.putExtra("login_reset_app", status.isActive());
        intent.putExtra("login_alert_title", status.getTitle());
        intent.putExtra("login_alert_message", status.getDescription());
        intent.putExtra("login_start_demo_mode", status.isVisible());
        launchActivity(intent, true);
        finish();
    }

    /**
     * Default returns null, which makes getViewModel throw.
     */
    protected T initViewModel() {
        return null;
    }

    /**
     * Does nothing if the input method service is unavailable.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Empty override that skips super, so the system back button does nothing unless a subclass
     * overrides it again.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * setFlags replaces any flags already on the intent rather than adding to them.
     */
    protected void launchActivity(Intent intent, boolean clearActivityStack) {
        if (clearActivityStack) {
            intent.setFlags(67108864);
        }
        startActivity(intent);
    }

    /**
     * Also replaces any existing flags on the intent with a fixed set.
     */
    protected void launchActivityOnNewStack(Intent intent) {
        intent.setFlags(268468224);
        startActivity(intent);
    }

    /**
     * Demo mode shows a disabled-feature dialog instead of locking.
     */
    protected void lockScreen() {
        if (SessionManager.isDemoMode()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_lock_button);
        } else {
            SessionController.lockScreen(getClass().getName());
        }
    }

    protected void onUpdateConnectionStatus(boolean isConnected) {
    }

    /**
     * Receivers are created before super.onCreate and the local broadcast manager is fetched last;
     * both are first used in onResume, which runs after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.mConnectionStatusBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Events without extras are ignored; no active network counts as disconnected, and
                // a network still connecting counts as connected.
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && intent.getExtras() != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                        boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();
                        MobileActivity.this.handleConnectionStatusBroadcast(isConnected);
                    }
                }
            }
        };
        this.mLogoutBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MobileActivity.this.handleLogoutBroadcast(SessionController.getLogoutStatus());
            }
        };
        this.mLockScreenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MobileActivity.this.handleLockScreenBroadcast(SessionController.getLockScreenStatus());
            }
        };
        this.mClockTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MobileActivity.this.onClockTick();
            }
        };
        super.onCreate(savedInstanceState);
        // Phones get one fixed orientation, while tablets and the signature screen get the other.
        if (!DeviceUtils.isTablet() && !(this instanceof MobileSignatureActivity)) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(0);
        }
        // Order matters: the layout comes first so findViewById works, the view model before
        // setupViews so subclass setup can call getViewModel, and the navigation bar and banner
        // after the views exist.
        setContentView(getLayoutResource());
        this.mViewModel = initViewModel();
        this.mBannerView = (MobileBannerView) findViewById(R.id.banner);
        checkPermissions();
        getIntentExtras();
        setupViews();
        setupNavigationBar();
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(PosMobileApp.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On API 26 and above the orientation request is reset when the activity is destroyed.
        if (Build.VERSION.SDK_INT >= 26) {
            setRequestedOrientation(1);
        }
    }

    /**
     * Returns to default mode, deletes the active cart only when the view model is a cart view
     * model, then reopens the training screen with the stack-clearing option.
     */
    protected void onFinishTrainingMode() {
        SessionManager.setMode(SessionManager.Mode.DEFAULT);
        if (getViewModel() instanceof ActiveCartViewModel) {
            ((ActiveCartViewModel) getViewModel()).deleteActiveCart();
        }
        launchActivity(new Intent(this, MobileTrainingActivity.class), true);
    }

    /**
     * Training sales are not kept: the active cart is deleted from the database before the
     * transaction number is cleared and the completion toast shown.
     */
    protected void onFinishedCheckout() {
        if (SessionManager.getMode().equals(SessionManager.Mode.TRAINING)) {
            RepoHelper.getCartRepo().deleteActiveCartFromDb();
        }
        RepoHelper.getHistoryRepo().clearTransactionNumber();
        showToast(getString(R.string.sale_complete, new Object[]{org.apache.commons.lang3.StringUtils.capitalize(AppSettings.getSingularSaleLabel())}), 0);
        // Both intents start as one stack with the launch screen below the sale screen; only the
        // launch intent gets flags.
        Intent[] intents = {new Intent(this, MobileLaunchActivity.class), new Intent(this, ActivityResolver.getSaleActivity())};
        intents[0].setFlags(67141632);
        startActivities(intents);
        finish();
        // In demo mode one more screen is started after finish, on top of the sale screen.
        if (SessionManager.isDemoMode()) {
            startActivity(new Intent(this, DemoTransactionsNotProcessedActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterBroadcastReceivers();
        Timer timer = this.mSessionTimer;
        if (timer != null) {
            timer.cancel();
        }
        // The stored time lets onResume measure how long the screen was away.
        Preferences.putLong(PreferenceKey.SESSION_TIMESTAMP, System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastReceivers();
        if (!this.mIsSessionTimerDisabled) {
            // With no stored timestamp the default is now, giving a delta of 0 and a fresh timer.
            // Example: resumed 960 seconds after the pause gives 960 > 900 and expiry; exactly 900
            // seconds still starts a new timer.
            long last = Preferences.getLong(PreferenceKey.SESSION_TIMESTAMP, System.currentTimeMillis());
            long now = System.currentTimeMillis();
            long delta = (now - last) / 1000;
            if (delta > 900) {
                onSessionTimerExpired();
            } else {
                startSessionTimer();
            }
        }
    }

    /**
     * When a screen-lock PIN is allowed, inactivity locks the screen with the inactivity message;
     * otherwise the auth token is cleared before logging out with the session-expired message.
     */
    protected void onSessionTimerExpired() {
        if (AppSettings.isAllowScreenLockPin()) {
            PosAuditLogger.logInactivityScreenLock(getClass().getCanonicalName());
            SessionController.lockScreen(getClass().getName(), getString(R.string.inactivity_timeout_message));
            return;
        }
        PosAuditLogger.logInactivityLogout(getClass().getCanonicalName());
        SessionManager.clearAuthToken();
        SessionController.logout(getString(R.string.dialog_session_expired_message));
    }

    protected void openWebViewUrl(String url, boolean lockWebView, boolean showBranding, boolean requireLogin) {
        Intent intent = new Intent(this, MobileWebViewActivity.class);
        intent.putExtra("web_view_url", url);
        intent.putExtra("lock_web_view", lockWebView);
        intent.putExtra("web_view_url_branding_required", showBranding);
        intent.putExtra("web_view_url_auth_required", requireLogin);
        startActivity(intent);
    }

    /**
     * The back stack entry is named by the same tag as the fragment.
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }

    /**
     * The result arrives asynchronously through the observer, so the flag holds its earlier value
     * until then; a null result counts as denied.
     */
    protected void setPermission(PosPermission permission, final AtomicBoolean permissionBoolean) {
        getViewModel().hasPermission(permission).observe(this, allowed -> {
            if (allowed == null) {
                permissionBoolean.set(false);
            } else {
                permissionBoolean.set(allowed.booleanValue());
            }
        });
    }

    /**
     * Only layouts containing the banner id get a banner; it is shown with a click handler when
     * the current mode asks for a prompt, and hidden otherwise.
     */
    protected void setupBannerIfRequired() {
        MobileBannerView mobileBannerView = this.mBannerView;
        if (mobileBannerView != null) {
            if (SessionManager.getMode().getShowPrompt()) {
                this.mBannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobileActivity.this.onBannerClicked();
                    }
                });
                this.mBannerView.setVisibility(0);
                return;
            }
            mobileBannerView.setVisibility(8);
        }
    }

    /**
     * A subclass overriding this without calling super leaves the banner unconfigured.
     */
    protected void setupNavigationBar() {
        this.mNavigationBar = (MobileNavigationBar) findViewById(R.id.navigation_bar);
        setupBannerIfRequired();
    }

    protected void showDbError(Resource<?> repoResource) {
        AlertDialogs.showDbError(this, repoResource);
    }

    /**
     * Added as a tagged dialog fragment with no container view.
     */
    protected void showDemoFunctionalityDisabledDialog(int messageRes) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(MobileDemoFunctionalityDisabledDialogFragment.newInstance(messageRes), MobileDemoFunctionalityDisabledDialogFragment.TAG);
        transaction.commit();
    }

    protected void showLogoutPrompt() {
        AlertDialogs.showLogoutConfirm(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionController.logout();
            }
        });
    }

    protected void showProgressDialog(int bodyMessageRes) {
        showProgressDialog(bodyMessageRes, false);
    }

    protected void showServerError(Response response) {
        showServerError(response, null);
    }

    public void showToast(int resId, int length) {
        Toast.makeText(this, resId, length).show();
        AuditLogger.logDebug(getClass().getCanonicalName(), AuditEvent.Generic, "showToast: " + getString(resId));
    }

    protected void showTrainingFunctionalityDisabledToast() {
        PosMobileApp.showTrainingModeDisabledToast();
    }

    protected void showDbError(Resource<?> repoResource, DialogInterface.OnClickListener yesListener) {
        AlertDialogs.showDbError(this, repoResource, yesListener);
    }

    /**
     * A missing string resource is logged and a null message passed on instead of failing.
     */
    protected void showProgressDialog(int bodyMessageRes, boolean cancelable) {
        String message = null;
        try {
            message = getApp().getString(bodyMessageRes);
        } catch (Resources.NotFoundException e) {
            iM3Logger.w(e);
        }
        showProgressDialog(message, cancelable);
    }

    /**
     * A null response or one with a null DTO is treated as a connection error; unauthorized
     * responses get the credentials alert; everything else shows the response's error.
     */
    protected void showServerError(Response response, DialogInterface.OnClickListener okListener) {
        if (response == null || response.isDtoNull()) {
            AlertDialogs.showConnectionError(this, okListener);
        } else if (response.isUnauthorized()) {
            AlertDialogs.showInvalidCredentials2(this);
        } else {
            AlertDialogs.showResponseError(this, response, okListener);
        }
    }

    /**
     * Checks run in order: an empty or null cart first, then missing payment types, and only then
     * is checkout opened.
     */
    private void goToCheckout(Transaction2 transaction) {
        if (transaction == null || !transaction.hasItems()) {
            showToast(getString(R.string.checkout_add_items), 0);
        } else if (AppSettings.getPaymentTypes().isEmpty()) {
            showToast(getString(R.string.checkout_no_tender_types_error), 0);
        } else {
            startActivity(new Intent(this, ActivityResolver.getCheckoutActivity()));
        }
    }

    protected void showProgressDialog(CharSequence message) {
        showProgressDialog(message, false);
    }

    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
        AuditLogger.logDebug(getClass().getCanonicalName(), AuditEvent.Generic, "showToast: " + message);
    }

    protected void showProgressDialog(CharSequence message, boolean isCancelable) {
        AlertDialogs.showProgress(this, message, isCancelable);
    }

    protected void showProgressDialog() {
        showProgressDialog(R.string.dialog_progress_generic);
    }
}
