/*
 * Lets Room keep a RegisterImageType in an integer column. Writing stores the enum's key, or -1
 * for null. Reading hands the stored int to RegisterImageType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.RegisterImageType;

public class RegisterImageTypeConverter {

    @TypeConverter
    public static RegisterImageType toRegisterImageType(int key) {
        return RegisterImageType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(RegisterImageType registerImageType) {
        return registerImageType == null ? -1 : registerImageType.key;
    }
}
