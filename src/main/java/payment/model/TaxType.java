/*
 * Tax categories, whose names AmountType also uses alongside TOTAL and SALE.
 */
package payment.model;

public enum TaxType {
    SERVICE,
    DUTY,
    VAT,
    ALTERNATE,
    NATIONAL,
    TAX_EXEMPT
}
