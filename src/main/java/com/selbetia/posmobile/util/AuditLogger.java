/*
 * Sets the inherited auditEvent to AppRequestResponse when the class initialises. logEvent then
 * forwards a DTO's log-event text to the audit logger at debug level, skipping null DTOs and empty
 * text.
 */
package com.selbetia.posmobile.util;

import android.text.TextUtils;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

public class AuditLogger extends AuditLogHelper {

    static {
        auditEvent = AuditEvent.AppRequestResponse;
    }

    public static void logEvent(String logTag, BaseDto baseDto) {
        if (baseDto != null && !TextUtils.isEmpty(baseDto.getLogEvent())) {
            app.audit.logger.AuditLogger.logDebug(logTag, auditEvent, baseDto.getLogEvent());
        }
    }
}
