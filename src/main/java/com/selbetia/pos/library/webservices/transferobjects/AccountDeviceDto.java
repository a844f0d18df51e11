/*
 * Pairs a device type with a name; Gson fills both fields by reflection from the DeviceTypeId and
 * Name JSON keys, and the setters let callers build one by hand.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DeviceType;

public class AccountDeviceDto extends BaseDto {

    @SerializedName("DeviceTypeId")
    private DeviceType mDeviceType;

    @SerializedName("Name")
    private String mName;


    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public String getName() {
        return mName;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setName(String name) {
        this.mName = name;
    }

}
