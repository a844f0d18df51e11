package reader.core.callback;

import reader.core.type.ReaderEvent;
import reader.core.type.ResponseKey;

import java.util.Map;

/**
 * Receives the result of a reader command and the events raised while it runs.
 */
public interface CommandCallback {

    void onResponse(Map<ResponseKey, Object> response);

    void onEvent(ReaderEvent event, String message);
}
