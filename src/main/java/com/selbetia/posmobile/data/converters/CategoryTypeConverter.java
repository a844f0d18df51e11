/*
 * Room type converter that stores CategoryType as its integer key, writing -1 for a null value and
 * resolving stored keys back through CategoryType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.CategoryType;

public class CategoryTypeConverter
{
    @TypeConverter
    public static CategoryType toCategoryType(int key)
    {
        return CategoryType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(CategoryType categoryType)
    {
        int key = -1;

        if (categoryType != null)
            key = categoryType.key;

        return key;
    }
}
