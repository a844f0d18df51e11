/*
 * Final onboarding screen that sums up the completed setup and offers either training or the home
 * screen. setupViews binds the views, wires both buttons and calls setupCompletedTasks. When a
 * ready, non-virtual terminal exists, that method asks CurrentTerminalViewModel for the configured
 * hardware; otherwise it shows the no-hardware state at once. The observer in onCreate fills the
 * hardware card on success and hides the task labels. Both exits mark onboarding completed in
 * SessionManager: the home button does so and finishes with RESULT_OK, and returning from training
 * does so and starts MobileLaunchActivity.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingActivity;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

public class MobileCongratulationActivity extends MobileActivity<CurrentTerminalViewModel>
{
    private static final String TAG = MobileCongratulationActivity.class.getName();
    /**
     * Request code shared by proceedToTrainingMode and onActivityResult.
     */
    private static final int TRAINING_ACTIVITY = 519;

    private LinearLayout mContainerHardware;
    private iM3TextView mTxtHardwareModel;
    private iM3TextView mTxtHardwareDescription;
    private iM3TextView mTxtHardwareSetup;
    private iM3TextView mTxtTakePayments;
    private ImageView mImgHardware;
    private FrameLayout mContainerDivider;

    private void finishCongratulationsActivity()
    {
        // The flag is stored before RESULT_OK is returned, so the caller handling that result can
        // rely on it.
        SessionManager.setOnboardingCompleted(true);
        setResult(RESULT_OK);
        finish();
    }

    private void hideTasks()
    {
        // Called only after a successful hardware load, when the hardware card replaces these
        // status lines.
        mContainerDivider.setVisibility(View.GONE);
        mTxtTakePayments.setVisibility(View.GONE);
        mTxtHardwareSetup.setVisibility(View.GONE);
    }

    @Override
    protected CurrentTerminalViewModel initViewModel()
    {
        ViewModelFactory factory = new ViewModelFactory();
        return ViewModelProviders.of(this, factory).get(CurrentTerminalViewModel.class);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.setup_congratulation_activity;
    }

    private void proceedToTrainingMode()
    {
        // In demo mode training is not opened; a dialog says the feature is disabled instead.
        if (SessionManager.isDemoMode())
        {
            showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training);
        } else {
            Intent intent = new Intent(this, MobileTrainingActivity.class);

            intent.putExtra("taking_payments", 782);

            startActivityForResult(intent, TRAINING_ACTIVITY);
        }
    }

    /**
     * Puts the checkmark drawable at the start edge of the given label and leaves the other three
     * sides empty.
     */
    private void setFailedTaskStatus(iM3TextView textView)
    {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_checkmark);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    private void setHardwareInfoComponents(HardwareConfig hardwareConfig)
    {
        // Null means there is no hardware to show: the setup label is shown with its start
        // drawable and the hardware card is hidden.
        if (hardwareConfig == null)
        {
            setFailedTaskStatus(mTxtHardwareSetup);
            mTxtHardwareSetup.setVisibility(View.VISIBLE);
            mContainerHardware.setVisibility(View.GONE);
        }
        else
        {
            mImgHardware.setBackgroundResource(hardwareConfig.getImageResource());
            mContainerHardware.setVisibility(View.VISIBLE);

            mTxtHardwareSetup.setVisibility(View.GONE);

            // Model and description text are set only on tablets; on other devices only the image
            // and visibility change. Missing views are logged rather than dereferenced, since the
            // tablet layout is expected to contain them.
            if (DeviceUtils.isTablet())
            {
                if (mTxtHardwareModel != null)
                    mTxtHardwareModel.setText(hardwareConfig.getProductPackageName());
                else
                    AppLogger.logError(TAG, new IllegalStateException("TextView mTxtHardwareModel is null. Check that correct layout is inflated." ),
                            "Unable to display Package Name");

                if (mTxtHardwareDescription != null)
                    mTxtHardwareDescription.setText(hardwareConfig.getProductPackageDescription());
                else
                    AppLogger.logError(TAG, new IllegalStateException("TextView mTxtHardwareDescription is null. Check that correct layout is inflated"),
                        "Unable to display Package Description");
            }
        }
    }

    private void setupActionViews()
    {
        Button btnPositive = findViewById(R.id.btn_action_positive);
        btnPositive.setText(R.string.congratulation_learn_complete_order);
        btnPositive.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                proceedToTrainingMode();
            }
        });

        Button btnNegative = findViewById(R.id.btn_action_negative);
        btnNegative.setText(R.string.congratulation_go_home_screen);
        btnNegative.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                finishCongratulationsActivity();
            }
        });
    }

    private void setupCompletedTasks()
    {
        // Both checks are needed: a ready terminal that is the virtual one still takes the
        // no-hardware branch.
        if (TerminalHelper.isTerminalReady(TerminalHelper.getTerminal(this, null)) && !TerminalHelper.isVirtualTerminal())
        {
            // The observer in onCreate dismisses this dialog when a result is posted.
            showProgressDialog();

            getViewModel().populateCurrentHardware();
        }
        else
        {
            // hide the hardware info components if there is none.
            setHardwareInfoComponents(null);
            // Switches the payments line to the non-card wording, since no reader is set up.
            setupReadyForNonCardPaymentTask();
            setFailedTaskStatus(mTxtHardwareSetup);
        }
    }

    private void setupReadyForNonCardPaymentTask()
    {
        mTxtTakePayments.setText(R.string.congratulations_take_non_payments);
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowTitle(getString(R.string.congratulation_system_setup));
    }

    @Override
    protected void setupViews()
    {
        iM3TextView textViewComplete = findViewById(R.id.complete);
        Drawable drawableComplete = ContextCompat.getDrawable(this, R.drawable.ic_pos_complete);
        textViewComplete.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableComplete, null, null, null);

        mTxtTakePayments = findViewById(R.id.take_payments);

        mTxtHardwareModel =  findViewById(R.id.hardware_model);
        mTxtHardwareDescription = findViewById(R.id.hardware_description);
        mTxtHardwareSetup = findViewById(R.id.hardware_setup);
        mImgHardware = findViewById(R.id.img_hardware);
        mContainerHardware = findViewById(R.id.hardware_container);
        mContainerDivider = findViewById(R.id.divider_container);

        setupActionViews();
        // Must run after the lookups above, because both methods read the fields just assigned.
        setupCompletedTasks();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getViewModel().getCurrentHardwareObserver().observe(this, hardwareConfig -> {
            // Dismissed on every emission. Only a usable SUCCESS resource replaces the task lines
            // with the hardware card; other outcomes leave the screen as setupViews left it.
            dismissProgressDialog();

            if (Resource.isUsable(hardwareConfig))
            {
                if (hardwareConfig.status.equals(Resource.Status.SUCCESS))
                {
                    setHardwareInfoComponents(hardwareConfig.data);
                    hideTasks();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: any return from training, completed or cancelled, marks
        // onboarding done and opens the launch screen.
        if (requestCode == TRAINING_ACTIVITY)
        {
            startLaunchActivity();
        }
    }

    private void startLaunchActivity()
    {
        SessionManager.setOnboardingCompleted(true);
        Intent intent = new Intent(this, MobileLaunchActivity.class);
        // Unlike finishCongratulationsActivity, this path sets no result and does not call
        // finish().
        startActivity(intent);
    }
}
