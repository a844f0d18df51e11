package app.device;

import reader.core.callback.CommandCallback;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseKey;

import java.util.Map;

/**
 * Hands a command's result and events to the caller's callback; a null callback drops them.
 */
class ResultCallbackWrapper implements CommandCallback {

    private final CommandCallback callback;

    ResultCallbackWrapper(CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Map<ResponseKey, Object> response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }

    @Override
    public void onEvent(ReaderEvent event, String message) {
        if (callback != null) {
            callback.onEvent(event, message);
        }
    }
}
