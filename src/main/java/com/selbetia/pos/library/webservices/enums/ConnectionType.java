/*
 * Pairs each connection type with a numeric id and a display label; fromId searches the constants
 * by id and returns null for an unknown id.
 */
package com.selbetia.pos.library.webservices.enums;

public enum ConnectionType {
    None(100000, "None"),
    Bluetooth(100001, "Bluetooth"),
    USB(100002, "USB"),
    TCP_IP(100003, "TCP/IP"),
    Serial(100004, "Serial"),
    AudioJack(100005, "Audio Jack"),
    EloPayPoint(100006, "Elo PayPoint"),
    PowaPOS(100007, "PowaPOS"),
    Internal(100008, "Internal");

    public int id;
    /**
     * The label can differ from the constant name, e.g. TCP_IP shows as "TCP/IP" and AudioJack as
     * "Audio Jack".
     */
    public String displayName;

    ConnectionType(int id, String display) {
        this.id = id;
        this.displayName = display;
    }

    public static ConnectionType fromId(int id) {
        for (ConnectionType connectionType : values()) {
            if (connectionType.id == id) {
                return connectionType;
            }
        }
        return null;
    }
}
