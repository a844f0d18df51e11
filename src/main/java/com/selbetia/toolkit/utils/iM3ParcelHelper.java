/*
 * Static helpers that write and read nullable values to and from an Android Parcel, each pair
 * encoding null in its own way. BigDecimal travels as its string form or a null string; Calendar
 * and Date travel as epoch milliseconds with -1 meaning null; enums travel as ordinals with -1
 * meaning null; Integer travels as a boolean flag byte followed by the int only when present. Each
 * read method must be called in the same order as the matching write method, because Parcel keeps
 * no field tags.
 */
package com.selbetia.toolkit.utils;

import android.os.Parcel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Responsible for containing static methods to help simplify parcelable implementations.
 */
public final class iM3ParcelHelper
{
    private iM3ParcelHelper() {}

    
    /*
     * READ METHODS
     */

    public static BigDecimal readBigDecimal(Parcel in)
    {
        String value = in.readString();

        return (value == null? null: new BigDecimal(value));
    }

    public static boolean readBoolean(Parcel in)
    {
        return in.readByte() != 0;
    }

    public static Calendar readCalendar(Parcel in)
    {
        long timeInMillis = in.readLong();

        // A Calendar whose time was exactly -1 ms is also read back as null, since the same value
        // marks null.
        if (timeInMillis == -1)
        {
            return null;
        }

        // Returns a Calendar of the default time zone and locale; only the instant is carried, not
        // the zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        return calendar;
    }

    public static Date readDate(Parcel in)
    {
        long time = in.readLong();

        return (time == -1? null: new Date(time));
    }

    public static <T extends Enum<T>> T readEnum(Parcel in, Class<T> clazz)
    {
        int ordinal = in.readInt();

        // The ordinal indexes the constant array as of reading, so reordering enum constants
        // changes which constant is returned.
        return (ordinal == -1? null: clazz.getEnumConstants()[ordinal]);
    }

    public static Integer readIntegerObject(Parcel in)
    {
        // Reads the flag byte written by writeIntegerObject; the int follows only when the flag is
        // true.
        Boolean hasValue = readBoolean(in);

        return (!hasValue? null: in.readInt());
    }
    
    
    /*
     * WRITE METHODS
     */

    public static void writeBigDecimal(Parcel out, BigDecimal value)
    {
        out.writeString(value == null? null: value.toString());
    }

    public static void writeBoolean(Parcel out, boolean value)
    {
        out.writeByte((byte)(value? 1: 0));
    }

    public static void writeCalendar(Parcel out, Calendar calendar)
    {
        out.writeLong(calendar == null? -1: calendar.getTimeInMillis());
    }

    public static void writeDate(Parcel out, Date date)
    {
        out.writeLong(date == null? -1: date.getTime());
    }

    public static void writeEnum(Parcel out, Enum<?> value)
    {
        out.writeInt(value == null? -1: value.ordinal());
    }

    public static void writeIntegerObject(Parcel out, Integer value)
    {
        if (value == null)
        {
            writeBoolean(out, false);
        }
        else
        {
            writeBoolean(out, true);
            out.writeInt(value);
        }
    }
}
