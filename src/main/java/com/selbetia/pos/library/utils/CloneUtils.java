/*
 * Copies objects by serializing them and reading them back: Parcelables go through an Android
 * Parcel and BaseDto objects through their JSON text, and lists are copied one element at a time.
 */
package com.selbetia.pos.library.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.util.ArrayList;
import java.util.List;

public class CloneUtils
{
    public static Parcelable cloneParcelable(Parcelable parcelable, Class  valueClass)
    {
        if (parcelable == null) { return null; }

        Parcel parcel = null;
        try
        {
            parcel = Parcel.obtain();
            parcel.writeParcelable(parcelable, 0);

            // Writing leaves the position after the data, so it must be rewound before reading;
            // the finally block recycles the Parcel even if the read throws.
            parcel.setDataPosition(0);
            return parcel.readParcelable(valueClass.getClassLoader());
        }
        finally
        {
            if (parcel != null)
            {
                parcel.recycle();
            }
        }
    }

    /**
     * Returns a new ArrayList in the same order; null elements stay null, and one element that
     * fails to copy aborts the whole call.
     */
    public static <T extends BaseDto> List<T> cloneList(List<T> dtoList, Class<T> dtoClass)
    {
        if (dtoList == null) { return null; }

        List<T> clonedList = new ArrayList<T>();
        for (T dto : dtoList)
        {
            clonedList.add(cloneDto(dto, dtoClass));
        }

        return clonedList;
    }

    /**
     * dtoClass needs a no-argument constructor for newInstance, and the copy is whatever fromJson
     * returns; any failure is logged and then rethrown as IllegalArgumentException.
     */
    public static <T extends BaseDto> T cloneDto(T dto, Class<T> dtoClass)
    {
        if (dto == null) { return null; }

        try
        {
            String json = dto.toJson();
            T instance = dtoClass.newInstance();
            return instance.fromJson(json, dtoClass);
        }
        catch (Exception e)
        {
            AppLogger.logException(e);
        }

        throw new IllegalArgumentException("Unable to clone object");
    }
}
