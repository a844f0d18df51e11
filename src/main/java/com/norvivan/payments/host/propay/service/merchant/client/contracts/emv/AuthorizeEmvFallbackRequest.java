package com.norvivan.payments.host.propay.service.merchant.client.contracts.emv;

import com.norvivan.payments.host.propay.service.merchant.client.contracts.AuthorizeCardSwipeRequest;

/**
 * Authorises a chip card swiped after its chip could not be read, with the reason the chip failed.
 */
public class AuthorizeEmvFallbackRequest extends AuthorizeCardSwipeRequest {

    private String FallbackReason;

    public String getFallbackReason() {
        return FallbackReason;
    }

    public void setFallbackReason(String FallbackReason) {
        this.FallbackReason = FallbackReason;
    }
}
