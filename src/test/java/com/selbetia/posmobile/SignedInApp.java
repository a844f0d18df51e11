package com.selbetia.posmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.MobileCreatePinActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileCongratulationActivity;
import com.tmobile.posmobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import gateway.GatewayStandIn;

/**
 * Shared steps of the job tests: starts the gateway and back-end stand-ins, launches the app's
 * sign-in screen against them and drives the screens the app joins up to its home screen.
 */
public final class SignedInApp {

    public final GatewayStandIn gateway;
    public final BackendStandIn backend;
    /** The sign-in screen of the last launch. */
    public Activity login;

    private SignedInApp(GatewayStandIn gateway, BackendStandIn backend) {
        this.gateway = gateway;
        this.backend = backend;
    }

    /** Starts the gateway stand-in and the back-end stand-in (seeded, pointing at the gateway). */
    public static SignedInApp start() throws Exception {
        GatewayStandIn gateway = GatewayStandIn.start(0);
        return new SignedInApp(gateway, BackendStandIn.start(0, Paths.get(BackendStandIn.DEFAULT_SEED), gateway.baseUrl()));
    }

    /**
     * As start(), with a gateway stand-in that the caller keeps across tests: the payment SDK keeps
     * the gateway address it was first given for as long as the process lives.
     */
    public static SignedInApp start(GatewayStandIn gateway) throws Exception {
        return new SignedInApp(gateway, BackendStandIn.start(0, Paths.get(BackendStandIn.DEFAULT_SEED), gateway.baseUrl()));
    }

    public void stop() {
        backend.stop();
        gateway.stop();
    }

    /** Launches the sign-in screen, pointed at the back-end, with the launch permissions granted. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        login = AppStart.launch(backend.baseUrl());
        return login;
    }

    /** Types into the sign-in form (the account id only where the form shows it) and presses sign in. */
    public void signIn(String username, String password) {
        View accountId = login.findViewById(R.id.account_id);
        if (accountId.getVisibility() == View.VISIBLE) {
            ((TextView) accountId).setText("1001");
        }
        ((TextView) login.findViewById(R.id.username)).setText(username);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.btn_log_in));
    }

    /**
     * Clicks a view as a user would: a device has been up for a while, so the clock is moved on
     * past the app's 500 ms double-click guard first (Robolectric's clock starts near zero).
     */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /**
     * Signs the seed user in on a fresh sign-in screen and follows the screens the sign-in starts
     * (PIN creation with {@code pin}, hardware selection, the congratulations screen) to the home
     * screen (MobileLaunchActivity), which it returns.
     */
    public Activity signInToHome(String username, String password, String pin) throws Exception {
        launch();
        signIn(username, password);
        return followToHome(pin);
    }

    /** The screens that the sign-in screen started, in order, up to the home screen. */
    public final List<Class<?>> screens = new ArrayList<>();

    /** Follows the screens the sign-in screen starts, answering each, until the home screen opens. */
    public Activity followToHome(String pin) throws Exception {
        while (true) {
            Intent next = nextStarted(login);
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(cls);
            Activity screen = open(cls, next);
            if (cls == MobileLaunchActivity.class) {
                return screen;
            } else if (cls == MobileCreatePinActivity.class) {
                click(screen.findViewById(R.id.btn_action_positive));
                typePin(screen, pin);
                typePin(screen, pin);
            } else if (cls == MobileCongratulationActivity.class) {
                click(screen.findViewById(R.id.btn_action_negative));
            }
            waitFor(screen::isFinishing, cls.getSimpleName() + " to finish");
            shadowOf(login).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            idle();
        }
    }

    /** Types a PIN on the number pad of the screen's PIN fragment. */
    public static void typePin(Activity screen, String pin) {
        View pad = screen.findViewById(R.id.pin_keypad);
        for (char digit : pin.toCharArray()) {
            int id = screen.getResources().getIdentifier("number_pad_btn_" + digit, "id", screen.getPackageName());
            pad.findViewById(id).performClick();
        }
        idle();
    }

    /** Waits (bounded, idling the main looper) for the next activity that {@code from} starts. */
    public static Intent nextStarted(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null, "an activity started by " + from);
        return next[0];
    }

    /** Polls the condition for up to 10 s, idling the main looper in between. */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }
}
