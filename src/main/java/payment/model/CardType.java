/*
 * Marks whether a card is used for credit or debit.
 */
package payment.model;

public enum CardType {
    CREDIT,
    DEBIT
}
