package reader.core.callback;

/**
 * Receives the connection state of a reader.
 */
public interface ConnectionCallback {

    void onConnected();

    void onDisconnected();

    void onConnectFailed(String reason);

    /** A link that reports no errors needs no body here. */
    default void onError(String message) {
    }
}
