/*
 * Matches the printer settings kept in Preferences against the printer drivers bundled with the
 * app. setFromRegisterHardwareDto turns a server-side hardware record into a stored device id,
 * connection type id, host and port, keeping the ids only when the drivers accept them.
 * createPrinter later reads those settings back and asks the first driver that lists the stored
 * device id to build a printer. The remaining methods answer lookups about which device ids and
 * connection types the drivers offer on this device.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.text.TextUtils;

import app.audit.logger.AuditLogger;
import app.printer.PrinterCallback;
import app.printer.PrinterListener;
import app.printer.PrinterService;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.DeviceHelper;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.AppConstants;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.constants.enums.PrinterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every lookup scans the driver list in AppConstants.printerServices; a null list behaves like an
 * empty one.
 */
public class PrinterManager {
    private static final String logTag = "com.selbetia.posmobile.f.F";

    /**
     * Returns from the first driver whose getSizesFor ids, computed for this device's supported
     * hardware and build, include deviceId. A known PrinterModel supplies its connection type ids;
     * otherwise the driver's getSizes(id) does. Null means no driver lists the id.
     */
    public static int[] getPrinterConnectionTypes(int deviceId) {
        PrinterService[] printerServices = AppConstants.printerServices;
        if (printerServices != null) {
            for (PrinterService driver : printerServices) {
                for (int id : driver.getSizesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo())) {
                    if (id == deviceId) {
                        PrinterModel hardware = PrinterModel.fromHardwareId(id);
                        return (hardware != null) ? hardware.getConnectionTypeIds() : driver.getSizes(id);
                    }
                }
            }
        }

