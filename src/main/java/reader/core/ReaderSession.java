package reader.core;

import reader.core.callback.CommandCallback;
import reader.core.type.ResponseKey;

import java.util.Map;

/**
 * Interface defining reader session actions.
 */
public interface ReaderSession {


    /**
     * @param message sends command
     */
     void sendCommand(final Map<ResponseKey, Object> message, CommandCallback callback);

    /**
     * closes the session  without output
     */
     void close();

    /**
     * Closes the connection and notifies the callback.
     */
     void closeAsync(CommandCallback callback);

    /**
     * Cancels running session operations.
     */
     void cancel();

}
