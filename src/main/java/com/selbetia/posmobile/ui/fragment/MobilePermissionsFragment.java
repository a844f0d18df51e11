/*
 * Requests Bluetooth and record-audio permissions and writes each outcome to the audit log through
 * overridable granted and denied hooks. The request methods call the granted hook directly when
 * the permissions are already held, and otherwise ask the system using request code 275 for
 * Bluetooth or 707 for audio. onRequestPermissionsResult matches those codes and dispatches to the
 * same hooks. A subclass overriding a hook keeps the audit entries only if it calls super.
 */
package com.selbetia.posmobile.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;

import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.settings.BaseSettingsViewModel;
import com.selbetia.posmobile.util.PermissionUtils;
import com.selbetia.posmobile.util.PosAuditLogger;

public abstract class MobilePermissionsFragment<T extends BaseSettingsViewModel>
		extends MobileFragment<T>
{
	private static final String TAG = MobilePermissionsFragment.class.getName();

	protected void onBluetoothHardwarePermissionsDenied ()
	{
		// The Bluetooth hooks log both BLUETOOTH and ACCESS_COARSE_LOCATION as one outcome.
		PosAuditLogger.logAccessChange(TAG, Manifest.permission.BLUETOOTH, false);
		PosAuditLogger.logAccessChange(TAG, Manifest.permission.ACCESS_COARSE_LOCATION, false);
	}

	protected void onBluetoothHardwarePermissionsGranted ()
	{
		PosAuditLogger.logAccessChange(TAG, Manifest.permission.BLUETOOTH, true);
		PosAuditLogger.logAccessChange(TAG, Manifest.permission.ACCESS_COARSE_LOCATION, true);
	}

	protected void onRecordAudioPermissionDenied ()
	{
		PosAuditLogger.logAccessChange(TAG, Manifest.permission.RECORD_AUDIO, false);
	}

	protected void onRecordAudioPermissionGranted ()
	{
		PosAuditLogger.logAccessChange(TAG, Manifest.permission.RECORD_AUDIO, true);
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as delivered when a request is cancelled, calls no hook.
		if (grantResults.length <= 0)
			return;
		else if (requestCode == 275)
		{
			// A single denial reports denied once and stops, so [GRANTED, DENIED] counts as
			// denied; granted is reported only when every result is granted.
			for (int grantResult : grantResults)
			{
				if (grantResult == PackageManager.PERMISSION_DENIED)
				{
					onBluetoothHardwarePermissionsDenied();
					return;
				}
			}
			onBluetoothHardwarePermissionsGranted();
		}
		else if (requestCode == 707)
		{
			// Only the first result is read because this request asks for one permission.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
				onRecordAudioPermissionGranted();
			else
				onRecordAudioPermissionDenied();
		}
	}

	protected void requestBluetoothHardwareRequiredPermissions ()
	{
		if (PermissionUtils.hasPermissions(getMobileActivity(), PermissionUtils.getBluetoothPermissions()))
			onBluetoothHardwarePermissionsGranted();
		else
			PermissionUtils.requestPermissions(this, 275, PermissionUtils.getBluetoothPermissions());
	}

	protected void requestRecordAudioPermission ()
	{
		if (PermissionUtils.hasPermissions(getMobileActivity(), new String[]{Manifest.permission.RECORD_AUDIO}))
			onRecordAudioPermissionGranted();
		else
			PermissionUtils.requestPermissions(this, 707, Manifest.permission.RECORD_AUDIO);
	}

	protected boolean shouldShowRationaleForAudioPermission ()
	{
		return PermissionUtils.shouldShowRationale(getMobileActivity(), Manifest.permission.RECORD_AUDIO);
	}

	protected boolean shouldShowRationaleForBluetoothPermission ()
	{
		return PermissionUtils.shouldShowRationale(getMobileActivity(), PermissionUtils.getBluetoothPermissions());
	}
}
