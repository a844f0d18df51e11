/*
 * Models the ForcedAuth request body for the Simple XML framework. Each field becomes a child
 * element named after the field, written in the sequence fixed by @Order, and null optional fields
 * are left out. The caller fills it through the setters and the two list getters, then hands it on
 * as a TransitTransactionRequest to be serialized. Five fields are marked required, so they must
 * be non-null before the object is written. Because the serializer reads the fields directly, the
 * accessors only serve application code.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTimestampDate;
import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "ForcedAuth")
@Order(elements = {
        "deviceID",
        "transactionKey",
        "manifest",
        "cardDataSource",
        "transactionAmount",
        "tip",
        "salesTax",
        "additionalTaxDetails",
        "shippingCharges",
        "currencyCode",
        "track1Data",
        "track2Data",
        "track3Data",
        "emulatedTrackData",
        "cardNumber",
        "expirationDate",
        "cvv2",
        "cardHolderName",
        "addressLine1",
        "zip",
        "transactionMID",
        "externalReferenceID",
        "operatorID",
        "orderNumber",
        "encryptionType",
        "ksn",
        "tokenRequired",
        "authTimestamp",
        "authCode",
        "notifyEmailID",
        "customerCode",
        "firstName",
        "lastName",
        "customerPhone",
        "transDiscountDetails",
        "productDetails",
        "orderNotes",
        "orderServiceTimestamp",
        "softDescriptor",
        "developerID",
        "laneID"
})
@Default(required = false, value = DefaultType.FIELD)
public class TransitForcedAuth implements TransitTransactionRequest {
    // deviceID, cardDataSource, transactionAmount, authTimestamp and authCode override the
    // optional rule set by @Default. Simple XML rejects the object if any of them is null when it
    // is written, or missing when it is read.
    @Element(required = true)
    protected String deviceID;
    // transactionKey and manifest are optional here but are read through the request interface, so
    // those getters may return null to code that only sees TransitTransactionRequest.
    protected String transactionKey;
    protected String manifest;
    @Element(required = true)
    protected TransitCardDataSourceType cardDataSource;
    @Element(required = true)
    protected BigDecimal transactionAmount;
    // Amounts are BigDecimal, so cents are held exactly rather than as a binary double. tip,
    // salesTax and shippingCharges are left out of the XML while they are null.
    protected BigDecimal tip;
    protected BigDecimal salesTax;
    // An inline list writes each entry directly under ForcedAuth with no wrapping element. A null
    // list is skipped, and an empty one adds no elements either.
    @ElementList(required = false, inline = true)
    protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;
    protected BigDecimal shippingCharges;
    protected TransitCurrencyCodeType currencyCode;
    // The track, card-number, expiry and cvv2 fields are plain strings sent as stored. Nothing in
    // this class checks their format, or which of them are present for a given cardDataSource.
    protected String track1Data;
    protected String track2Data;
    protected String track3Data;
    protected String emulatedTrackData;
    protected String cardNumber;
    protected String expirationDate;
    protected String cvv2;
    protected String cardHolderName;
    protected String addressLine1;
    protected String zip;
    protected String transactionMID;
    protected String externalReferenceID;
    protected String operatorID;
    protected String orderNumber;
    // encryptionType and ksn are independent optional elements, and no check here ties one to the
    // other.
    protected TransitEncryptionTypeType encryptionType;
    protected String ksn;
    protected TransitTokenRequiredType tokenRequired;
    // Declared as TransitTimestampDate, which must be a Date subtype because getAuthTimestamp
    // returns it as Date. The setter accepts only the subtype, so a plain Date cannot be stored
    // here.
    @Element(required = true)
    protected TransitTimestampDate authTimestamp;
    @Element(required = true)
    protected String authCode;
    protected String notifyEmailID;
    protected String customerCode;
    protected String firstName;
    protected String lastName;
    protected String customerPhone;
    protected TransitSale.TransDiscountDetails transDiscountDetails;
    // Uses the same inline, lazily created list handling as additionalTaxDetails. Its element type
    // is the nested ProductDetails class from TransitSale.
    @ElementList(required = false, inline = true)
    protected List<TransitSale.ProductDetails> productDetails;
    protected String orderNotes;
    protected String orderServiceTimestamp;
    protected String softDescriptor;
    // Starts as a fixed literal rather than null, so the element is always written unless
    // setDeveloperID replaces it or sets it to null.
    protected String developerID = "YOUR_DEVELOPER_ID";
    protected String laneID;

    // Creates and stores an empty list on the first call, so callers add entries to the returned
    // live list. There is no setter, and after one call the field is no longer null even if
    // nothing is added.
    public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails() {
        if (additionalTaxDetails == null) {
            additionalTaxDetails = new ArrayList<TransitSale.AdditionalTaxDetails>();
        }
        return this.additionalTaxDetails;
    }

    public String getAddressLine1() {
        return this.addressLine1;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    // Returns the stored TransitTimestampDate widened to Date. It is the same object, not a copy,
    // so changing it through Date's mutators changes what gets sent.
    public Date getAuthTimestamp() {
        return this.authTimestamp;
    }

    public TransitCardDataSourceType getCardDataSource() {
        return this.cardDataSource;
    }

    public String getCardHolderName() {
        return this.cardHolderName;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public TransitCurrencyCodeType getCurrencyCode() {
        return this.currencyCode;
    }

    public String getCustomerCode() {
        return this.customerCode;
    }

    public String getCustomerPhone() {
        return this.customerPhone;
    }

    public String getCvv2() {
        return this.cvv2;
    }

    public String getDeveloperID() {
        return this.developerID;
    }

    // Marked @Override, so this implements the interface accessor. deviceID is required, so it is
    // non-null on any object that serialized without error.
    @Override
    public String getDeviceID() {
        return this.deviceID;
    }

    public String getEmulatedTrackData() {
        return this.emulatedTrackData;
    }

    public TransitEncryptionTypeType getEncryptionType() {
        return this.encryptionType;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getExternalReferenceID() {
        return this.externalReferenceID;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getKsn() {
        return this.ksn;
    }

    public String getLaneID() {
        return this.laneID;
    }

    public String getLastName() {
        return this.lastName;
    }

    @Override
    public String getManifest() {
        return this.manifest;
    }

    public String getNotifyEmailID() {
        return this.notifyEmailID;
    }

    public String getOperatorID() {
        return this.operatorID;
    }

    public String getOrderNotes() {
        return this.orderNotes;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public String getOrderServiceTimestamp() {
        return this.orderServiceTimestamp;
    }

    // Like getAdditionalTaxDetails, installs an empty list on first use, which callers then fill
    // in place.
    public List<TransitSale.ProductDetails> getProductDetails() {
        if (productDetails == null) {
            productDetails = new ArrayList<TransitSale.ProductDetails>();
        }
        return this.productDetails;
    }

    public BigDecimal getSalesTax() {
        return this.salesTax;
    }

    public BigDecimal getShippingCharges() {
        return this.shippingCharges;
    }

    public String getSoftDescriptor() {
        return this.softDescriptor;
    }

    public BigDecimal getTip() {
        return this.tip;
    }

    public TransitTokenRequiredType getTokenRequired() {
        return this.tokenRequired;
    }

    public String getTrack1Data() {
        return this.track1Data;
    }

    public String getTrack2Data() {
        return this.track2Data;
    }

    public String getTrack3Data() {
        return this.track3Data;
    }

    public TransitSale.TransDiscountDetails getTransDiscountDetails() {
        return this.transDiscountDetails;
    }

    public BigDecimal getTransactionAmount() {
        return this.transactionAmount;
    }

    @Override
    public String getTransactionKey() {
        return this.transactionKey;
    }

    public String getTransactionMID() {
        return this.transactionMID;
    }

    public String getZip() {
        return this.zip;
    }

    // Setters assign directly, with no validation or copying. Passing null clears a value, which
    // drops an optional element from the XML and makes a required one fail at write time.
    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    // Accepts only TransitTimestampDate, so callers holding a plain Date must convert it first.
    // Passing null leaves the required authTimestamp unset.
    public void setAuthTimestamp(TransitTimestampDate authTimestamp) {
        this.authTimestamp = authTimestamp;
    }

    public void setCardDataSource(TransitCardDataSourceType cardDataSource) {
        this.cardDataSource = cardDataSource;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCurrencyCode(TransitCurrencyCodeType currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    // Passing null removes the developerID element, since the field is optional; any other value
    // replaces the initial literal.
    public void setDeveloperID(String developerID) {
        this.developerID = developerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEmulatedTrackData(String emulatedTrackData) {
        this.emulatedTrackData = emulatedTrackData;
    }

    public void setEncryptionType(TransitEncryptionTypeType encryptionType) {
        this.encryptionType = encryptionType;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExternalReferenceID(String externalReferenceID) {
        this.externalReferenceID = externalReferenceID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setLaneID(String laneID) {
        this.laneID = laneID;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public void setNotifyEmailID(String notifyEmailID) {
        this.notifyEmailID = notifyEmailID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderServiceTimestamp(String orderServiceTimestamp) {
        this.orderServiceTimestamp = orderServiceTimestamp;
    }

    public void setSalesTax(BigDecimal salesTax) {
        this.salesTax = salesTax;
    }

    public void setShippingCharges(BigDecimal shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setSoftDescriptor(String softDescriptor) {
        this.softDescriptor = softDescriptor;
    }

    public void setTip(BigDecimal tip) {
        this.tip = tip;
    }

    public void setTokenRequired(TransitTokenRequiredType tokenRequired) {
        this.tokenRequired = tokenRequired;
    }

    public void setTrack1Data(String track1Data) {
        this.track1Data = track1Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public void setTrack3Data(String track3Data) {
        this.track3Data = track3Data;
    }

    public void setTransDiscountDetails(TransitSale.TransDiscountDetails transDiscountDetails) {
        this.transDiscountDetails = transDiscountDetails;
    }

    // transactionAmount is required. The BigDecimal is stored as given, so its scale decides the
    // decimal text sent: for example, 10.5 and 10.50 are written differently.
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

    public void setTransactionMID(String transactionMID) {
        this.transactionMID = transactionMID;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
