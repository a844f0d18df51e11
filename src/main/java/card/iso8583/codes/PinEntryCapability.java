/*
 * Maps PIN entry capabilities to the ASCII digit character codes '0', '1', '2', '5' and '6'.
 */
package card.iso8583.codes;

public enum PinEntryCapability {
    NO_CAPABILITY(48),
    PIN_ENTRY(49),
    ELECTRONIC_SIGNATURE(50),
    INOPERATIVE(53),
    OTHER(54);

    // character code of the value
    public final int code;
    PinEntryCapability(int code) {
        this.code = code;
    }
}
