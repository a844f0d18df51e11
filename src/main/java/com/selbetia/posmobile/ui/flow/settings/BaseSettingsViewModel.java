/*
 * Holds the terminal settings being edited (agency register template id, host, port, serial number
 * and a virtual-terminal flag), seeded from Preferences at construction, where -1 or null means
 * unset. Hardware data reaches observers through two LiveData holders filled by
 * AgencyTemplateRepo: the hardware offered for selection, and the hardware matching the current
 * template id. Connection type and device id come from that matched hardware first and fall back
 * to the virtual-terminal flag. Any change to the template id refetches the matched hardware, so
 * clearing the selections also starts a lookup for id -1.
 */
package com.selbetia.posmobile.ui.flow.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.repos.AgencyTemplateRepo;
import com.selbetia.posmobile.data.repos.SetupRepo;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.task.UpdateRegisterListTask;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

public class BaseSettingsViewModel extends BaseViewModel {

    private static final String TAG = BaseSettingsViewModel.class.getName();
    /**
     * Hardware offered for selection; the repo fills it on the first request, and later requests
     * re-emit the cached value.
     */
    private MutableLiveData<Resource<List<HardwareConfig>>> mTerminalAvailableSelection = new MutableLiveData<>();
    private MutableLiveData<Resource<HardwareConfig>> mSelectedTerminalHardware = new MutableLiveData<>();
    /**
     * Package-private so same-package subclasses can read it; -1 means no template chosen.
     */
    int mAgencyRegisterTemplateId;
    private String mTerminalHost;
    private int mTerminalPort;
    private String mTerminalSerialNumber;
    private boolean mVirtualTerminalSelected;

    protected BaseSettingsViewModel() {
        mAgencyRegisterTemplateId = Preferences.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1);
        mTerminalHost =
            Preferences.getString(PreferenceKey.TERMINAL_HOST, null);
        mTerminalPort =
            Preferences.getInt(PreferenceKey.TERMINAL_PORT, -1);
        mTerminalSerialNumber =
            Preferences.getString(PreferenceKey.TERMINAL_SERIAL_NUMBER,null);

        // The flag is true only when the stored device id equals the virtual terminal's id; an
        // absent key reads as -1.
        mVirtualTerminalSelected =
            Preferences.getInt(PreferenceKey.TERMINAL_DEVICE_ID, -1) == SupportedHardware.VirtualTerminal.id;
    }

    /**
     * Returns the selected hardware's data, or null when there is no resource yet or the resource
     * carries no data.
     */
    private HardwareConfig getCurrentAvailableSupportHardware() {
        if (mSelectedTerminalHardware.getValue() != null && mSelectedTerminalHardware.getValue().data != null) {
            return mSelectedTerminalHardware.getValue().data;
        }
        return null;
    }

    private void setTerminalPort(int terminalPort) {
        this.mTerminalPort = terminalPort;
    }

    /**
     * Resets all five selections; setAgencyRegisterTemplateId(-1) also runs
     * populateCurrentHardwareSelection, which asks the repo for template -1 unless the cached
     * hardware already has that id.
     */
    public void clearTerminalSelections() {
        mVirtualTerminalSelected = false;
        setAgencyRegisterTemplateId(-1);
        setTerminalHost(null);
        setTerminalPort(-1);
        setTerminalSerialNumber(null);
    }

    protected int getAgencyRegisterTemplateId() {
        return mAgencyRegisterTemplateId;
    }

    public LiveData<Resource<HardwareConfig>> getSelectedTerminalHardware() {
        return mSelectedTerminalHardware;
    }

    /**
     * With data already cached, setValue re-posts the same value so new and existing observers are
     * notified again; otherwise the repo fills the holder. LiveData requires setValue on the main
     * thread.
     */
    public LiveData<Resource<List<HardwareConfig>>> getTerminalAvailableSelection() {
        if (mTerminalAvailableSelection.getValue() != null && mTerminalAvailableSelection.getValue().data != null) {
            mTerminalAvailableSelection.setValue(mTerminalAvailableSelection.getValue());
        } else {
            AgencyTemplateRepo.getInstance().populateAvailableHardwareSelectionList(mTerminalAvailableSelection);
        }
        return mTerminalAvailableSelection;
    }

    /**
     * Example: no matched hardware and the flag set gives Internal's id; neither gives -1.
     */
    public int getTerminalConnectionTypeId() {
        // Selected hardware wins over the virtual-terminal flag.
        if (getCurrentAvailableSupportHardware() != null) {
            return getCurrentAvailableSupportHardware().getConnectionTypeId();
        } else if (mVirtualTerminalSelected) {
            return ConnectionType.Internal.id;
        }
        return -1;
    }

    /**
     * Same precedence as the connection type: matched hardware, then the virtual terminal, else
     * -1.
     */
    public int getTerminalDeviceId() {
        if (getCurrentAvailableSupportHardware() != null) {
            return getCurrentAvailableSupportHardware().getHardware().id;
        } else if (mVirtualTerminalSelected) {
            return SupportedHardware.VirtualTerminal.id;
        }
        return -1;
    }

    public String getTerminalHost() {
        return mTerminalHost;
    }

    public int getTerminalPort() {
        return mTerminalPort;
    }

    protected String getTerminalSerialNumber() {
        return mTerminalSerialNumber;
    }

    /**
     * Reuses the cached hardware only while its template id matches; e.g. cached for template 5
     * with the current id 7 triggers a repo fetch for 7.
     */
    public void populateCurrentHardwareSelection() {
        if (mSelectedTerminalHardware.getValue() != null
                && mSelectedTerminalHardware.getValue().data != null
                && mSelectedTerminalHardware.getValue().data.getAgencyRegisterTemplateId() == mAgencyRegisterTemplateId) {
            mSelectedTerminalHardware.setValue(mSelectedTerminalHardware.getValue());
        } else {
            AgencyTemplateRepo.getInstance().populateAvailableHardwareByAgencyRegisterTemplateId(mSelectedTerminalHardware, getAgencyRegisterTemplateId());
        }
    }

    /**
     * Stores the id before the refetch, because populateCurrentHardwareSelection reads it.
     */
    protected void setAgencyRegisterTemplateId(int agencyRegisterTemplateId) {
        this.mAgencyRegisterTemplateId = agencyRegisterTemplateId;

        populateCurrentHardwareSelection();
    }

    /**
     * Only ever sets the flag; it never clears it, and it leaves host, port and serial untouched.
     */
    public void setDefaultTerminalAsVtIfAvailable() {
        if (TerminalHelper.supportsVirtualTerminalOnMobile()) {
            mVirtualTerminalSelected = true;
        }
    }

    public void setTerminalHost(String mTerminalHost) {
        this.mTerminalHost = mTerminalHost;
    }

    public void setTerminalSerialNumber(String terminalSerialNumber) {
        this.mTerminalSerialNumber = terminalSerialNumber;
    }

    /**
     * Hands the list to SetupRepo as is.
     */
    protected void updateRegisterHardware(List<UpdateRegisterListTask.HardwareItem> hardwareItems) {
        SetupRepo.getInstance().updateHardwareRegisterList(hardwareItems);
    }
}
