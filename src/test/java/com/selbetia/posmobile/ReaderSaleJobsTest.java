/*
 * Runs card sales on a paired reader from the home screen to the gateway and the backend upload.
 * Each test calls signInWithReader first: it starts SignedInApp with the tip method seeded, points
 * the payment SDK's merchant client at this test's gateway, signs in, then registers and sets up
 * the reader. A sale is paid by presenting a card to StandInReader and tapping the card button.
 * atGateway and uploaded poll the gateway's and the backend's transaction lists by one-based
 * position. stop() removes the active cart and the presented card before shutting the app down.
 */
package com.selbetia.posmobile;

import static com.selbetia.posmobile.AfterSale.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.data.repos.SetupRepo;
import com.selbetia.posmobile.task.UpdateRegisterListTask;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptCheckoutActivity;
import com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity;
import com.selbetia.posmobile.ui.flow.tip.phone.MobilePhoneSelectTipActivity;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.TerminalHelper;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.zalbera.ZalbeRaSession;
import gateway.GatewayState;
import standin.StandInReader;

/** Card sales on a Moby 8500 reader, from the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSaleJobsTest {

    /**
     * Bluetooth address given both to the reader's identity and to the register's hardware item,
     * so both name the same device.
     */
    private static final String READER = "00:11:22:33:44:55";

    private SignedInApp app;
    /**
     * Home screen from signInWithReader; each sale's checkout is opened from it.
     */
    private Activity home;

    @Before
    public void online() {
        AfterSale.online();
    }

    @After
    public void stop() {
        // The app's data outlives a test in this JVM: the next test's sign-in would resume this cart
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
        // Withdraws the card so a later test's reader does not begin with one presented.
        StandInReader.present(null);
        app.stop();
    }

    /** Signs in with the location's tip method, then pairs and sets up the reader as the settings do. */
    private void signInWithReader(TipMethod tipMethod) throws Exception {
        // The tip method's key is written into the first location's TipMethodId, so the checkout's
        // tip flow follows the location's setting.
        app = SignedInApp.start(seed -> SignedInApp.firstLocation(seed).addProperty("TipMethodId", tipMethod.key));
        // The payment SDK outlives a test in this JVM: its ProPay client takes this test's gateway
        MerchantRestClient.getInstance().setServiceUrl(app.gateway.baseUrl());
        home = app.signInToHome("manager", "Harbor#2026", "1357");

        // The reader is switched on and given its serial, firmware, address and name before the
        // register's hardware list refers to it.
        StandInReader.setOn(true);
        StandInReader.setIdentity("85000042", "2.1.7", READER, "MOBY8500");
        // The register's hardware list is updated with one swiper item carrying the reader's
        // supported hardware id, a Bluetooth connection and the address.
        SetupRepo.getInstance().updateHardwareRegisterList(Collections.singletonList(new UpdateRegisterListTask.HardwareItem(-1,
                SupportedHardware.RoamMoby8500SemiIntegratedProPay_Mobile.id, ConnectionType.Bluetooth.id, READER, -1, null, HardwareType.Swiper)));
        // EmptyTerminalCallbacks ignores the terminal's events; the test polls isActive instead.
        ZalbeRaSession reader = TerminalHelper.getTerminal(home, new EmptyTerminalCallbacks());
        reader.sendRequest(new ZalbeRaRequest(ZalbeRaAction.Setup));
        // Setup completes asynchronously, so no sale starts until the session reports itself
        // active.
        SignedInApp.waitFor(reader::isActive, "the reader's setup");
    }


    /** The card is handed to the reader, then the checkout's card button is tapped. */
    private static void payByCard(Activity checkout, StandInReader.Card card) {
        // The card is in place before the tap, so it is there when the button starts the payment.
        StandInReader.present(card);
        SignedInApp.click(checkout.findViewById(R.id.btn_card));
    }

    /** The gateway's n-th transaction (from 1), once it is settled as captured or declined. */
    private GatewayState.Transaction atGateway(int n) {
        // Waits until exactly n transactions exist and the n-th has left AUTHORIZED; for n = 2 it
        // reads index 1 once that sale is captured or declined.
        SignedInApp.waitFor(() -> app.gateway.state().transactions().size() == n
                && app.gateway.state().transactions().get(n - 1).getStatus() != GatewayState.Status.AUTHORIZED, "the gateway's sale");
        return app.gateway.state().transactions().get(n - 1);
    }

    @Test
    public void aCardIsSwipedThenDippedThenTappedOnTheReader() throws Exception {
        signInWithReader(TipMethod.Restaurant);
        // Expected gateway entry for each reader entry, indexed by the entry's ordinal: the first
        // is a card swipe, the next two are EMV.
        String[] entries = {"AuthorizeCardSwipe", "AuthorizeEmv", "AuthorizeEmv"};
        for (StandInReader.Entry entry : StandInReader.Entry.values()) {
            // n counts sales from 1, so each pass adds one transaction at the gateway and one
            // upload at the backend.
            int n = entry.ordinal() + 1;
            MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);
            payByCard(checkout, new StandInReader.Card("4111111111111111", "2812", "CARD/TEST", entry));

            GatewayState.Transaction sale = atGateway(n);
            assertEquals(entries[n - 1], sale.getEntry());
            assertEquals(GatewayState.Status.CAPTURED, sale.getStatus());
            // The receipt screen is opened from the intent the checkout started after the sale.
            Activity receipt = SignedInApp.open(MobileSelectReceiptCheckoutActivity.class, SignedInApp.nextStarted(checkout));
            JsonObject tender = uploaded(n).getAsJsonArray("Tenders").get(0).getAsJsonObject();
            // 4.61 is the one-item sale's total, so the single tender covers the whole balance.
            assertEquals(4.61, tender.get("TotalAmount").getAsDouble(), 0.001);
            assertEquals(sale.getId(), tender.get("GatewayIdentifier").getAsString());
            // Receipt and checkout are closed so the next pass starts a new sale from home.
            SignedInApp.close(receipt);
            SignedInApp.close(checkout);
        }
    }

    @Test
    public void aChipCardThatAsksForASignatureGetsTheTipAndSignatureScreens() throws Exception {
        signInWithReader(TipMethod.Retail);
        MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);
        // CVM list: online PIN if the reader takes it, else signature, else no CVM
        payByCard(checkout, new StandInReader.Card("4111111111111111", "2812", "CARD/TEST", StandInReader.Entry.CHIP)
                .withCvmList("000000000000000042031E031F00"));

        Intent tipRequest = SignedInApp.nextStarted(checkout);
        Activity tip = SignedInApp.openOver(checkout, MobilePhoneSelectTipActivity.class, tipRequest);
        // Keying 100 enters a 1.00 tip, as the tender's TipAmount below confirms.
        AfterSale.typeAmount(tip.findViewById(R.id.keypad), "100");
        SignedInApp.click(tip.findViewById(R.id.btn_add));
        SignedInApp.returnTo(checkout, tipRequest, tip);

        GatewayState.Transaction sale = atGateway(1);
        // The captured amount is in cents: the 4.61 sale plus the 1.00 tip is 5.61, so 561.
        assertEquals(561, sale.getCapturedAmount());
        Intent signatureRequest = SignedInApp.nextStarted(checkout);
        Activity signature = SignedInApp.openOver(checkout, MobileSignatureActivity.class, signatureRequest);
        View pad = signature.findViewById(R.id.signatureview);
        // Down, move and up, 10 ms apart, draw one stroke from (10,10) to (60,40), so the pad
        // holds a signature when Next is tapped.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
        SignedInApp.click(signature.findViewById(R.id.next_button));
        SignedInApp.returnTo(checkout, signatureRequest, signature);

        assertEquals(MobileSelectReceiptCheckoutActivity.class.getName(), SignedInApp.nextStarted(checkout).getComponent().getClassName());
        JsonObject tender = uploaded(1).getAsJsonArray("Tenders").get(0).getAsJsonObject();
        assertEquals(1.00, tender.get("TipAmount").getAsDouble(), 0.001);
        assertEquals("SignatureRequired", tender.get("CvmResult").getAsString());
        assertTrue(tender.get("IsSignatureRequired").getAsBoolean());
        assertEquals(100001, tender.get("SignatureMethodId").getAsInt());
        // Only the length is checked: more than 100 characters shows that the drawn signature was
        // uploaded.
        assertTrue(tender.get("Signature").getAsString().length() > 100);
    }

    @Test
    public void aDeclinedCardShowsTheDeclineAndAddsNoTender() throws Exception {
        signInWithReader(TipMethod.Restaurant);
        MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);
        // GatewayState.DECLINED_CARD is the card number the gateway answers with a decline.
        payByCard(checkout, new StandInReader.Card(GatewayState.DECLINED_CARD, "2812", "CARD/TEST", StandInReader.Entry.CHIP));

        assertEquals(GatewayState.Status.DECLINED, atGateway(1).getStatus());
        View dialog = AfterSale.dialog();
        // The decline image appears asynchronously, so the test waits for it before reading the
        // status text.
        SignedInApp.waitFor(() -> dialog.findViewById(R.id.image_terminal_payment_decline_status).isShown(), "the decline");
        assertEquals("Declined", ((TextView) dialog.findViewById(R.id.status_text)).getText().toString());
        SignedInApp.click(dialog.findViewById(R.id.btn_ok));
        // No tender: the whole balance is still due and nothing is uploaded
        assertTrue(withText(checkout.findViewById(R.id.title), "$4.61") != null);
        assertTrue(app.backend.state().transactions().isEmpty());
    }

    /** The back-end's n-th uploaded sale (from 1). */
    private JsonObject uploaded(int n) {
        // Polls until the backend holds exactly n uploads, then returns the n-th; an extra upload
        // keeps the wait from succeeding.
        SignedInApp.waitFor(() -> app.backend.state().transactions().size() == n, "the sale's upload");
        return app.backend.state().transactions().get(n - 1);
    }
}
