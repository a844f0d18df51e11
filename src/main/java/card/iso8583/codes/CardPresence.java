/*
 * Maps card presence kinds to character codes: digits '0' and '1', then letters 'W', 'X' and 'Z'.
 */
package card.iso8583.codes;

public enum CardPresence {
    NOT_PRESENT(48),
    PRESENT(49),
    TRANSPONDER(87),
    CONTACTLESS_CHIP(88),
    DIGITAL_WALLET(90);

    // character code of the value
    public final int code;
    CardPresence(int code) {
        this.code = code;
    }
}
