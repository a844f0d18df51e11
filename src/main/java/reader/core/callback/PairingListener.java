package reader.core.callback;

/**
 * Receives the steps of pairing a reader, without the device.
 */
public interface PairingListener {

    void onPairConfirmation();

    void onPairSuccess(String readerPasskey, String passkey);

    void onPairFailed();
}
