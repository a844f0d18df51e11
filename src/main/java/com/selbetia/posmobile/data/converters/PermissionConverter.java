/*
 * Room type converter for Permission, which stores a single permission as its integer key and a
 * permission list as an int array of keys. The list conversion keeps element order in both
 * directions, so a list survives a round trip as long as every key resolves.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionConverter
{
    /**
     * A null permission is stored as -1.
     */
    @TypeConverter
    public static int toInteger(Permission permission)
    {
        int key = -1;

        if (permission != null)
            key = permission.key;

        return key;
    }

    /**
     * A null or empty list becomes a zero-length array, never null. Otherwise each list element
     * maps to the key at the same index, so a list of three permissions gives a three-element
     * array in the same order.
     */
    @TypeConverter
    public static int[] toIntArray(List<Permission> permissions)
    {
        int[] permissionKeyArray;
        if (CollectionUtils.isNullOrEmpty(permissions))
        {
            permissionKeyArray = new int[0];
        }
        else
        {
            permissionKeyArray = new int[permissions.size()];

            for (int i = 0; i < permissionKeyArray.length; i++)
            {
                // A null element in the list would fail here, because its key is read directly.
                permissionKeyArray[i] = permissions.get(i).key;
            }
        }

        return permissionKeyArray;
    }

    @TypeConverter
    public static Permission toPermission(int key)
    {
        return Permission.fromKey(key);
    }

    /**
     * A null array gives an empty list. Keys that Permission.fromKey does not resolve are skipped
     * instead of added as null, so the result can be shorter than the array.
     */
    @TypeConverter
    public static List<Permission> toPermissions(int[] keys)
    {
        List<Permission> permissions = new ArrayList<>();

        if (keys != null)
        {
            Permission permission;
            for (int key : keys)
            {
                permission = Permission.fromKey(key);

                if (permission != null)
                    permissions.add(permission);
            }
        }

        return permissions;
    }
}
