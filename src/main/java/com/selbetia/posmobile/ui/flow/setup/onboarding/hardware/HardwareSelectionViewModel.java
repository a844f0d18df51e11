/*
 * Holds the hardware selection state for onboarding on top of BaseSettingsViewModel.
 * updateSelectedHardware stores the chosen template id, and updateRegisterHardwareSelected sends
 * that id together with the terminal fields as one Swiper entry to updateRegisterHardware.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.task.UpdateRegisterListTask;
import com.selbetia.posmobile.ui.flow.settings.BaseSettingsViewModel;

import java.util.Collections;

public class HardwareSelectionViewModel extends BaseSettingsViewModel
{
    void updateSelectedHardware(HardwareConfig hardware)
    {
        setAgencyRegisterTemplateId(hardware.getAgencyRegisterTemplateId());
    }

    void updateRegisterHardwareSelected()
    {
        // Exactly one item is sent, and it is always typed as Swiper, whatever hardware was
        // picked.
        updateRegisterHardware(Collections.singletonList(new UpdateRegisterListTask.HardwareItem(getAgencyRegisterTemplateId(), getTerminalDeviceId(), getTerminalConnectionTypeId(), getTerminalHost(), getTerminalPort(), getTerminalSerialNumber(), HardwareType.Swiper)));
    }

    @Override
    public void clearTerminalSelections()
    {
        super.clearTerminalSelections();
    }
}
