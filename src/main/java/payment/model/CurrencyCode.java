/*
 * Currency constants, each holding a four-character numeric code; only USD is defined.
 */
package payment.model;

public enum CurrencyCode {
    USD("0840");
    public final String numericCode;

    CurrencyCode(String numericCode) {
        this.numericCode = numericCode;
    }
}
