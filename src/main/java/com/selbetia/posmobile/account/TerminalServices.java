package com.selbetia.posmobile.account;

import com.selbetia.posmobile.account.dto.TermsAcceptanceDto;
import com.selbetia.posmobile.account.dto.TermsAcceptanceRequestDto;
import com.selbetia.posmobile.api.BatchApi;

/**
 * The terms-of-service calls to the server.
 */
public final class TerminalServices {

    /**
     * Returns null if the request failed; see BatchApi.updateTermsOfServiceAcceptance.
     */
    public static TermsAcceptanceDto updateTermsAcceptance(String authToken, TermsAcceptanceRequestDto termsAcceptance) {
        return BatchApi.updateTermsOfServiceAcceptance(authToken, termsAcceptance);
    }
}
