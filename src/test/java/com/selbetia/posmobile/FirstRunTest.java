package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.concurrent.Executors;

/** Job 2: first-run setup (one location, one register), register key, full data sync, home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private SignedInApp app;

    @Before
    public void start() throws Exception {
        app = SignedInApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void firstSignInSetsUpTheRegisterSyncsAndOpensHome() throws Exception {
        Activity home = app.signInToHome("manager", "Harbor#2026", "1357");

        assertEquals(MobileLaunchActivity.class, home.getClass());
        assertEquals(2001, AppSettings.getAccountLocationId());
        assertEquals(3001, AppSettings.getRegisterId());
        RSAPublicKey issued = app.backend.state().registerKey(3001);
        assertEquals(issued.getModulus(), ((RSAPublicKey) SessionManager.getPublicKey()).getModulus());
        assertTrue(SessionManager.isFullSyncComplete());
        // Room refuses the main thread
        List<Product> products = Executors.newSingleThreadExecutor()
                .submit(() -> ConfigDatabase.getInstance().getProductDao().getProducts(false)).get();
        assertEquals(3, products.size());
    }
}
