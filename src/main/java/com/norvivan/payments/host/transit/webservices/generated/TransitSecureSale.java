/*
 * Models a secure sale request written as the XML root SecureSale by the Simple XML framework. It
 * holds a required deviceID and optional manifest and transactionKey values, each with a getter
 * and a setter that assigns without checks.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"deviceID", "transactionKey", "manifest", "cardDataSource", "encryptedData", "isRecurring", "billingType", "paymentCount", "currentPaymentCount", "notifyEmailID", "softDescriptor", "developerID"})
@Root(name = "SecureSale")
public class TransitSecureSale implements TransitTransactionRequest {

    // Required, so reading a SecureSale element without deviceID fails. setDeviceID still accepts
    // null on a hand-built request.
    @Element(required = true)
    protected String deviceID;
    protected String manifest;
    protected String transactionKey;

    public String getDeviceID() {
        return deviceID;
    }


    public String getManifest() {
        return manifest;
    }


    public String getTransactionKey() {
        return transactionKey;
    }


    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }


    public void setManifest(String manifest) {
        this.manifest = manifest;
    }


    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

}
