/*
 * Drives the point-of-sale home screen: it finds its views, sets up the navigation bar differently
 * on tablets and phones, and in onCreate subscribes to LaunchViewModel streams for the launch
 * tiles, the overflow menu items and the database sync result. Tile taps arrive through
 * onLaunchButtonClick from MobileLaunchButtonAdapter, and bottom-sheet choices arrive through
 * onBottomMenuItemClicked. Both routes use shared handlers that check training or demo mode in
 * SessionManager before starting an activity, opening a web view or running a sync. A completed
 * sync subscribes the tile and menu observers again, rebuilds the navigation bar and refreshes the
 * account labels. onResume fills in the date, version, connection and account text only when every
 * view field was found.
 */
package com.selbetia.posmobile.ui.flow.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.utils.FormatUtils;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.constants.enums.SyncStatus;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.history.MobileHistoryActivity;
import com.selbetia.posmobile.ui.flow.management.ManagementActivity;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.util.ActivityResolver;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

import java.util.Date;
import java.util.List;

/**
 * Implements the adapter's callback interface because MobileLaunchButtonAdapter casts the Context
 * it is given to MobileLaunchButtonCallbacks; it also implements the bottom sheet's interface for
 * menu choices.
 */
public class MobileLaunchActivity extends MobileActivity<LaunchViewModel> implements MobileLaunchButtonAdapter.MobileLaunchButtonCallbacks, MobileMenuBottomSheetFragment.MobileMenuButtonCallbacks {

    public static final String TAG = MobileLaunchActivity.class.getName();

    private RecyclerView mLaunchButtonsRecyclerView;
    private TextView mTxtCurrentTime;
    private TextView mTxtAppVersion;
    private TextView mTxtNetworkState;
    private ImageView mImgNetwork;
    private TextView mTxtUser;
    private TextView mTxtLocationName;
    private TextView mTxtAccountId;
    private TextView mTxtRegisterName;
    private MobileCustomCollapsiblePanel mMobileCustomCollapsiblePanelView;
    /**
     * Set by mMoreMenuButtonsObserver and handed to the bottom sheet in showBottomSheetFragment;
     * it stays null until the menu resource first passes Resource.isUsable.
     */
    private List<MenuItem> mMobileOptionsMenuButtons;

    /**
     * Skips unusable resources, builds the grid from the first usable list, then detaches;
     * handleDataSyncResult attaches it again after a completed sync so the tiles are rebuilt from
     * refreshed data.
     */
    private Observer<Resource<List<LaunchTile>>> mLaunchButtonsObserver = new Observer<Resource<List<LaunchTile>>>() {
        @Override
        public void onChanged(@Nullable Resource<List<LaunchTile>> launchButtonsResource) {
            if (!Resource.isUsable(launchButtonsResource)) {
                return;
            }
            populateLaunchButtons(launchButtonsResource.data);

            // Launch buttons are populated only once.
            getViewModel().getLaunchButtons().removeObserver(this);
        }
    };

    private Observer<Resource<List<MenuItem>>> mMoreMenuButtonsObserver = new Observer<Resource<List<MenuItem>>>() {
        @Override
        public void onChanged(@Nullable Resource<List<MenuItem>> commonMenuButtons) {
            if (!Resource.isUsable(commonMenuButtons)) {
                return;
            }
            mMobileOptionsMenuButtons = commonMenuButtons.data;
            // This only detaches the observer if getMenuButtons returns the same LiveData it was
            // attached to in onCreate, so the tablet flag must match the one used there.
            getViewModel().getMenuButtons(DeviceUtils.isTablet()).removeObserver(this);
        }
    };

    /**
     * This observer is never removed, so it handles every sync emission: PROGRESS_UPDATE only
     * changes the progress dialog text, and any other status that passes the check ends the sync
     * in handleDataSyncResult.
     */
    private Observer<Resource<SyncStatus>> mSyncObserver = syncResult -> {
        if (!Resource.isUsableIgnoring(syncResult, false, true)) {
            return;
        }
        if (syncResult.status == Resource.Status.PROGRESS_UPDATE) {
            showProgressDialog(syncResult.message);
        } else {
            handleDataSyncResult(syncResult.data);
        }
    };

