package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

public class ProcessAndStoreCardSwipeRequest extends SessionValidationRequest {

    /**
     * Each field shares its type's name. Inside this class, a bare name such as BillingData in an
     * expression means the field, not the type.
     */
    private BillingData BillingData;
    private FullTransactionData FullTransactionData;
    private ProcessCardData ProcessCardData;
    private SwipeCardData SwipeCardData;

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
     * @return the ProcessCardData
     */
    public ProcessCardData getProcessCardData() {
        return ProcessCardData;
    }

    /**
     * @return the SwipeCardData
     */
    public SwipeCardData getSwipeCardData() {
        return SwipeCardData;
    }

    /**
     * @param BillingData the BillingData to set
     */
    public void setBillingData(BillingData BillingData) {
        // The parameter hides the field, so the this. prefix is what makes the assignment reach
        // the field.
        this.BillingData = BillingData;
    }

    /**
     * @param FullTransactionData the FullTransactionData to set
     */
    public void setFullTransactionData(FullTransactionData FullTransactionData) {
        this.FullTransactionData = FullTransactionData;
    }

    /**
     * @param ProcessCardData the ProcessCardData to set
     */
    public void setProcessCardData(ProcessCardData ProcessCardData) {
        this.ProcessCardData = ProcessCardData;
    }

    /**
     * @param SwipeCardData the SwipeCardData to set
     */
    public void setSwipeCardData(SwipeCardData SwipeCardData) {
        this.SwipeCardData = SwipeCardData;
    }
}
