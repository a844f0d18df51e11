/*
 * Feeds the training ViewPager one fragment per step of the current sub-module. The FINAL_STEP
 * sentinel gets the final-step fragment and every other step the ordinary step fragment.
 * setSubModule swaps the list; because getItemPosition reports every page as gone, the pager then
 * discards and rebuilds all pages through getItem.
 */
package com.selbetia.posmobile.ui.flow.training;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MobileTrainingSubModuleStepsPagerAdapter extends FragmentStatePagerAdapter {
    // region Fields

    private boolean mNavigatedFromLogin;
    private List<MobileTrainingSubModuleStep> mTrainingSubModuleSteps;

    // endregion

    // region Constructor

    public MobileTrainingSubModuleStepsPagerAdapter(FragmentManager fm, boolean navigatedFromLogin) {
        super(fm);

        mTrainingSubModuleSteps = new ArrayList<>();
        mNavigatedFromLogin = navigatedFromLogin;
    }

    // endregion

    // region Getters

    @Override
    public int getCount() {
        return mTrainingSubModuleSteps.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < getCount()) {
            MobileTrainingSubModuleStep step = mTrainingSubModuleSteps.get(position);

            if (step.equals(MobileTrainingSubModuleStep.FINAL_STEP)) {
                return MobileTrainingSubModuleFinalStepFragment.newInstance(mNavigatedFromLogin);
            } else {
                return MobileTrainingSubModuleStepFragment.newInstance(step);
            }
        } else {
            return null;
        }
    }

    // endregion

    // region Setters

    public void setSubModule(MobileTrainingSubModule subModule) {
        mTrainingSubModuleSteps = subModule.getSteps();
        notifyDataSetChanged();
    }

    // endregion

    // region PagerAdapter

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop every current page, so a new sub-module
        // never shows fragments built for the old list.
        return POSITION_NONE;
    }

    // endregion
}
