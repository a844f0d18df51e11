/*
 * A Robolectric test enters demo mode from the login screen and follows it through the welcome and
 * current-terminal screens, a disabled-in-demo notice for training, a manual-item cash sale, the
 * history and a full refund. Besides the app's own test back-end, start runs a second back-end
 * over HTTPS on port 443 with a key loaded from a PKCS12 file. The test checks that neither the
 * sale nor the refund reaches this second back-end. The refund is instead read from the history
 * repository kept on the device.
 */
package com.selbetia.posmobile.sale;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.nextStarted;
import static com.selbetia.posmobile.SignedInApp.open;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static com.selbetia.posmobile.sale.SaleScreens.clickInDialog;
import static com.selbetia.posmobile.sale.SaleScreens.follow;
import static com.selbetia.posmobile.sale.SaleScreens.openSale;
import static com.selbetia.posmobile.sale.SaleScreens.row;
import static com.selbetia.posmobile.sale.SaleScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbetia.posmobile.SignedInApp;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.dialog.MobileDemoFunctionalityDisabledDialogFragment;
import com.selbetia.posmobile.ui.flow.demo.DemoTransactionsNotProcessedActivity;
import com.selbetia.posmobile.ui.flow.demo.DemoWelcomeActivity;
import com.selbetia.posmobile.ui.flow.history.MobileHistoryActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptHistoryActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.DemoCurrentTerminalActivity;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.SessionManager;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import app.pos.api.PosApiClient;
import backend.BackendStandIn;

