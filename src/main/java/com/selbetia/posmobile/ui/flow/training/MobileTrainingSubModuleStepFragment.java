/*
 * Displays one ordinary training step, sending the step's animation name to a Lottie view and its
 * text to a TextView inside the shared step layout. The step arrives through newInstance and is
 * saved to and restored from the instance bundle as a Parcelable, so it survives fragment
 * recreation. If no step is available when the view is built, a warning is logged and an alert is
 * shown. The alert's button reports the failure to the parent through
 * MobileTrainingSubModuleStepCallbacks, which the parent must implement by attach time.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.ui.MobileFragment;
import com.tmobile.posmobile.R;

/**
 * In order to communicate with the parent fragment, MobileTrainingSubModuleStepCallbacks
 * must be implemented by the parent.
 */
public class MobileTrainingSubModuleStepFragment extends MobileFragment {

    // region Constants

    public static final String TAG = MobileTrainingSubModuleStepFragment.class.getName();

    private static final String SUB_MODULE_STEP_KEY = "sub_module_step_key";

    // endregion

    // region Fields

    protected MobileTrainingSubModuleStep mMobileTrainingSubModuleStep;

    /**
     * Set in onAttach from the parent; in this class it is used only by the error alert's button.
     */
    private MobileTrainingSubModuleStepCallbacks mMobileTrainingSubModuleStepCallbacks;

    // endregion

    // region Getters

    public static MobileTrainingSubModuleStepFragment newInstance(MobileTrainingSubModuleStep step) throws IllegalStateException {
        // FINAL_STEP needs the dedicated final-step fragment. The check is by identity, since the
        // step class does not override equals, and a null step throws NullPointerException here.
        if (step.equals(MobileTrainingSubModuleStep.FINAL_STEP)) {
            throw new IllegalStateException("use " + MobileTrainingSubModuleFinalStepFragment.class.getName()+ " instead");
        }

        MobileTrainingSubModuleStepFragment mobileTrainingTutorialStepFragment = new MobileTrainingSubModuleStepFragment();
        mobileTrainingTutorialStepFragment.mMobileTrainingSubModuleStep = step;
        return mobileTrainingTutorialStepFragment;
    }

    // endregion

    // region Fragment Lifecycle

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(MobileTrainingSubModuleStepCallbacks.class);
        mMobileTrainingSubModuleStepCallbacks = (MobileTrainingSubModuleStepCallbacks) getParent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            MobileTrainingSubModuleStep step = savedInstanceState.getParcelable(SUB_MODULE_STEP_KEY);
            // Only a non-null saved step replaces the one set by newInstance.
            if(step != null) {
                mMobileTrainingSubModuleStep = step;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.training_step_fragment, container, false);

        LottieAnimationView imageView = view.findViewById(R.id.training_step_image);
        TextView instructionsTextView = view.findViewById(R.id.training_step_instructions);

        // Null here means neither newInstance nor a saved bundle supplied a step.
        if (mMobileTrainingSubModuleStep != null) {
            imageView.setAnimation(mMobileTrainingSubModuleStep.getImageFileName());
            instructionsTextView.setText(mMobileTrainingSubModuleStep.getInstructions());
        } else {
            AppLogger.logWarning(TAG, "mMobileTrainingSubModuleStep is null");
            AlertDialogs.showAlert(getActivity(),
                    getString(R.string.error),
                    getString(R.string.training_tutorial_error_text),
                    (dialog, which) ->
                            mMobileTrainingSubModuleStepCallbacks.onTrainingTutorialsLoadFailure());
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored so onCreate can restore it. A subclass such as the final-step fragment saves
        // FINAL_STEP here too, and it comes back as a new object.
        outState.putParcelable(SUB_MODULE_STEP_KEY, mMobileTrainingSubModuleStep);
    }

    // endregion

    // region Listeners

    public interface MobileTrainingSubModuleStepCallbacks {
        void onTrainingTutorialsLoadFailure();
    }

    // endregion
}
