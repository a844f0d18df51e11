package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.enums.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * A chainable set of device types that a feature supports, for example new
 * HardwareDeviceTypeCapabilities().addProSupport().addMobileSupport().
 */
public class HardwareDeviceTypeCapabilities {
    
    private final String TAG = HardwareDeviceTypeCapabilities.class.getName();
    
    // ====================== Data Members ========================================================
    
    private List<DeviceType> mDeviceTypes;
    
    // ====================== Private Methods =====================================================
    
    private void addSupportedDeviceType(DeviceType deviceType) {
        // The list is created on the first add. While it is null, no device type is supported.
        if (mDeviceTypes == null) {
            mDeviceTypes = new ArrayList<>();
            mDeviceTypes.add(deviceType);
        } else {
            //noinspection SimplifiableIfStatement
            if (!mDeviceTypes.contains(deviceType)) {
                mDeviceTypes.add(deviceType);
            } else {
                AppLogger.logConfig(TAG, "addSupportedDeviceType - DeviceType (" + deviceType.name() + ") already supported");
            }
        }
    }
    
    // ====================== Construction Methods ================================================
    
    public HardwareDeviceTypeCapabilities addLiteSupport() {
        // Each add method returns this so calls can be chained.
        addSupportedDeviceType(DeviceType.AndroidLite);
        return this;
    }
    
    public HardwareDeviceTypeCapabilities addMobileSupport() {
        addSupportedDeviceType(DeviceType.Mobile);
        return this;
    }
    
    public HardwareDeviceTypeCapabilities addPayAtTableSupport() {
        addSupportedDeviceType(DeviceType.AndroidPayAtTable);
        return this;
    }
    
    public HardwareDeviceTypeCapabilities addProSupport() {
        addSupportedDeviceType(DeviceType.AndroidPro);
        return this;
    }
    
    public HardwareDeviceTypeCapabilities addRegisterSupport() {
        addSupportedDeviceType(DeviceType.AndroidRegister);
        return this;
    }
    
    public HardwareDeviceTypeCapabilities addTerminalSupport() {
        addSupportedDeviceType(DeviceType.AndroidTerminal);
        return this;
    }
    
    /**
     * When at least one type has been added, this returns the internal list itself, and changes to
     * it alter this object. Otherwise it returns a new empty list, and anything added to that list
     * is lost.
     */
    public List<DeviceType> getSupportedDeviceTypes() {
        if (mDeviceTypes == null) {
            return new ArrayList<>();
        } else {
            return mDeviceTypes;
        }
    }
    
    // ====================== Public Methods ======================================================
    
    /**
     * Utility method to check whether the DeviceTypes generally associated with "Lite" devices are supported.
     *
     * @return True if supported, false otherwise
     */
    public boolean isLiteSupported() {
        //noinspection SimplifiableIfStatement
        if (mDeviceTypes != null) {
            // A list that was never created means nothing is supported, so every is...Supported
            // check returns false.
            return mDeviceTypes.contains(DeviceType.AndroidLite);
        }
        return false;
    }
    
    /**
     * Utility method to check whether the DeviceTypes generally associated with "Mobile" devices are supported.
     *
     * @return True if supported, false otherwise
     */
    public boolean isMobileSupported() {
        //noinspection SimplifiableIfStatement
        if (mDeviceTypes != null) {
            return mDeviceTypes.contains(DeviceType.Mobile);
        }
        return false;
    }
    
    /**
     * Utility method to check whether the DeviceTypes generally associated with "Pay at a table" devices are
     * supported.
     *
     * @return True if supported, false otherwise
     */
    public boolean isPayAtTableSupported() {
        //noinspection SimplifiableIfStatement
        if (mDeviceTypes != null) {
            return mDeviceTypes.contains(DeviceType.AndroidPayAtTable);
        }
        return false;
    }
    
    /**
     * Utility method to check whether the DeviceTypes generally associated with "Pro" devices are supported.
     *
     * @return True if supported, false otherwise
     */
    public boolean isProSupported() {
        //noinspection SimplifiableIfStatement
        if (mDeviceTypes != null) {
            return mDeviceTypes.contains(DeviceType.AndroidPro);
        }
        return false;
    }
    
    /**
     * Utility method to check whether the DeviceTypes generally associated with "Register" devices are supported.
     *
     * @return True if supported, false otherwise
     */
    public boolean isRegisterSupported() {
        //noinspection SimplifiableIfStatement
        if (mDeviceTypes != null) {
            return mDeviceTypes.contains(DeviceType.AndroidRegister);
        }
        return false;
    }
    
    /**
     * Utility method to check whether the DeviceTypes generally associated with "Terminal" devices are supported.
     *
     * @return True if supported, false otherwise
     */
    public boolean isTerminalSupported() {
        //noinspection SimplifiableIfStatement
        if (mDeviceTypes != null) {
            return mDeviceTypes.contains(DeviceType.AndroidTerminal);
        }
        return false;
    }
    
    /**
     * Landscape covers Pro and Register.
     */
    public HardwareDeviceTypeCapabilities supportLandscapeDeviceTypes() {
        addProSupport();
        addRegisterSupport();
        return this;
    }
    
    /**
     * Portrait covers Lite, PayAtTable, Terminal and Register. Register appears in both presets,
     * so calling both adds it once and logs the repeat. Mobile is in neither preset.
     */
    public HardwareDeviceTypeCapabilities supportPortraitDeviceTypes() {
        addLiteSupport();
        addPayAtTableSupport();
        addTerminalSupport();
        addRegisterSupport();
        return this;
    }
}
