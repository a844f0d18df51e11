/*
 * Address line and ZIP code for address verification; Gson by default omits any field left null.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

/**
 * The billing address checked by address verification.
 */
public class BillingData {

    private String Address1;
    private String ZipCode;

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }
}