/**
 * Demo mode signs in at the back-end's test environment: the build's hosts file names this machine
 * for it and the tests' JVM trusts the key that the stand-in serves there (pom.xml, surefire).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class DemoModeTest {

    private SignedInApp app;
    private BackendStandIn testEnvironment;

    @Before
    public void start() throws Exception {
        app = SignedInApp.start();
        // The key store and the key inside it are opened with the same password, and the key
        // managers built from them give the HTTPS server its certificate.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tls/backend.p12")) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        // The null trust managers and random source leave those to the JSSE defaults.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Port 443 is used because the demo environment's base URL names no port, and the default
        // seed gives it its data.
        testEnvironment = BackendStandIn.startHttps(443, Paths.get(BackendStandIn.DEFAULT_SEED), tls);
    }

    @After
    public void stop() {
        // The HTTPS back-end is stopped before the app.
        testEnvironment.stop();
        app.stop();
    }

    @Test
    public void aDemoSaleAndItsRefundStayOnTheDeviceAndWhatDemoModeDisablesSaysSo() throws Exception {
        // A sticky broadcast that reports the network as connected is sent before launch, so
        // receivers that register later still get it.
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivity.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(connectivity);
        Activity login = app.launch();
        click(login.findViewById(R.id.btn_start_demo_mode));

        // Choosing demo mode sets the session's demo flag, points the API client at the test
        // environment and sets a fixed account id before the welcome screen starts.
        Intent next = nextStarted(login);
        assertEquals(DemoWelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionManager.isDemoMode());
        assertEquals("https://testapi.pointofsale.example/api/", PosApiClient.getEnvironment().getBaseUrl());
        assertEquals(101683, AppSettings.getAccountId());
        Activity welcome = open(DemoWelcomeActivity.class, next);
        // The demo register has a card reader: the welcome shows it, and its screen goes on with it
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.btn_current_terminal).getVisibility());
        // A phone shows one Continue
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_continue2).getVisibility());
        // The current terminal screen lists the demo register's Bluetooth reader, and choosing to
        // use it leads to home.
        click(welcome.findViewById(R.id.btn_current_terminal));
        Activity terminal = open(DemoCurrentTerminalActivity.class, nextStarted(welcome));
        waitFor(() -> withText(terminal, "Moby 8500") != null, "the demo register's card reader");
        assertEquals("Bluetooth card reader", ((TextView) terminal.findViewById(R.id.label_hardware_description)).getText().toString());
        click(terminal.findViewById(R.id.btn_use_current_terminal));
        MobileLaunchActivity home = (MobileLaunchActivity) open(MobileLaunchActivity.class, nextStarted(terminal));

        home.onLaunchButtonClick(LaunchTile.Training);
        // idle() lets the pending fragment transaction run, so the disabled-in-demo dialog can be
        // found by its tag and its message read.
        SignedInApp.idle();
        Fragment disabled = home.getSupportFragmentManager().findFragmentByTag(MobileDemoFunctionalityDisabledDialogFragment.TAG);
        assertEquals(home.getString(R.string.demo_mode_disabled_launch_training),
                ((TextView) disabled.getView().findViewById(R.id.message)).getText().toString());

        Activity sale = openSale(home);
        // The demo merchant has no product tags: the sale is a manual item
        SaleScreens.typeAndEnter(sale.findViewById(R.id.manual_entry_keypad), "1500");
        // 1500 entered on the manual keypad is 15.00, and the 16.05 total includes 1.05 of tax.
        waitFor(() -> withText(sale, "$16.05") != null, "the manual item with its tax in the total");
        click(sale.findViewById(R.id.btn_checkout));
        Activity checkout = follow(sale);
        View types = checkout.findViewById(R.id.payment_type_recycler_view);
        // Up to three steps forward are taken to reach Cash, stopping as soon as it shows.
        for (int i = 0; i < 3 && withText(checkout, "Cash") == null; i++) {
            click(types.findViewById(R.id.btn_next));
        }
        // Keying 2000 tenders $20.00 against 16.05, and the change dialog that follows is
        // finished.
        for (char key : "2000".toCharArray()) {
            click(checkout.findViewById(checkout.getResources().getIdentifier("number_pad_btn_" + key, "id", checkout.getPackageName())));
        }
        click(checkout.findViewById(R.id.btn_pay));
        clickInDialog(R.id.btn_finish);
        Activity receipt = follow(checkout);
        click(receipt.findViewById(R.id.select_receipt_complete_container));
        // On each poll, every intent started from the receipt screen so far is drained, since
        // other screens may be started before it; the poll is true once the demo notice activity
        // is among them.
        waitFor(() -> {
            Intent started;
            while ((started = shadowOf(receipt).getNextStartedActivity()) != null) {
                if (DemoTransactionsNotProcessedActivity.class.getName().equals(started.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        }, "the demo notice");
        // The HTTPS back-end has received no transaction from the demo sale.
        assertTrue(testEnvironment.state().transactions().isEmpty());

        // Demo history lists the sale kept on the device, with its details and their refund button
        home.onLaunchButtonClick(LaunchTile.History);
        // History is opened from the same home activity, and the demo sale's row is found by its
        // total.
        MobileHistoryActivity history = open(MobileHistoryActivity.class, nextStarted(home));
        waitFor(() -> withText(history, "$16.05") != null, "the demo sale in the history");
        click(row(withText(history, "$16.05")));
        waitFor(() -> withText(history, "Manual item") != null, "its details");
        assertTrue(history.findViewById(R.id.btn_refund_full).isShown());

        // Its refund completes with the receipt screen and is kept on the device too
        click(history.findViewById(R.id.btn_refund_full));
        // The full refund is confirmed in its dialog, and the refund's receipt screen is then
        // looked for among the started intents.
        clickInDialog(R.id.btn_refund);
        waitFor(() -> {
            Intent started = shadowOf(history).getNextStartedActivity();
            return started != null && MobileSelectReceiptHistoryActivity.class.getName().equals(started.getComponent().getClassName());
        }, "the refund's receipt screen");
        // The refund is read from the history repository's selected transaction rather than from
        // any back-end.
        Transaction2 refund = RepoHelper.getHistoryRepo().getSelectedTransaction().getValue().data;
        assertEquals(TransactionType.Refund, refund.getType());
        // compareTo is used because BigDecimal equals would also compare scale, so -16.05 matches
        // the total whatever its scale.
        assertEquals(0, new BigDecimal("-16.05").compareTo(refund.getTotal()));
        // The HTTPS back-end still holds no transactions after the refund.
        assertTrue(testEnvironment.state().transactions().isEmpty());
    }
}
