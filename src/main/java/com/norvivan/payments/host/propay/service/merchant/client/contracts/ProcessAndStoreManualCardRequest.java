package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

/**
 * Same shape as the swipe request, with ManualCardData in place of SwipeCardData.
 */
public class ProcessAndStoreManualCardRequest extends SessionValidationRequest {

    /**
     * Each field shares its type's name. In expressions inside this class, a bare name such as
     * ManualCardData refers to the field, not the type.
     */
    private BillingData BillingData;
    private FullTransactionData FullTransactionData;
    private ManualCardData ManualCardData;
    private ProcessCardData ProcessCardData;

    /**
     * @return the BillingData
     */
    public BillingData getBillingData() {
        return BillingData;
    }

    /**
     * @return the FullTransactionData
     */
    public FullTransactionData getFullTransactionData() {
        return FullTransactionData;
    }

    /**
     * @return the ManualCardData
     */
    public ManualCardData getManualCardData() {
        return ManualCardData;
    }

    /**
     * @return the ProcessCardData
     */
    public ProcessCardData getProcessCardData() {
        return ProcessCardData;
    }

    /**
     * @param BillingData the BillingData to set
     */
    public void setBillingData(BillingData BillingData) {
        // The parameter hides the field, so this. is required for the value to be stored.
        this.BillingData = BillingData;
    }

    /**
     * @param FullTransactionData the FullTransactionData to set
     */
    public void setFullTransactionData(FullTransactionData FullTransactionData) {
        this.FullTransactionData = FullTransactionData;
    }

    /**
     * @param ManualCardData the ManualCardData to set
     */
    public void setManualCardData(ManualCardData ManualCardData) {
        this.ManualCardData = ManualCardData;
    }

    /**
     * @param ProcessCardData the ProcessCardData to set
     */
    public void setProcessCardData(ProcessCardData ProcessCardData) {
        this.ProcessCardData = ProcessCardData;
    }
}
