/*
 * Names three processing stages: application selection, final amount confirmation, host
 * processing.
 */
package app.emv.flow;

public enum ProcessingStep {
    EMV_APPLICATION_SELECTION,
    FINAL_AMOUNT_CONFIRMATION,
    HOST_PROCESSING,
}
