/*
 * Robolectric tests drive the signed-in app through its screens against a local test back-end. One
 * renames the location on the back-end and checks that the home menu's sync command brings the new
 * name to the home screen. The other pays part of a sale in cash, launches and signs in again, and
 * checks that checkout is rebuilt with the remaining balance before the rest is paid and uploaded.
 * Each test starts at the home screen reached in signIn and shuts the app down in stop. Each
 * screen change is followed by reading the next started intent and passing it to SignedInApp.open.
 */
package com.selbetia.posmobile;

import static com.selbetia.posmobile.AfterSale.tap;
import static com.selbetia.posmobile.AfterSale.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileMenuBottomSheetFragment;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptCheckoutActivity;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/** Sync now from the home menu; an interrupted sale offered again. */
@RunWith(RobolectricTestRunner.class)
public class SyncAndResumeJobsTest {

    private SignedInApp app;
    private Activity home;

    /**
     * Runs before each test; AfterSale.online() is called before the sign-in, so the home screen
     * each test starts from is reached with the app already in that state.
     */
    @Before
    public void signIn() throws Exception {
        app = SignedInApp.start();
        AfterSale.online();
        home = app.signInToHome("manager", "Harbor#2026", "1357");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Pays an amount ("200" for 2.00) in cash on the checkout screen and closes the change dialog. */
    private static void payCash(Activity checkout, String amount) {
        View screen = checkout.getWindow().getDecorView();
        // If Cash is not the payment type on show, the carousel is moved one step forward and the
        // test waits until Cash appears, so Cash must be at most one step from the first type.
        if (withText(screen, "Cash") == null) {
            SignedInApp.click(checkout.findViewById(R.id.payment_type_recycler_view).findViewById(R.id.btn_next));
            SignedInApp.waitFor(() -> withText(screen, "Cash") != null, "the cash payment");
        }
        // The amount is typed digit by digit on the checkout keypad, and btn_pay then submits it
        // as a cash tender.
        AfterSale.typeAmount(checkout.findViewById(R.id.keypad), amount);
        SignedInApp.click(checkout.findViewById(R.id.btn_pay));
        // The change dialog has to be closed with btn_finish before the flow moves on; the same
        // steps serve both a partial and a final payment.
        SignedInApp.click(AfterSale.dialog().findViewById(R.id.btn_finish));
    }

    @Test
    public void syncNowTakesTheLocationsNewSettings() {
        // The location is renamed only on the back-end, so the new name can appear on the device
        // only by syncing it.
        app.backend.state().renameLocation(1001, 2001, "Harbor Street North");

        AfterSale.tapTile(home, "More");
        // The More tile opens a bottom sheet fragment found by its tag, and the sync item is
        // tapped inside that fragment's dialog window, whose views are not in the activity's view
        // tree.
        DialogFragment menu = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(MobileMenuBottomSheetFragment.TAG);
        tap(menu.getDialog().getWindow().getDecorView(), home.getString(R.string.sync_now));
        // Polls until the home screen's store name equals the renamed location.
        SignedInApp.waitFor(() -> "Harbor Street North".equals(((TextView) home.findViewById(R.id.store_name)).getText().toString()),
                "the home screen to show the synced location");
    }

    @Test
    public void aSaleInterruptedAtCheckoutIsOfferedAgainAfterSigningIn() throws Exception {
        AfterSale.tapTile(home, home.getString(LaunchTile.Sale.titleRes));
        Activity sale = SignedInApp.open(MobilePhoneSaleActivity.class, SignedInApp.nextStarted(home));
        SignedInApp.waitFor(() -> withText(sale.getWindow().getDecorView(), "Latte") != null, "the catalogue");
        tap(sale.getWindow().getDecorView(), "Latte");
        // $4.61 is the latte's total; after the 2.00 cash payment the balance is 4.61 − 2.00 =
        // 2.61, which the next checks expect.
        SignedInApp.waitFor(() -> withText(sale.getWindow().getDecorView(), "$4.61") != null, "the latte in the order");
        SignedInApp.click(sale.findViewById(R.id.btn_checkout));
        Activity checkoutScreen = SignedInApp.open(MobilePhoneCheckoutActivity.class, SignedInApp.nextStarted(sale));
        // Part of it is paid in cash (2.00), then the app is closed
        payCash(checkoutScreen, "200");
        SignedInApp.waitFor(() -> withText(checkoutScreen.getWindow().getDecorView(), "$2.61") != null, "the balance left");

        // The next sign-in rebuilds home, sale and checkout with what is left to pay
        app.launch();
        // Signing in again without the PIN, the restored screens are expected as intents started
        // from the login activity.
        app.signIn("manager", "Harbor#2026");
        Intent checkout = null;
        Set<String> screens = new HashSet<>();
        // Three started intents are read from the login screen, and their class names go into a
        // set so their order does not matter; the one carrying resuming_cart_after_app_destroyed
        // is kept as the checkout to open.
        for (int i = 0; i < 3; i++) {
            Intent next = SignedInApp.nextStarted(app.login);
            screens.add(next.getComponent().getClassName());
            checkout = next.hasExtra("resuming_cart_after_app_destroyed") ? next : checkout;
        }
        assertEquals(new HashSet<>(Arrays.asList(MobileLaunchActivity.class.getName(), MobilePhoneSaleActivity.class.getName(),
                MobilePhoneCheckoutActivity.class.getName())), screens);
        assertTrue(checkout.getBooleanExtra("resuming_cart_after_app_destroyed", false));
        Activity resumed = SignedInApp.open(MobilePhoneCheckoutActivity.class, checkout);
        SignedInApp.waitFor(() -> withText(resumed.getWindow().getDecorView(), "$2.61") != null, "the resumed order's balance");
        // Nothing has been uploaded yet, so the partial payment on its own sends no transaction.
        assertTrue(app.backend.state().transactions().isEmpty());

        // The rest is paid and the sale goes to the back-end with both cash tenders
        payCash(resumed, "261");
        // Paying the remaining 2.61 clears the balance, so the receipt screen follows, and
        // completing it produces the transaction whose Tenders hold both cash payments.
        Activity receipt = SignedInApp.open(MobileSelectReceiptCheckoutActivity.class, SignedInApp.nextStarted(resumed));
        SignedInApp.click(receipt.findViewById(R.id.select_receipt_complete_container));
        JsonObject paid = app.backend.state().transactions().get(0);
        assertEquals(100001, paid.get("TransactionStatusTypeId").getAsInt());
        assertEquals(2, paid.getAsJsonArray("Tenders").size());
    }
}
