/*
 * Runnable posted by TransactionCallbacks that delivers the final transaction response and then
 * clears the listener.
 */
package app.callback;

import com.norvivan.payments.library.domain.TransactionResponse;

class ResponseDispatch implements Runnable {

    final TransactionCallbacks owner;
    final TransactionResponse response;

    ResponseDispatch(TransactionCallbacks owner, TransactionResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onTransactionResponse(this.response);
            // After this, status, interaction, error and response dispatches find a null listener
            // and do nothing, until setListener installs a new one.
            this.owner.listener = null;
        }
    }
}
