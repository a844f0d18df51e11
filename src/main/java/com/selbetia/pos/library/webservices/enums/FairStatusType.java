/*
 * Maps keys to the statuses of a fair, from Future through ClosedOut, with keys rising from 100001
 * in that order; fromKey returns null for unknown keys.
 */
package com.selbetia.pos.library.webservices.enums;

public enum FairStatusType {
    Future(100001),
    Provisioned(100002),
    Underway(100003),
    PendingCloseout(100004),
    ClosedOut(100005);

    public int key;

    FairStatusType(int key) {
        this.key = key;
    }

    public static FairStatusType fromKey(int key) {
        for (FairStatusType type : FairStatusType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
