/*
 * Builds the labelled text fragments that audit messages are made of, such as the account,
 * location, register, user, IP and server-type parts, from AppSettings, UserHelper and
 * NetworkUtils, and forwards messages to AuditLogger. The log methods map Android Log priorities
 * onto AuditLogger levels and tag every entry with the shared auditEvent field, which starts as
 * Generic. The user helpers share one rule: a null or empty username means the current user from
 * UserHelper.
 */
package com.selbetia.posmobile.util;

import android.text.TextUtils;
import android.util.Log;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.utils.NetworkUtils;

abstract class AuditLogHelper {

    private static final String logTag = "com.selbetia.posmobile.f.h";

    /**
     * Package-visible and not final, so code in this package can switch the event attached to
     * every later message; one value is shared by all callers.
     */
    static AuditEvent auditEvent = AuditEvent.Generic;

    static String getAppName() {
        return "POS Mobile App";
    }

    static String getAccountInfo() {
        // With no account stored the label is null, so this gives "Account: null".
        String accountInfo = "Account: " + AppSettings.getAccountNumberLabel();
        return accountInfo;
    }

    static String getAgencyInfo() {
        // Prints the raw id, so a missing agency shows as "Agency: -1".
        String agencyInfo = "Agency: " + AppSettings.getAgencyId();
        return agencyInfo;
    }

    static String getRegisterInfo() {
        String registerInfo = "Register: " + AppSettings.getRegisterName();
        return registerInfo;
    }

    static String getLocationInfo() {
        int accountLocationId = AppSettings.getAccountLocationId();
        // A missing location is only warned about; the fragment still reads "Location: -1".
        if (-1 == accountLocationId) {
            AppLogger.logWarning(logTag, "Invalid Account Location ID while Auditing.");
        }
        try {
            return "Location: " + String.valueOf(accountLocationId);
        } catch (Exception e) {
            return "Location: " + "";
        }
    }

    static String getIpAddressInfo() {
        String ipAddress = NetworkUtils.getIpAddress();
        // A null or empty address is shown as N/A, giving "from IP: N/A".
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = "N/A";
        }
        return "from IP: " + ipAddress;
    }

    static String getUserIpInfo() {
        // Current user plus IP, e.g. "User: <current name> from IP: N/A" when no address is found.
        return buildUserIpInfo(null);
    }

    /**
     * Formats a given UserInfo String
     *
     * @param username the user name, or empty to use the current user's name
     * @return a String in the form "User: username"
     */
    static String buildUserInfo(String username) {
        if (!TextUtils.isEmpty(username)) {
            return "User: " + username;
        } else {
            return "User: " + UserHelper.getUsername();
        }
    }

    static String getDefaultUserInfo() {
        return buildUserInfo(null);
    }

    static String buildUserIpInfo(String username) {
        // Both branches go through buildUserInfo, so the result has the shape "User: <name> from
        // IP: <address>".
        if (!TextUtils.isEmpty(username)) {
            return buildUserInfo(username) + " " + getIpAddressInfo();
        } else {
            return getDefaultUserInfo() + " " + getIpAddressInfo();
        }
    }

    static String buildServerContext(String username) {
        // Prefixes the name with the server type label from AppSettings, so a retail account gives
        // the retail label, a colon and the name; an empty name uses the current user.
        if (!TextUtils.isEmpty(username)) {
            return AppSettings.getServerTypeName() + ": " + username;
        } else {
            return AppSettings.getServerTypeName() + ": " + UserHelper.getUsername();
        }
    }

    static void logMessage(int priority, String tag, String message) {
        // Strips the package prefix from tags, e.g. "com.selbetia.posmobile.f.h" becomes ".f.h".
        tag = tag.replace("com.selbetia.posmobile", "");
        // Levels shift down: INFO is logged as verbose and WARN as info, and any other priority,
        // such as ASSERT, is dropped without logging.
        if (priority == Log.DEBUG) {
            AuditLogger.logDebug(tag, auditEvent, message);
        } else if (priority == Log.VERBOSE) {
            AuditLogger.logVerbose(tag, auditEvent, message);
        } else if (priority == Log.INFO) {
            AuditLogger.logVerbose(tag, auditEvent, message);
        } else if (priority == Log.WARN) {
            AuditLogger.logInfo(tag, auditEvent, message);
        } else if (priority == Log.ERROR) {
            AuditLogger.logError(tag, auditEvent, message);
        }
    }

    static void logMessageWithTimes(int priority, String tag, long startTime, long processingTime, String message) {
        // Same tag trimming and level mapping as logMessage, with the start and processing times
        // passed through to AuditLogger.
        tag = tag.replace("com.selbetia.posmobile", "");
        if (priority == Log.DEBUG) {
            AuditLogger.logDebug(tag, auditEvent, startTime, processingTime, message);
        } else if (priority == Log.VERBOSE) {
            AuditLogger.logVerbose(tag, auditEvent, startTime, processingTime, message);
        } else if (priority == Log.INFO) {
            AuditLogger.logVerbose(tag, auditEvent, startTime, processingTime, message);
        } else if (priority == Log.WARN) {
            AuditLogger.logInfo(tag, auditEvent, startTime, processingTime, message);
        } else if (priority == Log.ERROR) {
            AuditLogger.logError(tag, auditEvent, startTime, processingTime, message);
        }
    }
}
