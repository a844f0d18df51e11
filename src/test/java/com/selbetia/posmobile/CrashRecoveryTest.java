/*
 * Checks that an exception escaping a thread kills the process and starts the crash screen, and
 * that the screen's dialog leads back to sign-in. A temporary SecurityManager turns exit calls
 * into exceptions so the test JVM survives the handler. The previous manager is restored before
 * any assertion runs.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;

import com.selbetia.posmobile.ui.MobileExceptionHandlerActivity;
import com.selbetia.posmobile.ui.flow.login.MobileLoginActivity;
import com.tmobile.posmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrashRecoveryTest {

    @Test
    @SuppressWarnings("removal")
    public void anUncaughtExceptionOpensTheCrashScreenWhichLeadsBackToSignIn() throws Exception {
        // The handler ends the process as on a phone: the JVM hosting the test must outlive it.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only exits are refused; checkExit throws, so an
        // exit from the handler unwinds as a SecurityException on the crashing thread instead of
        // ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            // join waits for the uncaught-exception handler to run on the crashing thread, so the
            // kill and the started activity are recorded before the checks below.
            crashing.join();
        } finally {
            // Restored in finally so later tests run with the previous manager even when starting
            // or joining the thread throws.
            System.setSecurityManager(before);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The crash screen is started from the application context, so its intent is read from the
        // application's shadow rather than an activity's.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileExceptionHandlerActivity.class.getName(), crash.getComponent().getClassName());
        MobileExceptionHandlerActivity screen =
                Robolectric.buildActivity(MobileExceptionHandlerActivity.class, crash).setup().get();
        Dialog dialog = Screens.dialog(screen, "general_alert");
        assertEquals(screen.getString(R.string.exception_dialog_title), Screens.text(dialog, R.id.title));

        Screens.clickPositive(dialog);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileLoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra defaults to false, so this only passes when the crash screen sets it on the
        // sign-in intent.
        assertTrue(login.getBooleanExtra("applicationException", false));
        assertTrue(screen.isFinishing());
    }
}
