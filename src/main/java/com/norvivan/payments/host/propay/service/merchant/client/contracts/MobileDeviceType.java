package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The kind of mobile device a request comes from, sent as its integer value.
 */
public enum MobileDeviceType {
    ANDROID(1);

    public final int value;

    MobileDeviceType(int value) {
        this.value = value;
    }

    /**
     * Returns the type with this value, or null when none has it.
     */
    public static MobileDeviceType parse(int value) {
        for (MobileDeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
