/*
 * Lets Room store a UnitOfMeasurementType as an integer. Writing takes the enum's key, or -1 when
 * the value is null. Reading hands the stored int to UnitOfMeasurementType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;

public class UnitOfMeasurementTypeConverter {

    @TypeConverter
    public static UnitOfMeasurementType toUnitOfMeasurement(int key) {
        return UnitOfMeasurementType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(UnitOfMeasurementType unitOfMeasurementType) {
        return unitOfMeasurementType != null ? unitOfMeasurementType.key : -1;
    }
}