    private Observer<Resource<Batch2>> mOpenBatchObserver = new Observer<Resource<Batch2>>() {
        @Override
        public void onChanged(@Nullable Resource<Batch2> openBatchResource) {
            // Detaches after the first usable result, so each Management tap subscribes again in
            // onLaunchButtonClick and is handled exactly once.
            if (openBatchResource != null && Resource.isUsable(openBatchResource)) {
                handleManagementResult(openBatchResource);
                getViewModel().getOpenBatch().removeObserver(mOpenBatchObserver);
            }
        }
    };

    @Override
    protected LaunchViewModel initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes; the factory builds the instance.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(LaunchViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.launch_activity;
    }

    @Override
    protected void setupViews() {
        // Only phone layouts get the collapsible user-info panel; tapping either the user name or
        // the number pad header toggles its expand and collapse animation.
        if (!DeviceUtils.isTablet()) {
            View backgroundView = findViewById(R.id.background);

            mMobileCustomCollapsiblePanelView = (MobileCustomCollapsiblePanel) findViewById(R.id.view_user_info_collapsible_panel);
            mMobileCustomCollapsiblePanelView.setFullDetailContainer(R.layout.launch_screen_secondary_container)
                    .setSceneRoot((ViewGroup) findViewById(R.id.location_info_container))
                    .setBackgroundShadow(backgroundView)
                    .setShowPreviewContainer(true)
                    .updateViews();

            MobileOnClickListener userNameListener = new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    mMobileCustomCollapsiblePanelView.startCollapseExpandAnimation();
                }
            };

