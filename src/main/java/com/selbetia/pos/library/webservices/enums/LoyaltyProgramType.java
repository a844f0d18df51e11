package com.selbetia.pos.library.webservices.enums;

/**
 * Loyalty program kinds, written to the server by key.
 */
public enum LoyaltyProgramType {
    ;

    public int key;

    LoyaltyProgramType(int key) {
        this.key = key;
    }

    /**
     * Callers must handle null for unknown keys.
     */
    public static LoyaltyProgramType fromKey(int key) {
        for (LoyaltyProgramType type : LoyaltyProgramType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
