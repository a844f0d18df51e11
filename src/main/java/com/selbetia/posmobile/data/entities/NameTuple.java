package com.selbetia.posmobile.data.entities;

import androidx.room.ColumnInfo;

/**
 * Not an entity but a query-result type holding a user's first and last name.
 */
public class NameTuple {
    @ColumnInfo(name = "first_name")
    public String firstName;

    @ColumnInfo(name = "last_name")
    public String lastName;
}
