/*
 * Turns a battery charge percentage into a display level that carries a resolved color, an icon,
 * an optional warning message and a warning flag. fromChargeLevel clamps the input to the range 0
 * to 100. It then walks the constants in declaration order and returns the first one whose
 * threshold is at or above the charge. CHARGING has a null threshold, so the scan skips it, and it
 * can only be chosen by name.
 */
package com.selbetia.posmobile.constants.enums;

import androidx.core.content.ContextCompat;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.AppLogger;
import com.tmobile.posmobile.R;

public enum BatteryLevel {

    CHARGING(null, R.color.battery_charging, R.drawable.ic_battery_charging, false),
    EMPTY(0, R.color.battery_empty, R.drawable.ic_battery_empty_00, R.string.battery_warning_dialog_message_poor, true),
    POOR(25, R.color.battery_poor, R.drawable.ic_battery_red_01, R.string.battery_warning_dialog_message_poor, true),
    FAIR(30, R.color.battery_fair, R.drawable.ic_battery_orange_02, R.string.battery_warning_dialog_message_fair, false),
    GOOD(70, R.color.battery_good, R.drawable.ic_battery_yellow_03, false),
    EXCELLENT(100, R.color.battery_excellent, R.drawable.ic_battery_green_04, false);

    private static final String TAG = BatteryLevel.class.getName();

    public final int iconRes;
    public final Integer threshold;
    public final int colorValue;
    public final String message;
    public final boolean warning;

    /**
     * Worked values: 0 gives EMPTY, 20 gives POOR, 26 and 30 give FAIR, 31 gives GOOD, 71 gives
     * EXCELLENT, and 150 is clamped to 100 and gives EXCELLENT. The order of the constants decides
     * the result, so thresholds must rise in declaration order.
     */
    public static BatteryLevel fromChargeLevel(long chargeLevel) {

        if (chargeLevel > 100) {
            AppLogger.logWarning(TAG, "Charge level greater than 100: [%s]. Setting to 100.", chargeLevel);
            chargeLevel = 100;
        }

        if (chargeLevel < 0) {
            AppLogger.logWarning(TAG, "Charge level less than 0: [%s]. Setting to 0.", chargeLevel);
            chargeLevel = 0;
        }

        for (BatteryLevel batteryLevel : BatteryLevel.values()) {
            if (batteryLevel.threshold != null &&
                    chargeLevel <= batteryLevel.threshold) {

                return batteryLevel;
            }
        }

        // Reached only if the highest threshold falls below 100, since the clamped input could
        // then pass every constant.
        AppLogger.logWarning(TAG, "Invalid charge level: [%s].", chargeLevel);
        // this should never happen
        return BatteryLevel.POOR;
    }

    /**
     * Uses -1 as the "no message" marker, which the full constructor turns into a null message.
     */
    BatteryLevel(Integer threshold, int colorRes, int iconRes, boolean warning) {
        this(threshold, colorRes, iconRes, -1, warning);
    }

    /**
     * Colors and strings are resolved through PosMobileApp.getInstance() when the enum class first
     * initializes. Any use must therefore come after that instance is available. The resolved text
     * is then fixed and not refreshed later.
     */
    BatteryLevel(Integer threshold, int colorRes, int iconRes, int messageId, boolean warning) {
        this.iconRes = iconRes;
        this.threshold = threshold;
        // Stores the resolved color int, not the resource id.
        this.colorValue = ContextCompat.getColor(PosMobileApp.getInstance(), colorRes);
        if (messageId != -1) {
            this.message = PosMobileApp.getInstance().getString(messageId);
        }
        else {
            this.message = null;
        }
        this.warning = warning;
    }
}
