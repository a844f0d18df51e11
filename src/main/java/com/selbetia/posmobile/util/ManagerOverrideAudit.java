/*
 * Writes INFO-level security audit entries for manager override prompts: one when another user
 * grants a one-time authorization for a permission, one when the prompt is cancelled without
 * acting. Both messages start with the permission's readable action and then add the current user,
 * app name, IP address and register details from the inherited helper methods.
 */
package com.selbetia.posmobile.util;

import android.util.Log;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.model.PosPermission;

public class ManagerOverrideAudit extends AuditLogHelper
{

    /**
     * Runs once when this class is first initialized, before either log method can execute, so
     * each entry written through it carries the security audit event.
     */
    static
    {
        auditEvent = AuditEvent.SecurityAudit;
    }

    public static void logOverrideGranted(String logTag, PosPermission permission, String approverName)
    {
        AuditLogHelper.logMessage(Log.INFO, logTag,
                new StringBuilder("Manager Override: ").append(permission.permission.readableAction).append("\n").
                        append("[Partner/Agency] User ").append(approverName).
                        append(" has given user ").append(getDefaultUserInfo()).
                        append(" a one time authorization to perform this action in the ").
                        append(getAppName()).append(" ").append(getIpAddressInfo()).append("\n").
                        append(getRegisterInfo()).toString());
    }

    public static void logOverrideCancelled(String logTag, PosPermission permission)
    {
        AuditLogHelper.logMessage(Log.INFO, logTag,
                new StringBuilder("Manager Override: ").append(permission.permission.readableAction).append("\n").
                        append(getDefaultUserInfo()).append(" cancelled the Manager Override prompt without performing this action in the ").
                        append(getAppName()).append(" ").append(getIpAddressInfo()).append("\n").
                        append(getRegisterInfo()).toString());
    }
}
