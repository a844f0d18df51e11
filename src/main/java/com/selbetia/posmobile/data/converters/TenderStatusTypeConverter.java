/*
 * Lets Room persist a TenderStatusType as an integer. Writing stores the enum's key, with null
 * written as -1. Reading resolves the stored int through TenderStatusType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderStatusType;

public class TenderStatusTypeConverter {

    @TypeConverter
    public static TenderStatusType toTenderStatusType(int key) {
        return TenderStatusType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(TenderStatusType tenderStatusType) {
        return tenderStatusType == null ? -1 : tenderStatusType.key;
    }
}
