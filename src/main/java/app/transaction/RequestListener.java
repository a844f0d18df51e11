package app.transaction;

import app.transaction.request.TransactionRequest2;

/**
 * Receives a built TransactionRequest2; TransactionProvider.createGatewayController returns an instance
 * of it.
 */
public interface RequestListener {

    void process(TransactionRequest2 request);
}
