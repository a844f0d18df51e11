/*
 * Runnable posted by TransactionCallbacks that reports an error to the transaction callback and
 * clears it. Later dispatches then find no listener until setListener is called.
 */
package app.callback;

import payment.error.PaymentError;

class ErrorEventDispatch implements Runnable {

    final TransactionCallbacks owner;
    final PaymentError error;

    ErrorEventDispatch(TransactionCallbacks owner, PaymentError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onError(this.error);
            this.owner.listener = null;
        }
    }
}
