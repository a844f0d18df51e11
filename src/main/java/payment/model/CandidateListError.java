/*
 * Reasons a candidate list failed: it was empty, an ICC error occurred, or something else went
 * wrong.
 */
package payment.model;

public enum CandidateListError {
    EMPTY_CANDIDATE_LIST,
    ICC_ERROR,
    OTHER
}
