/*
 * Relays the outcome of a terminal info request to a TerminalInfoListener by posting
 * TerminalInfoDispatch or ErrorDispatch on the supplied executor. Both dispatches clear the shared
 * listener after firing, so only the first result to run is delivered.
 */
package app.callback;

import payment.error.PaymentError;
import app.terminal.TerminalInfoListener;
import timber.log.Timber;

import com.norvivan.payments.library.domain.TerminalInfo;

import java.util.concurrent.Executor;

class TerminalInfoCallbacks {

    private Executor executor;

    TerminalInfoListener listener;

    TerminalInfoCallbacks(TerminalInfoListener listener, Executor executor) {
        this.executor = executor;
        this.listener = listener;
    }

    void notifyError(PaymentError error) {
        Timber.d("callbackOnError() called with: error=[%s]", error);
        // With a null executor the event is only logged and never delivered.
        if (this.executor != null) {
            this.executor.execute(new ErrorDispatch(this, error));
        }
    }

    void notifyTerminalInfo(TerminalInfo info) {
        Timber.i("callbackOnTerminalInfo() called with: terminalInfo=[%s]", info);
        if (this.executor != null) {
            this.executor.execute(new TerminalInfoDispatch(this, info));
        }
    }
}
