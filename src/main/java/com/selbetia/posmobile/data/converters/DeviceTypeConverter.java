/*
 * Room type converter that stores DeviceType as its integer key, writing -1 for a null value and
 * resolving stored keys back through DeviceType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.DeviceType;

public class DeviceTypeConverter
{
    @TypeConverter
    public static DeviceType toDeviceType(int key)
    {
        return DeviceType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(DeviceType deviceType)
    {
        int key = -1;
        
        if (deviceType != null)
            key = deviceType.key;
        
        return key;
    }
}
