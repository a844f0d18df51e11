/*
 * Maps each card data output capability to a character code, ASCII '1' to '4'.
 */
package card.iso8583.codes;

public enum CardDataOutputCapability {
    NONE(49),
    MAG_STRIPE_WRITE(50),
    INTEGRATED_CHIP_CARD(51),
    OTHER(52);

    // character code of the value
    public final int code;
    CardDataOutputCapability(int code) {
        this.code = code;
    }
}
