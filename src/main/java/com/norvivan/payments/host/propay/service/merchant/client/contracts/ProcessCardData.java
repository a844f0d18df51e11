package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The card verification value of a keyed card.
 */
public class ProcessCardData {

    private String Cvv;

    public String getCvv() {
        return Cvv;
    }

    public void setCvv(String Cvv) {
        this.Cvv = Cvv;
    }
}
