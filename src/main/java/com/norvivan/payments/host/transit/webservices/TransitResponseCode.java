package com.norvivan.payments.host.transit.webservices;

import terminal.result.AuthorizationOutcome;

/**
 * The gateway's response code: "A" codes approve, "D" codes decline. D0004 (a void the gateway
 * cannot make) and D0005 (a return it cannot make) have fallbacks; other decline codes read as
 * DECLINED. The HOST_ codes are set when the gateway could not be reached.
 */
public enum TransitResponseCode {
    A0000("A0000", AuthorizationOutcome.Approval),
    A0002("A0002", AuthorizationOutcome.PartialApproval),
    D0004("D0004", AuthorizationOutcome.Denial),
    D0005("D0005", AuthorizationOutcome.Denial),
    DECLINED("D", AuthorizationOutcome.Denial),
    HOST_UNAVAILABLE("HOST_UNAVAILABLE", AuthorizationOutcome.ConnectionError),
    UNKNOWN_HOST("UNKNOWN_HOST", AuthorizationOutcome.ConnectionError),
    HOST_TIMEOUT("HOST_TIMEOUT", AuthorizationOutcome.ConnectionError),
    UNKNOWN_CODE("", AuthorizationOutcome.Unknown);

    private final String code;
    private final AuthorizationOutcome codeType;

    TransitResponseCode(String code, AuthorizationOutcome codeType) {
        this.code = code;
        this.codeType = codeType;
    }

    public String getCode() {
        return code;
    }

    public AuthorizationOutcome getCodeType() {
        return codeType;
    }

    /**
     * The constant for a code as the gateway sends it. Unlisted "D" codes give DECLINED, anything
     * else unlisted (or null) UNKNOWN_CODE.
     */
    public static TransitResponseCode fromString(String code) {
        if (code == null) {
            return UNKNOWN_CODE;
        }
        String value = code.trim();
        for (TransitResponseCode responseCode : values()) {
            if (responseCode != DECLINED && responseCode != UNKNOWN_CODE && responseCode.code.equalsIgnoreCase(value)) {
                return responseCode;
            }
        }
        return value.startsWith("D") ? DECLINED : UNKNOWN_CODE;
    }
}
