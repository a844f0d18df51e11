package app.device;

import reader.core.callback.PairingCallback;
import reader.core.callback.PairingListener;
import app.emv.util.Logger2;

class PairConfirmedNotifier implements Runnable {
    final Rp450cDevice owner;
    final String address;
    final String name;
    final String data;
    final String extra;

    PairConfirmedNotifier(
            Rp450cDevice owner,
            String address,
            String name,
            String data,
            String extra) {
        this.owner = owner;
        this.address = address;
        this.name = name;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void run() {
        Logger2.debug(Rp450cDevice.TAG, "notifyPairConfirmation");
        // pendingCallback is not cleared here, so later notifiers still reach the same callback.
        // data and extra build the device info.
        if (owner.pendingCallback instanceof PairingCallback) {
            ((PairingCallback) owner.pendingCallback).onPairSuccess(address, name, owner.createDeviceInfo(data, extra));
        } else if (owner.pendingCallback instanceof PairingListener){
            ((PairingListener) owner.pendingCallback).onPairSuccess(address, name);
        }
    }
}
