/*
 * Shows the settings screen on tablets, where the settings fragment and the printer setup fragment
 * sit in two separate containers and only one container is visible at a time. Opening printer
 * setup swaps the containers, hides the settings fragment in a back-stack transaction and then
 * places the setup fragment in the setup container. Finishing setup, or pressing the up button,
 * pops the top two back-stack entries, shows the settings container again and refreshes the
 * printer status. setupViews has to run before any show method, since every show method uses the
 * two containers it finds.
 */
package com.selbetia.posmobile.ui.flow.settings.tablet;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.settings.MobilePrinterSetupFragment;
import com.selbetia.posmobile.ui.flow.settings.MobileSettingsActivity;
import com.selbetia.posmobile.ui.flow.settings.MobileSettingsFragment;
import com.tmobile.posmobile.R;

public class MobileTabletSettingsActivity extends MobileSettingsActivity {

    private FrameLayout mSettingsContainer;
    private FrameLayout mSetupContainer;

    /**
     * Pops two back-stack entries. After showPrinterSetupFragment, these are the transaction that
     * hid the settings fragment and the setup fragment's transaction.
     */
    private void popCurrentFragsAndShowSettingsFragment() {
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
        showSettingsFragmentContainer();
        // Refreshes the status so that settings shows whatever printer was just set up.
        mSettingsFragment.updateCurrentPrinterDeviceStatus();
    }

    private void showSettingsFragmentContainer() {
        mSettingsContainer.setVisibility(View.VISIBLE);
        mSetupContainer.setVisibility(View.GONE);
    }

    private void showSetupFragment() {
        mSetupContainer.setVisibility(View.VISIBLE);
        mSettingsContainer.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Hide the settings fragment
        transaction.hide(mSettingsFragment);

        // Add the transaction to the back stack and commit it
        transaction.addToBackStack((String)null);
        transaction.commit();

        // Applies the hide at once, so the setup fragment is placed only after the settings
        // fragment is already hidden.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected MobileSettingsFragment getSettingsFragment() {
        // Uses the fragment declared in the layout instead of creating a new one.
        return (MobileSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    @Override
    public void onSetupComplete() {
        popCurrentFragsAndShowSettingsFragment();
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                popCurrentFragsAndShowSettingsFragment();

                // popBackStack only queues its work, so this count is read before the two pops
                // take effect. finish() therefore runs only when the stack was already empty.
                if (supportFragmentManager.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void setupViews() {
        mSettingsContainer = findViewById(R.id.settings_fragment_container);
        mSetupContainer = findViewById(R.id.setup_container);
    }

    @Override
    protected void showPrinterSetupFragment() {
        // Returns early when setup is already showing, so repeated requests push no duplicate
        // back-stack entries.
        if (mPrinterSetupFragment != null && mPrinterSetupFragment.isVisible()) {
            return;
        }
        showSetupFragment();
        if (mPrinterSetupFragment != null && !mPrinterSetupFragment.isVisible()) {
            replaceFragment(R.id.setup_container, mPrinterSetupFragment, MobilePrinterSetupFragment.TAG, true);
        }
    }

    @Override
    protected void showSettingsFragment() {
        showSettingsFragmentContainer();
    }
}
