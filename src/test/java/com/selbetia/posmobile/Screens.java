package com.selbetia.posmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tmobile.posmobile.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps that the jobs' tests share: waiting for the app's background work and reading its dialogs. */
final class Screens {

    private Screens() {
    }

    /** Idles the main looper until the condition holds, for up to 30 seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the screens draw a few frames (layout passes run on frame callbacks) */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The dialog that the activity shows under the tag, or null */
    static Dialog dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void clickPositive(Dialog dialog) {
        click(dialog.findViewById(R.id.btn_positive));
    }

    /** Clicks after half a second of the device's clock has passed, as the app's buttons ignore quicker clicks */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
