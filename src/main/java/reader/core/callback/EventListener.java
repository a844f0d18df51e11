package reader.core.callback;

import reader.core.type.ReaderEvent;

/**
 * Receives every reader event, whichever command raised it.
 */
public interface EventListener {

    void onEvent(ReaderEvent event, String message);
}
