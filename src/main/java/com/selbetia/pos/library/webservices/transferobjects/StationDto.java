/*
 * Describes one station record from the web service: its id, the account location it belongs to,
 * its name, an expeditor flag and a creation timestamp, all bound by Gson through SerializedName
 * keys.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class StationDto extends BaseDto {
    @SerializedName("Id")
    private int mId;

    @SerializedName("AccountLocationId")
    private int mAccountLocationId;

    @SerializedName("StationName")
    private String mStationName;

    /**
     * Reads as false when IsExpeditor is absent from the JSON.
     */
    @SerializedName("IsExpeditor")
    private boolean mIsExpeditor;

    /**
     * Left null if CreationDateTime is absent; its parsing depends on the Gson date settings in
     * use.
     */
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;

    public int getAccountLocationId() {
        return mAccountLocationId;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getId() {
        return mId;
    }

    public String getStationName() {
        return mStationName;
    }

    public boolean isExpeditor() {
        return mIsExpeditor;
    }

    public void setAccountLocationId(int accountLocationId) {
        mAccountLocationId = accountLocationId;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * The setter is named setIsExpeditor while the getter is isExpeditor, so code looking for a
     * setExpeditor method will not find one.
     */
    public void setIsExpeditor(boolean isExpeditor) {
        mIsExpeditor = isExpeditor;
    }

    public void setStationName(String stationName) {
        mStationName = stationName;
    }

}