            findViewById(R.id.user_name).setOnClickListener(userNameListener);
            findViewById(R.id.txt_number_pad_header).setOnClickListener(userNameListener);
        }
        // Every field assigned from here on is checked by areAllViewsInitialized before onResume
        // writes to it.
        mTxtCurrentTime = (TextView) findViewById(R.id.current_time);
        mTxtAppVersion = (TextView) findViewById(R.id.app_version_number);
        mTxtNetworkState = (TextView) findViewById(R.id.network_state);
        mImgNetwork = (ImageView) findViewById(R.id.img_network_state);
        mTxtUser = (TextView) findViewById(R.id.user_name);
        mTxtLocationName = (TextView) findViewById(R.id.store_name);
        mTxtAccountId = (TextView) findViewById(R.id.store_id);
        mTxtRegisterName = (TextView) findViewById(R.id.register_name);

        mLaunchButtonsRecyclerView = (RecyclerView) findViewById(R.id.grid_launch_buttons);
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setLogoVisibility(true);
        // Tablets get logout, an optional lock and sync as extended buttons. Phones get only a
        // lock icon and reach the other actions through the bottom sheet and
        // onBottomMenuItemClicked.
        if (DeviceUtils.isTablet()) {
            mNavigationBar.setupAndShowActionExtendedButton(getResources().getDrawable(R.drawable.ic_menu_logout), getString(R.string.log_out), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    showLogoutPrompt();
                }
            });

            // The else branch hides the lock button explicitly because handleDataSyncResult calls
            // setupNavigationBar again. If a sync turns the PIN lock setting off, a button shown
            // earlier would otherwise stay visible.
            if (AppSettings.isAllowScreenLockPin()) {
                mNavigationBar.setupAndShowSecondActionExtendedButton(getResources().getDrawable(R.drawable.ic_lock), getString(R.string.lock_screen), new MobileOnClickListener() {
                    @Override
                    public void allowButtonClick(View view) {
                        lockScreen();
                    }
                });
            } else {
                mNavigationBar.setSecondActionExtendedButtonVisibility(false);
            }

            mNavigationBar.setupAndShowThirdActionExtendedButton(getResources().getDrawable(R.drawable.ic_menu_sync), getString(R.string.sync_now), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    handleSyncClick();
                }
            });
        } else {
            mNavigationBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_lock), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                    lockScreen();
                }
            }).setActionIconButtonVisibility(AppSettings.isAllowScreenLockPin());
        }
    }

    @Override
    public void onBottomMenuItemClicked(MenuItem menuButton) {
        // Six items are handled; any other MenuItem value falls through the switch and does
        // nothing.
        switch (menuButton) {
            case SyncNow:
                handleSyncClick();
                break;

            case RegisterSettings:
                startSettingsActivity();
                break;

            case Support:
                handleSupportClick();
                break;

            case Legal:
                handleLegalClick();
                break;

            case LockScreen:
                lockScreen();
                break;
            case LogOut:
                showLogoutPrompt();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three subscriptions are bound to this activity's lifecycle, so LiveData delivers
        // values only while it is started and drops the observers when it is destroyed.
        getViewModel().getSyncResult().observe(this, mSyncObserver);

        getViewModel().getLaunchButtons().observe(this, mLaunchButtonsObserver);
        getViewModel().getMenuButtons(DeviceUtils.isTablet()).observe(this, mMoreMenuButtonsObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If setupViews failed to find a view, this skips the refresh and logs which view is
        // missing instead of throwing a NullPointerException in setupInfoView or updateViews.
        if (areAllViewsInitialized()) {
            setupInfoView();
            updateViews();
        }
    }

    @Override
    protected void onUpdateConnectionStatus(boolean isConnected) {
        setupConnectionState(isConnected);
    }

    @Override
    public void onLaunchButtonClick(LaunchTile button) {
        // In training mode only Sale and History go ahead; every other tile, including More, shows
        // the disabled toast instead.
        if (SessionManager.isTrainingMode() && !button.equals(LaunchTile.Sale) && !button.equals(LaunchTile.History)) {
            showTrainingFunctionalityDisabledToast();
        } else {
            switch (button) {
                case Sale:
                    startActivity(new Intent(this, ActivityResolver.getSaleActivity()));
                    break;

                case History:
                    startActivity(new Intent(this, MobileHistoryActivity.class));
                    break;

                case Management:
                    // Management does not open right away. It subscribes to the open-batch result
                    // and shows progress, and mOpenBatchObserver later dismisses the dialog and
                    // either opens ManagementActivity or shows the no-open-batch alert.
                    getViewModel().getOpenBatch().observe(this, mOpenBatchObserver);
                    showProgressDialog();
                    break;

                case Items:
                    // Items and Training are blocked in demo mode, each with its own message
                    // resource.
                    if (SessionManager.isDemoMode()) {
                        showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_items);
                    } else {
                        openWebViewUrl(getResources().getString(R.string.launch_screen_items_url), false, true, true);
                    }
                    break;

                case Training:
                    if (SessionManager.isDemoMode()) {
                        showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training);
                    } else {
                        startActivity(new Intent(this, MobileTrainingActivity.class));
                    }
                    break;

                case More:
                    showBottomSheetFragment();
                    break;
            }
        }
    }

    /**
     * Checks the nine view fields in order and stops at the first null one, logging an
     * IllegalStateException that names it; returns true only when all nine are non-null.
     */
    private boolean areAllViewsInitialized() {
        if (mTxtCurrentTime == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtCurrentTime is null"), "Could not display current time");
            return false;
        }
        if (mTxtAppVersion == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtAppVersion is null"), "Could not display app version");
            return false;
        }
        if (mTxtNetworkState == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtNetworkState is null"), "Could not display network status");
            return false;
        }
        if (mImgNetwork == null) {
            AppLogger.logError(TAG, new IllegalStateException("mImgNetwork is null"), "Could not display network status icon");
            return false;
        }

        if (mTxtUser == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtUser is null"), "Could not display current user display name");
            return false;
        }
        if (mTxtLocationName == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtLocationName is null"), "Could not display location name");
            return false;
        }
        if (mTxtAccountId == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtAccountId is null"), "Could not display account Id");
            return false;
        }
        if (mTxtRegisterName == null) {
            AppLogger.logError(TAG, new IllegalStateException("mTxtRegisterName is null"), "Could not display register name");
            return false;
        }

        if (mLaunchButtonsRecyclerView == null) {
            AppLogger.logError(TAG, new IllegalStateException("mLaunchButtonsRecyclerView is null"), "Could not display launch buttons");
            return false;
        }

        return true;
    }

    /**
     * Dismisses the progress dialog for every outcome. Complete writes an audit entry and
     * refreshes tiles, menu, navigation bar and labels; NotNeeded shows a toast; any other value,
     * null included, shows the server-settings error.
     */
    private void handleDataSyncResult(SyncStatus syncResult) {
        dismissProgressDialog();
        if (syncResult == SyncStatus.Complete) {
            PosAuditLogger.logOnDemandSettingsSync(TAG);
            // Both observers detached themselves after their first usable value, so they must be
            // attached again here. A newly attached LiveData observer is sent the current value
            // straight away, which rebuilds the grid.
            getViewModel().getLaunchButtons().observe(this, mLaunchButtonsObserver);
            getViewModel().getMenuButtons(DeviceUtils.isTablet()).observe(this, mMoreMenuButtonsObserver);
            setupNavigationBar();
            updateViews();
        } else if (syncResult == SyncStatus.NotNeeded) {
            showToast(getString(R.string.dialog_sync_unnecessary_message), 0);
        } else {
            AlertDialogs.showAlert(this, getString(R.string.error), getString(R.string.error_serversettings));
        }
    }

    private void handleManagementResult(Resource<Batch2> resource) {
        dismissProgressDialog();
        // A null batch and a batch that fails isValid are handled the same way and both show the
        // alert.
        if (hasBatchOpened(resource)) {
            startManagementActivity(resource.data);
        } else {
            AlertDialogs.showAlert(this, getString(R.string.management_no_open_batch_title), getString(R.string.management_no_open_batch));
        }
    }

    private void handleSupportClick() {
        if (SessionManager.isDemoMode()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_support);
        } else {
            String supportUrl = AppSettings.getBrandSupportUrl();

            // With the email support type, the configured support URL is replaced by the portal
            // URL with "/support" appended.
            if (AppSettings.getBrandSupportType() == BrandSupportType.Email){
                //If support type is email, link to the portal's support page instead
                supportUrl = AppSettings.getBrandPortalUrl() + "/support";
            }

            if (!TextUtils.isEmpty(supportUrl)) {
                // Any exception thrown while opening the web view is reported as support not
                // configured.
                try {
                    //If the protocol is not in the url, add it now.
                    if (!supportUrl.startsWith("http://") && !supportUrl.startsWith("https://")) {
                        supportUrl = "http://" + supportUrl;
                    }

                    openWebViewUrl(supportUrl, false, false, false);
                } catch (Exception e) {
                    handleSupportNotConfigured();
                }
            } else {
                handleSupportNotConfigured();
            }
        }
    }

    private void handleSupportNotConfigured() {
        AlertDialogs.showAlert(this, getString(R.string.support_not_configured));
    }

    private void handleLegalClick() {
        openWebViewUrl(getString(R.string.legal_url), false, false, false);
    }

    /**
     * Shows a progress dialog before starting the sync; mSyncObserver then updates that dialog's
     * text or dismisses it through handleDataSyncResult.
     */
    private void handleSyncClick() {
        if (SessionManager.isDemoMode()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_sync);
        } else {
            AlertDialogs.showProgress(this, getString(R.string.progress_sync_check));
            getViewModel().syncDatabase();
        }
    }

    private boolean hasBatchOpened(Resource<Batch2> resource) {
        return resource.data != null && resource.data.isValid();
    }

    /**
     * Builds a new adapter on each call. With more than four tiles the grid uses the "full" column
     * count, and with four or fewer the "reduced" one, so 5 tiles get full and 4 get reduced.
     */
    private void populateLaunchButtons(List<LaunchTile> launchButtons) {
        MobileLaunchButtonAdapter launchButtonsAdapter = new MobileLaunchButtonAdapter(this, launchButtons);

        mLaunchButtonsRecyclerView.setAdapter(launchButtonsAdapter);

        if (launchButtons.size() > 4) {
            mLaunchButtonsRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.launch_button_grid_num_columns_full)));
        } else {
            mLaunchButtonsRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.launch_button_grid_num_columns_reduced)));
        }

        // The spacing decoration is added only when none is present, so rebuilding after a sync
        // does not stack extra spacing.
        if (mLaunchButtonsRecyclerView.getItemDecorationCount() == 0) {
            MobileItemSpaceDecoration itemDecoration = new MobileItemSpaceDecoration(this, R.dimen.launch_button_grid_item_decoration_space);

            mLaunchButtonsRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    private void setupConnectionState(boolean isConnected) {
        if (isConnected) {
            mImgNetwork.setImageResource(R.drawable.ic_online);
            mImgNetwork.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.network_connected));
            mTxtNetworkState.setText(getString(R.string.launch_network_online));
            mTxtNetworkState.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.network_connected));
        } else {
            mImgNetwork.setImageResource(R.drawable.ic_offline);
            mImgNetwork.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.network_disconnected));
            mTxtNetworkState.setText(getString(R.string.launch_network_offline));
            mTxtNetworkState.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.network_disconnected));
        }
    }

    private void setupInfoView() {
        updateCurrentTime();

        String appVersionName = "3.5.5";
        int appVersionCode = 20;

        mTxtAppVersion.setText(getString(R.string.launch_app_version_format, appVersionName, appVersionCode));

        // Reads the current connection state on every resume, so the indicator is correct even
        // when no connectivity callback has arrived since the last visit.
        boolean isConnected = SessionManager.isConnectionConnected();
        setupConnectionState(isConnected);
    }

    private void showBottomSheetFragment() {
        // The tag lookup stops a second sheet from being stacked on top of one that is already
        // showing, for example after a double tap.
        if (getSupportFragmentManager().findFragmentByTag(MobileMenuBottomSheetFragment.TAG) == null) {
            MobileMenuBottomSheetFragment bottomSheetFragment = MobileMenuBottomSheetFragment.newInstance();
            bottomSheetFragment.setButtons(mMobileOptionsMenuButtons);
            bottomSheetFragment.show(getSupportFragmentManager(), MobileMenuBottomSheetFragment.TAG);
        }
    }

    private void startManagementActivity(Batch2 openBatch) {
        Intent intent = new Intent(this, ManagementActivity.class);
        // The batch checked in handleManagementResult is sent under the "open_batch" extra key.
        intent.putExtra("open_batch", openBatch);
        startActivity(intent);
    }

    private void startSettingsActivity() {
        if (SessionManager.isDemoMode()) {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_settings);
        } else {
            startActivity(new Intent(this, ActivityResolver.getSettingsActivity()));
        }
    }

    private void updateCurrentTime() {
        // Shows only the date, as two-digit month, day and year in the configured display time
        // zone; no time of day is shown.
        mTxtCurrentTime.setText(FormatUtils.formatDate(new Date(), AppSettings.getDisplayTimeZone(), "MM/dd/yy"));
    }

    private void updateViews() {
        mTxtUser.setText(UserHelper.getDisplayName());
        mTxtLocationName.setText(AppSettings.getAccountLocationName());
        String accountNumberLabel = AppSettings.getAccountNumberLabel();
        // An empty or null account label falls back to the default string resource.
        if (TextUtils.isEmpty(accountNumberLabel)) {
            accountNumberLabel = getString(R.string.initial_setup_current_setup_default_value);
        }
        mTxtAccountId.setText(accountNumberLabel);
        mTxtRegisterName.setText(AppSettings.getRegisterName());
    }
}
