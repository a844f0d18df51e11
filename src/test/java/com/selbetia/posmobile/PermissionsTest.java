/*
 * Checks that the permission screen started from the login asks for four permissions, explains a
 * denied microphone in a dialog whose confirmation asks again, and finishes once everything is
 * granted. A BackendStandIn is started before each test and stopped after, and the app is launched
 * against its base URL.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selbetia.posmobile.ui.flow.launch.MobileLaunchPermissionsActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void thePermissionScreenAsksForWhatTheAppNeedsAndClosesWhenGranted() throws Exception {
        Activity login = AppStart.launch(backend.baseUrl());
        // On launch the login starts the permission screen, read here as the login's next started
        // activity.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileLaunchPermissionsActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(MobileLaunchPermissionsActivity.class, next).setup().get();
        Screens.click(screen.findViewById(R.id.button_allow_permissions));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        String[] needed = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        assertArrayEquals(needed, request.requestedPermissions);
        // The screen stays open while its request is pending.
        assertFalse(screen.isFinishing());

        // A denied microphone is explained, and Allow asks again
        int[] granted = new int[needed.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        int[] noMicrophone = granted.clone();
        // Index 3 in needed is RECORD_AUDIO, so only the microphone is refused while the other
        // three are granted.
        noMicrophone[3] = PackageManager.PERMISSION_DENIED;
        // The package manager is told a rationale should be shown for the microphone, the case in
        // which the explanation dialog is expected.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        screen.onRequestPermissionsResult(request.requestCode, needed, noMicrophone);
        // Runs the queued main-thread work so the dialog exists before its message is read.
        SignedInApp.idle();
        assertEquals("To take payments, the app needs: the microphone, for card readers in the audio jack; Allow them to continue.",
                SignedInApp.dialogMessage());
        SignedInApp.confirmDialog();
        // Confirming the dialog requests the same four permissions again, in the same order.
        assertArrayEquals(needed, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        // The grants are made on the application before the result arrives, so a check of the
        // actual permission state agrees with the granted results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(needed);
        screen.onRequestPermissionsResult(request.requestCode, needed, granted);
        assertTrue(screen.isFinishing());
    }
}
