package com.norvivan.payments.host.transit.webservices.generated;

/**
 * How the card data of a request is encrypted.
 */
public enum TransitEncryptionTypeType {
    TDES,
    VOLTAGE,
    IDT_TDES
}
