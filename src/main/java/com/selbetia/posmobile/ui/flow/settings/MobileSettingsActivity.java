/*
 * Hosts the settings screen and moves between the settings list, the printer setup fragment and
 * the terminal selection activity; subclasses decide how fragments are shown. On creation it waits
 * for two view model streams. Once the available terminal selection is usable it fills in the
 * current hardware selection. Once the selected terminal hardware is usable it shows the settings
 * fragment, starts tracking the back stack and refreshes the printer status. Each observer removes
 * itself after its first usable value.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.constants.enums.HardwareType2;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.flow.setup.onboarding.hardware.MobileHardwareSelectionActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

public abstract class MobileSettingsActivity extends MobileActivity<SettingsViewModel> implements
        FragmentManager.OnBackStackChangedListener,
        MobileSettingsFragment.MobileSettingsFragmentCallback,
        MobilePrinterSetupFragment.HardwareSetupFragmentCallbacks
{
    private static final String TAG = MobileSettingsActivity.class.getName();

    /**
     * Assigned only when the selected terminal hardware first becomes usable in onCreate.
     */
    protected MobileSettingsFragment mSettingsFragment;
    /**
     * Created on the first printer tap and reused afterwards.
     */
    protected MobilePrinterSetupFragment mPrinterSetupFragment;

    protected abstract MobileSettingsFragment getSettingsFragment();
    protected abstract void showSettingsFragment();
    protected abstract void showPrinterSetupFragment();

    /**
     * Opens hardware selection with its back button enabled and marked as coming from settings;
     * the request code 358 is matched again in onActivityResult.
     */
    private void showTerminalSelectionFlow() {
        Intent hardwareSelectionIntent = new Intent(this, MobileHardwareSelectionActivity.class);
        hardwareSelectionIntent.putExtra("navigated_from_settings", true);
        hardwareSelectionIntent.putExtra("should_show_back_button", true);
        startActivityForResult(hardwareSelectionIntent, 358);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs on return whatever the result code is: shows settings, reloads the terminal values
        // from preferences, rebuilds the hardware selection, then refreshes the printer status.
        if (requestCode == 358) {
            showSettingsFragment();
            getViewModel().updateCurrentTerminalValuesFromPreferences();
            getViewModel().populateCurrentHardwareSelection();
            mSettingsFragment.updateCurrentPrinterDeviceStatus();
        }
    }

    @Override
    public void onBackStackChanged() {
        // The title follows whichever fragment is visible after each back stack change.
        if(mPrinterSetupFragment != null && mPrinterSetupFragment.isVisible()) {
            mNavigationBar.updateTitle(getString(R.string.setup));
        } else {
            mNavigationBar.updateTitle(getString(R.string.settings_header));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each observer removes itself after its first usable Resource, so the work runs once per
        // activity creation.
        getViewModel().getTerminalAvailableSelection().observe(MobileSettingsActivity.this, terminalAvailableSelection -> {
            if (Resource.isUsable(terminalAvailableSelection)) {
                getViewModel().populateCurrentHardwareSelection();
                getViewModel().getTerminalAvailableSelection().removeObservers(MobileSettingsActivity.this);
            }
        });

        getViewModel().getSelectedTerminalHardware().observe(MobileSettingsActivity.this, listResource -> {
            if (Resource.isUsable(listResource)) {
                mSettingsFragment = getSettingsFragment();
                showSettingsFragment();
                getSupportFragmentManager().addOnBackStackChangedListener(this);
                // Runs the pending fragment transactions right away so the settings fragment is
                // attached before its printer status is refreshed.
                getSupportFragmentManager().executePendingTransactions();
                mSettingsFragment.updateCurrentPrinterDeviceStatus();
                getViewModel().getSelectedTerminalHardware().removeObservers(MobileSettingsActivity.this);

            }
        });
    }

    @Override
    public void onSetupDeviceTypeUpdateClick(HardwareType2 hardwareType) {
        switch (hardwareType) {
            case TERMINAL:
                showTerminalSelectionFlow();
                break;
            case PRINTER:
                // The same fragment instance is reused, along with the selection state it reads
                // from the shared view model.
                if(mPrinterSetupFragment == null) {
                    mPrinterSetupFragment = MobilePrinterSetupFragment.newInstance();
                }
                showPrinterSetupFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupNavigationBar() {
        mNavigationBar = (MobileNavigationBar) findViewById(R.id.navigation_bar);
        mNavigationBar.setupAndShowTitle(getString(R.string.settings_header));
    }

    @Override
    protected SettingsViewModel initViewModel() {
        // Activity scope is what lets MobilePrinterSetupFragment get this same SettingsViewModel
        // instance.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(SettingsViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.settings_activity;
    }
}
