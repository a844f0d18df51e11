/*
 * Room type converter that stores HardwareType as its integer id, writing -1 for a null value and
 * resolving stored ids back through HardwareType.fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.HardwareType;

public class HardwareTypeConverter
{
    @TypeConverter
    public static HardwareType toHardwareType(int id)
    {
        return HardwareType.fromId(id);
    }

    @TypeConverter
    public static int toInteger(HardwareType hardwareType)
    {
        int id = -1;

        if (hardwareType != null)
            id = hardwareType.id;

        return id;
    }
}
