package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * Adds only the two identifiers to the base transaction response. Both stay null until their
 * setters are called.
 */
public class ProcessAndStoreManualCardResponse extends BaseTransactionResponse {

    private String PayerId;
    private String PaymentMethodId;

    /**
     * @return the PayerId
     */
    public String getPayerId() {
        return PayerId;
    }

    /**
     * @return the PaymentMethodId
     */
    public String getPaymentMethodId() {
        return PaymentMethodId;
    }

    /**
     * @param PayerId the PayerId to set
     */
    public void setPayerId(String PayerId) {
        this.PayerId = PayerId;
    }

    /**
     * @param PaymentMethodId the PaymentMethodId to set
     */
    public void setPaymentMethodId(String PaymentMethodId) {
        this.PaymentMethodId = PaymentMethodId;
    }
}
