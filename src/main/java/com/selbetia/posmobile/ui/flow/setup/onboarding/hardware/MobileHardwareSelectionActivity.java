/*
 * Hosts the card-reader selection step of onboarding, swapping fragments in a single container and
 * finishing with a result for the caller. On start it waits for the view model's available
 * terminals and then its current selection. A stored selection, unless the screen was opened from
 * settings, goes straight to permissions or pairing, and otherwise the hardware list is shown.
 * Choosing a Bluetooth item leads through permissions, pairing and Bluetooth search until a device
 * host is chosen, which either finishes at once or opens a terminal setup dialog. The skip and
 * no-hardware paths clear the selection and fall back to a default terminal, while
 * onBackStackChanged keeps the navigation bar in step with the visible fragment.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.settings.MobileDeviceSetupDialogFragment;
import com.selbetia.posmobile.ui.flow.settings.MobileTerminalSetupDialogFragment;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.BluetoothState;
import com.selbetia.posmobile.util.PermissionUtils;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

/**
 * Both the framework and androidx back-stack listener interfaces are declared, but setupViews
 * registers only with the androidx support fragment manager.
 */
public class MobileHardwareSelectionActivity extends MobileActivity<HardwareSelectionViewModel> implements MobileHardwareSelectionFragment
		.MobileHardwareSelectionFragmentCallbacks, MobileHardwarePairingDeviceFragment.MobileHardwarePairingDeviceFragmentCallbacks,
		MobileHardwarePermissionsFragment.MobileHardwarePermissionsFragmentCallbacks, MobileHardwareBluetoothSearchFragment
		.MobileHardwareBluetoothSearchFragmentCallbacks, FragmentManager.OnBackStackChangedListener,
		androidx.fragment.app.FragmentManager.OnBackStackChangedListener {

	private static final String TAG = MobileHardwareSelectionActivity.class.getCanonicalName();

	/**
	 * Read from the launching intent. When true, a stored hardware selection is ignored and the
	 * list is always shown, and the flag is also passed to the pairing and search fragments.
	 */
	private boolean mTerminalSelectionFromSettings;

	/**
	 * Affects only the hardware list screen, where it adds an up button that cancels the whole
	 * selection.
	 */
	private boolean mShouldShowBackButton;

	/**
	 * Reference to the currently selected hardware
	 */
	private HardwareConfig mMobileAvailableSupportHardware;

	/***************************************************************************************************************************************/
	/* FLOW */
	/***************************************************************************************************************************************/

	/**
	 * Clears the terminal selections, sets the Virtual Terminal as default when available and updates the register's selected hardware.
	 */
	private void clearRegisterAndSetupDefaultTerminalIfAvailable() {
		// The order matters: selections are cleared before the default is chosen, and the register
		// is updated last so it stores the default.
		getViewModel().clearTerminalSelections();
		getViewModel().setDefaultTerminalAsVtIfAvailable();
		getViewModel().updateRegisterHardwareSelected();
	}

	/**
	 * Only the list screen's up button passes true and gets RESULT_CANCELED. Every other path
	 * returns RESULT_OK, and both return the launching intent as result data, so the caller's
	 * extras come back with it.
	 */
	private void finishHardwareSelection(boolean isBackButtonPressed) {
		if (isBackButtonPressed) {
			setResult(RESULT_CANCELED, getIntent());
		} else {
			setResult(RESULT_OK, getIntent());
		}
		finish();
	}

	private void setNoHardwareResultAndFinishSelection() {
		Intent intentResult = getIntent();
		// Lets the caller tell a finish with no configured hardware apart from an ordinary
		// successful selection, since both use RESULT_OK.
		intentResult.putExtra("no_hardware_configured", true);
		setResult(RESULT_OK, intentResult);
		finish();
	}

	/***************************************************************************************************************************************/
	/* NAVIGATION BAR */
	/***************************************************************************************************************************************/

	private void setupNavigationBarForPairDeviceFragment() {
		// The hardware selection list is in the back stack, so offer an up button back to it.
		if (getSupportFragmentManager().findFragmentByTag(MobileHardwareSelectionFragment.TAG) != null) {
			mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
				@Override
				public void allowButtonClick(View view) {
					// Skip the permissions fragment when going back to the hardware list.
					if (getSupportFragmentManager().findFragmentByTag(MobileHardwarePermissionsFragment.TAG) != null) {
						// With flags 0 the named entry is not included, so entries above it,
						// including the permissions screen, are removed and the hardware list
						// becomes visible again.
						getSupportFragmentManager().popBackStack(MobileHardwareSelectionFragment.TAG, 0);
					} else {
						// Without a permissions screen in between, one pop returns to the list
						// directly beneath the pairing screen.
						getSupportFragmentManager().popBackStack();
					}
				}
			});
		} else if (TerminalHelper.getSupportedDeviceIds().length > 1) {
			// Offer a Change button when more than one device type is supported.
			mNavigationBar.setupAndShowActionExtendedButton(null, getString(R.string.change), new MobileOnClickListener() {
				@Override
				public void allowButtonClick(View view) {
					// Opens the list on top of the pairing screen and hides the Change button,
					// which the list screen does not use.
					showHardwareSelectionFragment();
					mNavigationBar.setActionExtendedButtonVisibility(false);
				}
			});
		}
	}

	/***************************************************************************************************************************************/
	/* FRAGMENTS */
	/***************************************************************************************************************************************/

	private void showHardwarePairingDeviceFragment() {
		replaceFragment(R.id.hardware_selection_fragment_container, MobileHardwarePairingDeviceFragment.newInstance(mTerminalSelectionFromSettings),
				MobileHardwarePairingDeviceFragment.TAG, true);
	}

	private void showHardwareSelectionFragment() {
		replaceFragment(R.id.hardware_selection_fragment_container, MobileHardwareSelectionFragment.newInstance(), MobileHardwareSelectionFragment.TAG,
				true);
	}

	private void showSearchDevicesFragment() {
		replaceFragment(R.id.hardware_selection_fragment_container,
				MobileHardwareBluetoothSearchFragment.newInstance(mMobileAvailableSupportHardware, mTerminalSelectionFromSettings),
				MobileHardwareBluetoothSearchFragment.TAG, true);
	}

	private void startTerminalSetup() {
		// Passes the view model's device id, connection type, host and port to the setup dialog.
		// Success stores the returned serial number, updates the register, marks selection
		// complete and finishes with RESULT_OK. Failure offers a retry, and cancelling leaves the
		// current fragment showing.
		MobileTerminalSetupDialogFragment.newInstance(this, getViewModel().getTerminalDeviceId(), getViewModel().getTerminalConnectionTypeId(),
				getViewModel().getTerminalHost(), getViewModel().getTerminalPort(), true, new MobileDeviceSetupDialogFragment
						.MobileDeviceSetupDialogListener() {
			@Override
			public void onDeviceSetupSuccessful(String terminalSerialNumber) {
				PosAuditLogger.logCardReaderConfigured(TAG, String.valueOf(getViewModel().getTerminalDeviceId()));
				getViewModel().setTerminalSerialNumber(terminalSerialNumber);
				getViewModel().updateRegisterHardwareSelected();
				SessionManager.setHardwareSelectionCompleted(true);
				finishHardwareSelection(false);
			}

			@Override
			public void onDeviceSetupFail() {
				PosAuditLogger.logTerminalSetupFailure(TAG);
				showHardwareSetupFailedDialog();
			}

			@Override
			public void onDeviceSetupCancelled() {
				// no ops
			}
		}).show(getSupportFragmentManager(), "hardware_setup");
	}

	/***************************************************************************************************************************************/
	/* DIALOGS */
	/***************************************************************************************************************************************/

	private void showHardwareSetupFailedDialog() {
		// Try again reopens the setup dialog. Cancel falls back to the default terminal and still
		// finishes with RESULT_OK.
		AlertDialogs.showTwoButtonAlert(this, getString(R.string.hardware_selection_setup_failed_dialog_title),
				getString(R.string.hardware_selection_setup_failed_dialog_message), getString(R.string.try_again),
				(dialog, which) -> startTerminalSetup(), getString(R.string.cancel), (dialog, which) -> {
					clearRegisterAndSetupDefaultTerminalIfAvailable();
					finishHardwareSelection(false);
				});
	}

	private void showPermissionsFragment() {
		replaceFragment(R.id.hardware_selection_fragment_container, MobileHardwarePermissionsFragment.newInstance(), MobileHardwarePermissionsFragment
				.TAG, true);
	}

	private void showPermissionsOrPairDeviceFragment() {
		// Permissions already granted skip the permissions screen. Otherwise a grant there later
		// leads to pairing through onPermissionGranted.
		if (PermissionUtils.hasPermissions(this, PermissionUtils.getBluetoothPermissions())) {
			showHardwarePairingDeviceFragment();
		} else {
			showPermissionsFragment();
		}
	}

	/***************************************************************************************************************************************/
	/* LIFECYCLE METHODS */
	/***************************************************************************************************************************************/

	@Override
	protected void getIntentExtras() {
		super.getIntentExtras();
		// Both extras default to false when the caller does not set them.
		mTerminalSelectionFromSettings = getIntent().getBooleanExtra("navigated_from_settings", false);
		mShouldShowBackButton = getIntent().getBooleanExtra("should_show_back_button", false);
	}

	@Override
	protected void setupViews() {
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// The progress dialog stays up until the selected-hardware observer below receives its
		// first value.
		showProgressDialog();
		getViewModel().getTerminalAvailableSelection().observe(this, resource -> {
			// Until a SUCCESS arrives the observer stays attached and keeps waiting. After the
			// first success it loads the current selection and removes itself, so this runs once.
			if (Resource.isUsable(resource)) {
				if (resource.status.equals(Resource.Status.SUCCESS)) {
					getViewModel().populateCurrentHardwareSelection();
					getViewModel().getTerminalAvailableSelection().removeObservers(this);
				}
			}
		});
		getViewModel().getSelectedTerminalHardware().observe(this, resource -> {
			// The dialog is dismissed on every emission, even when the resource is not usable.
			dismissProgressDialog();
			if (Resource.isUsable(resource)) {
				// For example, a SUCCESS when not opened from settings reuses the stored hardware.
				// A usable non-success status, or any status when opened from settings, shows the
				// list instead.
				if (resource.status.equals(Resource.Status.SUCCESS) && !mTerminalSelectionFromSettings) {
					mMobileAvailableSupportHardware = resource.data;
					showPermissionsOrPairDeviceFragment();
				} else {
					showHardwareSelectionFragment();
				}
				// Removing the observer after the first usable value keeps later view model
				// updates from restarting navigation.
				getViewModel().getSelectedTerminalHardware().removeObservers(this);
			}
		});
	}

	@Override
	protected void setupNavigationBar() {
		super.setupNavigationBar();
		mNavigationBar.setupAndShowTitle(getString(R.string.hardware_selection_title));
	}

	@Override
	protected void setupBannerIfRequired() {
		// In demo mode the base class banner is never set up.
		if (!SessionManager.isDemoMode()) {
			super.setupBannerIfRequired();
		}
	}

	@Override
	public void onBackStackChanged() {
		// Checks whichever fragment is now in the container after every back-stack change.
		// Fragments of other types leave the bar unchanged.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.hardware_selection_fragment_container);
		if (fragment instanceof MobileHardwareSelectionFragment) {
			mNavigationBar.updateTitle(getString(R.string.hardware_selection_title));
			// The back button cancels selection only when the caller asked for it. Otherwise the
			// navigation button is hidden on the list screen.
			if (mShouldShowBackButton) {
				mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
					@Override
					public void allowButtonClick(View view) {
						finishHardwareSelection(true);
					}
				});
			} else {
				mNavigationBar.setNavigationButtonVisibility(false);
			}
		} else if (fragment instanceof MobileHardwarePairingDeviceFragment) {
			mNavigationBar.updateTitle(getString(R.string.hardware_selection_pair_device));
			setupNavigationBarForPairDeviceFragment();
		} else if (fragment instanceof MobileHardwarePermissionsFragment) {
			// The permissions and search screens hide the navigation button, so they are left
			// through their own buttons or system back.
			mNavigationBar.updateTitle(getString(R.string.hardware_permissions_title)).setNavigationButtonVisibility(false);
		} else if (fragment instanceof MobileHardwareBluetoothSearchFragment) {
			mNavigationBar.updateTitle(getString(R.string.hardware_search_title)).setNavigationButtonVisibility(false);
		}
	}

	/***************************************************************************************************************************************/
	/* CALLBACKS */
	/***************************************************************************************************************************************/

	/**
	 * Message that is issued when the user skips the hardware selection.
	 */
	@Override
	public void onHardwareSelectionSkipClicked() {
		// Marks selection complete even though no hardware was chosen, so onboarding does not ask
		// again.
		clearRegisterAndSetupDefaultTerminalIfAvailable();
		SessionManager.setHardwareSelectionCompleted(true);
		finishHardwareSelection(false);
	}

	/**
	 * Message that is issued when user has clicked on one of the Hardware Type items.
	 */
	@Override
	public void onHardwareClicked(HardwareConfig hardware) {
		mMobileAvailableSupportHardware = hardware;
		// The choice is stored in the view model before the connection check, so it is saved even
		// when the item is not Bluetooth.
		getViewModel().updateSelectedHardware(hardware);
		// Dont support any hardware outside of Bluetooth at the moment.
		if (hardware.getConnectionTypeId() != -1 && ConnectionType.fromId(hardware.getConnectionTypeId()) == ConnectionType.Bluetooth) {
			showPermissionsOrPairDeviceFragment();
		} else {
			showToast("Connection not supported", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Message that is issued when the user has selected a device host.
	 */
	@Override
	public void onDeviceHostSelected(String host) {
		getViewModel().setTerminalHost(host);
		// Devices that need no setup finish at once with RESULT_OK. Others must first pass the
		// terminal setup dialog.
		if (!TerminalHelper.isSetupRequired(getViewModel().getTerminalDeviceId())) {
			PosAuditLogger.logCardReaderConfigured(TAG, String.valueOf(getViewModel().getTerminalDeviceId()));
			getViewModel().updateRegisterHardwareSelected();
			SessionManager.setHardwareSelectionCompleted(true);
			finishHardwareSelection(false);
		} else {
			startTerminalSetup();
		}
	}

	/**
	 * Message that is issued when the Skip button is clicked on the Bluetooth Search Fragment.
	 */
	@Override
	public void onBluetoothSearchSkipClicked() {
		// Falls back to the default terminal and finishes with RESULT_OK, leaving SessionManager's
		// completion flag as it is.
		clearRegisterAndSetupDefaultTerminalIfAvailable();
		finishHardwareSelection(false);
	}

	/**
	 * Message that is issued when the user has granted the Bluetooth Permission. Will move to the Pair Device Fragment.
	 */
	@Override
	public void onPermissionGranted() {
		showHardwarePairingDeviceFragment();
	}

	/**
	 * Message that is issued to show the Bluetooth device search. Shows instructions instead when Bluetooth is not enabled.
	 */
	@Override
	public void onShowBluetoothSearchDevice() {
		// With Bluetooth off, the instructions alert is shown and the current fragment stays in
		// place.
		if (!BluetoothState.isBluetoothEnabled()) {
			AlertDialogs.showAlert(this, getString(R.string.settings_device_bluetooth_instructions));
			return;
		}
		showSearchDevicesFragment();
	}

	/**
	 * Message that is issued when no configured hardware is found.
	 */
	@Override
	public void onNoConfiguredHardwareFound() {
		// Unlike the skip paths, this finish adds the no_hardware_configured extra to the result.
		clearRegisterAndSetupDefaultTerminalIfAvailable();
		SessionManager.setHardwareSelectionCompleted(true);
		setNoHardwareResultAndFinishSelection();
	}

	@Override
	protected HardwareSelectionViewModel initViewModel() {
		return ViewModelProviders.of(this, new ViewModelFactory()).get(HardwareSelectionViewModel.class);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.hardware_selection_activity;
	}

}
