/*
 * Authorization results, with partial approval, unknown outcome and connection error kept as
 * separate cases.
 */
package terminal.result;

public enum AuthorizationOutcome {
    Approval,
    PartialApproval,
    Unknown,
    ConnectionError,
    Denial
    }
