/*
 * Holds what a connected terminal reports about itself; every field is null until its setter runs.
 */
package com.norvivan.payments.library.domain;

import payment.model.TerminalModel;

/**
 * Serial number, application and battery level reported by a connected terminal.
 */
public class TerminalInfo {
    private String mSerialNumber;
    private String mAppName;
    private String mAppVersion;
    /**
     * A boxed Integer, so an unset battery level is null, not 0; unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer mBatteryLevel;
    /**
     * Uses the same TerminalModel type as TerminalConfiguration's terminal type.
     */
    private TerminalModel mTerminalType;

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public Integer getBatteryLevel() {
        return mBatteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        mBatteryLevel = batteryLevel;
    }

    public TerminalModel getTerminalType() {
        return mTerminalType;
    }

    public void setTerminalType(TerminalModel terminalType) {
        mTerminalType = terminalType;
    }
}
