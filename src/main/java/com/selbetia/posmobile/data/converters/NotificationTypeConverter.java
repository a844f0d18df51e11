/*
 * Room type converter that stores NotificationType as its integer key and resolves stored keys
 * back through NotificationType.fromKey.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.NotificationType;

public class NotificationTypeConverter
{
    @TypeConverter
    public static int fromNotificationType(NotificationType notificationType)
    {
        return notificationType.key;
    }

    @TypeConverter
    public static NotificationType toNotificationType(int key)
    {
        return NotificationType.fromKey(key);
    }
}
