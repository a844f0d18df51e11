/*
 * A Runnable that AbstractReader.postStatus posts to the main Looper. It captures the handler,
 * success flag and message when posted, then replays them through notifyStatus, so the handler
 * sees connect or disconnect and then any error.
 */
package reader.core;

import reader.core.callback.ConnectionCallback;

/**
 * Posts a connection status to its handler.
 */
class NotifyStatusTask implements Runnable {
    final AbstractReader reader;
    final ConnectionCallback handler;
    final boolean success;
    final String errorMessage;

    NotifyStatusTask(AbstractReader reader, ConnectionCallback handler, boolean success, String errorMessage) {
        this.reader = reader;
        this.handler = handler;
        this.success = success;
        this.errorMessage = errorMessage;
    }


    @Override
    public void run() {
        reader.notifyStatus(handler, success, errorMessage);
    }
}
