package reader.core.callback;

import reader.core.info.DeviceInfo;

/**
 * Receives the steps of pairing a reader, with the paired device.
 */
public interface PairingCallback {

    void onPairConfirmation();

    void onPairSuccess(DeviceInfo deviceInfo);

    void onPairSuccess(String readerPasskey, String passkey, DeviceInfo deviceInfo);

    void onPairingSkipped();
}
