package com.norvivan.payments.host.transit.webservices.enums;

/**
 * The outcome of a gateway transaction as the response callbacks report it.
 */
public enum TransitTransactionResult {
    APPROVED,
    DECLINED,
    PARTIAL_APPROVAL,
    UNKNOWN
}
