/*
 * Ways a terminal can connect: audio jack, Bluetooth, TCP/IP or USB.
 */
package payment.model;

public enum ConnectionType2 {
    AUDIO_JACK,
    BLUETOOTH,
    TCP_IP,
    USB
}
