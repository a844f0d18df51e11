package com.selbetia.posmobile.sale;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.nextStarted;
import static com.selbetia.posmobile.SignedInApp.open;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.SignedInApp;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.tmobile.posmobile.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the sale jobs: from the home screen through order entry, the overview and checkout. */
final class SaleScreens {

    private SaleScreens() {
    }

    /**
     * Signs the manager in to the home screen. The network is up, as the system's sticky
     * connectivity broadcast tells each screen when it registers for it.
     */
    static Activity home(SignedInApp app) throws Exception {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivity.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(connectivity);
        return app.signInToHome("manager", "Harbor#2026", "1357");
    }

    /** Taps the home screen's Sale tile and opens the order entry screen it starts. */
    static Activity openSale(Activity home) throws Exception {
        click(ancestor(withText(home, home.getString(LaunchTile.Sale.titleRes)), R.id.container));
        return follow(home);
    }

    /** Opens the next screen that {@code from} starts. */
    static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Types an amount on the number pad ({@code keys} such as "500" for 5.00) and presses its enter key. */
    static void typeAndEnter(View pad, String keys) {
        for (char key : keys.toCharArray()) {
            int id = pad.getResources().getIdentifier("number_pad_btn_" + key, "id", pad.getContext().getPackageName());
            click(pad.findViewById(id));
        }
        click(pad.findViewById(R.id.number_pad_btn_enter));
    }

    /** The first shown view under the activity's window whose text is {@code text}, or null. */
    static TextView withText(Activity activity, String text) {
        List<TextView> found = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        for (TextView view : found) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The texts of the shown views under {@code root}, in layout order. */
    static List<String> textsOf(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : texts(root, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<TextView> texts(View view, List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID || view instanceof TextView && ((TextView) view).length() > 0) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Clicks a button of the dialog shown last (such as R.id.btn_positive of the app's alerts). */
    static void clickInDialog(int buttonId) {
        click(ShadowDialog.getLatestDialog().findViewById(buttonId));
    }

    /** The first view under {@code root} of the class, or null. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that holds {@code view}. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The nearest ancestor of {@code view} (or the view) with the id. */
    static View ancestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
