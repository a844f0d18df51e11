/*
 * Tests the Bluetooth reader's pairing and setup in the onboarding and in the settings, forgetting
 * the reader, and the battery check before a card payment. start() switches the StandInReader on
 * with battery 80 and an identity, seeds a register template whose hardware is the reader, points
 * the payment SDK's client at this test's gateway and enables the Bluetooth adapter. stop() resets
 * the reader's battery and identity and empties the template tables. pair drives the pairing
 * screen by hand; tests either give it to SignedInApp as pairReader for the onboarding or call it
 * directly from the settings.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.ui.flow.checkout.phone.MobilePhoneCheckoutActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.MobileCreatePinActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileCongratulationActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.util.ActivityResolver;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.tmobile.posmobile.R;

import com.norvivan.payments.host.propay.service.merchant.client.MerchantRestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;

import standin.StandInReader;

/**
 * A Bluetooth card reader (Moby 8500) searched for, paired and set up in the
 * onboarding and in the settings, and reset; the low-battery warning of a card payment. (The
 * settings keep the reader's Test button hidden, as the app has it.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSetupTest {

    /**
     * Address shared by the reader's identity, the device the discovery reports and the hardware
     * row the onboarding test reads back.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    private SignedInApp app;

    @Before
    public void start() throws Exception {
        // Each test starts with no card presented to the reader.
        StandInReader.present(null);
        StandInReader.setOn(true);
        // Every test starts at 80; only the battery test lowers it, after pairing.
        StandInReader.setBatteryLevel(80);
        StandInReader.setIdentity("MOBY8500042", "3.0.1", ADDRESS, "MOBY8500");
        // A register template with a Bluetooth card reader (Moby 8500, hardware id 86)
        app = SignedInApp.start(seed -> SignedInApp.firstLocation(seed).add("AgencyRegisterTemplates", JsonParser.parseString(
                "[{'Id': 501, 'AgencyId': 1, 'RegisterTemplateId': 601, 'DeviceTypeId': 100000, 'ProductPackageName': 'Moby 8500',"
                + " 'RegisterTemplate': {'Id': 601, 'HardwareName': 'Moby 8500', 'RegisterImageId': 100006,"
                + " 'RegisterHardwareTemplates': [{'Id': 701, 'RegisterTemplateId': 601, 'ConnectionTypeId': 100001,"
                + " 'HardwareTypeId': 100004, 'SupportedHardwareId': 86}]}}]")));
        // The payment SDK outlives a test in this JVM: its ProPay client takes this test's gateway
        MerchantRestClient.getInstance().setServiceUrl(app.gateway.baseUrl());
        // The default adapter is enabled so the pairing screen can start a discovery, which pair
        // waits for.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stop() throws Exception {
        // The app's data and the reader stand-in outlive a test in this JVM
        RepoHelper.getCartRepo().deleteActiveCartFromDb();
        StandInReader.setBatteryLevel(100);
        StandInReader.setIdentity("00000000", "1.0", "", "");
        app.stop();
        // The database outlives the test, and a sync keeps the templates when a location has none
        Executors.newSingleThreadExecutor().submit(() -> {
            ConfigDatabase.getInstance().getAgencyRegisterTemplatesDao().setAgencyRegisterTemplates(Collections.emptyList());
            ConfigDatabase.getInstance().getRegisterHardwareTemplatesDao().setRegisterHardwareTemplates(Collections.emptyList());
        }).get();
    }

    /**
     * On the pairing screen: Pair, the search finds the reader (the system's discovery broadcast),
     * the reader is chosen and set up.
     */
    private static void pair(Activity screen) {
        // The Pair button may not exist yet, so the test waits for it before clicking.
        SignedInApp.waitFor(() -> screen.findViewById(R.id.btn_action_positive) != null, "the pairing screen");
        SignedInApp.click(screen.findViewById(R.id.btn_action_positive));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        SignedInApp.waitFor(adapter::isDiscovering, "the Bluetooth discovery");
        // The found device is built with ADDRESS and the name the list shows, then delivered as
        // the ACTION_FOUND broadcast the pairing screen receives.
        BluetoothDevice reader = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(reader).setName("MOBY8500");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        SignedInApp.waitFor(() -> SignedInApp.shows(screen.getWindow().getDecorView(), "MOBY8500"), "the found reader");
        ListView found = screen.findViewById(R.id.device_list);
        // The reader is the only device found, so it is the list's first child at position 0.
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Discovery is then reported finished, as the system does after a search.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Task by task up to the setup dialog: the reader's answers come in later tasks, so it is still connecting
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // A one-minute wall-clock limit makes the loop fail the test instead of spinning forever.
        long end = System.currentTimeMillis() + 60_000;
        // Both the fragment and its view are needed, because the view's status text and buttons
        // are read next.
        while (fragments.findFragmentByTag("hardware_setup") == null || fragments.findFragmentByTag("hardware_setup").getView() == null) {
            assertTrue("Timed out waiting for the setup dialog", System.currentTimeMillis() < end);
            // Running one task at a time, unlike idle, stops the loop while the dialog is still in
            // its connecting state.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View setup = fragments.findFragmentByTag("hardware_setup").getView();
        assertEquals(screen.getString(R.string.payment_method_dialog_terminal_connecting), ((TextView) setup.findViewById(R.id.status_text)).getText().toString());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, setup.findViewById(R.id.btn_ok).getVisibility());
        // Only after these checks is the rest of the queue run, letting the setup go on.
        SignedInApp.idle();
    }

    @Test
    public void theOnboardingPairsAndSetsUpTheTemplatesCardReader() throws Exception {
        // The onboarding's pairing screen is handed to pair through this method reference.
        app.pairReader = ReaderSetupTest::pair;
        app.signInToHome("manager", "Harbor#2026", "1357");

        assertEquals(Arrays.asList(MobileCreatePinActivity.class, MobileHardwareSelectionActivity.class,
                MobileCongratulationActivity.class, MobileLaunchActivity.class), app.screens);
        // The uploaded row carries the template's hardware id 86, the discovered address and the
        // serial from the reader's identity.
        JsonObject hardware = app.backend.state().registerHardware(3001).get(0).getAsJsonObject();
        assertEquals(86, hardware.get("SupportedHardwareId").getAsInt());
        assertEquals(ADDRESS, hardware.get("Address").getAsString());
        assertEquals("MOBY8500042", hardware.get("SerialNumber").getAsString());
        assertTrue(SessionManager.isOnboardingCompleted());
    }

    @Test
    public void aSetupWithTheReaderOffEndsInTheErrorAndDoneAndTriesAgain() throws Exception {
        // The reader is off when pairing starts, so the first setup ends in the error state.
        StandInReader.setOn(false);
        app.pairReader = screen -> {
            pair(screen);
            View setup = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("hardware_setup").getView();
            SignedInApp.waitFor(() -> setup.findViewById(R.id.btn_ok).isShown(), "the setup's end");
            // With the reader off the dialog ends on the disconnected error, with Cancel hidden
            // and OK labelled Done.
            assertEquals("Device error: Device disconnected.", ((TextView) setup.findViewById(R.id.status_text)).getText().toString());
            assertEquals(View.GONE, setup.findViewById(R.id.btn_cancel).getVisibility());
            assertEquals(screen.getString(R.string.done), ((TextView) setup.findViewById(R.id.btn_ok)).getText().toString());
            SignedInApp.click(setup.findViewById(R.id.btn_ok));
            // The setup failed: with the reader on, Try again sets it up
            SignedInApp.waitFor(() -> screen.getString(R.string.hardware_selection_setup_failed_dialog_message).equals(SignedInApp.dialogMessage()), "the failure");
            // The reader is switched on before Try again is confirmed, so the repeated setup
            // succeeds.
            StandInReader.setOn(true);
            SignedInApp.confirmDialog();
        };
        app.signInToHome("manager", "Harbor#2026", "1357");

        // The serial from the reader's identity on the backend shows the second attempt completed.
        assertEquals("MOBY8500042", app.backend.state().registerHardware(3001).get(0).getAsJsonObject().get("SerialNumber").getAsString());
    }

    @Test
    public void theSettingsPairAndForgetTheCardReader() throws Exception {
        MobileLaunchActivity home = (MobileLaunchActivity) app.signInToHome("manager", "Harbor#2026", "1357");
        // Register settings are opened through home's bottom-menu handler, and the intent it
        // starts is then opened over home.
        home.onBottomMenuItemClicked(MenuItem.RegisterSettings);
        Intent next = SignedInApp.nextStarted(home);
        // ActivityResolver gives the settings activity class, which must match the intent home
        // started.
        Activity settings = SignedInApp.openOver(home, ActivityResolver.getSettingsActivity(), next);
        View reader = settings.findViewById(R.id.setup_status_terminal);
        SignedInApp.waitFor(() -> reader.isShown(), "the card reader section");

        // Set up: the reader list (the template's reader), then the pairing
        SignedInApp.click(reader.findViewById(R.id.btn_change_hardware));
        Intent selection = SignedInApp.nextStarted(settings);
        Activity hardware = SignedInApp.openOver(settings, MobileHardwareSelectionActivity.class, selection);
        SignedInApp.waitFor(() -> hardware.findViewById(R.id.container_hardware_selection) != null, "the hardware list");
        // Choosing the template's reader in the list leads to the pairing screen that pair drives.
        SignedInApp.click(hardware.findViewById(R.id.container_hardware_selection));
        pair(hardware);
        // returnTo hands the hardware screen's result back to settings, whose reader section then
        // shows the reader's name.
        SignedInApp.returnTo(settings, selection, hardware);
        SignedInApp.waitFor(() -> SignedInApp.shows(reader, "Moby 8500"), "the paired reader");
        assertEquals("MOBY8500042", app.backend.state().registerHardware(3001).get(0).getAsJsonObject().get("SerialNumber").getAsString());

        // Forget: the register goes back to the virtual terminal
        SignedInApp.click(reader.findViewById(R.id.btn_remove_hardware));
        SignedInApp.confirmDialog();
        // Removal completes asynchronously, so the test polls until register 3001's first hardware
        // row has id 90.
        SignedInApp.waitFor(() -> app.backend.state().registerHardware(3001).get(0).getAsJsonObject()
                .get("SupportedHardwareId").getAsInt() == 90, "the register's virtual terminal");
        assertTrue(TerminalHelper.isVirtualTerminal());
        // The reader section falls back to the default setup text.
        assertTrue(SignedInApp.shows(reader, settings.getString(R.string.initial_setup_current_setup_default_value)));
    }

    @Test
    public void aCardPaymentOnAReaderLowOnBatteryShowsTheWarningAndStops() throws Exception {
        AfterSale.online();
        app.pairReader = ReaderSetupTest::pair;
        Activity home = app.signInToHome("manager", "Harbor#2026", "1357");
        // Lowered to 20 after pairing, so setup ran at 80 and only the payment sees the low level.
        StandInReader.setBatteryLevel(20);
        // The gateway's transaction count before the payment, compared at the end.
        int gatewayCalls = app.gateway.state().transactions().size();

        // From home: one latte, Checkout, then the card button of the credit card tab
        MobilePhoneCheckoutActivity checkout = AfterSale.checkout(home);
        SignedInApp.click(checkout.findViewById(R.id.fragment_credit_container).findViewById(R.id.btn_card));

        String warning = checkout.getString(R.string.battery_warning_dialog_message_poor);
        // latestDialog is checked for null first, since no dialog exists until the battery check
        // runs.
        SignedInApp.waitFor(() -> SignedInApp.latestDialog() != null
                && SignedInApp.shows(SignedInApp.latestDialog().getWindow().getDecorView(), warning), "the battery warning");
        // An unchanged count shows the payment stopped at the warning and no transaction reached
        // the gateway.
        assertEquals(gatewayCalls, app.gateway.state().transactions().size());
    }
}
