/*
 * View model for the system setup screen; it adds only a tag constant to BaseViewModel.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.system;

import com.selbetia.posmobile.viewmodel.BaseViewModel;

public class SystemSetupViewModel extends BaseViewModel
{
    private static final String TAG = SystemSetupViewModel.class.getName();
}
