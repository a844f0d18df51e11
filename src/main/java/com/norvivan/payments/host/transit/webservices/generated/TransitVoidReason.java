package com.norvivan.payments.host.transit.webservices.generated;

/**
 * Why a transaction is voided.
 */
public enum TransitVoidReason {
    POST_AUTH_USER_DECLINE,
    DEVICE_TIMEOUT,
    PARTIAL_REVERSAL,
    POST_AUTH_CHIP_DECLINE,
    DEVICE_UNAVAILABLE
}
