/*
 * Lists authorization outcomes: approval or decline, online or offline, plus abnormal endings.
 */
package app.emv.flow;

public enum AuthorizationResult {
    APPROVED_ONLINE,
    APPROVED_OFFLINE,
    DECLINED_ONLINE,
    DECLINED_OFFLINE,

    REVERSAL_REQUIRED,
    TRANSACTION_CANCELLED,
    HOST_UNREACHABLE
}
