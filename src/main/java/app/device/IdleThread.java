/*
 * A Thread subclass with no members, so starting it does nothing.
 */
package app.device;

class IdleThread extends Thread {}
