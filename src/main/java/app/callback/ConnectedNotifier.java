/*
 * Runnable posted by ConnectionCallbacks that delivers terminal info to the connection listener
 * once, then clears the listener.
 */
package app.callback;

import com.norvivan.payments.library.domain.TerminalInfo;

class ConnectedNotifier implements Runnable {

    final ConnectionCallbacks owner;
    final TerminalInfo info;

    ConnectedNotifier(ConnectionCallbacks owner, TerminalInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onTerminalInfo2(this.info);
            // ErrorNotifier reads the same field, so clearing it makes later connected or error
            // notifications no-ops and the caller gets at most one outcome.
            this.owner.listener = null;
        }
    }
}
