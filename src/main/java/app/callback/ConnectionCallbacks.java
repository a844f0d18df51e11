/*
 * Relays connection outcomes to a TerminalListener by posting ErrorNotifier or ConnectedNotifier
 * tasks on the supplied executor. Both tasks read the shared listener field and clear it after
 * firing, so only the first outcome to run reaches the listener.
 */
package app.callback;

import terminal.callback.TerminalListener;
import payment.error.PaymentError;
import timber.log.Timber;

import com.norvivan.payments.library.domain.TerminalInfo;

import java.util.concurrent.Executor;

class ConnectionCallbacks {

    private Executor executor;

    TerminalListener listener;

    ConnectionCallbacks(TerminalListener listener, Executor executor) {
        this.executor = executor;
        this.listener = listener;
    }

    void notifyError(PaymentError error) {
        Timber.d("callbackOnError() called with: error=[%s]", error);
        // With a null executor the event is only logged and never delivered.
        if (this.executor != null) {
            this.executor.execute(new ErrorNotifier(this, error));
        }
    }

    void notifyConnected(TerminalInfo info) {
        Timber.i("callbackOnConnected() called.");
        if (this.executor != null) {
            this.executor.execute(new ConnectedNotifier(this, info));
        }
    }
}
