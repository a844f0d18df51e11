/*
 * Shows the closing page of a training sub-module. It reuses the shared step layout, hides the
 * animation and instructions, and shows the final-screen container plus one button. That button
 * hands control back to the parent through OnBackToTrainingModuleClickListener. The
 * navigated-from-login flag is set by newInstance and kept across recreation through the
 * saved-instance bundle; it only picks the button's label.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

public class MobileTrainingSubModuleFinalStepFragment extends MobileTrainingSubModuleStepFragment {
    private static final String NAVIGATED_FROM_LOGIN_KEY = "navigated_from_login";

    /**
     * Taken from the parent fragment in onAttach and called by the button click, so the parent
     * must implement this interface or the cast there throws ClassCastException.
     */
    private OnBackToTrainingModuleClickListener mOnBackToTrainingModuleClickListener;
    /**
     * Held in a field rather than in fragment arguments, so after recreation it reads false until
     * onCreate restores it from the saved bundle.
     */
    private boolean mNavigatedFromLogin;

    public static MobileTrainingSubModuleFinalStepFragment newInstance(boolean navigatedFromLogin) {
        MobileTrainingSubModuleFinalStepFragment mobileTrainingTutorialFinalStepFragment = new MobileTrainingSubModuleFinalStepFragment();
        // Marks this page with the shared FINAL_STEP sentinel so the inherited step field is not
        // null, even though the base onCreateView that reads it is overridden here.
        mobileTrainingTutorialFinalStepFragment.mMobileTrainingSubModuleStep = MobileTrainingSubModuleStep.FINAL_STEP;
        mobileTrainingTutorialFinalStepFragment.mNavigatedFromLogin = navigatedFromLogin;
        return mobileTrainingTutorialFinalStepFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(MobileTrainingSubModuleStepCallbacks.class);
        mOnBackToTrainingModuleClickListener = (OnBackToTrainingModuleClickListener) getParent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mNavigatedFromLogin = savedInstanceState.getBoolean(NAVIGATED_FROM_LOGIN_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.training_step_fragment, container, false);

        // The layout is shared with ordinary steps, so the step widgets are hidden and the final
        // container shown instead of inflating a separate layout.
        view.findViewById(R.id.training_step_image).setVisibility(View.GONE);
        view.findViewById(R.id.final_screen_container).setVisibility(View.VISIBLE);
        view.findViewById(R.id.training_step_instructions).setVisibility(View.GONE);

        view.findViewById(R.id.btn_back_to_training_module).setVisibility(View.VISIBLE);
        Button backToTrainingButton = view.findViewById(R.id.btn_back_to_training_module);
        if(mNavigatedFromLogin) {
            backToTrainingButton.setText(R.string.training_button_done);
        } else {
            backToTrainingButton.setText(R.string.training);
        }
        backToTrainingButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                mOnBackToTrainingModuleClickListener.onBackToTrainingModuleClicked();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written after super, which also stores the FINAL_STEP step under the base class key.
        outState.putBoolean(NAVIGATED_FROM_LOGIN_KEY, mNavigatedFromLogin);
    }

    public interface OnBackToTrainingModuleClickListener {
        void onBackToTrainingModuleClicked();
    }
}
