/*
 * A Runnable that AbstractReader.notifyEvent posts to the main Looper when called from another
 * thread. run repeats the direct path: the event goes first to the callback if there is one, then
 * to each listener the reader holds.
 */
package reader.core;

import reader.core.callback.CommandCallback;
import reader.core.type.ReaderEvent;

/**
 * Delivers a reader event to the callback and the registered listeners.
 */
class DispatchEventTask implements Runnable {
    final AbstractReader reader;
    final CommandCallback callback;
    final ReaderEvent event;
    final String message;

    DispatchEventTask(AbstractReader reader, CommandCallback callback, ReaderEvent event, String message) {
        this.reader = reader;
        this.callback = callback;
        this.event = event;
        this.message = message;
    }


    @Override
    public void run() {
        if (callback != null) {
            callback.onEvent(event, message);
        }
        reader.notifyListeners(event, message);
    }
}
