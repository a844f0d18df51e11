/*
 * A plain holder of a cardholder street line and postal code, referenced from CardData.
 */
package com.norvivan.payments.library.domain;

/**
 * The cardholder address used for address verification.
 */
public class Address {
    private String mAddressLine1;
    /**
     * Independent of CardData's own postal code field; setting one leaves the other unchanged.
     */
    private String mPostalCode;

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        mAddressLine1 = addressLine1;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }
}
