/*
 * Runnable posted by TransactionCallbacks that forwards a status update without clearing the
 * callback, so any number of updates can come before the final response or error.
 */
package app.callback;

import payment.model.TransactionStatus;

class StatusDispatch implements Runnable {

    final TransactionCallbacks owner;
    final TransactionStatus status;

    StatusDispatch(TransactionCallbacks owner, TransactionStatus status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onStatusUpdate(this.status);
        }
    }
}
