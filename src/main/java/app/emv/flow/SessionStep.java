/*
 * Names session stages: setup, info, and tendering goods, services or refunds.
 */
package app.emv.flow;

public enum SessionStep {
    SETUP,
    INFO,
    TENDER_GOODS,
    TENDER_SERVICES,
    TENDER_REFUND
}
