package app.transaction;

import app.transaction.request.TransactionRequest2;

/**
 * Receives a built TransactionRequest2; TransactionProvider.startTransaction returns an instance
 * of it.
 */
public interface RequestListener {

    void onRequestReady(TransactionRequest2 request);
}
