/*
 * Presents one button per SetupStep value and closes with a result that tells the caller where to
 * navigate next. The adapter delivers clicks to onSetupButtonClick, which maps the step to a
 * navigation option and returns it through setResultAndFinish. The warning bar at the top returns
 * the same option as the card reader step. In demo mode the training step shows a dialog and the
 * activity stays open.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.system;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.constants.enums.SetupStep;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.tmobile.posmobile.R;

import java.util.Arrays;

public class MobileSystemSetupActivity extends MobileActivity<SystemSetupViewModel> implements MobileSystemSetupAdapter.SystemSetupButtonCallbacks
{
    /**
     * Reuses the launching intent, so the caller gets back whatever extras it sent plus the option
     * under "setup_navigation_option", along with RESULT_OK.
     */
    private void setResultAndFinish(int navigationOption)
    {
        Intent returnIntent = getIntent();
        returnIntent.putExtra("setup_navigation_option", navigationOption);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    @NonNull
    protected SystemSetupViewModel initViewModel()
    {
        ViewModelProvider viewModelProvider = ViewModelProviders.of(this, new ViewModelFactory());
        final SystemSetupViewModel viewModel = viewModelProvider.get(SystemSetupViewModel.class);
        return viewModel;
    }

    @Override
    public void onSetupButtonClick(SetupStep setupStep)
    {
        // Any step other than the three checked here does nothing when clicked.
        if(setupStep == SetupStep.SetUpCardReader)
        {
            // navigation option: card reader setup
            setResultAndFinish(772);
        }
        else if(setupStep == SetupStep.Training)
        {
            // In demo mode, training is blocked by a dialog and no result is set.
            if(SessionManager.isDemoMode())
            {
                showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_launch_training);
            }
            else
            {
                // navigation option: launch training
                setResultAndFinish(262);
            }
        }
        else if(setupStep == SetupStep.Continue)
        {
            // navigation option: continue
            setResultAndFinish(196);
        }
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowTitle(getString(R.string.system_setup_title));
    }

    @Override
    protected void setupViews()
    {
        // Tapping the warning bar returns the same option as the card reader setup button.
        ConstraintLayout warningBar = findViewById(R.id.system_setup_warning_container);
        warningBar.setOnClickListener(new MobileOnClickListener(){
            @Override
            public void allowButtonClick(View v) {
                setResultAndFinish(772);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.system_setup_items_list);
        final LinearLayoutManager layoutManager;
        // Tablets show the steps in a row with spacing to the right of each item; phones stack
        // them with spacing below each item.
        if(DeviceUtils.isTablet())
        {
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            recyclerView.addItemDecoration(new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.system_setup_items_decoration_space), MobileItemSpaceDecoration.SpacingStyle.RIGHT_ONLY));
        }
        else {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.addItemDecoration(new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.system_setup_items_decoration_space), MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));
        }
        recyclerView.setLayoutManager(layoutManager);

        // Every SetupStep constant becomes a button, in declaration order. The activity is passed
        // as the context, and the adapter also casts it to the click callback interface.
        MobileSystemSetupAdapter adapter = new MobileSystemSetupAdapter(this, Arrays.asList(SetupStep.values()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.system_setup_activity;
    }
}
