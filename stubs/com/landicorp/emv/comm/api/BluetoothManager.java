// Stand-in for the Landi mPOS communication SDK (vendor jar, not in any registry): the Bluetooth
// link. Opening an unbonded reader asks the passkey callback with the reader's passkey.
package com.landicorp.emv.comm.api;

import standin.StandInReader;

public class BluetoothManager extends CommunicationManagerBase {

    public interface PasskeyCallBack {
        void onPasskey(int passkey);
    }

    static final BluetoothManager instance = new BluetoothManager();
    private static PasskeyCallBack passkeyCallback;

    public static void setPasskeyCallback(PasskeyCallBack callback) {
        passkeyCallback = callback;
    }

    @Override
    public int openDevice(String address, CommunicationCallBack callback, CommunicationMode mode) {
        int passkey = StandInReader.bond();
        if (passkey != 0 && passkeyCallback != null) {
            passkeyCallback.onPasskey(passkey);
        }
        return super.openDevice(address, callback, mode);
    }
}
