/*
 * Capabilities a terminal reports: none, PIN entry, electronic signature, inoperative, or other.
 */
package payment.model;

public enum TerminalCapability {
    NO_CAPABILITY,
    PIN_ENTRY,
    ELECTRONIC_SIGNATURE,
    INOPERATIVE,
    OTHER
}
