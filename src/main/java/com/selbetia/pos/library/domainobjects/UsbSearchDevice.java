/*
 * Immutable pair of a device path and a display name; the constructor takes the path first, then
 * the name.
 */
package com.selbetia.pos.library.domainobjects;

public class UsbSearchDevice {
    private String mDeviceName, mDevicePath;

    public UsbSearchDevice(String aPath, String aName){
        mDevicePath = aPath;
        mDeviceName = aName;
    }

    public String getDeviceName(){
        return mDeviceName;
    }

    public String getDevicePath(){
        return mDevicePath;
    }
}
