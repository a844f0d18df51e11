package com.selbetia.posmobile;

import static com.selbetia.posmobile.AfterSale.tap;
import static com.selbetia.posmobile.AfterSale.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.history.MobileHistoryActivity;
import com.selbetia.posmobile.ui.flow.management.ManagementActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptHistoryActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;

import gateway.GatewayState;

/** Card jobs, from the home screen, against the gateway and back-end stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    private SignedInApp app;
    private Activity home;
    /**
     * The gateway's transaction count before this test; the test's first gateway transaction sits
     * at this index, since earlier tests' transactions may remain.
     */
    private int gatewayCalls;

    @Before
    public void signIn() throws Exception {
        // The system's sticky network broadcast that a phone on a network sends to every receiver
        AfterSale.online();
        app = SignedInApp.start();
        // The payment SDK outlives a test in this JVM and may hold an earlier test's gateway stand-in:
        // its ProPay client takes this test's gateway address, as a fresh process would from the
        // provider settings
        MerchantRestClient.getInstance().setServiceUrl(app.gateway.baseUrl());
        gatewayCalls = app.gateway.state().transactions().size();
        home = app.signInToHome("manager", "Harbor#2026", "1357");
    }

    @After
    public void stop() {
        // The app's data outlives a test in this JVM: the next test's sign-in would resume this cart
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
        app.stop();
    }


    /** Manual entry on the credit card tab: number, CVV, an expiry year, then Next. */
    private static void keyIn(Activity checkout, String number) {
        // Opens the manual entry form, then fills the number one digit at a time, sets a CVV and
        // picks the expiry year at spinner index 3 before Next.
        SignedInApp.click(checkout.findViewById(R.id.btn_manual_card_entry));
        View form = checkout.findViewById(R.id.fragment_credit_container);
        EditText field = form.findViewById(R.id.card_number);
        for (char digit : number.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        ((EditText) form.findViewById(R.id.card_cvv)).setText("123");
        ((Spinner) form.findViewById(R.id.spinner_card_expiration_year)).setSelection(3);
        SignedInApp.click(form.findViewById(R.id.btn_next));
    }

    private GatewayState.Transaction approved() {
        // Waits for exactly one new gateway transaction whose status has moved past AUTHORIZED,
        // for example to CAPTURED, then returns it.
        SignedInApp.waitFor(() -> app.gateway.state().transactions().size() == gatewayCalls + 1
                && app.gateway.state().transactions().get(gatewayCalls).getStatus() != GatewayState.Status.AUTHORIZED, "the gateway's sale");
        return app.gateway.state().transactions().get(gatewayCalls);
    }

    /** From home: a latte paid in full by a keyed card. */
    private GatewayState.Transaction keyedCardSale() throws Exception {
        MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);
        keyIn(checkout, "4111111111111111");
        GatewayState.Transaction sale = approved();
        // Robolectric keeps one queue of started screens for the app: the receipt screen leaves it here
        SignedInApp.nextStarted(checkout);
        return sale;
    }

    private JsonObject uploadedSale() {
        // Returns the first transaction in the back-end's state; this class uploads no past sales,
        // so that first transaction is the test's own sale.
        SignedInApp.waitFor(() -> !app.backend.state().transactions().isEmpty(), "the sale's upload");
        return app.backend.state().transactions().get(0);
    }

    @Test
    public void aKeyedCardSaleGoesThroughTheVirtualTerminal() throws Exception {
        MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);

        // A number differing from the accepted one in its last digit is rejected on the form with
        // an error, and the gateway count stays unchanged.
        keyIn(checkout, "4111111111111112");
        EditText number = checkout.findViewById(R.id.card_number);
        assertEquals(checkout.getString(R.string.error_invalid_card_number), String.valueOf(number.getError()));
        assertEquals(gatewayCalls, app.gateway.state().transactions().size());

        // Back returns from the form so that it can be filled again with the accepted number.
        SignedInApp.click(checkout.findViewById(R.id.fragment_credit_container).findViewById(R.id.btn_back));
        keyIn(checkout, "4111111111111111");

        GatewayState.Transaction sale = approved();
        assertEquals("AuthorizeManualEntry", sale.getEntry());
        assertEquals(GatewayState.Status.CAPTURED, sale.getStatus());
        // Gateway amounts are in cents: 461 is the $4.61 total.
        assertEquals(461, sale.getCapturedAmount());
        Intent receipt = SignedInApp.nextStarted(checkout);
        assertEquals(MobileSelectReceiptCheckoutActivity.class.getName(), receipt.getComponent().getClassName());
        JsonObject tender = uploadedSale().getAsJsonArray("Tenders").get(0).getAsJsonObject();
        assertEquals(4.61, tender.get("TotalAmount").getAsDouble(), 0.001);
        // The uploaded tender carries the gateway's authorization code and transaction id, linking
        // the sale to its card payment.
        assertEquals(sale.getAuthorizationCode(), tender.get("GatewayAuthCode").getAsString());
        assertEquals(sale.getId(), tender.get("GatewayIdentifier").getAsString());
    }

    @Test
    public void backingOutOfACheckoutVoidsItsCardTenders() throws Exception {
        MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);
        // Keys 2, 0, 0 enter 2.00 as the card tender, so 200 cents are captured and 4.61 − 2.00 =
        // 2.61 is left due.
        for (int key : new int[]{R.id.number_pad_btn_2, R.id.number_pad_btn_0, R.id.number_pad_btn_0}) {
            SignedInApp.click(checkout.findViewById(key));
        }
        keyIn(checkout, "4111111111111111");
        GatewayState.Transaction part = approved();
        assertEquals(200, part.getCapturedAmount());
        SignedInApp.waitFor(() -> withText(checkout.findViewById(R.id.title), "$2.61") != null, "the balance left");

        // Leaving checkout with a card tender already taken asks for confirmation, and confirming
        // starts the void of that tender.
        SignedInApp.click(checkout.findViewById(R.id.btn_up_navigation));
        AfterSale.tapInDialog(checkout.getString(R.string.ok));
        // A cart update (as the part-paid sale's upload sends) while the void is at the gateway
        RepoHelper.getCartRepo().saveActiveCartToDbIfNotAlready(null);
        SignedInApp.waitFor(() -> app.gateway.state().transaction(part.getId()).getStatus() == GatewayState.Status.VOIDED, "the void");
        SignedInApp.waitFor(() -> withText(AfterSale.dialog(), checkout.getString(R.string.ok)) != null, "the void's result");
        AfterSale.tapInDialog(checkout.getString(R.string.ok));
        assertTrue(checkout.isFinishing());
        // No uploaded transaction has status 100001, the status AfterSale gives its completed
        // sales.
        assertTrue(app.backend.state().transactions().stream().noneMatch(sale -> sale.get("TransactionStatusTypeId").getAsInt() == 100001));
        // The part-paid sale stays uploaded as pending: its batch shows no card takings
        uploadedSale();
        // Every batch has no deposits, because the voided card payment adds nothing to the batch.
        assertTrue(app.backend.state().batches().stream().allMatch(batch -> batch.getAsJsonArray("Deposits").size() == 0));
    }

    @Test
    public void aCardSaleIsRefundedFromHistory() throws Exception {
        GatewayState.Transaction sale = keyedCardSale();
        long number = uploadedSale().get("TransactionNumber").getAsLong();
        // The gateway's transactions are settled first, so the refund runs against a settled
        // capture.
        app.gateway.state().settle();

        MobileHistoryActivity history = AfterSale.openDetails(home, number);
        SignedInApp.click(history.findViewById(R.id.btn_refund_full));
        DialogFragment confirmation = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("refund_confirmation");
        SignedInApp.click(confirmation.getDialog().findViewById(R.id.btn_refund));
        // The gateway records the full 461 cents as refunded before the receipt screen is
        // completed.
        SignedInApp.waitFor(() -> app.gateway.state().transaction(sale.getId()).getRefundedAmount() == 461, "the refund");

        Activity receipt = SignedInApp.open(MobileSelectReceiptHistoryActivity.class, SignedInApp.nextStarted(history));
        tap(receipt.getWindow().getDecorView(), "Complete refund");
        // Both the sale and its refund are uploaded in no fixed order, so the refund is taken as
        // whichever transaction does not carry the sale's number.
        SignedInApp.waitFor(() -> app.backend.state().transactions().size() == 2, "the refund's upload");
        JsonObject refund = app.backend.state().transactions().get(0).get("TransactionNumber").getAsLong() == number
                ? app.backend.state().transactions().get(1) : app.backend.state().transactions().get(0);
        assertEquals(-4.61, refund.get("GrandTotal").getAsDouble(), 0.001);
    }

    @Test
    public void aBatchWithCardTakingsIsClosed() throws Exception {
        GatewayState.Transaction sale = keyedCardSale();
        uploadedSale();

        AfterSale.tapTile(home, "Management");
        ManagementActivity management = SignedInApp.open(ManagementActivity.class, SignedInApp.nextStarted(home));
        // Without the permission, closing would ask for a PIN that this test does not enter.
        AfterSale.waitForClosePermission(management);
        SignedInApp.click(management.findViewById(R.id.btn_close_register));
        AfterSale.tapInDialog(management.getString(R.string.yes));
        // Card takings: the batch closes on the payment terminal first, then on the back-end
        SignedInApp.waitFor(() -> withText(AfterSale.dialog(), management.getString(R.string.management_closed_batch)) != null,
                "the batch to close");
        AfterSale.tapInDialog(management.getString(R.string.ok));

        assertTrue(management.isFinishing());
        JsonObject batch = app.backend.state().batches().get(0);
        assertFalse(batch.get("IsOpen").getAsBoolean());
        JsonObject deposit = batch.getAsJsonArray("Deposits").get(0).getAsJsonObject();
        // The deposit's payment type is 100000, which differs from the 100001 that AfterSale uses
        // for cash tenders.
        assertEquals(100000, deposit.get("PaymentTypeId").getAsInt());
        // The captured cents divided by 100 give the deposit: 461 / 100.0 = 4.61.
        assertEquals(sale.getCapturedAmount() / 100.0, deposit.get("DepositAmount").getAsDouble(), 0.001);
    }
}
