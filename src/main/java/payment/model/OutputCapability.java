/*
 * What output a terminal offers: print and display, only one of them, or neither.
 */
package payment.model;

public enum OutputCapability {
    PRINT_AND_DISPLAY,
    PRINT_ONLY,
    DISPLAY_ONLY,
    NO_CAPABILITY
}
