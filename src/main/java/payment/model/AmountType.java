/*
 * Kinds of monetary amount: TOTAL and SALE, plus the same categories that TaxType names.
 */
package payment.model;

public enum AmountType {
    TOTAL,
    SALE,
    SERVICE,
    DUTY,
    VAT,
    ALTERNATE,
    NATIONAL,
    TAX_EXEMPT
}
