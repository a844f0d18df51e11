/*
 * Reads the gateway's batch close reply from XML with the Simple framework. strict = false lets
 * the reader skip elements the class does not map, and callers read the outcome through the three
 * getters.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitResponseCode;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps the BatchCloseResponse element. Only status, responseCode and responseMessage are required.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "BatchCloseResponse", strict = false)
public class TransitBatchCloseResponse {

    /**
     * Required on read: a reply missing status, responseCode or responseMessage fails to
     * deserialize rather than leaving nulls.
     */
    @Element(required = true)
    protected String status;
    @Element(required = true)
    protected TransitResponseCode responseCode;
    @Element(required = true)
    protected String responseMessage;
    protected String batchInfo;

    public String getStatus() {
        return status;
    }

    public TransitResponseCode getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
