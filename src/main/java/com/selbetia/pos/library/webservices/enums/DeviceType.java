/*
 * Maps numeric keys 100000 to 100009 to kinds of device such as mobile, register and terminal on
 * each platform; fromKey returns the constant with a matching key, or null.
 */
package com.selbetia.pos.library.webservices.enums;

public enum DeviceType {
    Mobile(100000),
    AndroidPro(100001),
    IosMobile(100002),
    AndroidMobile(100003),
    Virtual(100004),
    IosRegister(100005),
    AndroidRegister(100006),
    AndroidPayAtTable(100007),
    AndroidLite(100008),
    AndroidTerminal(100009);

    public int key;

    DeviceType(int key) {
        this.key = key;
    }

    public static DeviceType fromKey(int key) {
        for (DeviceType type : values()) {
            if (type.key == key) {
                return type;
            }
        }
        return null;
    }
}
