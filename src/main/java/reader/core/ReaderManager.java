package reader.core;

import android.content.Context;

import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.DeviceInfoListener;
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
     * Starts pairing and reports its steps to the callback.
     *
     * @param callback the listener
     */
    void startPairing(PairingCallback callback);

    /**
     * DEFAULT_TIMEOUT_MS is 10000 ms, which is 10 seconds. debug and timeout are boxed and accept
     * null; how null is handled is left to the implementation.
     */
    void discoverDevices(Context context, Boolean debug, Long timeout, DeviceInfoListener callback);
    /**
     * Enables or disables the reader.
     *
     * @param enabled the value true to enable.
     */
    void setEnabled(Boolean enabled);

    /**
     * Releases the reader and its link.
     *
     * @return true when released
     */
    boolean release();

    /**
     * Connects to the reader and uses the callback to indicate the completion of the scanning process.
     *
     * @param context  to pass to the reader.
     * @param callback the ConnectionCallback called when the connection is completed
     * @return a value of true when initiated
     */
    boolean initReader(Context context, ConnectionCallback callback);

    /**
     * Refreshes the reader's state.
     */
    void refresh();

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
