package reader.core;

import reader.core.callback.CommandCallback;

/**
 * Receives a status request for a callback.
 */
public interface StatusListener {
    /**
     * Answers through callback. DisplayControlListener replies with NOT_SUPPORTED_BY_READER.
     */
    void onStatus(CommandCallback callback);
}
