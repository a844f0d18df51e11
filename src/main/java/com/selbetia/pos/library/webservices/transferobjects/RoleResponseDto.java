/*
 * Holds one role as sent by the web service: an id, a name, three flags and a revision timestamp,
 * each bound by Gson to the JSON key in its SerializedName.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class RoleResponseDto extends BaseDto {
    /**
     * Gson uses the SerializedName key, not the Java field name. Renaming mId is harmless, but
     * changing "Id" changes the wire format.
     */
    @SerializedName("Id")
    private int mId;

    @SerializedName("Name")
    private String mName;

    /**
     * Primitive booleans read as false when their key is absent, so a missing flag cannot be told
     * apart from an explicit false.
     */
    @SerializedName("AcceptsTips")
    private boolean mAcceptsTips;

    @SerializedName("IsHourly")
    private boolean mIsHourly;

    @SerializedName("IsActive")
    private boolean mIsActive;

    /**
     * Converted from JSON by the date handling of the Gson instance in use; left null when the key
     * is absent.
     */
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isAcceptsTips() {
        return mAcceptsTips;
    }

    public void setAcceptsTips(boolean acceptsTips) {
        mAcceptsTips = acceptsTips;
    }

    public boolean isHourly() {
        return mIsHourly;
    }

    public void setHourly(boolean hourly) {
        mIsHourly = hourly;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

}
