/*
 * Carries one chip or contactless authorisation to the ProPay merchant service. It inherits the
 * session fields of SessionValidationRequest and adds the transaction data, the swiped card data
 * and the EMV data as three independent properties.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts.emv;

import com.norvivan.payments.host.propay.service.commons.client.contracts.SessionValidationRequest;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.FullTransactionData;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.SwipeCardData;

/**
 * Authorises a chip or contactless card: the encrypted track 2 data and the EMV tags (hex) of the card.
 */
public class AuthorizeEmvRequest extends SessionValidationRequest {

    private FullTransactionData FullTransactionData;
    private SwipeCardData SwipeCardData;
    /**
     * Held as one string rather than as parsed tags, so whoever builds the request must supply the
     * EMV data already encoded as hex text.
     */
    private String EmvData;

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

    public String getEmvData() {
        return EmvData;
    }

    public void setEmvData(String EmvData) {
        this.EmvData = EmvData;
    }
}
