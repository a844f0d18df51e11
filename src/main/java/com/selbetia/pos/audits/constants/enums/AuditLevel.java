package com.selbetia.pos.audits.constants.enums;

/**
 * Severity of an audit entry, written by key.
 */
public enum AuditLevel {
    Verbose(0),
    Debug(1),
    Info(2),
    Error(3);

    public int key;

    AuditLevel(int key) {
        this.key = key;
    }

    /**
     * Callers must handle null for unknown keys.
     */
    public static AuditLevel fromKey(int key) {
        for (AuditLevel type : AuditLevel.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
