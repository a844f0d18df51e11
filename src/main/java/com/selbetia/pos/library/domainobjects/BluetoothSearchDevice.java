/*
 * Describes a Bluetooth device found in a search by its address and display name. Equality and
 * hash code depend on the address alone, so two entries with the same address but different names
 * count as one device in sets, maps and list contains checks.
 */
package com.selbetia.pos.library.domainobjects;

public class BluetoothSearchDevice {

    private String mBluetoothAddress;
    private String mDeviceName;

    public BluetoothSearchDevice(String address, String name) {
        this.mBluetoothAddress = address;
        this.mDeviceName = name;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (this == obj) {
            result = true;
        } else if (obj != null) {
            Class objClass = obj.getClass();
            // An exact class match rather than instanceof, so an instance of a subclass never
            // equals a BluetoothSearchDevice.
            if (BluetoothSearchDevice.class == objClass) {
                BluetoothSearchDevice device = (BluetoothSearchDevice) obj;
                result = mBluetoothAddress.equals(device.getBluetoothAddress());
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return mBluetoothAddress == null ? 0 : mBluetoothAddress.hashCode();
    }

    public String getBluetoothAddress() {
        return mBluetoothAddress;
    }
    public String getDeviceName() {
        return mDeviceName;
    }
}
