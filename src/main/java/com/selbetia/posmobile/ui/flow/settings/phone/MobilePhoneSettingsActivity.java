/*
 * Phone-layout settings screen that shows the settings list and the printer setup page one at a
 * time in a single container, moving between them through the fragment back stack. Finishing
 * printer setup and pressing up both step back one entry, and up closes the activity once one
 * entry or fewer remains.
 */
package com.selbetia.posmobile.ui.flow.settings.phone;

import android.view.View;

import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.settings.MobilePrinterSetupFragment;
import com.selbetia.posmobile.ui.flow.settings.MobileSettingsActivity;
import com.selbetia.posmobile.ui.flow.settings.MobileSettingsFragment;
import com.tmobile.posmobile.R;

public class MobilePhoneSettingsActivity extends MobileSettingsActivity
{
    private void popCurrentFragsAndShowSettingsFragment()
    {
        // Pops only the top entry, which returns to the settings fragment when printer setup was
        // pushed over it.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    protected MobileSettingsFragment getSettingsFragment()
    {
        // Builds a new fragment on every call and keeps it in mSettingsFragment, which
        // showSettingsFragment later places in the container.
        mSettingsFragment = MobileSettingsFragment.newInstance();

        return mSettingsFragment;
    }

    @Override
    public void onSetupComplete()
    {
        popCurrentFragsAndShowSettingsFragment();
    }

    @Override
    protected void setupNavigationBar()
    {
        super.setupNavigationBar();

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View view)
            {
                // With one entry or none, up finishes the activity instead of popping.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                {
                    popCurrentFragsAndShowSettingsFragment();
                }
                else
                {
                    finish();
                }
            }
        });
    }

    @Override
    protected void setupViews()
    {
    }

    @Override
    protected void showPrinterSetupFragment()
    {
        // Skipped when the fragment is null or already visible, so repeated calls do not stack
        // duplicates.
        if (mPrinterSetupFragment != null && !mPrinterSetupFragment.isVisible())
        {
            replaceFragment(R.id.settings_fragment_container, mPrinterSetupFragment, MobilePrinterSetupFragment.TAG, true);
            // Runs the replace at once, so later checks of the back stack count see the new entry.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    protected void showSettingsFragment()
    {
        if (mSettingsFragment != null && !mSettingsFragment.isVisible())
        {
            replaceFragment(R.id.settings_fragment_container, mSettingsFragment, MobileSettingsFragment.TAG, true);
        }
    }
}
