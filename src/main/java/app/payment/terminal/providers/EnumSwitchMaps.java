/*
 * Declares a package-private class with no members, reachable only from code in this same package.
 */
package app.payment.terminal.providers;

class EnumSwitchMaps {

}
