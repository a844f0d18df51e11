/*
 * A plain holder of session-wide settings; the currency and country codes stay null until set.
 */
package com.norvivan.payments.library.domain;

import payment.model.CountryCode;
import payment.model.CurrencyCode;

/**
 * Currency, country and contactless setting for the transactions of a session.
 */
public class TransactionConfiguration {
    private CurrencyCode mCurrencyCode;
    private CountryCode mCountryCode;
    /**
     * A primitive boolean, so contactless is off (false) until setContactlessEnabled(true) is
     * called, and unlike the two codes it can never be null.
     */
    private boolean mContactlessEnabled;

    public CurrencyCode getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(CurrencyCode currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public CountryCode getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(CountryCode countryCode) {
        mCountryCode = countryCode;
    }

    public boolean isContactlessEnabled() {
        return mContactlessEnabled;
    }

    public void setContactlessEnabled(boolean contactlessEnabled) {
        mContactlessEnabled = contactlessEnabled;
    }
}
