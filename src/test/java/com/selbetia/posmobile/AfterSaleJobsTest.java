package com.selbetia.posmobile;

import static com.selbetia.posmobile.AfterSale.tap;
import static com.selbetia.posmobile.AfterSale.tapInDialog;
import static com.selbetia.posmobile.AfterSale.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.ui.flow.history.MobileEmailHistoryActivity;
import com.selbetia.posmobile.ui.flow.history.MobileHistoryActivity;
import com.selbetia.posmobile.ui.flow.management.ManagementActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptHistoryActivity;
import com.selbetia.posmobile.util.BatchManager;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The paged history, refund, a past receipt by email, closing the batch. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobsTest {

    /**
     * Its child records take 880002 to 880005, so other uploads must use numbers outside that
     * range.
     */
    private static final long SALE = 880001;

    private SignedInApp app;
    private Activity home;

    @Before
    public void signInWithAPastSale() throws Exception {
        app = SignedInApp.start();
        // The sign-in comes first because the upload reads the open batch, the user and the token
        // that it creates.
        home = app.signInToHome("manager", "Harbor#2026", "1357");
        AfterSale.uploadPastSales(app.backend.baseUrl(), SALE, 1);
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void historyListsTheSaleAndShowsItsDetails() throws Exception {
        // 150 later sales fill the list's first load, so the first sale comes on the next page
        AfterSale.uploadPastSales(app.backend.baseUrl(), 770001, 150);
        MobileHistoryActivity history = AfterSale.openDetails(home, SALE);

        RecyclerView list = history.findViewById(R.id.transaction_recycler_view);
        // 150 later sales plus the one from setup make 151 rows, which shows that openDetails'
        // scrolling loaded the second page.
        assertEquals(151, list.getAdapter().getItemCount());

        View row = withText(history.findViewById(R.id.transaction_recycler_view), String.valueOf(SALE));
        // The row's layout puts the number's text two levels below the row that holds the amount,
        // status and server fields.
        View rowView = (View) row.getParent().getParent();
        assertEquals("$4.61", ((TextView) rowView.findViewById(R.id.txt_transaction_amount)).getText().toString());
        assertEquals("Completed", ((TextView) rowView.findViewById(R.id.txt_transaction_status)).getText().toString());
        assertEquals("Morgan Reyes", ((TextView) rowView.findViewById(R.id.txt_server_name)).getText().toString());
        // The tax total shows without a currency sign, while the grand total has one.
        assertEquals("0.36", ((TextView) history.findViewById(R.id.text_tax_total)).getText().toString());
        assertEquals("$4.61", ((TextView) history.findViewById(R.id.text_grand_total)).getText().toString());
        assertEquals(View.VISIBLE, history.findViewById(R.id.btn_refund_full).getVisibility());
        RecyclerView items = history.findViewById(R.id.item_list);
        // The item list fills after the details header, so it is waited for rather than read at
        // once.
        SignedInApp.waitFor(() -> withText(items, "Latte") != null, "the sale's items");
    }

    @Test
    public void aCashSaleIsRefundedFromItsDetails() {
        MobileHistoryActivity history = AfterSale.openDetails(home, SALE);

        SignedInApp.click(history.findViewById(R.id.btn_refund_full));
        // The confirmation is a DialogFragment found by its tag, and its total must match the
        // sale's 4.61.
        DialogFragment confirmation = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("refund_confirmation");
        assertEquals("$4.61", ((TextView) confirmation.getDialog().findViewById(R.id.field_refund_total)).getText().toString());
        SignedInApp.click(confirmation.getDialog().findViewById(R.id.btn_refund));

        Intent receipt = SignedInApp.nextStarted(history);
        assertEquals(MobileSelectReceiptHistoryActivity.class.getName(), receipt.getComponent().getClassName());
        Activity receiptScreen = SignedInApp.open(MobileSelectReceiptHistoryActivity.class, receipt);
        tap(receiptScreen.getWindow().getDecorView(), "Complete refund");
        assertTrue(receiptScreen.isFinishing());

        JsonObject sale = null;
        JsonObject refund = null;
        // The original is matched by its number, and the refund by a ParentTransactionNumber
        // pointing to it. If either is missing, the null left here makes the asserts below fail.
        for (JsonObject transaction : app.backend.state().transactions()) {
            if (transaction.get("TransactionNumber").getAsLong() == SALE) {
                sale = transaction;
            } else if (transaction.has("ParentTransactionNumber") && transaction.get("ParentTransactionNumber").getAsLong() == SALE) {
                refund = transaction;
            }
        }
        // The original's status changes from the 100001 it was uploaded with to 100002. The refund
        // carries negative amounts, −4.61 in total and in its tender.
        assertEquals(100002, sale.get("TransactionStatusTypeId").getAsInt());
        assertEquals(100001, refund.get("TransactionTypeId").getAsInt());
        assertEquals(-4.61, refund.get("GrandTotal").getAsDouble(), 0.001);
        assertEquals(-4.61, refund.getAsJsonArray("Tenders").get(0).getAsJsonObject().get("AmountReceived").getAsDouble(), 0.001);
    }

    @Test
    public void theRefundIsConfirmedOnTheScreenRecreatedAfterARotation() {
        MobileHistoryActivity history = AfterSale.openDetails(home, SALE);
        SignedInApp.click(history.findViewById(R.id.btn_refund_full));

        // Recreating the activity stands in for a rotation: the fragment manager restores the
        // confirmation under the same tag, and its button must still start the receipt screen from
        // the new instance.
        MobileHistoryActivity rotated = (MobileHistoryActivity) SignedInApp.controller(history).recreate().get();
        SignedInApp.idle();
        DialogFragment confirmation = (DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("refund_confirmation");
        SignedInApp.click(confirmation.getDialog().findViewById(R.id.btn_refund));

        Intent receipt = SignedInApp.nextStarted(rotated);
        assertEquals(MobileSelectReceiptHistoryActivity.class.getName(), receipt.getComponent().getClassName());
    }

    @Test
    public void aPastReceiptIsEmailedFromHistory() {
        MobileHistoryActivity history = AfterSale.openDetails(home, SALE);

        SignedInApp.click(history.findViewById(R.id.btn_email_receipt));
        Activity email = SignedInApp.open(MobileEmailHistoryActivity.class, SignedInApp.nextStarted(history));
        ((TextView) email.findViewById(R.id.select_receipt_field_email)).setText("guest@harbor.test");
        SignedInApp.click(email.findViewById(R.id.btn_send_email));
        // The screen finishes only after the send completes, so waiting on isFinishing covers the
        // network call.
        SignedInApp.waitFor(email::isFinishing, "the receipt to be sent");

        assertEquals(email.getString(R.string.email_receipt_sent), ShadowToast.getTextOfLatestToast());
        List<JsonObject> requests = app.backend.state().receiptRequests();
        // Exactly one receipt request is expected, for the past sale and the typed address.
        assertEquals(1, requests.size());
        assertEquals(SALE, requests.get(0).get("TransactionNumber").getAsLong());
        assertEquals("guest@harbor.test", requests.get(0).get("Email").getAsString());
    }

    @Test
    public void managementShowsTheOpenBatchAndClosesIt() throws Exception {
        // Read before closing, because closing opens a new batch with a different number.
        long batchNumber = BatchManager.getCurrentBatchNumber();
        AfterSale.tapTile(home, "Management");
        ManagementActivity management = SignedInApp.open(ManagementActivity.class, SignedInApp.nextStarted(home));

        View screen = management.getWindow().getDecorView();
        assertNotNull(withText(screen, management.getString(R.string.management_register_batch_number, String.valueOf(batchNumber))));
        // The batch total equals the one 4.61 cash sale uploaded in setup.
        assertEquals("$4.61", ((TextView) management.findViewById(R.id.value)).getText().toString());
        assertNotNull(withText(management.findViewById(R.id.tenders_list_view), "Cash"));

        // Waiting for the permission keeps the close from asking for a PIN, which the taps below
        // do not enter.
        AfterSale.waitForClosePermission(management);
        SignedInApp.click(management.findViewById(R.id.btn_close_register));
        tapInDialog(management.getString(R.string.yes));
        // The "closed" message appears in a new dialog only after the back-end call returns, so
        // the test waits for it before tapping OK.
        SignedInApp.waitFor(() -> withText(AfterSale.dialog(), management.getString(R.string.management_closed_batch)) != null,
                "the batch to close");
        tapInDialog(management.getString(R.string.ok));

        assertTrue(management.isFinishing());
        JsonObject batch = app.backend.state().batches().get(0);
        assertEquals(String.valueOf(batchNumber), batch.get("BatchNumber").getAsString());
        assertFalse(batch.get("IsOpen").getAsBoolean());
        assertEquals(4.61, batch.getAsJsonArray("Deposits").get(0).getAsJsonObject().get("DepositAmount").getAsDouble(), 0.001);
        // The next batch is open
        assertTrue(BatchManager.getCurrentBatchNumber() != batchNumber && BatchManager.getInstance().hasOpenBatch());
    }
}
