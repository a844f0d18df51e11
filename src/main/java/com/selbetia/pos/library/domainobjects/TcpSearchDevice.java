/*
 * Holds the IP address, MAC address and host name of one device as plain strings, with no parsing
 * or checks.
 */
package com.selbetia.pos.library.domainobjects;

public class TcpSearchDevice {

    private String mIpAddress;
    private String mMacAddress;
    private String mHostName;

    /**
     * Fields start as empty strings, so the getters return non-null values until a null is passed
     * in.
     */
    public TcpSearchDevice() {
        mIpAddress = "";
        mMacAddress = "";
        mHostName = "";
    }

    public TcpSearchDevice(String ipAddress, String macAddress, String hostName) {
        mIpAddress = ipAddress;
        mMacAddress = macAddress;
        mHostName = hostName;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setHostName(String hostName) {
        mHostName = hostName;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }
}
