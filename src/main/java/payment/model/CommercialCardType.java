/*
 * Commercial card categories, with NON_COMMERCIAL marking a card outside them.
 */
package payment.model;

public enum CommercialCardType {
    BUSINESS,
    VISA_COMMERCE,
    B2B_SETTLEMENT_ELIGIBLE,
    CORPORATE,
    PURCHASE,
    NON_COMMERCIAL
}
