package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selbetia.posmobile.ui.flow.demo.DemoWelcomeActivity;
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
    public void aDemoSaleIsKeptOnTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        Activity login = AppStart.launch(backend.baseUrl());
        Screens.click(login.findViewById(R.id.btn_start_demo_mode));
        Screens.waitFor(() -> DemoWelcomeActivity.class.getName().equals(Screens.nextActivity(login)));
        Intent welcome = shadowOf(login).getNextStartedActivity();
    }
}
