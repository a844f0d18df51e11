/*
 * Records one permission granted to a user as a row of userpermissions, pairing a user_id with a
 * Permission enum stored through PermissionConverter. The database generates the row id on insert.
 */
package com.selbetia.posmobile.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.data.converters.PermissionConverter;

@Entity(tableName = "userpermissions")
public class UserPermission
{
    /**
     * With autoGenerate, an id left at 0 lets SQLite assign the next id on insert; because equals
     * includes the id, an unsaved object and its saved copy compare unequal.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int mId;

    @ColumnInfo(name = "user_id")
    private int mUserId;

    @NonNull
    @ColumnInfo(name = "permission")
    @TypeConverters({PermissionConverter.class})
    private Permission mPermission;


    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }

        UserPermission that = (UserPermission) other;
        if (mId != that.mId)
        {
            return false;
        }
        if (mUserId != that.mUserId)
        {
            return false;
        }
        return mPermission == that.mPermission;
    }

    public int getId()
    {
        return mId;
    }

    public Permission getPermission()
    {
        return mPermission;
    }

    public int getUserId()
    {
        return mUserId;
    }

    @Override
    public int hashCode()
    {
        int result = mId;
        result = 31 * result + mUserId;
        // The permission is dereferenced without a null check, so hashCode throws
        // NullPointerException if it was never set.
        result = 31 * result + (mPermission.hashCode());
        return result;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public void setPermission(Permission permission)
    {
        mPermission = permission;
    }

    public void setUserId(int userId)
    {
        mUserId = userId;
    }
}
