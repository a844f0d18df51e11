/*
 * Room type converter that stores GlyphType as its integer key and reads it back by key. A second
 * overload resolves a display-name string through GlyphType.fromDisplayName.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.GlyphType;

public class GlyphTypeConverter
{
    @TypeConverter
    public static GlyphType toGlyphType(int key)
    {
        return GlyphType.fromKey(key);
    }

    @TypeConverter
    public static int toInteger(GlyphType glyphType)
    {
        return glyphType.key;
    }

    @TypeConverter
    public static GlyphType toGlyphType(String displayName)
    {
        return GlyphType.fromDisplayName(displayName);
    }
}
