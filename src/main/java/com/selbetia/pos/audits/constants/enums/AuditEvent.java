/*
 * Audit event types, each with a numeric key. fromKey scans every constant and returns null when
 * no key matches.
 */
package com.selbetia.pos.audits.constants.enums;

public enum AuditEvent {
    Generic(0),
    SecurityAudit(100001),
    FinancialAudit(100002),
    AppRequestResponse(100006),
    OrderReceipt(100007),;

    public int key;

    AuditEvent(int key) {
        this.key = key;
    }

    /**
     * Linear scan. For example, fromKey(100006) gives AppRequestResponse, and fromKey(5) gives
     * null.
     */
    public static AuditEvent fromKey(int key) {
        for(AuditEvent entry : AuditEvent.values()){
            if(entry.key == key) {
                return entry;
            }
        }
        return null;
    }
}
