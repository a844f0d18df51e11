/*
 * Maps where the terminal sits, or how the product is delivered, to one ASCII character code each.
 */
package card.iso8583.codes;

public enum TerminalLocation {
    NO_TERMINAL(48),
    ON_MERCHANT_PREMISES_ATTENDED(49),
    ON_MERCHANT_PREMISES_UNATTENDED(50),
    OFF_MERCHANT_PREMISES_ATTENDED(51),
    OFF_MERCHANT_PREMISES_UNATTENDED(52),
    ON_CARDHOLDER_PREMISES_UNATTENDED(53),
    OFF_CARDHOLDER_PREMISES_UNATTENDED(54),
    /**
     * From here the codes jump past '7' and '8' to '9', then to the letters 'M', 'P', 'Q', 'S' and
     * 'T'.
     */
    OFF_MERCHANT_PREMISES_MERCHANT_MOBILE_POS(57),
    ON_MERCHANT_PREMISES_MERCHANT_MOBILE_POS(77),
    OFF_MERCHANT_PREMISES_CARDHOLDER_MOBILE_POS(80),
    ON_MERCHANT_PREMISES_CARDHOLDER_MOBILE_POS(81),
    ELECTRONIC_DELIVERY_OF_PRODUCT(83),

    PHYSICAL_DELIVERY_OF_PRODUCT(84);

    // character code of the value
    public final int code;
    TerminalLocation(int code) {
        this.code = code;
    }
}
