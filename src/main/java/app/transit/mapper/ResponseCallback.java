package app.transit.mapper;

import com.norvivan.payments.host.transit.webservices.enums.TransitTransactionResult;

/**
 * Receives the gateway's reply to one request. onResponseWithResult also carries the outcome the
 * processor has already drawn from it.
 */
interface ResponseCallback<T> {

    void onResponse(T response);

    void onResponseWithResult(T response, TransitTransactionResult transactionResult);
}
