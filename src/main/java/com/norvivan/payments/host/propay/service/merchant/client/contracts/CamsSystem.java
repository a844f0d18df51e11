package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The gateway's account system, sent as its integer code.
 */
public enum CamsSystem {
    PROPAY(1);

    private final int code;

    CamsSystem(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the system with this code, or null when none has it.
     */
    public static CamsSystem parse(int code) {
        for (CamsSystem system : values()) {
            if (system.code == code) {
                return system;
            }
        }
        return null;
    }
}
