/*
 * Room type converter that stores Date as epoch milliseconds and writes -1 for null; reading
 * always builds a Date, so a stored -1 comes back non-null.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateTypeConverter
{
    @TypeConverter
    public static Date toDate(long timestamp)
    {
        return new Date(timestamp);
    }

    @TypeConverter
    public static long toLong(Date date)
    {
        long timestamp = -1;

        if (date != null)
        {
            timestamp = date.getTime();
        }

        return timestamp;
    }
}
