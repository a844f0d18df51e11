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
import com.selbetia.posmobile.data.datasources.iM3CartDataSource;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.tmobile.posmobile.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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
        return home(app, "manager", "Harbor#2026", "1357");
    }

    /** Signs the user in to the home screen, with the network up (see above). */
    static Activity home(SignedInApp app, String username, String password, String pin) throws Exception {
        // A fresh start of the app has no cart yet: an earlier test's one lives on in these singletons
        for (Class<?> singleton : new Class<?>[]{RepoHelper.class, iM3CartDataSource.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivity.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(connectivity);
        return app.signInToHome(username, password, pin);
    }

    /** Taps the home screen's Sale tile and opens the order entry screen it starts. */
    static Activity openSale(Activity home) throws Exception {
        String sale = home.getString(LaunchTile.Sale.titleRes);
        SignedInApp.waitFor(() -> withText(home, sale) != null, "the Sale tile");
        click(ancestor(withText(home, sale), R.id.container));
        return follow(home);
    }

    /** Opens the next screen that {@code from} starts. */
    static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Presses the number pad's keys ({@code keys} such as "500" for 5.00 or a PIN). */
    static void type(View pad, String keys) {
        for (char key : keys.toCharArray()) {
            int id = pad.getResources().getIdentifier("number_pad_btn_" + key, "id", pad.getContext().getPackageName());
            click(pad.findViewById(id));
        }
    }

    /** Types an amount on the number pad ({@code keys} such as "500" for 5.00) and presses its enter key. */
    static void typeAndEnter(View pad, String keys) {
        type(pad, keys);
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
