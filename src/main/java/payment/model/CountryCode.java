/*
 * Country constants, each holding a two-letter alpha code and a four-character numeric code in
 * public final fields; only US is defined.
 */
package payment.model;

public enum  CountryCode {
    US("US", "0840");
    public final String alphaCode;
    public final String numericCode;

    CountryCode(String alphaCode, String numericCode) {
        this.alphaCode = alphaCode;
        this.numericCode = numericCode;
    }
}
