/*
 * Models a secure authorization request written as the XML root SecureAuth by the Simple XML
 * framework, as a holder of plain fields with matching getters and setters. deviceID and
 * encryptedData must be present for a read to succeed, the other fields are optional elements, and
 * the order list writes developerID last.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Fields without their own annotation become optional elements. The order list fixes the sequence
 * of all eight elements, from deviceID through developerID.
 */
@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"deviceID", "transactionKey", "manifest", "cardDataSource", "encryptedData", "notifyEmailID", "softDescriptor", "developerID"})
@Root(name = "SecureAuth")
public class TransitSecureAuth implements TransitTransactionRequest {

    protected TransitCardDataSourceType cardDataSource;
    @Element(required = true)
    protected String deviceID;
    // Required and typed as Object. setEncryptedData accepts any value, including null, but the
    // element must be present in the XML for a read to succeed.
    @Element(required = true)
    protected Object encryptedData;
    protected String manifest;
    protected String notifyEmailID;
    protected String softDescriptor;
    protected String transactionKey;
    // Starts with a fixed string literal, so each new request carries that value unless
    // setDeveloperID replaces it.
    protected String developerID = "YOUR_DEVELOPER_ID";

    public TransitCardDataSourceType getCardDataSource() {
        return cardDataSource;
    }

    public String getDeveloperID() {
        return developerID;
    }


    public String getDeviceID() {
        return deviceID;
    }


    public Object getEncryptedData() {
        return encryptedData;
    }


    public String getManifest() {
        return manifest;
    }


    public String getNotifyEmailID() {
        return notifyEmailID;
    }


    public String getSoftDescriptor() {
        return softDescriptor;
    }


    public String getTransactionKey() {
        return transactionKey;
    }


    public void setCardDataSource(TransitCardDataSourceType cardDataSource) {
        this.cardDataSource = cardDataSource;
    }


    // Replaces the initial value. Passing null clears it, leaving the element without a value.
    public void setDeveloperID(String developerID) {
        this.developerID = developerID;
    }


    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }


    public void setEncryptedData(Object encryptedData) {
        this.encryptedData = encryptedData;
    }


    public void setManifest(String manifest) {
        this.manifest = manifest;
    }


    public void setNotifyEmailID(String notifyEmailID) {
        this.notifyEmailID = notifyEmailID;
    }


    public void setSoftDescriptor(String softDescriptor) {
        this.softDescriptor = softDescriptor;
    }


    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

}
