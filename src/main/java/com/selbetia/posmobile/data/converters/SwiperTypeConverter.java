/*
 * Lets Room store a SwiperType as an integer. Writing uses the enum's id field, with -1 for null.
 * Reading resolves the int through SwiperType.fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.SwiperType;

public class SwiperTypeConverter {

    @TypeConverter
    public static SwiperType toSwiperType(int id) {
        return SwiperType.fromId(id);
    }

    @TypeConverter
    public static int toInteger(SwiperType swiperType) {
        return swiperType == null ? -1 : swiperType.id;
    }
}
