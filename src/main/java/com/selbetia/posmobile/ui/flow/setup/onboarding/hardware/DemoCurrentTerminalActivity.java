/*
 * Demo onboarding screen that shows the card reader currently configured and lets the user keep
 * it, switch to no terminal, or pick another. setupViews wires the three buttons and asks
 * CurrentTerminalViewModel to load the hardware, while onCreate shows a progress dialog and
 * observes the result, filling the image and labels on success. Choosing another terminal starts
 * MobileHardwareSelectionActivity for a result. An OK result from it, like the other two buttons,
 * leads to MobileLaunchActivity.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.tmobile.posmobile.R;

public class DemoCurrentTerminalActivity extends MobileActivity<CurrentTerminalViewModel>
{
    private ImageView mImgHardware;
    private TextView mTxtHardwareModel;
    private TextView mTxtHardwareDescription;

    /**
     * Every path that leaves this screen forward ends here, so changing the destination changes
     * all three of them at once.
     */
    private void goToDemoHomeScreen()
    {
        Intent intent = new Intent(this, MobileLaunchActivity.class);
        launchActivity(intent, true);
    }

    /**
     * Relies on the views found in setupViews. The image comes from getImageResource(), and the two
     * labels come from getProductPackageName() and getProductPackageDescription().
     */
    private void showCurrentTerminal(HardwareConfig hardwareConfig)
    {
        mImgHardware.setBackgroundResource(hardwareConfig.getImageResource());
        mTxtHardwareModel.setText(hardwareConfig.getProductPackageName());
        mTxtHardwareDescription.setText(hardwareConfig.getProductPackageDescription());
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
        return R.layout.demo_current_terminal_activity;
    }

    @Override
    protected void setupBannerIfRequired()
    {
        // Do nothing
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        // The up button only finishes, returning to the previous screen without touching the
        // terminal selection.
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                finish();
            }
        }).setupAndShowTitle(getString(R.string.demo_current_card_reader));
    }

    @Override
    protected void setupViews()
    {
        mImgHardware = findViewById(R.id.img_device);
        mTxtHardwareModel = findViewById(R.id.label_hardware_name);
        mTxtHardwareDescription = findViewById(R.id.label_hardware_description);

        findViewById(R.id.btn_no_terminal).setOnClickListener(v ->
        {
            // The virtual terminal is selected before navigating, so that choice is already made
            // when the home screen is launched.
            TerminalHelper.selectVirtualTerminal();
            goToDemoHomeScreen();
        });

        findViewById(R.id.btn_change_terminal).setOnClickListener(v ->
        {
            Intent intent = new Intent(this, MobileHardwareSelectionActivity.class);
            intent.putExtra("should_show_back_button", true);
            // The request code 358 must match the check in onActivityResult, or the returned
            // result is ignored.
            startActivityForResult(intent, 358);
        });

        findViewById(R.id.btn_use_current_terminal).setOnClickListener(v ->
        {
            goToDemoHomeScreen();
        });

        // Starts the load whose result is handled by the observer registered in onCreate.
        getViewModel().populateCurrentHardware();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stays up until the LiveData observed below emits.
        showProgressDialog();

        getViewModel().getCurrentHardwareObserver().observe(this, hardwareConfig -> {
            // Dismissed on every emission, failures included, so the spinner never outlives a
            // result. Only a usable SUCCESS resource reaches showCurrentTerminal, and any other
            // status leaves the layout's default content.
            dismissProgressDialog();

            if (Resource.isUsable(hardwareConfig))
            {
                if (hardwareConfig.status.equals(Resource.Status.SUCCESS))
                {
                    showCurrentTerminal(hardwareConfig.data);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 358)
        {
            // Any other result code, such as the user backing out of selection, keeps this screen
            // open so the current terminal can still be chosen.
            if (resultCode == Activity.RESULT_OK)
            {
                goToDemoHomeScreen();
            }
        }
    }
}
