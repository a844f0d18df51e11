package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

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
    public void theLauncherShowsTheSignInForm() throws Exception {
        // Robolectric builds the application class named in the manifest, so this confirms the
        // test runs against the app's own PosMobileApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PosMobileApp);

        Activity activity = AppStart.launch(backend.baseUrl());

        assertEquals(MobileLoginActivity.class, activity.getClass());
        for (int id : new int[]{R.id.username, R.id.password, R.id.btn_log_in}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
