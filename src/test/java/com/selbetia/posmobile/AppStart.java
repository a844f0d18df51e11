package com.selbetia.posmobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetia.posmobile.util.ServerSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.pos.api.PosApiClient;
import backend.BackendStandIn;
import gateway.GatewayStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: Robolectric hosts the app as a phone would (it creates the Application and
 * launches the manifest's launcher activity), after the gateway and back-end stand-ins have started
 * on loopback ports and the app has been pointed at the back-end through its own custom server
 * setting. It prints the texts of the first screen and writes target/start.png.
 * Run it with: mvn -q test-compile surefire:test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        GatewayStandIn gateway = GatewayStandIn.start(0);
        BackendStandIn backend = BackendStandIn.start(0, java.nio.file.Paths.get(BackendStandIn.DEFAULT_SEED), gateway.baseUrl());
        try {
            Activity activity = launch(backend.baseUrl());
            System.out.println("Back-end stand-in: " + backend.baseUrl());
            System.out.println("Gateway stand-in: " + gateway.baseUrl());
            System.out.println("First screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            File png = screenshot(activity, new File("target/start.png"));
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            backend.stop();
            gateway.stop();
        }
    }

    /**
     * Points the app at the back-end through the operator's custom server setting, then starts the
     * activity that the manifest names as the launcher.
     */
    static Activity launch(String serverUrl) throws Exception {
        ServerSwitcher.switchServer(true, PosApiClient.ServerEnvironment.Custom, serverUrl);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("  [" + (field.getHint() == null ? "" : field.getHint()) + ": " + field.getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
