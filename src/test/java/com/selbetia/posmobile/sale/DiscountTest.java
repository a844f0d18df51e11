/*
 * Drives the cart discount screen through Robolectric on a phone-sized screen. Each test signs in,
 * orders one latte, opens the order overview and then the discount screen, enters a value on its
 * number pad and, once the screen closes, checks the totals the overview shows. The first test
 * applies an amount and then a percent. The second has a cashier's discount approved by another
 * user's PIN after a refused one. The third recreates the discount screen while the PIN dialog is
 * open.
 */
package com.selbetia.posmobile.sale;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static com.selbetia.posmobile.sale.SaleScreens.find;
import static com.selbetia.posmobile.sale.SaleScreens.follow;
import static com.selbetia.posmobile.sale.SaleScreens.home;
import static com.selbetia.posmobile.sale.SaleScreens.openSale;
import static com.selbetia.posmobile.sale.SaleScreens.row;
import static com.selbetia.posmobile.sale.SaleScreens.textsOf;
import static com.selbetia.posmobile.sale.SaleScreens.type;
import static com.selbetia.posmobile.sale.SaleScreens.typeAndEnter;
import static com.selbetia.posmobile.sale.SaleScreens.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selbetia.posmobile.SignedInApp;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.discount.MobileCartDiscountFragment;
import com.selbetia.posmobile.ui.flow.sale.phone.MobileCartCountIcon;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A cart discount by amount and by percent, and by a manager's override for a user without the permission. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DiscountTest {

    /**
     * Assigned inside each test because one test starts the app with an altered seed; stop()
     * relies on every test having set it.
     */
    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the overview of an order of one latte ($4.25 and 8.5% tax). */
    private static Activity overviewOfALatte(Activity home) throws Exception {
        Activity sale = openSale(home);
        waitFor(() -> withText(sale, "Latte") != null, "the tag's products");
        click(row(withText(sale, "Latte")));
        // $4.61 is 4.25 plus 8.5% tax (0.36125, shown as 0.36). Waiting for it makes sure the
        // latte is in the cart before the overview opens.
        waitFor(() -> withText(sale, "$4.61") != null, "the latte in the total");
        click(find(sale.getWindow().getDecorView(), MobileCartCountIcon.class));
        return follow(sale);
    }

    /** Opens the discount screen from the overview's discount icon, once it shows the order. */
    private static Activity discountScreen(Activity overview) throws Exception {
        click(overview.findViewById(R.id.btn_icon_action));
        Activity discount = follow(overview);
        // Either text counts as loaded, so the same helper serves both the first opening and the
        // second one, made after a discount is already in place.
        waitFor(() -> withText(discount, "$0.00") != null || withText(discount, "Update") != null, "the order on the discount screen");
        return discount;
    }

    @Test
    public void anAmountThenAPercent() throws Exception {
        app = SignedInApp.start();
        Activity overview = overviewOfALatte(home(app));

        Activity amount = discountScreen(overview);
        // "100" on the pad is $1.00: 4.25 less 1.00 is 3.25, its 8.5% tax of 0.27625 shows as
        // 0.28, and the total is 3.53.
        typeAndEnter(amount.findViewById(R.id.keypad), "100");
        waitFor(amount::isFinishing, "the discount screen to close");
        waitFor(() -> withText(overview, "$3.53") != null, "the total less $1.00 and its tax");
        assertTrue(textsOf(overview.getWindow().getDecorView()).containsAll(List.of("Manual discount", "(1.00)", "0.28")));

        Activity percent = discountScreen(overview);
        // Switches the screen from an amount to a percent, so "10" below means 10%.
        click(percent.findViewById(R.id.internal_switch));
        typeAndEnter(percent.findViewById(R.id.keypad), "10");
        waitFor(percent::isFinishing, "the discount screen to close");
        // 10% of 4.25 is 0.425, shown as (0.42). The expected $4.15 is 4.25 less 0.42 plus 0.32
        // tax, so the percent replaces the $1.00 discount rather than adding to it.
        waitFor(() -> withText(overview, "$4.15") != null, "the total less 10% and its tax");
        assertTrue(textsOf(overview.getWindow().getDecorView()).containsAll(List.of("10%", "(0.42)", "0.32")));
    }

    @Test
    public void aCashierGetsItByAManagersPinAndAWrongPinIsRefused() throws Exception {
        // Gives the first user of the seed's first merchant the PIN 1357, the PIN this test later
        // accepts for the override.
        app = SignedInApp.start(seed -> seed.getAsJsonArray("Merchants").get(0).getAsJsonObject().getAsJsonArray("Users")
                .get(0).getAsJsonObject().addProperty("Pin", "1357"));
        // The cashier signs in with PIN 2468, which the override below then refuses.
        Activity overview = overviewOfALatte(home(app, "cashier", "Counter#2026", "2468"));
        Activity discount = discountScreen(overview);
        typeAndEnter(discount.findViewById(R.id.keypad), "100");
        // Entering a discount without the permission opens this override dialog instead of closing
        // the screen, and only its PIN entry is shown.
        Dialog override = ShadowDialog.getLatestDialog();
        assertTrue(textsOf(override.getWindow().getDecorView()).contains("Enter a manager PIN"));
        assertFalse(override.findViewById(R.id.username_password_override_content).isShown());
        assertFalse(override.findViewById(R.id.btn_username_override).isShown());

        // The cashier's own PIN lacks the permission, so a toast refuses it and the discount
        // screen stays open.
        type(override.findViewById(R.id.pin_keypad), "2468");
        waitFor(() -> "Invalid PIN.".equals(ShadowToast.getTextOfLatestToast()), "the refusal of a PIN without the permission");
        assertFalse(discount.isFinishing());

        type(override.findViewById(R.id.pin_keypad), "1357");
        waitFor(discount::isFinishing, "the discount screen to close");
        waitFor(() -> withText(overview, "$3.53") != null, "the total less $1.00 and its tax");
        assertTrue(textsOf(overview.getWindow().getDecorView()).contains("(1.00)"));
    }

    @Test
    public void theOverrideOpenWhenTheScreenIsRecreatedIsAskedForAgain() throws Exception {
        app = SignedInApp.start();
        Activity discount = discountScreen(overviewOfALatte(home(app, "cashier", "Counter#2026", "2468")));
        typeAndEnter(discount.findViewById(R.id.keypad), "100");

        // Recreates the discount activity, as a rotation would, while the override dialog is open;
        // idle() lets the new activity finish starting.
        FragmentActivity rotated = (FragmentActivity) SignedInApp.controller(discount).recreate().get();
        SignedInApp.idle();
        // The override dialog is held by the discount fragment's child fragment manager, so it is
        // looked for there.
        FragmentManager screen = rotated.getSupportFragmentManager().getFragments().stream()
                .filter(MobileCartDiscountFragment.class::isInstance).findFirst().get().getChildFragmentManager();
        // The dialog is not restored after recreation; entering the amount again must show it
        // anew.
        assertNull(screen.findFragmentByTag(MobilePermissionDialogFragment.TAG));
        typeAndEnter(rotated.findViewById(R.id.keypad), "100");
        assertNotNull(screen.findFragmentByTag(MobilePermissionDialogFragment.TAG));
    }
}