        return null;
    }

    public static int getPrinterDeviceId() {
        // -1 marks an unset device id, and createPrinter returns null when it sees it.
        return Preferences.getInt(PreferenceKey.PRINTER_DEVICE_ID, -1);
    }

    /**
     * Concatenates the getSizesFor ids of all drivers in driver order, duplicates included; with
     * no drivers the result is an empty array.
     */
    public static int[] getAllPrinterDeviceIds() {
        List<Integer> devices = new ArrayList<>();
        PrinterService[] printerServices = AppConstants.printerServices;
        if (printerServices != null) {
            for (PrinterService driver : printerServices) {
                int[] sizes = driver.getSizesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for (int size : sizes) {
                    devices.add(size);
                }
            }
        }

        int[] deviceIds = new int[devices.size()];
        for (int i = 0; i < deviceIds.length; i++) {
            deviceIds[i] = devices.get(i);
        }

        return deviceIds;
    }

    /**
     * Uses the stored device id, so an unset id (-1) counts as supported only if some driver lists
     * -1.
     */
    public static boolean isPrinterDeviceSupported() {
        return isDeviceIdSupported(getPrinterDeviceId());
    }

    public static boolean hasDrivers() {
        return AppConstants.printerServices != null && AppConstants.printerServices.length > 0;
    }

    /**
     * Only the first driver that lists deviceId is asked about the connection type. A later driver
     * listing the same id is never consulted, and false comes back if no driver lists it.
     */
    public static boolean isConnectionSupported(int deviceId, int connectionTypeId) {
        PrinterService[] printerServices = AppConstants.printerServices;
        if (printerServices != null) {
            for (PrinterService driver : printerServices) {
                for (int id : driver.getSizesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo())) {
                    if (id == deviceId) {
                        return driver.isSupported(id, connectionTypeId);
                    }
                }
            }
        }

        return false;
    }

    private static boolean isDeviceIdSupported(int deviceId) {
        int[] deviceIds = getAllPrinterDeviceIds();
        if (deviceIds == null) {
            return false;
        }

        for (int id : deviceIds) {
            if (id == deviceId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other lookups, this matches deviceType against getDeviceSizes(DeviceType.Mobile)
     * and then hands both arguments to the matching driver's getNames. It returns null when no
     * driver lists that type.
     */
    public static String[] getDeviceOptions(int deviceType, int deviceId) {
        PrinterService[] printerServices = AppConstants.printerServices;
        if (printerServices != null) {
            for (PrinterService driver : printerServices) {
                int[] sizes = driver.getDeviceSizes(DeviceType.Mobile);
                for (int size : sizes) {
                    if (size == deviceType) {
                        return driver.getNames(deviceType, deviceId);
                    }
                }
            }
        }

        return null;
    }

    /**
     * True only when connectionTypeId is among the ids getPrinterConnectionTypes reports for
     * deviceId; an unknown device gives false.
     */
    private static boolean isConnectionTypeValid(int deviceId, int connectionTypeId) {
        int[] ids = getPrinterConnectionTypes(deviceId);
        if (ids == null) {
            return false;
        }

        for (int id : ids) {
            if (id == connectionTypeId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Needs both stored ids. The host may be absent and is passed on as null, and the stored port
     * is not read here. Null is returned when either id is unset or no driver lists the device id.
     */
    public static PrinterListener createPrinter(Context context, PrinterCallback printerCallback) {
        int deviceId = getPrinterDeviceId();
        int connectionTypeId = Preferences.getInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, -1);
        String address = Preferences.getString(PreferenceKey.PRINTER_HOST, null);

        AppLogger.logDebug(logTag, "getPrinter() called with deviceId = [%s], connectionTypeId = [%s], address = [%s]",
                deviceId, connectionTypeId, address);

        if (deviceId == -1 || connectionTypeId == -1) {
            return null;
        }

        PrinterService[] printerServices = AppConstants.printerServices;
        if (printerServices != null) {
            for (PrinterService driver : printerServices) {
                int[] sizes = driver.getSizesFor(HardwareSettings.getSupportedHardwareIds(), DeviceHelper.getDeviceBuildInfo());
                for (int size : sizes) {
                    if (size == deviceId) {
                        return driver.createPrinter(context, deviceId, connectionTypeId, address, true, printerCallback);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Removes all four printer keys, port included, so no value from an earlier printer survives.
     */
    public static void clearPrinterSettings() {
        Preferences.remove(PreferenceKey.PRINTER_DEVICE_ID);
        Preferences.remove(PreferenceKey.PRINTER_CONNECTION_TYPE_ID);
        Preferences.remove(PreferenceKey.PRINTER_HOST);
        Preferences.remove(PreferenceKey.PRINTER_PORT);
    }

    /**
     * Returns false only for hardware that is not a receipt printer; every other record returns
     * true, whether or not its device id was stored.
     */
    public static boolean setFromRegisterHardwareDto(RegisterHardwareDto printer) {
        if (printer.getHardwareType() != HardwareType.ReceiptPrinter) {
            return false;
        }

        SupportedHardware supportedHardware = printer.getSupportedHardware();
        ConnectionType connectionType = printer.getConnectionType();
        String address = printer.getAddress();
        String port = printer.getPort();

        if (isDeviceIdSupported(supportedHardware.id)) {
            // Clearing first means a connection type or port that fails validation below is left
            // absent instead of keeping the previous printer's value. A missing connection type
            // then makes createPrinter return null.
            clearPrinterSettings();
            Preferences.putInt(PreferenceKey.PRINTER_DEVICE_ID, supportedHardware.id);
            AuditLogger.logDebug(logTag, AuditEvent.Generic, "Updated printer deviceId: " + supportedHardware.id);

            if (isConnectionTypeValid(supportedHardware.id, connectionType.id)) {
                Preferences.putInt(PreferenceKey.PRINTER_CONNECTION_TYPE_ID, connectionType.id);
                AuditLogger.logDebug(logTag, AuditEvent.Generic, "Updated printer connectionTypeId: " + connectionType.id);
            }

            // A port such as "1234" is stored as 1234; text that does not parse is logged and the
            // port stays cleared.
            if (!TextUtils.isEmpty(port)) {
                try {
                    Preferences.putInt(PreferenceKey.PRINTER_PORT, Integer.parseInt(port));
                } catch (Exception e) {
                    AppLogger.logError(logTag, e, "Exception caught while processing setFromRegisterHardwareDto() with device = [%s]", printer);
                }
            }

            // A null address removes the host key through putString.
            Preferences.putString(PreferenceKey.PRINTER_HOST, address);

            return true;
        }

        // An unsupported device id leaves whatever printer settings were stored before untouched.
        AuditLogger.logDebug(logTag, AuditEvent.Generic, "Printer deviceId " + supportedHardware.id + " not included in flavor - skipping");
        return true; // not supported by flavor
    }
}
