/*
 * Operations a transaction can perform, from sale and authorization to voids, refunds and batch
 * close.
 */
package payment.model;

public enum TransactionType2 {
    SALE,
    AUTH,
    CAPTURE,
    FORCED_AUTH,
    VOID,
    REFUND,
    TIP_ADJUST,
    BATCH_CLOSE
}
