/*
 * Runnable posted by TerminalInfoCallbacks that reports a failure to the terminal info listener
 * and then clears it, so a later TerminalInfoDispatch delivers nothing.
 */
package app.callback;

import payment.error.PaymentError;

class ErrorDispatch implements Runnable {

    final TerminalInfoCallbacks owner;
    final PaymentError error;

    ErrorDispatch(TerminalInfoCallbacks owner, PaymentError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onFailure(this.error);
            this.owner.listener = null;
        }
    }
}
