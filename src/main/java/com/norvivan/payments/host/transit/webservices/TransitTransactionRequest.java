package com.norvivan.payments.host.transit.webservices;

/**
 * A request to the gateway: every one names the device and the transaction key it is sent with.
 */
public interface TransitTransactionRequest {

    String getDeviceID();

    String getTransactionKey();

    String getManifest();
}
