package com.norvivan.payments.host.transit.webservices.enums;

/**
 * The tax category of an additional tax amount.
 */
public enum TransitTaxCategoryType {
    SERVICE,
    DUTY,
    VAT,
    ALTERNATE,
    NATIONAL,
    TAX_EXEMPT
}
