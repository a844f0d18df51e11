package com.norvivan.payments.host.propay.service.merchant.client.contracts.emv;

import com.norvivan.payments.host.propay.service.merchant.client.contracts.BaseTransactionResponse;

/**
 * The authorisation of a chip or contactless card, with the issuer's EMV data for the card.
 */
public class AuthorizeEmvResponse extends BaseTransactionResponse {

    private String EmvResponseData;

    public String getEmvResponseData() {
        return EmvResponseData;
    }

    public void setEmvResponseData(String EmvResponseData) {
        this.EmvResponseData = EmvResponseData;
    }
}
