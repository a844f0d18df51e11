/*
 * Covers the sign-in screen's paths: form validation and refused credentials, the launch
 * permission request, forgot password, and expired-password replacement. Each test gets a fresh
 * SignedInApp from @Before, launches the sign-in screen, and checks the next activity it starts,
 * the alert or toast it shows, or what the back-end recorded through app.backend.state(). Child
 * screens are opened with openOver and finished with returnTo, which hands their result back to
 * the sign-in screen so its flow continues.
 */
package com.selbetia.posmobile;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.nextStarted;
import static com.selbetia.posmobile.SignedInApp.openOver;
import static com.selbetia.posmobile.SignedInApp.returnTo;
import static com.selbetia.posmobile.SignedInApp.type;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;
import com.selbetia.posmobile.ui.flow.password.expired.MobileExpiredPasswordActivity;
import com.selbetia.posmobile.ui.flow.password.forgot.MobileForgotPasswordActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.MobileCreatePinActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The sign-in screen's own paths, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreenTest {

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
    public void signInRefusesAnEmptyFieldAndAWrongPasswordThenSignsIn() throws Exception {
        Activity login = app.launch();
        TextView password = login.findViewById(R.id.password);

        // An empty password is refused on the form itself: the field gets the required error and
        // no activity is started.
        app.signIn("manager", "");
        assertEquals(login.getString(R.string.form_validation_required), String.valueOf(password.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // A wrong password is sent to the back-end; waitFor idles the looper until the latest
        // dialog's message view shows the refusal.
        app.signIn("manager", "Harbor#2025");
        String refused = login.getString(R.string.error_invalidcreds);
        waitFor(() -> refused.equals(SignedInApp.dialogMessage()), "the invalid credentials message");
        // The alert shows its own OK alone, with no icon
        Dialog alert = SignedInApp.latestDialog();
        // Icon, negative and neutral button must each be hidden.
        for (int unasked : new int[] {R.id.icon, R.id.btn_negative, R.id.btn_neutral}) {
            assertEquals(View.GONE, alert.findViewById(unasked).getVisibility());
        }
        assertEquals(View.VISIBLE, alert.findViewById(R.id.btn_positive).getVisibility());
        // After a refusal the password field is emptied for the next attempt.
        assertEquals("", password.getText().toString());

        app.signIn("manager", "Harbor#2026");
        // The correct password continues to PIN creation, the first screen this sign-in starts.
        assertEquals(MobileCreatePinActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void signInAsksForTheLaunchPermissionsAndGoesOnOnceTheyAreGranted() throws Exception {
        Activity login = app.launch();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denying all three makes sign-in ask for them instead of going on.
        shadowOf(login.getApplication()).denyPermissions(asked);
        app.signIn("manager", "Harbor#2026");
        // The recorded request keeps its request code, which must be echoed back in the answer
        // below.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(asked, request.requestedPermissions);
        // Only the system's permission screen opens until the user answers
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(login).getNextStartedActivity().getAction());
        // A second read returning null proves nothing else was started while the request is
        // pending.
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(login.getApplication()).grantPermissions(asked);
        // The test delivers the user's answer itself, with the same request code and one GRANTED
        // result per permission, and sign-in then goes on.
        login.onRequestPermissionsResult(request.requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MobileCreatePinActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheResetRequestAndSaysSo() throws Exception {
        Activity login = app.launch();
        // The account id is typed directly here, whether or not the form shows it.
        type(login, R.id.account_id, "1001");
        type(login, R.id.username, "cashier");
        // click moves the clock on past the double-click guard before pressing.
        click(login.findViewById(R.id.btn_forgot_password));

        Intent request = nextStarted(login);
        Activity forgot = openOver(login, MobileForgotPasswordActivity.class, request);
        type(forgot, R.id.select_receipt_field_email, "cashier@harbor.test");
        click(forgot.findViewById(R.id.btn_send_email));
        // Waits for the forgot-password screen to finish and hands its result back to the sign-in
        // screen.
        returnTo(login, request, forgot);

        // The back-end must have recorded exactly one reset request.
        List<JsonObject> resets = app.backend.state().passwordResets();
        assertEquals(1, resets.size());
        assertEquals(502, resets.get(0).get("UserId").getAsInt());
        // The confirmation toast is checked after the sign-in screen resumes.
        assertEquals(login.getString(R.string.email_sent_if_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredPasswordIsReplacedAfterItsConfirmationMatchesAndSignInGoesOn() throws Exception {
        Activity login = app.launch();
        // The trainee's password counts as expired, so sign-in must open the expired-password
        // screen.
        app.signIn("trainee", "Start#2025");

        Intent request = nextStarted(login);
        assertEquals(MobileExpiredPasswordActivity.class.getName(), request.getComponent().getClassName());
        Activity expired = openOver(login, MobileExpiredPasswordActivity.class, request);
        // The screen takes the current password first; only after that save are the new-password
        // fields filled.
        type(expired, R.id.current_password, "Start#2025");
        click(expired.findViewById(R.id.btn_save_continue));
        type(expired, R.id.new_password, "Fresh#2026");
        // The confirmation deliberately differs from the new password.
        type(expired, R.id.confirm_new_password, "Fresh#2062");
        click(expired.findViewById(R.id.btn_save_continue));
        assertEquals(expired.getString(R.string.password_expired_new_password_mismatch),
                String.valueOf(((TextView) expired.findViewById(R.id.new_password)).getError()));
        // The mismatch error goes on the new-password field and the screen stays open.
        assertFalse(expired.isFinishing());

        type(expired, R.id.confirm_new_password, "Fresh#2026");
        click(expired.findViewById(R.id.btn_save_continue));
        returnTo(login, request, expired);
        // The back-end must now hold the new password for the trainee.
        assertEquals("Fresh#2026", app.backend.state().user("trainee").get("Password").getAsString());
        // Signed in again with the new password: the trainee has not accepted the terms yet
        assertEquals(MobileWebViewActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aRefusedCurrentPasswordIsAskedForAgainAndThenTheNewOneIsSaved() throws Exception {
        Activity login = app.launch();
        app.signIn("trainee", "Start#2025");

        Intent request = nextStarted(login);
        // The screen is handed a current password that the server no longer takes
        request.putExtra("password_expired_old_password", "Stale#2024");
        // With a current password handed in by the extra, the screen goes straight to the
        // new-password fields.
        Activity expired = openOver(login, MobileExpiredPasswordActivity.class, request);
        type(expired, R.id.new_password, "Fresh#2026");
        type(expired, R.id.confirm_new_password, "Fresh#2026");
        click(expired.findViewById(R.id.btn_save_continue));
        String refused = expired.getString(R.string.password_expired_unauthorized);
        // The server's refusal of the stale current password shows as a toast.
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), "the refusal of the current password");
        // After the refusal the current-password field is shown again and emptied.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.current_password_container).getVisibility());
        assertEquals("", ((TextView) expired.findViewById(R.id.current_password)).getText().toString());

        // The current password is entered again, then the new one and its confirmation, as in the
        // two-step flow above.
        type(expired, R.id.current_password, "Start#2025");
        click(expired.findViewById(R.id.btn_save_continue));
        type(expired, R.id.new_password, "Fresh#2026");
        type(expired, R.id.confirm_new_password, "Fresh#2026");
        click(expired.findViewById(R.id.btn_save_continue));
        returnTo(login, request, expired);
        // The replacement reaches the back-end once the right current password is given.
        assertEquals("Fresh#2026", app.backend.state().user("trainee").get("Password").getAsString());
    }
}
