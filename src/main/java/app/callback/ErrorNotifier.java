/*
 * Runnable posted by ConnectionCallbacks that passes an error to the listener's onError2 and then
 * clears the listener, so a ConnectedNotifier that runs afterwards does nothing.
 */
package app.callback;

import payment.error.PaymentError;

class ErrorNotifier implements Runnable {

    final ConnectionCallbacks owner;
    final PaymentError error;

    ErrorNotifier(ConnectionCallbacks owner, PaymentError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onError2(this.error);
            this.owner.listener = null;
        }
    }
}
