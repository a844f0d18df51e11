package reader.core;

import android.content.Context;

import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.InitializationCallback;
import reader.core.callback.PairingCallback;
import reader.core.type.DeviceType2;

/**
 * Base interface for communicating with readers.
 */

public interface ReaderManager {

    /**
     * The default timeout for api calls.
     */
    final static Long DEFAULT_TIMEOUT_MS = 10000L;

    /**
     * Sets the listener for reader events.
     *
     * @param callback the listener
     */
    void setListener(PairingCallback callback);

    /**
     * DEFAULT_TIMEOUT_MS is 10000 ms, which is 10 seconds. debug and timeout are boxed and accept
     * null; how null is handled is left to the implementation.
     */
    void initialize(Context context, Boolean debug, Long timeout, InitializationCallback callback);
    /**
     * Configures debug mode.
     *
     * @param debug the value true to enable debug logging.
     */
    void setDebugMode(Boolean debug);

    /**
     * Indicates whether the reader has been connected.
     *
     * @return the connected state
     */
    boolean isConnected();

    /**
     * Connects to the reader and uses the callback to indicate the completion of the scanning process.
     *
     * @param context  to pass to the reader.
     * @param callback the ConnectionCallback called when the connection is completed
     * @return a value of true when initiated
     */
    boolean connect(Context context, ConnectionCallback callback);

    /**
     * Disconnects from the reader.
     */
    void disconnect();

    /**
     * Disconnects from the reader and uses the {@link CommandCallback#onResult(EnumMap)} to
     * indicate the completion of the disconnect process.
     *
     * @param commandCallback is received result callback.
     */
    void disconnectAsync(CommandCallback commandCallback);

    /**
     * Provides the reader session.
     *
     * @return is reader session
     */
    ReaderSession getSession();

    /**
     * Provides the reader operations.
     *
     * @return the reader operations
     */
    ReaderOperations getOperations();
    /**
     * Provides the hardware implementation in use.
     *
     * @return the reader implementation
     */
    DeviceType2 getType();



}
