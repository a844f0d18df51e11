/*
 * Lets Room keep a SupportedHardware value as an integer. This converter uses the enum's id field
 * rather than a key, storing -1 for null. Reading goes back through SupportedHardware.fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public class SupportedHardwareConverter {

    @TypeConverter
    public static SupportedHardware toSupportedHardware(int id) {
        return SupportedHardware.fromId(id);
    }

    @TypeConverter
    public static int toInteger(SupportedHardware supportedHardware) {
        return supportedHardware == null ? -1 : supportedHardware.id;
    }
}
