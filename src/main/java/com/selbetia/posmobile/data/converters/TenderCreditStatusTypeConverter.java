/*
 * Lets Room persist a TenderCreditStatusType as an integer column. Writing stores the enum's key,
 * and a null status becomes -1. Reading passes the stored int to TenderCreditStatusType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;

public class TenderCreditStatusTypeConverter {

    @TypeConverter
    public static TenderCreditStatusType toTenderCreditStatusType(int key) {
        return TenderCreditStatusType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(TenderCreditStatusType tenderCreditStatusType) {
        return tenderCreditStatusType == null ? -1 : tenderCreditStatusType.key;
    }
}
