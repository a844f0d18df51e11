package com.norvivan.payments.host.transit.webservices.generated;

/**
 * Whether the gateway is to return a token for the card.
 */
public enum TransitTokenRequiredType {
    Y,
    N
}
