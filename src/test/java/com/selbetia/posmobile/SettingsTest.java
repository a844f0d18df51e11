/*
 * Checks the order-number series setting on both layouts: the default configuration must open the
 * phone settings activity and a large landscape one the tablet activity. Both tests share
 * orderNumberSeries, which signs in, opens register settings from the home menu, edits the series,
 * and checks the live preview, the saved setting and the confirmation toast.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.util.ActivityResolver;
import com.selbetia.posmobile.util.AppSettings;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private SignedInApp app;

    /**
     * A fresh SignedInApp per test gives each test its own back-end started from the seed.
     */
    @Before
    public void start() throws Exception {
        app = SignedInApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void thePhoneSetsTheOrderNumberSeries() throws Exception {
        orderNumberSeries("com.selbetia.posmobile.ui.flow.settings.phone.MobilePhoneSettingsActivity");
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theTabletSetsTheOrderNumberSeries() throws Exception {
        orderNumberSeries("com.selbetia.posmobile.ui.flow.settings.tablet.MobileTabletSettingsActivity");
    }

    /** Opens the register settings from home's menu and saves a new series; the preview follows what is typed */
    private void orderNumberSeries(String settingsScreen) throws Exception {
        MobileLaunchActivity home = (MobileLaunchActivity) app.signInToHome("manager", "Harbor#2026", "1357");
        // Calls the menu handler directly instead of tapping a menu view.
        home.onBottomMenuItemClicked(MenuItem.RegisterSettings);
        Intent next = SignedInApp.nextStarted(home);
        assertEquals(settingsScreen, next.getComponent().getClassName());
        // getSettingsActivity returns a class whose generic type needs an unchecked use; going
        // through it lets one body open whichever layout the configuration selects.
        @SuppressWarnings("unchecked")
        Activity settings = SignedInApp.open(ActivityResolver.getSettingsActivity(), next);

        EditText series = settings.findViewById(R.id.receipt_order_number_field);
        TextView preview = settings.findViewById(R.id.receipt_order_number_preview);
        // In these cases the preview reads the series followed by three zeros: 1 shows 1000, 7
        // shows 7000.
        assertEquals("1", series.getText().toString());
        assertEquals("1000", preview.getText().toString());
        series.setText("7");
        assertEquals("7000", preview.getText().toString());
        // The series is checked as saved only after the editor's done action.
        series.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Runs queued main-thread work so the save and its toast happen before the checks.
        SignedInApp.idle();
        assertEquals(7, AppSettings.getRegisterOrderNumberSeries());
        assertEquals(settings.getString(R.string.settings_order_number_saved_message, "Order"), ShadowToast.getTextOfLatestToast());
    }
}
