/*
 * Shows an onboarding screen that asks for the Bluetooth permissions card-reader hardware needs,
 * with an allow button and a skip button. Allow calls requestBluetoothHardwareRequiredPermissions
 * from the MobilePermissionsFragment base, and the two overridden hooks at the end handle the
 * outcome. A grant is passed on to the host Activity through onPermissionGranted. A denial shows
 * either a retry dialog or a go-to-settings alert. Skip always passes through a confirmation
 * dialog before the host's onHardwareSelectionSkipClicked runs, and the host Activity must
 * implement MobileHardwarePermissionsFragmentCallbacks.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.fragment.MobilePermissionsFragment;
import com.selbetia.posmobile.util.AlertDialogs;
import com.tmobile.posmobile.R;

public class MobileHardwarePermissionsFragment extends MobilePermissionsFragment<HardwareSelectionViewModel> {

	/**
	 * The hosting Activity looks this fragment up by this tag to decide how its up button pops the
	 * back stack.
	 */
	public static final String TAG = MobileHardwarePermissionsFragment.class.getCanonicalName();

	/**
	 * A callbacks reference to the host Activity
	 */
	private MobileHardwarePermissionsFragmentCallbacks mCallbacks;

	/***************************************************************************************************************************************/
	/* INSTANCE CONSTRUCTOR */
	/***************************************************************************************************************************************/

	public static MobileHardwarePermissionsFragment newInstance() {
		// Takes no arguments, so there is no state to restore beyond what the base class keeps.
		return new MobileHardwarePermissionsFragment();
	}

	/**
	 * Called only from onAttach, so mCallbacks is null until the fragment is attached, and the
	 * dialog buttons and grant hook depend on that.
	 */
	private void setCallbacks(MobileHardwarePermissionsFragmentCallbacks callbacks) {
		this.mCallbacks = callbacks;
	}

	/***************************************************************************************************************************************/
	/* ACTION VIEWS */
	/***************************************************************************************************************************************/

	private void setupActionViews(View view) {
		// The layout supplies generic positive and negative buttons, and only their text and click
		// handling are set here.
		Button btnAction = view.findViewById(R.id.btn_action_positive);
		btnAction.setText(R.string.hardware_permissions_action_allow);
		btnAction.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View view) {
				requestBluetoothHardwareRequiredPermissions();
			}
		});
		Button btnSkip = view.findViewById(R.id.btn_action_negative);
		btnSkip.setText(R.string.skip);
		btnSkip.setOnClickListener(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View view) {
				// Skip does not leave the screen directly but opens a confirmation dialog that
				// still offers Allow.
				MobileHardwarePermissionsFragment.this.showSkipHardwareSelectionDialog();
			}
		});
	}

	/***************************************************************************************************************************************/
	/* DIALOGS */
	/***************************************************************************************************************************************/

	private void showBluetoothHardwarePermissionsDeniedDialog() {
		// Has the same two buttons as the skip dialog, and only the title and message differ, so
		// Allow retries the request and Skip ends hardware selection.
		AlertDialogs.showTwoButtonAlert(getMobileActivity(), getString(R.string.hardware_bluetooth_enabling_denied_dialog_title),
				getString(R.string.hardware_bluetooth_enabling_denied_dialog_message),
				getString(R.string.hardware_permissions_action_allow), (dialog, which) -> requestBluetoothHardwareRequiredPermissions(),
				getString(R.string.skip), (dialog, which) -> mCallbacks.onHardwareSelectionSkipClicked());
	}

	private void showSkipHardwareSelectionDialog() {
		AlertDialogs.showTwoButtonAlert(getMobileActivity(), getString(R.string.hardware_permissions_denied_dialog_title),
				getString(R.string.hardware_permissions_denied_dialog_message),
				getString(R.string.hardware_permissions_action_allow), (dialog, which) -> requestBluetoothHardwareRequiredPermissions(),
				getString(R.string.skip), (dialog, which) -> mCallbacks.onHardwareSelectionSkipClicked());
	}

	/***************************************************************************************************************************************/
	/* LIFECYCLE METHODS */
	/***************************************************************************************************************************************/

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast on the next line assumes the Context passed in is the host Activity and
		// implements the callbacks interface.
		checkParentImplementsCallback(MobileHardwarePermissionsFragmentCallbacks.class);
		setCallbacks((MobileHardwarePermissionsFragmentCallbacks) context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hardware_permissions_device_fragment, container, false);
		setupActionViews(view);
		return view;
	}

	/***************************************************************************************************************************************/
	/* PERMISSION CHECK CALLBACK IMPLEMENTATION */
	/***************************************************************************************************************************************/

	@Override
	protected void onBluetoothHardwarePermissionsDenied() {
		super.onBluetoothHardwarePermissionsDenied();
		// After a denial, Android reports no rationale when the user has blocked further prompts,
		// so asking again would do nothing and the user is sent to app settings instead.
		if (shouldShowRationaleForBluetoothPermission()) {
			showBluetoothHardwarePermissionsDeniedDialog();
		} else {
			// The settings message is formatted with the app title string so it names the app to
			// open in system settings.
			AlertDialogs.showPermissionRequired(getMobileActivity(), getString(R.string.proceed_to_settings_bluetooth,
					getString(R.string.permissions_activity_app_title)));
		}
	}

	@Override
	protected void onBluetoothHardwarePermissionsGranted() {
		super.onBluetoothHardwarePermissionsGranted();
		// The host Activity in this document responds by showing the pairing fragment.
		mCallbacks.onPermissionGranted();
	}

	/***************************************************************************************************************************************/
	/* CALLBACK MESSAGES */
	/***************************************************************************************************************************************/

	/**
	 * Messages that the host Activity receives from a {@link MobileHardwarePermissionsFragment} instance.
	 */
	public interface MobileHardwarePermissionsFragmentCallbacks {
		/**
		 * Message that is issued when the Bluetooth permissions have been granted.
		 */
		void onPermissionGranted();

		/**
		 * Message that is issued when the user has chosen Skip in one of this fragment's dialogs.
		 */
		void onHardwareSelectionSkipClicked();
	}

}
