/*
 * Maps the gateway's batch close request to XML with the Simple framework. The setters fill the
 * fields, and the serializer writes them as child elements of BatchClose in the order that @Order
 * lists.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Maps the BatchClose element: closes the device's open batch.
 */
@Root(name = "BatchClose")
@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"deviceID", "transactionKey", "manifest", "operatorID"})
public class TransitBatchClose implements TransitTransactionRequest {

    // This is the one required element, so writing the object with a null deviceID fails in the
    // serializer. Under the class-level @Default, a null transactionKey, manifest or operatorID is
    // left out of the XML instead.
    @Element(required = true)
    protected String deviceID;
    protected String transactionKey;
    protected String manifest;
    protected String operatorID;

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String getTransactionKey() {
        return transactionKey;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

    @Override
    public String getManifest() {
        return manifest;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }
}
