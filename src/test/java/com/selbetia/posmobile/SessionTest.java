/*
 * Exercises session handling end to end: each test signs a seed user in through SignedInApp to the
 * home screen, then drives the lock screen, the sign-out in the More menu, or a faked absence, and
 * checks which activity the home screen starts next and what it shows. The app field is assigned
 * inside each test rather than in a @Before, because the time-out test must edit the seed before
 * the back-end starts; stop() then closes the open screens and stops the servers.
 */
package com.selbetia.posmobile;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.clickText;
import static com.selbetia.posmobile.SignedInApp.nextStarted;
import static com.selbetia.posmobile.SignedInApp.open;
import static com.selbetia.posmobile.SignedInApp.typePin;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;
import com.selbetia.posmobile.ui.flow.pin.MobileLockActivity;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionManager;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Locking with the PIN, signing out and the session time-out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private SignedInApp app;

    /**
     * Relies on every test assigning app before anything else, since stop() calls it
     * unconditionally.
     */
    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theLockScreenRefusesAWrongPinAndUnlocksWithTheUsersPin() throws Exception {
        app = SignedInApp.start();
        Activity home = app.signInToHome("cashier", "Counter#2026", "2468");

        // The home screen's icon action opens the lock screen; nextStarted waits for the intent,
        // and openOver pauses home before creating the lock screen, as the system would.
        click(home.findViewById(R.id.btn_icon_action));
        Intent lock = nextStarted(home);
        assertEquals(MobileLockActivity.class.getName(), lock.getComponent().getClassName());
        Activity lockScreen = SignedInApp.openOver(home, MobileLockActivity.class, lock);

        // 1357 is not the PIN 2468 created during sign-in, so the lock screen must warn with a
        // toast and stay open.
        typePin(lockScreen, "1357");
        waitFor(() -> home.getString(R.string.pin_mismatch_warning).equals(ShadowToast.getTextOfLatestToast()), "the wrong PIN warning");
        assertFalse(lockScreen.isFinishing());

        typePin(lockScreen, "2468");
        // waitFor idles the main looper until the lock screen finishes, for up to 60 seconds.
        waitFor(lockScreen::isFinishing, "the lock screen to unlock");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone tall enough to show the home screen's More button
    public void signingOutReturnsToTheSignInScreen() throws Exception {
        app = SignedInApp.start();
        Activity home = app.signInToHome("manager", "Harbor#2026", "1357");

        // The More entry and then Log out are found by their shown text, searching the dialog's
        // decor view for the second, since the menu opens as a dialog.
        clickText(home.getWindow().getDecorView(), home.getString(R.string.launch_more));
        clickText(SignedInApp.latestDialog().getWindow().getDecorView(), home.getString(R.string.log_out));
        // Clicks the positive button of the latest dialog, the sign-out confirmation.
        SignedInApp.confirmDialog();

        Intent next = nextStarted(home);
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
        // A visible password field shows that a usable sign-in form opened.
        assertEquals(android.view.View.VISIBLE, open(MobileLoginActivity.class, next).findViewById(R.id.password).getVisibility());
    }

    @Test
    public void aSessionTimeOutSignsOutToTheSignInScreenWithItsMessage() throws Exception {
        // A merchant without the PIN screen lock: inactivity signs out instead of locking
        app = SignedInApp.start(seed -> SignedInApp.firstLocation(seed).addProperty("AllowScreenLockPIN", false));
        Activity home = app.signInToHome("manager", "Harbor#2026", "1357");

        ActivityController<?> controller = SignedInApp.controller(home);
        // Pausing through the controller that opened home, then backdating the session timestamp,
        // makes the resume check see 16 minutes of inactivity.
        controller.pause();
        // Away for 16 minutes
        Preferences.putLong(PreferenceKey.SESSION_TIMESTAMP, System.currentTimeMillis() - 16 * 60 * 1000L);
        controller.resume();

        Intent next = nextStarted(home);
        assertEquals(MobileLoginActivity.class.getName(), next.getComponent().getClassName());
        // Sign-out on time-out also clears the stored auth token.
        assertNull(SessionManager.getAuthToken());
        open(MobileLoginActivity.class, next);
        // The expiry message is read from the latest dialog's message view, shown by the new
        // sign-in screen.
        assertEquals(home.getString(R.string.dialog_session_expired_message), SignedInApp.dialogMessage());
    }
}
