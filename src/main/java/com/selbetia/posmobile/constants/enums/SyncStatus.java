/*
 * Lists the four outcomes a sync can report: not needed, complete, error or busy.
 */
package com.selbetia.posmobile.constants.enums;

public enum SyncStatus {
    NotNeeded,
    Complete,
    Error,
    Busy
}
