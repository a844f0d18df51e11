/*
 * Room type converter that stores BigDecimal values as their decimal string and parses them back;
 * null values and null or empty column text both map to null.
 */
package com.selbetia.posmobile.data.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.math.BigDecimal;

public class BigDecimalTypeConverter
{
    @TypeConverter
    public static BigDecimal toBigDecimal(String s)
    {
        BigDecimal bigDecimal = null;

        if (!TextUtils.isEmpty(s))
            bigDecimal = new BigDecimal(s);

        return bigDecimal;
    }

    @TypeConverter
    public static String toString(BigDecimal bigDecimal)
    {
        String s = null;

        if (bigDecimal != null)
            s = bigDecimal.toString();

        return s;
    }
}
