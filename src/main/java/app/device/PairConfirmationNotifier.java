/*
 * Delivers a pair confirmation to the owner's pending pairing callback and then clears it, so the
 * confirmation reaches that callback once.
 */
package app.device;

import reader.core.callback.PairingCallback;
import reader.core.callback.PairingListener;
import app.emv.util.Logger2;

class PairConfirmationNotifier implements Runnable {
    final Rp450cDevice owner;

    PairConfirmationNotifier(Rp450cDevice owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // PairingCallback is tested first, so an object implementing both interfaces takes this
        // branch; a null or other callback is only logged and left in place.
        if (owner.pendingCallback instanceof PairingCallback) {
            Logger2.debug(Rp450cDevice.TAG,"notifyPairConfirmation with AudioJackPairingListenerWithDevice");
            ((PairingCallback) owner.pendingCallback).onPairConfirmation();
            owner.pendingCallback = null;
        } else if (owner.pendingCallback instanceof PairingListener){
            Logger2.debug(Rp450cDevice.TAG,"notifyPairConfirmation with AudioJackPairingListener");
            ((PairingListener) owner.pendingCallback).onPairConfirmation();
            owner.pendingCallback = null;
        } else {
            Logger2.debug(Rp450cDevice.TAG,"No pairingListener to call for onPairFailed");
        }

    }
}
