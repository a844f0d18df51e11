/*
 * Lets Room store a TenderMethod as an integer. Writing uses the enum's key, or -1 when the method
 * is null. Reading converts the int back with TenderMethod.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TenderMethod;

public class TenderMethodConverter {

    @TypeConverter
    public static TenderMethod toTenderMethod(int key) {
        return TenderMethod.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(TenderMethod tenderMethod) {
        return tenderMethod == null ? -1 : tenderMethod.key;
    }
}
