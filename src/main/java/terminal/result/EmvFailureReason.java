/*
 * EMV failure reasons: ICC_TERMINAL_ERROR, or no candidate list available.
 */
package terminal.result;

public enum EmvFailureReason {
    ICC_TERMINAL_ERROR,
    NO_CANDIDATE_LIST
}
