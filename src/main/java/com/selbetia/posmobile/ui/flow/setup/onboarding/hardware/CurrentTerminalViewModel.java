/*
 * Exposes a LiveData holding a Resource-wrapped HardwareConfig and fills it on demand through
 * AgencyTemplateRepo, keyed by the agency register template id read once from Preferences at
 * construction. Callers observe getCurrentHardwareObserver and then call populateCurrentHardware.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.repos.AgencyTemplateRepo;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

public class CurrentTerminalViewModel extends BaseViewModel
{
    private MutableLiveData<Resource<HardwareConfig>> mCurrentSupportHardware;
    private int mCurrentAgencyRegisterTemplateId;

    public CurrentTerminalViewModel()
    {
        super();
        mCurrentSupportHardware = new MediatorLiveData<>();
        // Read only here, so a later change to the stored preference is not seen by this instance;
        // when the key is absent, -1 is passed to the repository unchanged.
        mCurrentAgencyRegisterTemplateId = Preferences.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1);
    }

    LiveData<Resource<HardwareConfig>> getCurrentHardwareObserver()
    {
        return mCurrentSupportHardware;
    }

    void populateCurrentHardware()
    {
        AgencyTemplateRepo.getInstance().populateAvailableHardwareByAgencyRegisterTemplateId(mCurrentSupportHardware, mCurrentAgencyRegisterTemplateId);
    }
}
