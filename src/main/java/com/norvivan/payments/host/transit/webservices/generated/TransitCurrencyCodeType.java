package com.norvivan.payments.host.transit.webservices.generated;

/**
 * The currency of a request.
 */
public enum TransitCurrencyCodeType {
    USD
}
