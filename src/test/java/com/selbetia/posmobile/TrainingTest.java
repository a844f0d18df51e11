/*
 * A Robolectric test walks the training flow from the login screen. It opens the training
 * activity, checks the module list, enters the first module's slide pager and waits for the first
 * step's animation to load. It then jumps to the last step and returns to the list with that
 * step's back button. A local test back-end is started before the test and stopped after it, and
 * its base URL is passed to the app at launch.
 */
package com.selbetia.posmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import com.tmobile.posmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainingTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 is passed, and the address the app uses is taken from baseUrl() rather than
        // assumed.
        backend = BackendStandIn.start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theTutorialsShowEachModulesStepsAndLeadBackToTheList() throws Exception {
        // These permissions are granted to the application before the login screen is launched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
        Activity login = AppStart.launch(backend.baseUrl());
        Screens.click(login.findViewById(R.id.btn_enter_training_module));
        // The click only records the intent; the training activity is then built from it and taken
        // through its lifecycle with setup().
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MobileTrainingActivity.class.getName(), next.getComponent().getClassName());
        Activity training = Robolectric.buildActivity(MobileTrainingActivity.class, next).setup().get();

        RecyclerView modules = training.findViewById(R.id.training_submodules_recycler_view);
        // Four modules are expected, with the first labelled by the taking-payments string.
        assertEquals(4, modules.getAdapter().getItemCount());
        TextView firstModule = modules.getChildAt(0).findViewById(R.id.label);
        assertEquals(training.getString(R.string.training_taking_payments), firstModule.getText().toString());
        Screens.click(modules.getChildAt(0));

        // Clicking a module shows the slides container, whose pager holds six steps.
        assertEquals(View.VISIBLE, training.findViewById(R.id.training_slides_container).getVisibility());
        ViewPager steps = training.findViewById(R.id.training_content_container);
        assertEquals(6, steps.getAdapter().getCount());
        // Frames are run so that the pager has laid out its pages before their child views are
        // read.
        Screens.frames();
        View firstStep = steps.getChildAt(0);
        assertTrue(((TextView) firstStep.findViewById(R.id.training_step_instructions)).getText().length() > 0);
        LottieAnimationView slide = firstStep.findViewById(R.id.training_step_image);
        // Polls until the Lottie view on the first step has a composition loaded.
        Screens.waitFor(() -> slide.getComposition() != null);

        // After the jump to the last step, every laid-out page of the pager is searched, because
        // pages beside the current one are children too; the back button that isShown() belongs to
        // the page on screen.
        steps.setCurrentItem(5);
        Screens.frames();
        View back = null;
        for (int i = 0; i < steps.getChildCount(); i++) {
            View button = steps.getChildAt(i).findViewById(R.id.btn_back_to_training_module);
            if (button.isShown()) {
                back = button;
            }
        }
        Screens.click(back);
        // Going back hides the slides container and shows the module list again.
        assertEquals(View.GONE, training.findViewById(R.id.training_slides_container).getVisibility());
        assertEquals(View.VISIBLE, modules.getVisibility());
    }
}
