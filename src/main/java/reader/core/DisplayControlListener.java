/*
 * The default StatusListener of AbstractReader. It answers each onStatus request at once through
 * notifyNotSupported, giving the callback an error map for Command.DisplayControl with
 * NOT_SUPPORTED_BY_READER.
 */
package reader.core;

import reader.core.callback.CommandCallback;
import reader.core.type.Command;

/**
 * Reports display control as not supported by the reader.
 */
class DisplayControlListener implements StatusListener {

    final AbstractReader reader;

    DisplayControlListener(AbstractReader reader) {
        this.reader = reader;
    }


    @Override
    public void onStatus(final CommandCallback callback) {
        reader.notifyNotSupported(Command.DisplayControl, callback);

    }
}
