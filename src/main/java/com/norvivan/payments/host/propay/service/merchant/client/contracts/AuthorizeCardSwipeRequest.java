/*
 * Request body for MerchantRestClient.authorizeCardSwipe. It carries the inherited session token
 * plus the billing address, amounts and encrypted swipe data, and Gson writes each field under its
 * own capitalised name.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;

/**
 * Authorises a swiped card.
 */
public class AuthorizeCardSwipeRequest extends SessionValidationRequest {

    private BillingData BillingData;
    private FullTransactionData FullTransactionData;
    /**
     * Holds encrypted track data rather than raw card numbers; a null object is left out of the
     * JSON.
     */
    private SwipeCardData SwipeCardData;

    public BillingData getBillingData() {
        return BillingData;
    }

    public void setBillingData(BillingData BillingData) {
        this.BillingData = BillingData;
    }

    public FullTransactionData getFullTransactionData() {
        return FullTransactionData;
    }

    public void setFullTransactionData(FullTransactionData FullTransactionData) {
        this.FullTransactionData = FullTransactionData;
    }

    public SwipeCardData getSwipeCardData() {
        return SwipeCardData;
    }

    public void setSwipeCardData(SwipeCardData SwipeCardData) {
        this.SwipeCardData = SwipeCardData;
    }
}
