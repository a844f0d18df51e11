/*
 * Relays transaction events to a TransactionCallback by posting one dispatch task per event on the
 * supplied executor. Status and cardholder-interaction dispatches leave the shared listener in
 * place. Error and response dispatches clear it, which ends notifications for the transaction.
 * setListener can install a listener again.
 */
package app.callback;

import payment.error.PaymentError;
import payment.model.TransactionStatus;
import app.payment.service.TransactionCallback;
import timber.log.Timber;

import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import java.util.concurrent.Executor;

class TransactionCallbacks {

    private Executor executor;

    TransactionCallback listener;

    TransactionCallbacks(TransactionCallback listener, Executor executor) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * This is needed to resume notifications after an error or response dispatch has set the
     * listener to null.
     */
    void setListener(TransactionCallback listener) {
        this.listener = listener;
    }

    void notifyError(PaymentError error) {
        Timber.d("callbackOnError() called with: error=[%s]", error);
        // With no executor the error is logged and then dropped.
        if (this.executor != null) {
            this.executor.execute(new ErrorEventDispatch(this, error));
        }
    }

    void notifyStatus(TransactionStatus status) {
        Timber.i("callbackOnStatusUpdate() called with: status=[%s]", status);

        if (this.executor != null) {
            this.executor.execute(new StatusDispatch(this, status));
        }
    }

    void notifyInteraction(CardholderInteractionRequest request) {
        // Unlike the other events, interactions are not logged.
        if (this.executor != null) {
            this.executor.execute(new InteractionDispatch(this, request));
        }
    }

    void notifyResponse(TransactionResponse response) {
        Timber.i("callbackOnTransactionResponse() called with: response=[%s]", response);
        if (this.executor != null) {
            // Each dispatch reads the listener when it runs, not when it is posted. A setListener
            // call in between therefore changes who receives the response.
            this.executor.execute(new ResponseDispatch(this, response));
        }
    }
}
