/*
 * Lets Room persist a TipMethod as an integer. Writing stores the enum's key, and a null tip
 * method becomes -1. Reading resolves the value through TipMethod.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.TipMethod;

public class TipMethodConverter {

    @TypeConverter
    public static TipMethod toTipMethod(int key) {
        return TipMethod.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(TipMethod tipMethod) {
        return tipMethod == null ? -1 : tipMethod.key;
    }
}
