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
     * stops waiting for a swipe, without output
     */
     void stopWaitingForMagneticCardSwipe();

    /**
     * Waits for a card swipe and notifies the callback.
     */
     void waitForMagneticCardSwipe(CommandCallback callback);

    /**
     * Cancels running session operations.
     */
     void cancel();

}
