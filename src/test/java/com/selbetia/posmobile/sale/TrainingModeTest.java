/*
 * Puts the app into training mode and runs one sale through it. The test signs in as the manager
 * and opens the training screen from the home screen, then confirms entry. It orders a latte and
 * pays $10.00 cash, then checks that the training receipt screen follows and the fake back-end
 * received no transaction. The app is started before the test and stopped after it.
 */
package com.selbetia.posmobile.sale;

import static com.selbetia.posmobile.SignedInApp.click;
import static com.selbetia.posmobile.SignedInApp.waitFor;
import static com.selbetia.posmobile.sale.SaleScreens.clickInDialog;
import static com.selbetia.posmobile.sale.SaleScreens.follow;
import static com.selbetia.posmobile.sale.SaleScreens.openSale;
import static com.selbetia.posmobile.sale.SaleScreens.row;
import static com.selbetia.posmobile.sale.SaleScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.selbetia.posmobile.SignedInApp;
import com.selbetia.posmobile.constants.enums.LaunchTile;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptTrainingActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import com.selbetia.posmobile.util.SessionManager;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: training mode, entered from the training screen; its sales complete with their receipt screen and are not uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class TrainingModeTest {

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
    public void aTrainingSaleCompletesWithItsReceiptScreenAndIsNotUploaded() throws Exception {
        MobileLaunchActivity home = (MobileLaunchActivity) SaleScreens.home(app);
        // Calls the home screen's tile handler directly rather than tapping the tile.
        home.onLaunchButtonClick(LaunchTile.Training);
        Activity training = follow(home);
        assertEquals(MobileTrainingActivity.class, training.getClass());
        assertEquals(View.VISIBLE, training.findViewById(R.id.training_mode_container).getVisibility());
        click(training.findViewById(R.id.btn_enter_training_mode));
        // Confirms entry in the alert, after which the session reports training mode.
        clickInDialog(R.id.btn_positive);
        assertTrue(SessionManager.isTrainingMode());

        // Opens the screen the training screen starts next and taps its Sale tile.
        Activity sale = openSale(follow(training));
        waitFor(() -> withText(sale, "Latte") != null, "the tag's products");
        click(row(withText(sale, "Latte")));
        waitFor(() -> withText(sale, "$4.61") != null, "the latte in the total");
        click(sale.findViewById(R.id.btn_checkout));
        Activity checkout = follow(sale);
        View types = checkout.findViewById(R.id.payment_type_recycler_view);
        // Pages through the payment types at most three times, stopping as soon as Cash is shown.
        for (int i = 0; i < 3 && withText(checkout, "Cash") == null; i++) {
            click(types.findViewById(R.id.btn_next));
        }
        // Keys 1, 0, 0, 0 enter $10.00, more than the 4.61 total; each key's button is looked up
        // by its id name across the whole checkout screen.
        for (char key : "1000".toCharArray()) {
            click(checkout.findViewById(checkout.getResources().getIdentifier("number_pad_btn_" + key, "id", checkout.getPackageName())));
        }
        click(checkout.findViewById(R.id.btn_pay));
        // Finishes the sale from the dialog shown after paying.
        clickInDialog(R.id.btn_finish);

        Activity receipt = follow(checkout);
        assertEquals(MobileSelectReceiptTrainingActivity.class, receipt.getClass());
        // A training sale leaves the fake back-end's transactions empty.
        assertTrue(app.backend.state().transactions().isEmpty());
    }
}
