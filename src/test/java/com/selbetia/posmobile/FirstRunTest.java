/*
 * Drives the first sign-in through SignedInApp against its backend and checks location and
 * register choice, the register key, the full sync and the onboarding screens. Each test gets a
 * fresh SignedInApp from start(), which stop() shuts down. Tests needing a different seed stop
 * that app first and start one with a lambda that edits the seed JSON. The app's database outlives
 * a test in this JVM, so the test that seeds register templates empties those tables again in
 * finally.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.MobileCreatePinActivity;
import com.selbetia.posmobile.ui.flow.setup.provisioning.MobileInitialSetupActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileCongratulationActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.system.MobileSystemSetupActivity;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * First-run setup (automatic with one location and register, chosen when there are several),
 * register key, full data sync, home screen;
 * the onboarding after the first sign-in (system setup when the card reader is skipped).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Replaced by the tests that need another seed, so stop() acts on whichever app is current.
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

    @Test
    public void firstSignInSetsUpTheRegisterSyncsAndOpensHome() throws Exception {
        // User, password, then the PIN chosen on the create-PIN screen; signInToHome follows the
        // flow until the home screen.
        Activity home = app.signInToHome("manager", "Harbor#2026", "1357");

        assertEquals(MobileLaunchActivity.class, home.getClass());
        // 2001 and 3001 are the seed's single location and register, chosen without asking because
        // there is only one of each.
        assertEquals(2001, AppSettings.getAccountLocationId());
        assertEquals(3001, AppSettings.getRegisterId());
        // Only the moduli are compared, so the check does not depend on how two RSA key objects of
        // possibly different classes implement equals.
        RSAPublicKey issued = app.backend.state().registerKey(3001);
        assertEquals(issued.getModulus(), ((RSAPublicKey) SessionManager.getPublicKey()).getModulus());
        assertTrue(SessionManager.isFullSyncComplete());
        // Room refuses the main thread
        List<Product> products = Executors.newSingleThreadExecutor()
                .submit(() -> ConfigDatabase.getInstance().getProductDao().getProducts(false)).get();
        // Three products shows the full sync stored the seed's whole catalogue.
        assertEquals(3, products.size());
    }

    @Test
    public void theFirstSignInOnboardsWithANewPinHardwareAndCongratulations() throws Exception {
        app.signInToHome("manager", "Harbor#2026", "1357");

        // app.screens records the activities the sign-in passed through, in order; with the
        // default seed the hardware step leads to congratulations.
        assertEquals(Arrays.asList(MobileCreatePinActivity.class, MobileHardwareSelectionActivity.class,
                MobileCongratulationActivity.class, MobileLaunchActivity.class), app.screens);
        // The PIN entered during onboarding must reach the backend's user record under the Pin
        // field.
        assertEquals("1357", app.backend.state().user("manager").get("Pin").getAsString());
        assertTrue(SessionManager.isHardwareSelectionCompleted());
        assertTrue(SessionManager.isOnboardingCompleted());
    }

    @Test
    public void skippingTheCardReaderOfTheLocationsRegisterTemplatesLeadsThroughSystemSetup() throws Exception {
        // The default app is stopped before the seeded one starts, so only one runs at a time.
        app.stop();
        // A register template with a Bluetooth card reader (ROAM Moby 8500, hardware id 86)
        app = SignedInApp.start(seed -> SignedInApp.firstLocation(seed).add("AgencyRegisterTemplates", JsonParser.parseString(
                "[{'Id': 501, 'AgencyId': 1, 'RegisterTemplateId': 601, 'DeviceTypeId': 100000, 'ProductPackageName': 'Moby 8500',"
                + " 'RegisterTemplate': {'Id': 601, 'HardwareName': 'Moby 8500', 'RegisterImageId': 100006,"
                + " 'RegisterHardwareTemplates': [{'Id': 701, 'RegisterTemplateId': 601, 'ConnectionTypeId': 100001,"
                + " 'HardwareTypeId': 100004, 'SupportedHardwareId': 86}]}}]")));
        try {
            // Sign-in runs inside try so the template tables are emptied even when an assertion
            // fails.
            app.signInToHome("manager", "Harbor#2026", "1357");

            assertEquals(Arrays.asList(MobileCreatePinActivity.class, MobileHardwareSelectionActivity.class,
                    MobileSystemSetupActivity.class, MobileLaunchActivity.class), app.screens);
            // Skipped: the register keeps the virtual terminal and no template
            JsonObject hardware = app.backend.state().registerHardware(3001).get(0).getAsJsonObject();
            assertEquals(90, hardware.get("SupportedHardwareId").getAsInt());
            assertEquals(100008, hardware.get("ConnectionTypeId").getAsInt());
            // A template id of -1 in settings, with hardware 90 on connection 100008, is what the
            // skipped card reader leaves behind.
            assertEquals(-1, AppSettings.getAgencyRegisterTemplateId());
            assertTrue(SessionManager.isOnboardingCompleted());
        } finally {
            // The database outlives the test, and a sync keeps the templates when a location has none
            Executors.newSingleThreadExecutor().submit(() -> {
                ConfigDatabase.getInstance().getAgencyRegisterTemplatesDao().setAgencyRegisterTemplates(Collections.emptyList());
                ConfigDatabase.getInstance().getRegisterHardwareTemplatesDao().setRegisterHardwareTemplates(Collections.emptyList());
            }).get();
        }
    }

    /**
     * The qualifier on the next line gives this test a 411dp by 891dp screen in Robolectric.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void withSeveralLocationsAndRegistersTheFirstSignInAsksWhichOnes() throws Exception {
        app.stop();
        // The seed gains a second location, 2002 Dock Street, copied from the first, plus register
        // 3002 at 2001 and 3003 at 2002: two locations and three registers, so setup must ask
        // which ones.
        app = SignedInApp.start(seed -> {
            JsonObject merchant = seed.getAsJsonArray("Merchants").get(0).getAsJsonObject();
            // deepCopy keeps the new location from sharing nested objects with location 2001, so
            // changing Id and Name leaves the first intact.
            JsonObject dock = SignedInApp.firstLocation(seed).deepCopy();
            dock.addProperty("Id", 2002);
            dock.addProperty("Name", "Dock Street");
            merchant.getAsJsonObject("Account").getAsJsonArray("AccountLocations").add(dock);
            JsonArray registers = merchant.getAsJsonArray("Registers");
            registers.add(register(3002, 2001, "Back Counter"));
            registers.add(register(3003, 2002, "Dock Counter"));
        });
        // launch and signIn stop before the setup screen instead of signInToHome, so the choices
        // can be made by hand.
        Activity login = app.launch();
        app.signIn("manager", "Harbor#2026");

        // The setup screen is opened from the intent the login started, and returnTo later hands
        // its result back on that same request.
        Intent request = SignedInApp.nextStarted(login);
        Activity setup = SignedInApp.openOver(login, MobileInitialSetupActivity.class, request);
        SignedInApp.clickText(setup.getWindow().getDecorView(), "Harbor Street");
        // Registers are listed only after a location is chosen, so the test waits for Back Counter
        // before clicking it.
        SignedInApp.waitFor(() -> SignedInApp.shows(setup.getWindow().getDecorView(), "Back Counter"), "the location's registers");
        SignedInApp.clickText(setup.getWindow().getDecorView(), "Back Counter");
        SignedInApp.returnTo(login, request, setup);

        // followToHome completes the remaining flow with the PIN; location 2001 and register 3002,
        // as clicked, must then be saved.
        assertEquals(MobileLaunchActivity.class, app.followToHome("1357").getClass());
        assertEquals(2001, AppSettings.getAccountLocationId());
        assertEquals(3002, AppSettings.getRegisterId());
    }

    /**
     * Builds a register entry for the seed with the given id, location and name; OrderNumberSeries
     * and DeviceType are the same for every register made here.
     */
    private static JsonObject register(int id, int locationId, String name) {
        JsonObject register = new JsonObject();
        register.addProperty("Id", id);
        register.addProperty("AccountLocationId", locationId);
        register.addProperty("Name", name);
        register.addProperty("OrderNumberSeries", 1);
        register.addProperty("DeviceType", 100000);
        return register;
    }
}
