package com.norvivan.payments.host.propay.service.commons.client.contracts;

/**
 * A request made within a session: it carries the session token that SetPin returned.
 */
public class SessionValidationRequest {

    private String SessionToken;

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String SessionToken) {
        this.SessionToken = SessionToken;
    }
}
