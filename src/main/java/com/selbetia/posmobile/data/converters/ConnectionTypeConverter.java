/*
 * Room type converter that stores ConnectionType as its integer id, writing -1 for a null value
 * and resolving stored ids back through ConnectionType.fromId.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.ConnectionType;

public class ConnectionTypeConverter
{
    @TypeConverter
    public static ConnectionType toConnectionType(int id)
    {
        return ConnectionType.fromId(id);
    }

    @TypeConverter
    public static int toInteger(ConnectionType connectionType)
    {
        int id = -1;

        if (connectionType != null)
            id = connectionType.id;

        return id;
    }
}
