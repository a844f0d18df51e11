/*
 * Result of PIN handling: not supported, verified, bypassed or locked.
 */
package payment.model;

public enum PinResult {
    PIN_NOT_SUPPORTED,
    PIN_VERIFIED,
    PIN_BYPASSED,
    PIN_LOCKED
}
