/*
 * Lets Room store a TenderType in an integer column. Writing uses the enum's key, or -1 for null.
 * Reading passes the int to TenderType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderType;

public class TenderTypeConverter {
    @TypeConverter
    public static TenderType toTenderType(int key) {
        return TenderType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(TenderType tenderType) {
        return tenderType == null ? -1 : tenderType.key;
    }
}
