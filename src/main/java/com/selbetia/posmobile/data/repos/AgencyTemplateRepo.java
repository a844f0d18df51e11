/*
 * Turns stored agency register templates into HardwareConfig choices for the device, keeping only
 * templates whose first hardware template has a supported id listed in TerminalHelper's supported
 * device ids. Both public methods set a loading Resource on the caller's thread, read the config
 * database on the disk executor, and post the outcome back with postValue. The single-template
 * path loads the hardware templates separately and attaches them before conversion. The list path
 * sends every template through the same toMobileAvailableSupportHardware check.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.data.entities.AgencyRegisterTemplate;
import com.selbetia.posmobile.data.entities.RegisterHardwareTemplate;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AgencyTemplateRepo {
    private static final String TAG = AgencyTemplateRepo.class.getName();
    private static AgencyTemplateRepo sInstance;


    /**
     * The instance is created lazily on the first call, and the same instance is returned
     * afterwards.
     */
    public static AgencyTemplateRepo getInstance() {
        if (sInstance == null) {
            sInstance = new AgencyTemplateRepo();
        }
        return sInstance;
    }

    /**
     * Only index 0 is used, so the loop starts at 1 and warns once for each extra template; for a
     * list of three, templates 1 and 2 are logged.
     */
    private void logUnsupportedHardwareTemplates(List<RegisterHardwareTemplate> agencyRegisterTemplates) {
        for (int j = 1; j < agencyRegisterTemplates.size(); j++) {
            AppLogger.logWarning(TAG, "Hardware Template with supported id: " + agencyRegisterTemplates.get(j).getSupportedHardwareId().displayName + " is not supported.");
        }
    }

    /**
     * Appends to the caller's hardwareConfigs list in template order and skips templates that
     * convert to null, so an empty list afterwards means none matched.
     */
    private void populateMobileAvailableSupportedHardwareObjects(List<AgencyRegisterTemplate> agencyTemplateList, List<HardwareConfig> hardwareConfigs) {
        for (AgencyRegisterTemplate agencyRegisterTemplate : agencyTemplateList) {
            HardwareConfig hardwareConfig = toMobileAvailableSupportHardware(agencyRegisterTemplate);
            if (hardwareConfig != null) {
                hardwareConfigs.add(hardwareConfig);
            }
        }
    }

    /**
     * Reads the hardware template list already attached to the nested register template, so
     * callers must set that list first, as the by-id path does.
     */
    private HardwareConfig toMobileAvailableSupportHardware(AgencyRegisterTemplate agencyRegisterTemplate) {
        final List<RegisterHardwareTemplate> hardwareTemplateList = agencyRegisterTemplate.getRegisterTemplate().getHardwareTemplateList();
        final int[] supportedIds = TerminalHelper.getSupportedDeviceIds();
        if (hardwareTemplateList != null && !hardwareTemplateList.isEmpty()) {
            if (hardwareTemplateList.size() > 1) {
                logUnsupportedHardwareTemplates(hardwareTemplateList);
            }
            // Only the first hardware template decides the result; a template whose first entry is
            // unsupported yields null even if a later entry would match.
            RegisterHardwareTemplate registerHardwareTemplate = hardwareTemplateList.get(0);
            if (com.google.android.gms.common.util.ArrayUtils.contains(supportedIds, registerHardwareTemplate.getSupportedHardwareId().id)) {
                // The agency's own Bluetooth name takes priority over the register template's;
                // when both are null, the config gets null.
                String bluetoothName = agencyRegisterTemplate.getBluetoothName() != null ? // its nullable so just pass it along if its set
                        agencyRegisterTemplate.getBluetoothName()
                        : agencyRegisterTemplate.getRegisterTemplate().getBluetoothName(); // could possibly be null

                return new HardwareConfig(
                        agencyRegisterTemplate.getId(),
                        registerHardwareTemplate.getSupportedHardwareId(),
                        registerHardwareTemplate.getConnectionTypeId().id,
                        agencyRegisterTemplate.getProductPackageName(),
                        agencyRegisterTemplate.getProductPackageDescription(),
                        bluetoothName,
                        TerminalHelper.getRegisterImageResource(agencyRegisterTemplate.getRegisterTemplate().getRegisterImageType())
                );
            }
        }
        return null; // default to null
    }

    public void populateAvailableHardwareByAgencyRegisterTemplateId(final MutableLiveData<Resource<HardwareConfig>> liveData,
                                                                    final int agencyTemplateId) {
        liveData.setValue(Resource.loading()); // Tell UI to display loading/progress indicator
        // An id of -1 is rejected at once with an error and no database read, replacing the
        // loading value set just before.
        if (agencyTemplateId == -1) {
            liveData.setValue(Resource.generalError("Invalid template id", null));
        } else {
            // The database reads run on the disk executor, so results are sent with postValue
            // rather than setValue.
            AppExecutors.getInstance().diskIo.execute(() -> {
                AgencyRegisterTemplate agencyRegisterTemplate = ConfigDatabase.getInstance().getAgencyRegisterTemplatesDao()
                        .getAgencyRegisterTemplateById(agencyTemplateId);

                HardwareConfig hardwareConfig = null;
                if (agencyRegisterTemplate != null) {
                    final List<RegisterHardwareTemplate> registerHardwareTemplates
                            = ConfigDatabase.getInstance().getRegisterHardwareTemplatesDao().getRegisterHardwareTemplatesByRegisterTemplateId(agencyRegisterTemplate.getRegisterTemplateId());

                    // Attaches the freshly loaded hardware templates so the conversion below reads
                    // them instead of whatever list the entity already carried.
                    agencyRegisterTemplate.getRegisterTemplate().setHardwareTemplateList(registerHardwareTemplates);

                    hardwareConfig = toMobileAvailableSupportHardware(agencyRegisterTemplate);
                }

                // Transform into mobile's models and post results to the UI
                if (hardwareConfig != null) {
                    liveData.postValue(Resource.success(hardwareConfig));
                } else {
                    // The same error is posted for a missing id and for a template whose hardware
                    // is unsupported.
                    liveData.postValue(Resource.generalError("No Agency Register Templates!", null));
                }
            });
        }
    }

    // load all agency templates, filter out unsupported templates, and populate the available templates list
    public void populateAvailableHardwareSelectionList(final MutableLiveData<Resource<List<HardwareConfig>>> liveData) {
        liveData.setValue(Resource.loading()); // Tell UI to display loading/progress indicator

        AppExecutors.getInstance().diskIo.execute(() -> {
            // These ids only feed the warning below; the actual filtering happens inside the
            // conversion.
            final int[] supportedIds = TerminalHelper.getSupportedDeviceIds();
            final List<HardwareConfig> hardwareConfigs = new ArrayList<>();
            final List<AgencyRegisterTemplate> agencyTemplateList = ConfigDatabase.getInstance().getAgencyRegisterTemplatesDao()
                    .getAgencyTemplatesWithHardwareTemplates();

            if (agencyTemplateList != null && !agencyTemplateList.isEmpty()) {
                // translate and populate objects
                populateMobileAvailableSupportedHardwareObjects(agencyTemplateList, hardwareConfigs);

                if (hardwareConfigs.size() > 0) {
                    // Transform into mobile's models and post results to the UI
                    liveData.postValue(Resource.success(hardwareConfigs));
                } else {
                    AppLogger.logWarning(TAG, "Agency templates do not match supported ones: " + Arrays.toString(supportedIds));
                    // Finding no matching templates and finding no templates at all both post
                    // success with a null list rather than an error, so the caller must treat null
                    // as an empty selection.
                    liveData.postValue(Resource.success(null));
                }
            } else {
                AppLogger.logWarning(TAG, "No Agency templates available for this location");
                liveData.postValue(Resource.success(null)); // post no list, and let the view model deal with it
            }
        });
    }
}
