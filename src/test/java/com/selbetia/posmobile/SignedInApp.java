package com.selbetia.posmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetia.posmobile.data.repos.SetupRepo;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.MobileCreatePinActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileCongratulationActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.system.MobileSystemSetupActivity;
import com.selbetia.posmobile.util.ServerSwitcher;
import com.tmobile.posmobile.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.pos.api.PosApiClient;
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
        return start(seed -> { });
    }

    /**
     * Starts the stand-ins with the seed changed by {@code edit} first (e.g. a merchant setting or
     * a second register), written to a temporary seed file.
     */
    public static SignedInApp start(Consumer<JsonObject> edit) throws Exception {
        // The app's crash handler ends the process (CrashRecoveryTest covers it); work that an
        // earlier test left running in the background may fail against its stopped stand-ins and
        // would end the JVM hosting the tests, so a failure off the main thread is printed instead
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        JsonObject seed = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get(BackendStandIn.DEFAULT_SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        // The seed's timed tag (happy hour) is moved half a day away, so list prices hold whenever the tests run
        int hour = Math.min((java.time.LocalTime.now().getHour() + 12) % 24, 22);
        for (JsonElement tag : seed.getAsJsonArray("Merchants").get(0).getAsJsonObject()
                .getAsJsonObject("Catalogue").getAsJsonArray("OrderEntryTags")) {
            tag.getAsJsonObject().addProperty("StartTime", String.format("%02d:00:00", hour));
            tag.getAsJsonObject().addProperty("EndTime", String.format("%02d:00:00", hour + 1));
        }
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        GatewayStandIn gateway = GatewayStandIn.start(0);
        return new SignedInApp(gateway, BackendStandIn.start(0, file, gateway.baseUrl()));
    }

    /** The first merchant's first location in a seed (the one the seed users sign in to). */
    public static JsonObject firstLocation(JsonObject seed) {
        return seed.getAsJsonArray("Merchants").get(0).getAsJsonObject().getAsJsonObject("Account")
                .getAsJsonArray("AccountLocations").get(0).getAsJsonObject();
    }

    /**
     * Closes the screens still open (their receivers stay registered with the process-wide local
     * broadcast manager otherwise) and stops the stand-ins.
     */
    public void stop() {
        for (Activity screen : new ArrayList<>(controllers.keySet())) {
            close(screen);
        }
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
        controllers.clear();
        paused.clear();
        freshProcess();
        ServerSwitcher.switchServer(true, PosApiClient.ServerEnvironment.Custom, backend.baseUrl());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        login = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        return login;
    }

    /**
     * Each test gets a new Application, as a fresh start of the app would, but static singletons
     * outlive it: the local broadcast manager of an earlier test still holds that test's open
     * screens' receivers (they would take the app's read-once lock and sign-out requests), and the
     * setup repository caches the account it last loaded. Drop them.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        drop(LocalBroadcastManager.class, "mInstance");
        drop(SetupRepo.class, "sInstance");
    }

    private static void drop(Class<?> cls, String singleton) throws ReflectiveOperationException {
        Field instance = cls.getDeclaredField(singleton);
        instance.setAccessible(true);
        instance.set(null, null);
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
     * (PIN creation with {@code pin}, hardware selection, system setup, the congratulations screen) to the home
     * screen (MobileLaunchActivity), which it returns.
     */
    public Activity signInToHome(String username, String password, String pin) throws Exception {
        launch();
        signIn(username, password);
        return followToHome(pin);
    }

    /** Pairs the chosen card reader on the hardware selection screen; null skips it. */
    public Consumer<Activity> pairReader;

    /** The screens that the sign-in screen started, in order, up to the home screen. */
    public final List<Class<?>> screens = new ArrayList<>();

    /** Follows the screens the sign-in screen starts, answering each, until the home screen opens. */
    public Activity followToHome(String pin) throws Exception {
        while (true) {
            Intent next = nextStarted(login);
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(cls);
            Activity screen = openOver(login, cls, next);
            if (cls == MobileLaunchActivity.class) {
                waitFor(login::isFinishing, "the sign-in screen to close");
                close(login);
                return screen;
            } else if (cls == MobileCreatePinActivity.class) {
                click(screen.findViewById(R.id.btn_action_positive));
                typePin(screen, pin);
                typePin(screen, pin);
            } else if (cls == MobileHardwareSelectionActivity.class) {
                // Where the location has a register template, its card reader is listed: it is chosen
                // and its pairing skipped, or paired by pairReader
                waitFor(() -> screen.isFinishing() || screen.findViewById(R.id.container_hardware_selection) != null, "the hardware list");
                if (!screen.isFinishing()) {
                    click(screen.findViewById(R.id.container_hardware_selection));
                    if (pairReader != null) {
                        pairReader.accept(screen);
                    } else {
                        clickText(screen.getWindow().getDecorView(), screen.getString(R.string.skip));
                        confirmDialog();
                    }
                }
            } else if (cls == MobileSystemSetupActivity.class) {
                clickText(screen.getWindow().getDecorView(), screen.getString(R.string.label_continue));
            } else if (cls == MobileCongratulationActivity.class) {
                click(screen.findViewById(R.id.btn_action_negative));
            }
            returnTo(login, next, screen);
        }
    }

    /** Opens the screen that {@code from} started; {@code from} is paused first, as the system does. */
    public static <T extends Activity> T openOver(Activity from, Class<T> cls, Intent intent) {
        controllers.get(from).pause();
        paused.add(from);
        return open(cls, intent);
    }

    /**
     * Waits for the screen to finish, destroys it and hands its result to the screen that started
     * it, which then resumes.
     */
    public static void returnTo(Activity to, Intent request, Activity finished) {
        waitFor(finished::isFinishing, finished.getClass().getSimpleName() + " to finish");
        close(finished);
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        controllers.get(to).resume();
        paused.remove(to);
        idle();
    }

    /** Destroys a finished screen (paused first unless it already is). */
    public static void close(Activity finished) {
        ActivityController<?> controller = controllers.remove(finished);
        if (!paused.contains(finished)) {
            controller.pause();
        }
        paused.remove(finished);
        controller.stop().destroy();
        idle();
    }

    /** Types into a text field of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view that shows {@code text} (or its nearest clickable parent) under {@code root}. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No view shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Whether a view under {@code root} shows {@code text}. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's dialogs are fragments with a message view and a positive button. */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage() {
        Dialog dialog = latestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    public static void confirmDialog() {
        click(latestDialog().findViewById(R.id.btn_positive));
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

    /** Polls the condition for up to 60 s (a loaded machine is slow), idling the main looper in between. */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 60_000;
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

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static final Set<Activity> paused = new HashSet<>();

    /** Creates, starts and resumes the screen that an intent names. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The lifecycle controller of a screen opened with {@link #open} (to pause and resume it). */
    public static ActivityController<?> controller(Activity screen) {
        return controllers.get(screen);
    }
}
