/*
 * Postal data used for verification: ZIP only, ZIP with address, or none.
 */
package payment.model;

public enum PostalVerificationType {
    ZIP,
    ZIP_ADDRESS,
    NONE
}
