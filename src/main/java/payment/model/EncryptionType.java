/*
 * Encryption schemes for card data, with NONE meaning no encryption applies.
 */
package payment.model;

public enum EncryptionType {
    TDES,
    DUKPT,
    VOLTAGE,
    NONE
}
