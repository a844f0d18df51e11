package com.norvivan.payments.library.domain;

import app.transaction.type.ProcessorType;
import java.util.Map;

/**
 * The gateway (processor) type and the credentials the gateway client signs in with.
 */
public class GatewayConfiguration {
    private ProcessorType mGatewayType;
    private Map<String, String> mCredentials;

    public ProcessorType getGatewayType() {
        return mGatewayType;
    }

    public void setGatewayType(ProcessorType gatewayType) {
        mGatewayType = gatewayType;
    }

    public Map<String, String> getCredentials() {
        return mCredentials;
    }

    public void setCredentials(Map<String, String> credentials) {
        mCredentials = credentials;
    }
}
