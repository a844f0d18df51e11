/*
 * Robolectric tests run a one-latte cash sale tendered with $10.00 through the sale, checkout,
 * change dialog and receipt screens on a phone-sized configuration, then check what the test
 * back-end received. sellALatteForTenDollars is shared by both tests and returns the receipt
 * activity. The first test checks the uploaded transaction's total, tender and change. The second
 * sends an email receipt request and then ends the sale with no further receipt. Each test gets a
 * fresh app in start and stops it in stop.
 */
package com.selbetia.posmobile.sale;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static com.selbetia.posmobile.sale.SaleScreens.clickInDialog;
import static com.selbetia.posmobile.sale.SaleScreens.follow;
import static com.selbetia.posmobile.sale.SaleScreens.home;
import static com.selbetia.posmobile.sale.SaleScreens.openSale;
import static com.selbetia.posmobile.sale.SaleScreens.row;
import static com.selbetia.posmobile.sale.SaleScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.SignedInApp;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptCheckoutActivity;
import com.selbetia.posmobile.ui.flow.sale.phone.MobilePhoneSaleActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/** A cash sale with change, completed and uploaded; then its receipt by email or none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CashSaleTest {

    private SignedInApp app;

    @Before
    public void start() throws Exception {
        app = SignedInApp.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Sells a latte for cash, tendering $10.00, and returns the receipt screen that follows. */
    private Activity sellALatteForTenDollars() throws Exception {
        // The sale screen is opened from home, and products appear once the tag's catalogue has
        // loaded, so the test waits before clicking the latte's row.
        Activity sale = openSale(home(app));
        waitFor(() -> withText(sale, "Latte") != null, "the tag's products");
        click(row(withText(sale, "Latte")));
        waitFor(() -> withText(sale, "$4.61") != null, "the latte in the total");
        click(sale.findViewById(R.id.btn_checkout));
        Activity checkout = follow(sale);
        // The payment type carousel: Cash is one step away from the first one
        View types = checkout.findViewById(R.id.payment_type_recycler_view);
        // If Cash is not showing, one step forward is taken, and if it is still not showing, one
        // step back.
        if (withText(checkout, "Cash") == null) {
            click(types.findViewById(R.id.btn_next));
        }
        if (withText(checkout, "Cash") == null) {
            click(types.findViewById(R.id.btn_previous));
        }
        // Keys 1, 0, 0, 0 are pressed through ids looked up by the name number_pad_btn_ plus the
        // digit, which shows as $10.00 tendered.
        for (char key : "1000".toCharArray()) {
            click(checkout.findViewById(checkout.getResources().getIdentifier("number_pad_btn_" + key, "id", checkout.getPackageName())));
        }
        click(checkout.findViewById(R.id.btn_pay));
        // The latest dialog is the change dialog: 10.00 tendered against 4.61 leaves 0.00 to pay
        // and 5.39 change.
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals("$10.00", ((TextView) change.findViewById(R.id.amount_tendered)).getText().toString());
        assertEquals("$0.00", ((TextView) change.findViewById(R.id.order_remaining)).getText().toString());
        assertEquals("$5.39", ((TextView) change.findViewById(R.id.change)).getText().toString());
        // Finishing the dialog ends the payment, and follow returns the receipt screen that
        // checkout starts.
        clickInDialog(R.id.btn_finish);
        return follow(checkout);
    }

    @Test
    public void aCashSaleIsCompletedAndTheBackEndHoldsIt() throws Exception {
        Activity receipt = sellALatteForTenDollars();

        assertEquals(MobileSelectReceiptCheckoutActivity.class, receipt.getClass());
        assertEquals("$4.61", ((TextView) receipt.findViewById(R.id.select_receipt_total_amount)).getText().toString());
        // The upload is polled for rather than assumed to be done when the receipt screen appears.
        waitFor(() -> !app.backend.state().transactions().isEmpty(), "the sale uploaded");
        JsonObject held = app.backend.state().transactions().get(0);
        assertEquals(100001, held.get("TransactionStatusTypeId").getAsInt());
        // The transaction's grand total is 4.61, its one tender received 10.00 with 5.39 change,
        // and its TotalChange matches that tender's change.
        assertEquals(new BigDecimal("4.61"), held.get("GrandTotal").getAsBigDecimal());
        JsonObject tender = held.getAsJsonArray("Tenders").get(0).getAsJsonObject();
        assertEquals(new BigDecimal("10.00"), tender.get("AmountReceived").getAsBigDecimal());
        assertEquals(new BigDecimal("5.39"), tender.get("ChangeAmount").getAsBigDecimal());
        assertEquals(new BigDecimal("5.39"), held.get("TotalChange").getAsBigDecimal());
    }

    @Test
    public void theReceiptGoesByEmailOrNotAtAll() throws Exception {
        Activity receipt = sellALatteForTenDollars();
        // Printing is not offered in this build
        assertEquals(View.GONE, receipt.findViewById(R.id.select_receipt_print_container).getVisibility());
        waitFor(() -> !app.backend.state().transactions().isEmpty(), "the sale uploaded");
        // The transaction number is kept so that the receipt request can be matched to this sale.
        long number = app.backend.state().transactions().get(0).get("TransactionNumber").getAsLong();

        // enter_email is a container, and SaleScreens.find is asked for the EditText inside it.
        EditText email = SaleScreens.find(receipt.findViewById(R.id.enter_email), EditText.class);
        email.setText("guest@harbor.test");
        // With an address entered, the email option makes the back-end receive a receipt request
        // holding that address and the sale's transaction number.
        click(receipt.findViewById(R.id.select_receipt_email_container));
        waitFor(() -> !app.backend.state().receiptRequests().isEmpty(), "the receipt request");
        JsonObject request = app.backend.state().receiptRequests().get(0);
        assertEquals("guest@harbor.test", request.get("Email").getAsString());
        assertEquals(number, request.get("TransactionNumber").getAsLong());


        // No (further) receipt: the sale ends and a new order is opened
        click(receipt.findViewById(R.id.select_receipt_complete_container));
        // Completing the receipt finishes the screen and starts a new sale screen.
        assertTrue(receipt.isFinishing());
        assertEquals(MobilePhoneSaleActivity.class.getName(), SignedInApp.nextStarted(receipt).getComponent().getClassName());
    }
}
