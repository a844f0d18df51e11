/*
 * Reports whether Bluetooth is switched on, from the system BluetoothManager of the app's context.
 */
package com.selbetia.posmobile.util;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.selbetia.posmobile.PosMobileApp;

public class BluetoothState {

    public static boolean isBluetoothEnabled() {

        BluetoothManager bluetoothManager = (BluetoothManager) PosMobileApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing manager or adapter, as on a device without Bluetooth, counts as disabled.
        return bluetoothManager != null && bluetoothManager.getAdapter() != null && bluetoothManager.getAdapter().isEnabled();
    }
}
