/*
 * A Robolectric test signs in as a manager who has not accepted the current terms and checks the
 * URL each web page is loaded with. It covers the terms page, the portal's items page with its
 * login token, the brand's support page and the legal page. start edits the seed so that the first
 * account location's brand has portal and support addresses and a support type, and the first
 * user's accepted terms version is 0. openNext and loadedUrl reach the web view through the web
 * view activity's fragment and read the last URL that Robolectric's shadow recorded.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.constants.enums.MenuItem;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.web.MobileWebViewActivity;
import com.selbetia.posmobile.ui.web.MobileWebViewFragment;
import com.selbetia.posmobile.util.SessionManager;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;



@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    private SignedInApp app;

    /** The seed merchant with its brand's portal and support addresses, and a manager who has not accepted the current terms */
    @Before
    public void start() throws Exception {
        // The lambda edits the seed JSON before the app starts, changing the first merchant's
        // first account location brand and its first user.
        app = SignedInApp.start(seed -> {
            JsonObject merchant = seed.getAsJsonArray("Merchants").get(0).getAsJsonObject();
            JsonObject brand = merchant.getAsJsonObject("Account").getAsJsonArray("AccountLocations").get(0)
                    .getAsJsonObject().getAsJsonObject("Brand");
            brand.addProperty("PortalUrl", "https://portal.harbor.example");
            brand.addProperty("SupportUrl", "support.harbor.example/help");
            brand.addProperty("BrandSupportTypeId", 100000);
            // An accepted terms version of 0 makes sign-in open the terms page first, with
            // is_tos_acceptance set.
            merchant.getAsJsonArray("Users").get(0).getAsJsonObject().addProperty("AcceptedTosVersion", 0);
        });
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void thePagesOpenAtTheAddressesTheAppBuildsAndAcceptedTermsReachTheBackEnd() throws Exception {
        app.launch();
        app.signIn("manager", "Harbor#2026");
        Intent terms = SignedInApp.nextStarted(app.login);
        assertTrue(terms.getBooleanExtra("is_tos_acceptance", false));
        Activity termsPage = SignedInApp.open(MobileWebViewActivity.class, terms);
        // The terms page is the brand's portal address with the legal path appended.
        assertEquals("https://portal.harbor.example/legal", loadedUrl(termsPage));
        SignedInApp.click(termsPage.findViewById(R.id.btn_positive));
        assertTrue(termsPage.isFinishing());
        // Robolectric does not deliver activity results by itself, so the terms page's result code
        // and intent are handed to the login activity, which then sends the acceptance; the
        // back-end user is then expected to hold version 1.
        shadowOf(app.login).receiveResult(terms, shadowOf(termsPage).getResultCode(), shadowOf(termsPage).getResultIntent());
        SignedInApp.waitFor(() -> app.backend.state().user("manager").get("AcceptedTosVersion").getAsInt() == 1, "the terms accepted");
        // After the terms, home is reached by entering the PIN.
        MobileLaunchActivity home = (MobileLaunchActivity) app.followToHome("1357");

        home.onLaunchButtonClick(LaunchTile.Items);
        // The items tile builds a login-token URL from the portal address, the session's auth
        // token, the location, user and device type ids, and the URL-encoded return path to items.
        assertEquals("https://portal.harbor.example/login-token?token=" + SessionManager.getAuthToken()
                + "&locationid=2001&userid=501&devicetypeid=100000&returnUrl=%2Fitems", loadedUrl(openNext(home)));
        home.onBottomMenuItemClicked(MenuItem.Support);
        assertEquals("http://support.harbor.example/help", loadedUrl(openNext(home)));
        home.onBottomMenuItemClicked(MenuItem.Legal);
        // Legal opens the URL from the app's string resources, not one from the brand.
        assertEquals(home.getString(R.string.legal_url), loadedUrl(openNext(home)));
    }

    /**
     * Checks that the next started screen is the web view activity and opens it.
     */
    private static Activity openNext(Activity from) {
        Intent next = SignedInApp.nextStarted(from);
        assertEquals(MobileWebViewActivity.class.getName(), next.getComponent().getClassName());
        return SignedInApp.open(MobileWebViewActivity.class, next);
    }

    /**
     * The fragment is looked up by its TAG, so the activity must already have added it by the time
     * open returns.
     */
    private static String loadedUrl(Activity page) {
        MobileWebViewFragment fragment = (MobileWebViewFragment) ((MobileWebViewActivity) page)
                .getSupportFragmentManager().findFragmentByTag(MobileWebViewFragment.TAG);
        WebView view = fragment.getWebView();
        return shadowOf(view).getLastLoadedUrl();
    }
}
