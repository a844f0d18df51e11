/*
 * Enum listing the transaction kinds that a TransactionRequest2 or TransactionResult carries.
 */
package app.transaction.type;

public enum TransactionType2 {
    AUTHENTICATE, SALE, TIP_ADJUST, AUTH, CAPTURE, REFUND, VOID, FORCE_AUTH,
    BALANCE_INQUIRY,
    TOKENIZE_CARD,
    TRANSACTION_ADJUSTMENT,
    BATCH_CLOSE
}
