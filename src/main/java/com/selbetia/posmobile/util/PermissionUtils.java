/*
 * Wraps Android runtime-permission calls: checking whether permissions are granted, asking whether
 * a rationale should be shown, requesting permissions from an activity or a fragment, and building
 * an intent to this app's system settings page. It also exposes the fixed set of permissions used
 * for Bluetooth.
 */
package com.selbetia.posmobile.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import com.selbetia.posmobile.PosMobileApp;

public final class PermissionUtils {

    /**
     * getBluetoothPermissions returns this array itself, so a caller that writes into it changes
     * the list for every later caller.
     */
    private static final String[] bluetoothPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};

    /**
     * Checks every permission without stopping early and returns true only if all are granted; an
     * empty argument list yields true.
     */
    public static boolean hasPermissions(Activity context, String... permissions) {
        boolean hasAllPermissions = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // permission is not granted
                hasAllPermissions = false;
            }
        }

        return hasAllPermissions;
    }

    /**
     * Returns true as soon as any one permission needs a rationale; an empty argument list yields
     * false.
     */
    public static boolean shouldShowRationale(Activity context, String... permissions) {
        boolean shouldShowRationale = false;

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                shouldShowRationale = true;
                break;
            }
        }

        return shouldShowRationale;
    }

    public static void requestPermissions(Activity context, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(context,
                permissions,
                requestCode);
    }

    public static String[] getBluetoothPermissions() {
        return bluetoothPermissions;
    }

    /**
     * The request goes through the fragment, so results arrive in the fragment's
     * onRequestPermissionsResult rather than the activity's.
     */
    public static void requestPermissions(androidx.fragment.app.Fragment context, int requestCode, String... permissions) {
        context.requestPermissions(permissions, requestCode);
    }

    /**
     * Builds, but does not start, an intent for the system app-details screen. It targets this
     * package through a package: URI taken from the application instance.
     */
    public static Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",
                PosMobileApp.getInstance().getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

}
