package com.norvivan.payments.host.transit.webservices;

import java.util.Date;

/**
 * The part every transaction reply of the gateway has: the status, the response code and message,
 * and the host's ids and receipts of the transaction.
 */
public interface TransitTransactionResponse {

    String getStatus();

    TransitResponseCode getResponseCode();

    String getResponseMessage();

    String getAuthCode();

    String getCardType();

    String getCustomerReceipt();

    String getMerchantReceipt();

    String getHostReferenceNumber();

    String getMaskedCardNumber();

    String getTaskID();

    String getTransactionID();

    Date getTransactionTimestamp();
}
