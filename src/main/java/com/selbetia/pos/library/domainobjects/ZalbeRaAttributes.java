/*
 * Holds one terminal's connection and identity values: host and port, a numeric connection type,
 * device and location ids, a terminal id, a serial number and a cash drawer flag. Each setter
 * overwrites its field and returns this same instance, so a full configuration can be built in one
 * chained expression.
 */
package com.selbetia.pos.library.domainobjects;

public class ZalbeRaAttributes {
    /**
     * Unset ints read as 0 and unset Strings as null, so a getter cannot tell an unset id from an
     * explicit 0.
     */
    private boolean mIsCashDrawerEnabled;
    private int mConnectionTypeId;
    private int mDeviceId;
    private String mHost;
    private int mLocationId;
    private int mPort;
    private String mRegisterTerminalId;
    private String mSerialNumber;

    public int getConnectionTypeId() {
        return mConnectionTypeId;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getHost() {
        return mHost;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public int getPort() {
        return mPort;
    }

    public String getRegisterTerminalId() {
        return mRegisterTerminalId;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public boolean isCashDrawerEnabled() {
        return mIsCashDrawerEnabled;
    }

    /**
     * Setters do no range or format checks; a port of -1 or 70000, or an empty host, is stored
     * exactly as given.
     */
    public ZalbeRaAttributes setCashDrawerEnabled(boolean enabled) {
        this.mIsCashDrawerEnabled = enabled;
        return this;
    }

    public ZalbeRaAttributes setConnectionTypeId(int connectionTypeId) {
        this.mConnectionTypeId = connectionTypeId;
        return this;
    }

    public ZalbeRaAttributes setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
        return this;
    }

    public ZalbeRaAttributes setHost(String host) {
        this.mHost = host;
        return this;
    }

    public ZalbeRaAttributes setLocationId(int locationId) {
        this.mLocationId = locationId;
        return this;
    }

    public ZalbeRaAttributes setPort(int port) {
        this.mPort = port;
        return this;
    }

    public ZalbeRaAttributes setRegisterTerminalId(String registerTerminalId) {
        this.mRegisterTerminalId = registerTerminalId;
        return this;
    }

    public ZalbeRaAttributes setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
        return this;
    }
}
