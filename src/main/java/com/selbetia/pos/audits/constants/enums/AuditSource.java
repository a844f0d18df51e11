/*
 * Audit sources with numeric keys. fromKey scans every constant, so fromKey(100002) returns null
 * because no source has that key.
 */
package com.selbetia.pos.audits.constants.enums;

public enum AuditSource {
    AndroidPro(100001),
    AndroidMobile(100003),
    AndroidECR(100006),;

    public int key;

    AuditSource(int key){
        this.key = key;
    }

    public static AuditSource fromKey(int key){
        for(AuditSource entry : AuditSource.values()){
            if(entry.key == key) {
                return entry;
            }
        }
        return null;
    }
}
