/*
 * Drives order entry through Robolectric from the home screen. The tests cover a latte from the
 * default tag plus a manual amount, removing a line, and cancelling and uploading the order on
 * phone and tablet layouts. They also check the overview's totals and the checkout's read-only
 * line list. Each test starts a fresh app before it and stops it after, and the fake back-end's
 * received transactions show what the app uploaded. Totals add 8.5% tax on the order's subtotal.
 */
package com.selbetia.posmobile.sale;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static com.selbetia.posmobile.sale.SaleScreens.clickInDialog;
import static com.selbetia.posmobile.sale.SaleScreens.find;
import static com.selbetia.posmobile.sale.SaleScreens.follow;
import static com.selbetia.posmobile.sale.SaleScreens.home;
import static com.selbetia.posmobile.sale.SaleScreens.openSale;
import static com.selbetia.posmobile.sale.SaleScreens.row;
import static com.selbetia.posmobile.sale.SaleScreens.textsOf;
import static com.selbetia.posmobile.sale.SaleScreens.typeAndEnter;
import static com.selbetia.posmobile.sale.SaleScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.SignedInApp;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.ui.flow.sale.phone.MobileCartCountIcon;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.selbetia.posmobile.ui.flow.sale.tablet.MobileTabletSaleActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Order entry from the synced catalogue, a manual amount, removing a line and cancelling the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

    /**
     * Started before and stopped after every test by start() and stop().
     */
    private SignedInApp app;

    @Before
    public void start() throws Exception {
        app = SignedInApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Orders a latte from the default tag and a manual item of $5.00 ($10.04 with tax). */
    private static void orderALatteAndAManualItem(Activity sale) {
        // The default tag (Happy hour) lists its synced product
        waitFor(() -> withText(sale, "Latte") != null, "the tag's products");
        click(row(withText(sale, "Latte")));
        // 4.25 with 8.5% tax (0.36125, shown as 0.36) is 4.61.
        waitFor(() -> withText(sale, "$4.61") != null, "the latte with its tax in the total");
        // The manual entry tag comes before it
        click(sale.findViewById(R.id.tag_list_view).findViewById(R.id.btn_previous));
        // "500" is $5.00: 4.25 plus 5.00 is 9.25, its tax of 0.78625 shows as 0.79, and the total
        // is 10.04.
        typeAndEnter(sale.findViewById(R.id.manual_entry_keypad), "500");
        // Tax is rounded once on the subtotal; rounding per line, 0.36 plus 0.42, would have given
        // 10.03.
        waitFor(() -> withText(sale, "$10.04") != null, "the manual item in the total");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onAPhone() throws Exception {
        Activity sale = openSale(home(app));
        // The phone-sized qualifiers on this test pick the phone layout's sale activity.
        assertEquals(MobilePhoneSaleActivity.class, sale.getClass());
        orderALatteAndAManualItem(sale);

        click(find(sale.getWindow().getDecorView(), MobileCartCountIcon.class));
        Activity overview = follow(sale);
        waitFor(() -> withText(overview, "Latte") != null, "the order's lines");
        assertTrue(textsOf(overview.getWindow().getDecorView()).containsAll(List.of("Latte", "Manual item")));
        // On the overview each line shows a delete button, unlike on checkout's details.
        View delete = row(withText(overview, "Latte")).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        // With the latte gone, 5.00 plus tax of 0.425, shown as 0.42, totals 5.42.
        waitFor(() -> withText(overview, "$5.42") != null, "the line removed");
        assertTrue(textsOf(overview.getWindow().getDecorView()).contains("Manual item"));

        click(overview.findViewById(R.id.btn_cancel));
        // Confirms the cancel in the alert it opens.
        clickInDialog(R.id.btn_positive);
        waitFor(overview::isFinishing, "the cancelled order's overview to close");
        waitFor(() -> withText(sale, "$0.00") != null, "an empty order");
        // The cancelled order goes to the back-end as such
        waitFor(() -> !app.backend.state().transactions().isEmpty(), "the cancelled order uploaded");
        // The first uploaded transaction must carry status id 100003, with the remaining manual
        // item as its first line.
        JsonObject held = app.backend.state().transactions().get(0);
        assertEquals(100003, held.get("TransactionStatusTypeId").getAsInt());
        assertEquals("Manual item", held.getAsJsonArray("Items").get(0).getAsJsonObject().get("Description").getAsString());
    }

    /** The overview's totals, taxes and item count. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theOverviewTotalsTheOrder() throws Exception {
        Activity sale = openSale(home(app));
        waitFor(() -> withText(sale, "Latte") != null, "the tag's products");
        click(row(withText(sale, "Latte")));
        // Two taps add two lattes: subtotal 8.50, tax 0.7225 shown as 0.72, total 9.22.
        click(row(withText(sale, "Latte")));
        waitFor(() -> withText(sale, "$9.22") != null, "two lattes in the total");
        click(find(sale.getWindow().getDecorView(), MobileCartCountIcon.class));
        Activity overview = follow(sale);
        waitFor(() -> withText(overview, "$9.22") != null, "the order's total");
        assertEquals("2 items", text(overview, R.id.text_item_count));
        assertEquals("8.50", text(overview, R.id.text_subtotal));
        assertEquals("0.72", text(overview, R.id.text_tax_total));
        assertEquals("Sales Tax (8.5)", text(overview, R.id.tax_name_and_rate));
        assertEquals("0.72", text(overview, R.id.tax_amount));
        assertEquals("$9.22", text(overview, R.id.text_grand_total));
    }

    /** The checkout's order details list every line of the order. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theCheckoutDetailsListEveryLine() throws Exception {
        Activity sale = openSale(home(app));
        orderALatteAndAManualItem(sale);
        // Checkout's action icon then opens the order details that list the lines.
        click(sale.findViewById(R.id.btn_checkout));
        Activity checkout = follow(sale);
        click(checkout.findViewById(R.id.btn_icon_action));
        Activity details = follow(checkout);
        RecyclerView items = details.findViewById(R.id.item_list);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2, "the order's lines");
        // Once the adapter holds both lines, idling lets the list lay out and bind its rows so
        // their texts can be read.
        SignedInApp.idle();
        assertTrue(textsOf(items).containsAll(List.of("Latte", "Manual item")));
        // Only the sale overview removes lines
        for (int line = 0; line < items.getChildCount(); line++) {
            assertEquals(View.GONE, items.getChildAt(line).findViewById(R.id.btn_delete).getVisibility());
        }
        // The app's data outlives a test in this JVM: the next test's sign-in would resume this cart
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
    }

    /**
     * Throws ClassCastException when the view with that id is not a TextView, and
     * NullPointerException when the activity has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void onATablet() throws Exception {
        Activity sale = openSale(home(app));
        // The sw600dp qualifier picks the tablet's sale activity.
        assertEquals(MobileTabletSaleActivity.class, sale.getClass());
        waitFor(() -> withText(sale, "Latte") != null, "the tag's products");
        click(row(withText(sale, "Latte")));
        waitFor(() -> withText(sale, "$4.61") != null, "the latte with its tax in the total");
        // The tablet lists its tags side by side
        click(withText(sale, "Manual entry"));
        // "500" is $5.00, giving the same 10.04 total as on the phone.
        typeAndEnter(sale.findViewById(R.id.manual_entry_keypad), "500");
        waitFor(() -> withText(sale, "$10.04") != null, "the manual item in the total");
        // The order's lines are beside the catalogue
        View delete = row(withText(sale, "4.25")).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        waitFor(() -> withText(sale, "$5.42") != null, "the line removed");
        click(sale.findViewById(R.id.btn_cancel));
        clickInDialog(R.id.btn_positive);
        waitFor(() -> withText(sale, "$0.00") != null, "an empty order");
        waitFor(() -> !app.backend.state().transactions().isEmpty(), "the cancelled order uploaded");
        // The same upload check as on the phone, on the status only.
        assertEquals(100003, app.backend.state().transactions().get(0).get("TransactionStatusTypeId").getAsInt());
    }
}
