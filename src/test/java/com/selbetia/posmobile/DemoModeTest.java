package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbetia.posmobile.ui.dialog.MobileDemoFunctionalityDisabledDialogFragment;
import com.selbetia.posmobile.ui.flow.demo.DemoWelcomeActivity;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.SessionManager;

import app.pos.api.PosApiClient;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import backend.BackendStandIn;

/**
 * Demo mode signs in at the back-end's test environment: the build's hosts file names this machine
 * for it and the tests' JVM trusts the key that the stand-in serves there (pom.xml, surefire).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoModeTest {

    private BackendStandIn backend;

    @Before
    public void startTestEnvironment() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tls/backend.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        backend = BackendStandIn.startHttps(443, Paths.get(BackendStandIn.DEFAULT_SEED), tls);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void demoModeSignsInAtTheTestEnvironmentAndSaysWhatItDisables() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        Activity login = AppStart.launch(backend.baseUrl());
        Screens.click(login.findViewById(R.id.btn_start_demo_mode));

        Intent next = SignedInApp.nextStarted(login);
        assertEquals(DemoWelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.isDemoMode());
        assertEquals("https://testapi.pointofsale.example/api/", PosApiClient.getEnvironment().getBaseUrl());
        assertEquals(101683, AppSettings.getAccountId());
        Activity welcome = SignedInApp.open(DemoWelcomeActivity.class, next);
        // No reader is set up for the demo register: the welcome offers the reader choice, which
        // goes on without one
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_current_terminal).getVisibility());
        Screens.click(welcome.findViewById(R.id.btn_continue));
        next = SignedInApp.nextStarted(welcome);
        assertEquals(MobileHardwareSelectionActivity.class.getName(), next.getComponent().getClassName());
        Activity readers = SignedInApp.open(MobileHardwareSelectionActivity.class, next);
        SignedInApp.waitFor(readers::isFinishing, "the reader choice");
        shadowOf(welcome).receiveResult(next, shadowOf(readers).getResultCode(), shadowOf(readers).getResultIntent());
        next = SignedInApp.nextStarted(welcome);
        MobileLaunchActivity home = (MobileLaunchActivity) SignedInApp.open(MobileLaunchActivity.class, next);

        home.onLaunchButtonClick(LaunchTile.Training);
        SignedInApp.idle();
        Fragment disabled = home.getSupportFragmentManager().findFragmentByTag(MobileDemoFunctionalityDisabledDialogFragment.TAG);
        assertEquals(home.getString(R.string.demo_mode_disabled_launch_training),
                ((TextView) disabled.getView().findViewById(R.id.message)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
