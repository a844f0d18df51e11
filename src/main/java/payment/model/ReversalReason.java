/*
 * Reasons for reversing a transaction, with UNDEFINED when no specific reason applies.
 */
package payment.model;

public enum ReversalReason {
    UNDEFINED,
    VOIDED_BY_CUSTOMER,
    DEVICE_TIMEOUT,
    DEVICE_UNAVAILABLE,
    PARTIAL_REVERSAL,
    PREMATURE_CHIP_REMOVAL,
    CHIP_DECLINED
}
