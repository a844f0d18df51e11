/*
 * Holds a member-less class without an access modifier, so code outside this package cannot refer
 * to it.
 */
package app.terminal.enummap.payment;

class PaymentSwitchMaps {
}
