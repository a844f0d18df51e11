/*
 * Settles a pairing attempt on the owner's pending callback: a PairingCallback receives
 * onPairSuccess with device info, a PairingListener receives onPairFailed.
 */
package app.device;

import reader.core.callback.PairingCallback;
import reader.core.callback.PairingListener;

class ResultNotifier implements Runnable {
    final Rp450cDevice owner;
    final String deviceAddress;
    final String deviceName;

    ResultNotifier(
            Rp450cDevice owner,
            String devAddr,
            String devName) {
        this.owner = owner;
        this.deviceAddress = devAddr;
        this.deviceName = devName;
    }

    @Override
    public void run() {
        if (owner.pendingCallback instanceof PairingCallback) {
            ((PairingCallback) owner.pendingCallback).onPairSuccess(owner.createDeviceInfo(deviceAddress, deviceName));
        } else if (owner.pendingCallback instanceof PairingListener){
            ((PairingListener) owner.pendingCallback).onPairFailed();
        }

        // Cleared whatever branch ran, including when no callback was set, so each pending
        // callback is notified at most once by this class.
        owner.pendingCallback = null;
    }
}
