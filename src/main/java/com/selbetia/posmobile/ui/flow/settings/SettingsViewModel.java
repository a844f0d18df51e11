/*
 * Holds the printer and order-number settings edited on the settings screen, alongside the
 * terminal values inherited from BaseSettingsViewModel. The constructor loads the saved printer
 * device, connection type, host and port from Preferences, using -1 or null when nothing is
 * stored, and builds the list of selectable printer models. The printer device id lives in
 * LiveData, so changing it through setPrinterDeviceId recomputes the connection-type choices,
 * while the other values are plain fields. updateRegisterHardwareSelection gathers the terminal
 * and printer values into one register hardware update.
 */
package com.selbetia.posmobile.ui.flow.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.task.UpdateRegisterListTask;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.PrinterManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SettingsViewModel extends BaseSettingsViewModel
{
    private static final String TAG = SettingsViewModel.class.getCanonicalName();

    /**
     * Only the device id is observable; -1 means no printer is chosen.
     */
    private MutableLiveData<Integer> mPrinterDeviceId = new MutableLiveData<>();
    private String mCurrentPrinterDisplayName;
    private String mPrinterHost;
    private int mPrinterConnectionTypeId;
    private int mPrinterPort;
    private int mOrderNumberSeriesNumber;

    private List<AvailableSetupHardware> mPrinterAvailableSetupHardwares;
    /**
     * Package-private so the screen can observe it; the list is rebuilt each time mPrinterDeviceId
     * changes while it has an observer.
     */
    LiveData<List<AvailableSetupHardware>> printerConnectionTypeAdapterObjects;

    public SettingsViewModel()
    {
        super();

        mPrinterDeviceId.setValue(Preferences.getInt(PreferenceKey.PRINTER_DEVICE_ID, -1));
        mPrinterConnectionTypeId = Preferences.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, -1);
        mPrinterHost = Preferences.getString(PreferenceKey.PRINTER_HOST, null);
        mPrinterPort = Preferences.getInt(PreferenceKey.PRINTER_PORT, -1);
        mOrderNumberSeriesNumber = AppSettings.getRegisterOrderNumberSeries();
        mPrinterAvailableSetupHardwares = getAvailablePrinterDevices();

        // For example, a device with three listed connection types, one unknown to
        // ConnectionType.fromId, yields two entries; -1 or a null array from PrinterManager yields
        // an empty list, never null.
        printerConnectionTypeAdapterObjects = Transformations.map(mPrinterDeviceId, deviceId ->
        {
            List<AvailableSetupHardware> selections = new LinkedList<>();

            if (deviceId != -1)
            {
                int[] connectionTypeIds = PrinterManager.getPrinterConnectionTypes(deviceId);

                if (connectionTypeIds != null)
                {
                    for (int connectionTypeId : connectionTypeIds)
                    {
                        ConnectionType type = ConnectionType.fromId(connectionTypeId);

                        if (type != null)
                        {
                            selections.add(new AvailableSetupHardware(connectionTypeId, type.displayName));
                        }
                    }
                }
            }

            return selections;
        });
    }

    /**
     * Keeps PrinterManager's order and drops ids with no SupportedHardware entry; called once from
     * the constructor, so the list does not change afterwards.
     */
    private List<AvailableSetupHardware> getAvailablePrinterDevices()
    {
        int[] supportedPrinterDeviceIds = PrinterManager.getAllPrinterDeviceIds();
        List<AvailableSetupHardware> selections = new LinkedList<>();

        for (int deviceId : supportedPrinterDeviceIds)
        {
            // ids without a known hardware entry are skipped
            SupportedHardware hardware = SupportedHardware.fromId(deviceId);

            if (hardware != null)
            {
                selections.add(new AvailableSetupHardware(deviceId, hardware.displayName));
            }
        }

        return selections;
    }

    /**
     * True when PrinterManager reports at least one printer model.
     */
    private boolean supportsPrinters()
    {
        int[] types = PrinterManager.getAllPrinterDeviceIds();

        return (types.length > 0);
    }

    /**
     * Finds the name by a linear search on id. It ends up null when the id is -1 or lower, the
     * list is null, or no item matches, so a name from an earlier device is never kept.
     */
    private void updateCurrentPrinterDeviceDisplayName(int deviceId, List<AvailableSetupHardware> printerDeviceItems)
    {
        if (deviceId > -1 && printerDeviceItems != null)
        {
            mCurrentPrinterDisplayName = null;

            for (AvailableSetupHardware item : printerDeviceItems)
            {
                if (item != null && deviceId == item.id)
                {
                    mCurrentPrinterDisplayName = item.displayName;
                    break;
                }
            }
        }
        else
        {
            mCurrentPrinterDisplayName = null;
        }
    }

    void clearPrinterSelections()
    {
        // Setting -1 also empties printerConnectionTypeAdapterObjects through the LiveData
        // mapping.
        setPrinterDeviceId(-1);
        setPrinterConnectionTypeId(-1);
        setPrinterHost(null);
        mCurrentPrinterDisplayName = null;
    }

    String getCurrentPrinterDisplayName()
    {
        return mCurrentPrinterDisplayName;
    }

    int getOrderNumberSeriesNumber()
    {
        return mOrderNumberSeriesNumber;
    }

    List<AvailableSetupHardware> getPrinterAvailableSetupHardwares()
    {
        return mPrinterAvailableSetupHardwares;
    }

    int getPrinterConnectionTypeId()
    {
        return mPrinterConnectionTypeId;
    }

    int getPrinterDeviceId()
    {
        // getValue can be null before the first setValue, so null is reported as -1, the same as
        // an unset preference.
        return (mPrinterDeviceId.getValue() == null) ? -1 : mPrinterDeviceId.getValue();
    }

    SupportedHardware getPrinterHardware()
    {
        return SupportedHardware.fromId(getPrinterDeviceId());
    }

    String getPrinterHost()
    {
        return mPrinterHost;
    }

    /**
     * Values of zero or below are stored as -1, so 0 saves -1 and 12 saves 12; the series reaches
     * AppSettings only through this call.
     */
    void saveOrderNumberSeries()
    {
        if (mOrderNumberSeriesNumber > 0)
        {
            AppSettings.setRegisterOrderNumberSeries(mOrderNumberSeriesNumber);
        }
        else
        {
            AppSettings.setRegisterOrderNumberSeries(-1);
        }
    }

    /**
     * Setters in this class change only the view model; none of them writes to Preferences.
     */
    void setOrderNumberSeriesNumber(int seriesNumber)
    {
        mOrderNumberSeriesNumber = seriesNumber;
    }

    void setPrinterConnectionTypeId(int connectionTypeId)
    {
        mPrinterConnectionTypeId = connectionTypeId;
    }

    void setPrinterDeviceId(int deviceId)
    {
        // LiveData.setValue must be called on the main thread, and it triggers the connection-type
        // mapping.
        mPrinterDeviceId.setValue(deviceId);
    }

    void setPrinterHost(String host)
    {
        mPrinterHost = host;
    }

    void updateCurrentPrinterDevicesDisplayName()
    {
        // When no printer models are supported or the list is null, the current name is left as it
        // was rather than cleared.
        if (supportsPrinters() && mPrinterAvailableSetupHardwares != null)
        {
            updateCurrentPrinterDeviceDisplayName(getPrinterDeviceId(), mPrinterAvailableSetupHardwares);
        }
    }

    void updateCurrentTerminalValuesFromPreferences()
    {
        // Only the agency register template id is reloaded here; the other terminal values come
        // from the inherited getters.
        mAgencyRegisterTemplateId = Preferences.getInt(PreferenceKey.AGENCY_REGISTER_TEMPLATE_ID, -1);
    }

    void updateRegisterHardwareSelection()
    {
        // Sends the swiper first, built from the template id and terminal values including its
        // serial number, then the receipt printer, which uses the shorter HardwareItem constructor
        // with no template id and a null serial number.
        updateRegisterHardware(Arrays.asList(
                new UpdateRegisterListTask.HardwareItem(
                        getAgencyRegisterTemplateId(),
                        getTerminalDeviceId(),
                        getTerminalConnectionTypeId(),
                        getTerminalHost(),
                        getTerminalPort(),
                        getTerminalSerialNumber(),
                        HardwareType.Swiper),
                new UpdateRegisterListTask.HardwareItem(
                        getPrinterDeviceId(),
                        mPrinterConnectionTypeId,
                        mPrinterHost,
                        mPrinterPort,
                        null,
                        HardwareType.ReceiptPrinter)
        ));
    }

    /**
     * Pairs an id with the name shown in a picker; the id is a printer device id or a connection
     * type id depending on which list holds the item, and isSelected starts false.
     */
    class AvailableSetupHardware
    {
        public String displayName;
        public int id;
        boolean isSelected;

        AvailableSetupHardware(int id, String displayName)
        {
            this.id = id;
            this.displayName = displayName;
        }

        public boolean isSelected()
        {
            return isSelected;
        }

        void setIsSelected(boolean isSelected)
        {
            this.isSelected = isSelected;
        }
    }
}
