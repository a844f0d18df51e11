/*
 * Base activity that requests the launch permissions (phone state, storage read and write, plus
 * audio recording when asked for) and reacts to the user's answer. requestLaunchPermissions either
 * calls onLaunchPermissionsGranted at once or starts a request; onRequestPermissionsResult then
 * either calls the same hook or shows a dialog listing the denied permissions. If the system will
 * still show a rationale, the dialog offers to ask again; otherwise it tells the user to use
 * settings.
 */
package com.selbetia.posmobile.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.PermissionUtils;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.tmobile.posmobile.R;

import java.util.Arrays;

public abstract class MobilePermissionsActivity<T extends BaseViewModel> extends MobileActivity<T> {

    /**
     * Check whether the launch permissions are all granted
     *
     * @param includeAudio Whether the audio recording permission is included
     * @return Whether each of the launch permissions is granted
     */
    protected boolean containsLaunchPermissions(boolean includeAudio) {
        // True only when every permission in the chosen set is granted, three without audio or
        // four with it.
        return PermissionUtils.hasPermissions(this, getLaunchPermissions(includeAudio));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If request is cancelled, the result arrays are empty
        if (grantResults.length <= 0) {
            return;
        }

        // 293 is the request code that requestLaunchPermissions sends, so only the launch
        // permission request is handled here.
        switch (requestCode) {
            // Launch permissions request
            case 293: {
                boolean allPermissionsGranted = true;
                // A single denied entry marks the whole request as failed.
                for (int grantResult : grantResults)
                    if (grantResult != PackageManager.PERMISSION_GRANTED)
                        allPermissionsGranted = false;

                if (allPermissionsGranted) {
                    // The audio flag comes from the request's size: a request of 4 permissions
                    // means audio was included, while 3 means it was not.
                    onLaunchPermissionsGranted(permissions.length == getLaunchPermissions(true).length);
                } else {
                    showRationaleDialogOrProceedToSettings(permissions);
                }
            }
            return;
        }
    }

    /**
     * Get the message shown for the given permission
     *
     * @param permission Permission that was not allowed
     */
    private String getPermissionMessage(String permission) {
        // Any permission without its own case, such as WRITE_EXTERNAL_STORAGE, returns an empty
        // string and so adds nothing to the dialog text.
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return getString(R.string.permission_read_phone_state_message);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return getString(R.string.permission_rationale_read_write_message);
            case Manifest.permission.RECORD_AUDIO:
                return getString(R.string.permission_rationale_record_audio_message);
            default:
                return "";
        }
    }

    /**
     * Request the launch permissions, or proceed if they are already granted
     */
    protected void requestLaunchPermissions(boolean includeAudio) {
        if (!PermissionUtils.hasPermissions(this, getLaunchPermissions(includeAudio))) {
            // The request carries code 293, which onRequestPermissionsResult matches.
            PermissionUtils.requestPermissions(MobilePermissionsActivity.this, 293, getLaunchPermissions(includeAudio));
        } else {
            // If everything is already granted, the hook is called right away with no system
            // dialog.
            onLaunchPermissionsGranted(includeAudio);
        }
    }

    private void showRationaleDialogOrProceedToSettings(String[] permissions) {
        if (PermissionUtils.shouldShowRationale(this, permissions)) {
            // Asking again always requests all four permissions, audio included, whatever set was
            // first requested.
            DialogInterface.OnClickListener opClickListener = (dialog, which) -> requestLaunchPermissions(true);
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.launch_permission_message_begin));
            for (String permission : permissions) {
                // This branch lists only the denied permissions that can still show a rationale.
                if (PermissionUtils.shouldShowRationale(this, permission) && !PermissionUtils.hasPermissions(this, new String[]{permission})) {
                    stringBuilder.append(getPermissionMessage(permission));
                }
            }
            stringBuilder.append(getString(R.string.rationale_launch_permission_message_end));
            AlertDialogs.showPermissionDenied(this, stringBuilder.toString(), opClickListener);
        } else {
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.launch_permission_message_begin));
            for (String permission : permissions) {
                // This branch lists only the denied permissions that cannot show a rationale any
                // more, so the user is sent to settings.
                if (!PermissionUtils.shouldShowRationale(this, permission) && !PermissionUtils.hasPermissions(this, new String[]{permission})) {
                    stringBuilder.append(getPermissionMessage(permission));
                }
            }
            stringBuilder.append(getString(R.string.proceed_to_settings_message_end));
            AlertDialogs.showPermissionRequired(this, stringBuilder.toString());
        }
    }

    protected static String[] getLaunchPermissions(boolean includeAudio) {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        // RECORD_AUDIO is last in the array, so copying length - 1 entries drops only the audio
        // permission.
        return includeAudio ? permissions : Arrays.copyOf(permissions, permissions.length - 1);
    }

    /**
     * No-op hook for subclasses; it runs once all the requested launch permissions are granted.
     */
    protected void onLaunchPermissionsGranted(boolean includeAudio) {
    }
}
