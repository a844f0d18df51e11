package com.selbetia.pos.library.constants.enums;

/**
 * The tax category sent with a card sale.
 */
public enum TaxCategory {
    TaxExempt
}
