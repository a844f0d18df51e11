/*
 * Builds a card verification request as a bean that the Simple XML framework writes as a
 * CardVerification element. Callers fill the fields with setters and then hand the object to the
 * serializer. deviceID and cardDataSource must be set first because they are required, while every
 * other field is written only when it holds a value. The @Order list sets the element order on
 * output, placing developerID just before laneID at the end. Three fields use
 * TransitCardDataSourceType, TransitEncryptionTypeType and TransitTokenRequiredType, so their
 * values come from those types rather than free text.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Order(elements = {"deviceID", "transactionKey", "manifest", "cardDataSource", "emulatedTrackData", "cardNumber", "expirationDate", "cvv2", "walletSource", "checkOutID", "cardHolderName", "addressLine1", "zip", "transactionMID", "externalReferenceID", "operatorID", "orderNumber", "encryptionType", "ksn", "tokenRequired", "customerCode", "firstName", "lastName", "customerPhone", "tokenRequesterID", "softDescriptor", "developerID", "laneID"})
@Root(name = "CardVerification")
public class TransitCardVerification {

    protected String addressLine1;

    // Required, so writing fails while this is null; set it before serializing, together with
    // deviceID.
    @Element(required = true)
    protected TransitCardDataSourceType cardDataSource;

    protected String cardHolderName;

    protected String cardNumber;

    // Declared as Object, so setCheckOutID accepts any value and getCheckOutID returns it uncast;
    // callers must know the runtime type they stored.
    protected Object checkOutID;

    protected String customerCode;

    protected String customerPhone;

    protected String cvv2;

    // Required like cardDataSource, so it must be non-null before the object is serialized.
    @Element(required = true)
    protected String deviceID;

    protected String emulatedTrackData;

    protected TransitEncryptionTypeType encryptionType;

    // A plain string written as given; nothing here checks its format or length.
    protected String expirationDate;

    protected String externalReferenceID;

    protected String firstName;

    // A string sent as is. This class does not tie it to encryptionType, so each must be set on
    // its own.
    protected String ksn;

    protected String laneID;

    protected String lastName;

    protected String manifest;

    protected String operatorID;

    protected String orderNumber;

    protected String softDescriptor;

    protected String tokenRequesterID;

    protected TransitTokenRequiredType tokenRequired;

    protected String transactionKey;

    protected String transactionMID;

    protected String walletSource;

    protected String zip;

    // Starts with a fixed string, so the element is written even when the caller never calls
    // setDeveloperID; setting null removes it from the output.
    protected String developerID = "YOUR_DEVELOPER_ID";
    
    public String getAddressLine1() {
        return addressLine1;
    }

    public TransitCardDataSourceType getCardDataSource() {
        return cardDataSource;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Object getCheckOutID() {
        return checkOutID;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCvv2() {
        return cvv2;
    }

    // Returns the initial string until setDeveloperID replaces it.
    public String getDeveloperID() {
        return developerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getEmulatedTrackData() {
        return emulatedTrackData;
    }

    public TransitEncryptionTypeType getEncryptionType() {
        return encryptionType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getKsn() {
        return ksn;
    }

    public String getLaneID() {
        return laneID;
    }

    public String getLastName() {
        return lastName;
    }

    public String getManifest() {
        return manifest;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getSoftDescriptor() {
        return softDescriptor;
    }

    public String getTokenRequesterID() {
        return tokenRequesterID;
    }

    public TransitTokenRequiredType getTokenRequired() {
        return tokenRequired;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getTransactionMID() {
        return transactionMID;
    }

    public String getWalletSource() {
        return walletSource;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressLine1(String value) {
        this.addressLine1 = value;
    }

    // The value comes from TransitCardDataSourceType; null leaves a required element empty and
    // writing fails.
    public void setCardDataSource(TransitCardDataSourceType value) {
        this.cardDataSource = value;
    }

    public void setCardHolderName(String value) {
        this.cardHolderName = value;
    }

    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    public void setCheckOutID(Object value) {
        this.checkOutID = value;
    }

    public void setCustomerCode(String value) {
        this.customerCode = value;
    }

    public void setCustomerPhone(String value) {
        this.customerPhone = value;
    }

    public void setCvv2(String value) {
        this.cvv2 = value;
    }

    // Overrides the initial value. The new value is written in the slot between softDescriptor and
    // laneID that @Order gives it.
    public void setDeveloperID(String value) {
        this.developerID = value;
    }

    public void setDeviceID(String value) {
        this.deviceID = value;
    }

    public void setEmulatedTrackData(String value) {
        this.emulatedTrackData = value;
    }

    public void setEncryptionType(TransitEncryptionTypeType value) {
        this.encryptionType = value;
    }

    public void setExpirationDate(String value) {
        this.expirationDate = value;
    }

    public void setExternalReferenceID(String value) {
        this.externalReferenceID = value;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public void setKsn(String value) {
        this.ksn = value;
    }

    public void setLaneID(String value) {
        this.laneID = value;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public void setManifest(String value) {
        this.manifest = value;
    }

    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    public void setOrderNumber(String value) {
        this.orderNumber = value;
    }

    public void setSoftDescriptor(String value) {
        this.softDescriptor = value;
    }

    public void setTokenRequesterID(String value) {
        this.tokenRequesterID = value;
    }

    // Optional; when it is left null, no tokenRequired element is written.
    public void setTokenRequired(TransitTokenRequiredType value) {
        this.tokenRequired = value;
    }

    public void setTransactionKey(String value) {
        this.transactionKey = value;
    }

    public void setTransactionMID(String value) {
        this.transactionMID = value;
    }

    public void setWalletSource(String value) {
        this.walletSource = value;
    }

    // Stored as given, with no trimming or format check.
    public void setZip(String value) {
        this.zip = value;
    }

}
