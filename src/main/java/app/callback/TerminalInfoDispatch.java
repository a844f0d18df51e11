/*
 * Runnable posted by TerminalInfoCallbacks that hands terminal info to the listener once and
 * clears it, so an ErrorDispatch that runs afterwards does nothing.
 */
package app.callback;

import com.norvivan.payments.library.domain.TerminalInfo;

class TerminalInfoDispatch implements Runnable {

    final TerminalInfoCallbacks owner;
    final TerminalInfo info;

    TerminalInfoDispatch(TerminalInfoCallbacks owner, TerminalInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onTerminalInfoReceived(this.info);
            this.owner.listener = null;
        }
    }
}
