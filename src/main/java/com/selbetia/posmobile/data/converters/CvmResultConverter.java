/*
 * Room type converter that stores CvmResult as text from its toString and reads it back by
 * constant name.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.constants.enums.CvmResult;

public class CvmResultConverter
{
    @TypeConverter
    public static CvmResult toCvmResult(String xmlValue)
    {
        CvmResult cvmResult;

        // A null column reads back as NotAvailable, not null, so a null written by toString
        // returns as NotAvailable.
        if (xmlValue == null)
        {
            cvmResult = CvmResult.NotAvailable;
        }
        else
        {
            // valueOf needs the text to match a constant name exactly, otherwise it throws
            // IllegalArgumentException.
            cvmResult = CvmResult.valueOf(xmlValue);
        }

        return cvmResult;
    }

    @TypeConverter
    public static String toString(CvmResult cvmResult)
    {
        String xmlValue = null;

        if (cvmResult != null)
            xmlValue = cvmResult.toString();

        return xmlValue;
    }
}
