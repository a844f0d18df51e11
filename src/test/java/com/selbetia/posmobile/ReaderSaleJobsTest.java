package com.selbetia.posmobile;

import static com.selbetia.posmobile.AfterSale.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 1 of issue 12: card sales on a Moby 8500 reader, from the home screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSaleJobsTest {

    private static final String READER = "00:11:22:33:44:55";

    private SignedInApp app;
    private Activity home;
    private int gatewayCalls;

    @Before
    public void online() {
        AfterSale.online();
    }

    @After
    public void stop() {
        // The app's data outlives a test in this JVM: the next test's sign-in would resume this cart
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
        StandInReader.present(null);
        app.stop();
    }

    /** Signs in with the location's tip method, then pairs and sets up the reader as the settings do. */
    private void signInWithReader(TipMethod tipMethod) throws Exception {
        app = SignedInApp.start(seed -> SignedInApp.firstLocation(seed).addProperty("TipMethodId", tipMethod.key));
        // The payment SDK outlives a test in this JVM: its ProPay client takes this test's gateway
        MerchantRestClient.getInstance().setServiceUrl(app.gateway.baseUrl());
        gatewayCalls = app.gateway.state().transactions().size();
        home = app.signInToHome("manager", "Harbor#2026", "1357");

        StandInReader.setOn(true);
        StandInReader.setIdentity("85000042", "2.1.7", READER, "MOBY8500");
        SetupRepo.getInstance().updateHardwareRegisterList(Collections.singletonList(new UpdateRegisterListTask.HardwareItem(-1,
                SupportedHardware.RoamMoby8500SemiIntegratedProPay_Mobile.id, ConnectionType.Bluetooth.id, READER, -1, null, HardwareType.Swiper)));
        ZalbeRaSession reader = TerminalHelper.getTerminal(home, new EmptyTerminalCallbacks());
        reader.sendRequest(new ZalbeRaRequest(ZalbeRaAction.Setup));
        SignedInApp.waitFor(reader::isActive, "the reader's setup");
    }

    /** From home: the order screen, one latte ($4.61 with tax), then Checkout. */
    private MobilePhoneCheckoutActivity checkout() throws Exception {
        AfterSale.tapTile(home, "order");
        Intent next = SignedInApp.nextStarted(home);
        Activity sale = SignedInApp.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        RecyclerView products = sale.findViewById(R.id.products_grid_view);
        SignedInApp.click(products.getChildAt(0).findViewById(R.id.container));
        SignedInApp.waitFor(() -> withText(sale.findViewById(R.id.title), "$4.61") != null, "the latte in the cart");
        SignedInApp.click(sale.findViewById(R.id.btn_checkout));
        return SignedInApp.open(MobilePhoneCheckoutActivity.class, SignedInApp.nextStarted(sale));
    }

    /** The card is handed to the reader, then the checkout's card button is tapped. */
    private static void payByCard(Activity checkout, StandInReader.Card card) {
        StandInReader.present(card);
        SignedInApp.click(checkout.findViewById(R.id.btn_card));
    }

    private GatewayState.Transaction atGateway() {
        SignedInApp.waitFor(() -> app.gateway.state().transactions().size() == gatewayCalls + 1
                && app.gateway.state().transactions().get(gatewayCalls).getStatus() != GatewayState.Status.AUTHORIZED, "the gateway's sale");
        return app.gateway.state().transactions().get(gatewayCalls);
    }

    @Test
    public void aCardIsSwipedDippedAndTappedOnTheReader() throws Exception {
        signInWithReader(TipMethod.Restaurant);
        MobilePhoneCheckoutActivity checkout = checkout();
        payByCard(checkout, new StandInReader.Card("4111111111111111", "2812", "CARD/TEST", StandInReader.Entry.CHIP));

        GatewayState.Transaction sale = atGateway();
        assertEquals("AuthorizeEmv", sale.getEntry());
        assertEquals(GatewayState.Status.CAPTURED, sale.getStatus());
        Intent receipt = SignedInApp.nextStarted(checkout);
        assertEquals(MobileSelectReceiptCheckoutActivity.class.getName(), receipt.getComponent().getClassName());
    }
}
