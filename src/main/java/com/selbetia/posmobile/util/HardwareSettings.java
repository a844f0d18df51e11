/*
 * Applies a register's hardware list to the device's local settings and reads back the location's
 * supported hardware ids. saveHardwareList gives each Swiper or ZalbeRa entry to TerminalHelper
 * and each ReceiptPrinter entry to PrinterManager, and stops with false at the first one that
 * fails to apply. After the loop, settings for any hardware kind missing from the list are reset.
 * getSupportedHardwareIds parses a JSON integer list kept in preferences, or returns null when
 * none is stored.
 */
package com.selbetia.posmobile.util;

import androidx.annotation.Nullable;

import app.api.gson.GsonHelper;
import app.audit.logger.AuditLogger;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.transferobjects.RegisterHardwareDto;
import com.selbetia.posmobile.constants.PreferenceKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class HardwareSettings {
    private static final String TAG = "com.selbetia.posmobile.f.z";

    //region Main Process Functions
    public static boolean saveHardwareList(List<RegisterHardwareDto> hardwareList) {
        // Returns true only when every entry applied and the cleanup ran. Any exception returns
        // false after logging, and a null list fails this way when the loop starts.
        try {
            // Records each type seen so the cleanup below knows which settings to keep.
            List<HardwareType> presentHardware = new ArrayList<>();
            for (RegisterHardwareDto hardware : hardwareList) {
                HardwareType hardwareType = hardware.getHardwareType();
                presentHardware.add(hardwareType);

                // Types with no case here are only recorded. A null type throws here and lands in
                // the catch. A false return leaves earlier entries applied and skips the cleanup.
                switch (hardwareType) {
                    case Swiper:
                    case ZalbeRa:
                        if (!TerminalHelper.applyHardwareDto(hardware))
                            return false;
                        break;
                    case ReceiptPrinter:
                        if (!PrinterManager.setFromRegisterHardwareDto(hardware))
                            return false;
                        break;
                }
            }

            // Clean up prefs if device is not set up to handle any hardware
            if (!presentHardware.contains(HardwareType.Swiper)) {
                // Terminal prefs are reset only when neither Swiper nor ZalbeRa is
                // present. An empty list resets both terminal and printer settings.
                if (!presentHardware.contains(HardwareType.ZalbeRa)) {
                    AuditLogger.logDebug(TAG, AuditEvent.Generic, "No Terminal configured - clearing prefs");
                    // When a virtual terminal is supported, it is selected instead of the terminal
                    // settings being wiped.
                    if (TerminalHelper.supportsVirtualTerminalOnMobile()) {
                        TerminalHelper.selectVirtualTerminal();
                    } else {
                        TerminalHelper.clearTerminalSettings();
                    }
                }
            }

            // For example, a list holding only a Swiper applies the terminal settings, skips the
            // terminal reset and clears the printer settings.
            if (!presentHardware.contains(HardwareType.ReceiptPrinter)) {
                AuditLogger.logDebug(TAG, AuditEvent.Generic, "No Receipt Printer configured - clearing prefs");
                PrinterManager.clearPrinterSettings();
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e, "Exception caught while processing saveHardwareList() with hardwareList = [%s]", hardwareList);
            return false;
        }
        return true;
    }

    /**
     * A missing preference gives null, not an empty list. Malformed JSON makes Gson throw, and
     * nothing here catches it.
     */
    @Nullable
    public static List<Integer> getSupportedHardwareIds() {
        List<Integer> result = null;
        String hardwareIdsJson = Preferences.getString(PreferenceKey.LOCATION_SUPPORTED_HARDWARE_IDS, null);
        if (hardwareIdsJson != null) {
            // A type token is needed because the element type of a generic list is erased at
            // runtime.
            Type type = new IntegerListTypeToken().getType();
            result = GsonHelper.createPlainGson().fromJson(hardwareIdsJson, type);
        }
        return result;
    }
    //endregion
}
