/*
 * A Runnable that AbstractReader.notifyResult posts to the main Looper. run hands the captured
 * result map to the callback, which notifyResult has already checked for null.
 */
package reader.core;

import reader.core.callback.CommandCallback;

import java.util.EnumMap;

/**
 * Delivers a command result to its callback.
 */
class CommandResultTask implements Runnable {
    final AbstractReader reader;
    final CommandCallback callback;
    final EnumMap results;

    CommandResultTask(AbstractReader reader, CommandCallback callback, EnumMap results) {
        this.reader = reader;
        this.callback = callback;
        this.results = results;
    }


    @Override
    public void run() {
        callback.onResponse(results);
    }
}
