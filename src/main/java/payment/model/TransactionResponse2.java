/*
 * Final transaction outcomes: approval, offline or online decline, partial approval, reversal,
 * call issuer or cancellation.
 */
package payment.model;

public enum TransactionResponse2 {
    APPROVED,
    DECLINED_OFFLINE,
    DECLINED_ONLINE,
    PARTIALLY_APPROVED,
    POST_AUTH_REVERSAL,
    CALL_ISSUER,
    CANCELLED
}
