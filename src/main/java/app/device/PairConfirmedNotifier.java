/*
 * Reports a successful pairing, with the reader passkey and passkey captured at construction, to
 * whichever pairing callback the owner holds when the runnable runs.
 */
package app.device;

import reader.core.callback.PairingCallback;
import reader.core.callback.PairingListener;
import app.emv.util.Logger2;

class PairConfirmedNotifier implements Runnable {
    final Rp450cDevice owner;
    /**
     * Both passkeys go to either callback type; a PairingListener gets nothing from deviceName or
     * deviceAddress.
     */
    final String readerPasskey;
    final String passkey;
    final String deviceName;
    final String deviceAddress;

    PairConfirmedNotifier(
            Rp450cDevice owner,
            String readerPasskey,
            String passkey,
            String deviceName,
            String deviceAddress) {
        this.owner = owner;
        this.readerPasskey = readerPasskey;
        this.passkey = passkey;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void run() {
        // pendingCallback is read when run, not when constructed, so a callback set after
        // construction is the one notified; a null callback leads to no call.
        Logger2.debug(Rp450cDevice.TAG, "notifyPairConfirmation");
        // pendingCallback is not cleared here, so later notifiers still reach the same callback.
        // deviceName and deviceAddress build the device info.
        if (owner.pendingCallback instanceof PairingCallback) {
            ((PairingCallback) owner.pendingCallback).onPairSuccess(readerPasskey, passkey, owner.createDeviceInfo(deviceName, deviceAddress));
        } else if (owner.pendingCallback instanceof PairingListener){
            ((PairingListener) owner.pendingCallback).onPairSuccess(readerPasskey, passkey);
        }
    }
}
