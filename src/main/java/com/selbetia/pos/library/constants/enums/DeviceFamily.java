/*
 * Groups device identifiers, each a slash-separated triple of strings, into families.
 * getDeviceFamily returns the first family, in declaration order, whose whitelist holds the given
 * string ignoring case, or null if none does.
 */
package com.selbetia.pos.library.constants.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DeviceFamily {

    PaxA80("PAX/A80/A80"),

    PaxA920("PAX/CB03/A920"),

    PaxE500("PAX/tulip-e500/E500"),

    VerifoneCarbon("Verifone/Carbon_8/Verifone Carbon-8", "Verifone/Carbon_10/Verifone Carbon-10"),

    EloPaypoint("Freescale/sabresd_6dq/PayPoint ESY13P1", "Elo Touch Solutions/msm8953_64/Elo-PP-13", "Elo Touch Solutions/msm8953_64/Elo-PP-15"),

    EloISeries("Elo Touch Solutions/msm8960/msm8960", "Elo Touch Solutions/msm8953_64/Elo-i2-10Std", "Elo Touch Solutions/msm8953_64/Elo-i2-15Std"),

    StandardTablet(   "LENOVO/A10-70F/Lenovo TAB 2 A10-70F", "samsung/gtaxlwifi/SM-T580", "samsung/gtasliteltetmo/SM-T387T");

    /**
     * This is a public mutable list, so a change to it affects every later lookup for that
     * constant.
     */
    public List<String> deviceWhitelist;

    private DeviceFamily(String... devices) {
        // An instance field is null when the constructor starts, so this check always creates the
        // list.
        if (deviceWhitelist == null) {
            deviceWhitelist = new ArrayList<>();
        }

        // The guard covers an explicit null array. Calling with no arguments gives an empty array
        // and an empty list.
        if(devices != null) {
            deviceWhitelist.addAll(Arrays.asList(devices));
        }
    }

    public static DeviceFamily getDeviceFamily(String device){
        for (DeviceFamily entry : DeviceFamily.values()) {
            // Families with empty lists are skipped.
            if(entry.deviceWhitelist.size() > 0){
                for(String whitelistedDevice : entry.deviceWhitelist) {
                    // Matching is whole-string and case-insensitive: "pax/a80/a80" matches PaxA80,
                    // but "PAX/A80" does not. A null device makes compareToIgnoreCase throw a
                    // NullPointerException.
                    if (whitelistedDevice.compareToIgnoreCase(device) == 0) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }
}
