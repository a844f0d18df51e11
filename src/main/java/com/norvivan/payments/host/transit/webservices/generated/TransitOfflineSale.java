package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import java.math.BigDecimal;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Java class for OfflineSale complex type.
 */
@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"deviceID",
        "transactionKey",
        "manifest",
        "cardDataSource",
        "transactionAmount",
        "currencyCode",
        "track1Data",
        "track2Data",
        "track3Data",
        "emulatedTrackData",
        "cardNumber",
        "expirationDate",
        "cvv2",
        "cardType",
        "maskCardNumber",
        "addressLine1",
        "zip",
        "transactionMID",
        "externalReferenceID",
        "operatorID",
        "orderNumber",
        "status",
        "errorReason",
        "developerID"})
@Root(name = "OfflineSale")
public class TransitOfflineSale implements TransitTransactionRequest {

    // This is the request body sent as an OfflineSale element. @Default makes every field an
    // optional element. Only cardDataSource, deviceID, transactionAmount and developerID are
    // marked required. Fields are declared alphabetically, with developerID last, but the written
    // order comes from @Order. Each name in that list must match a field name exactly.
    protected String addressLine1;
    // cardDataSource is required and typed as TransitCardDataSourceType, so only that type's
    // values can be set here.
    @Element(required = true)
    protected TransitCardDataSourceType cardDataSource;
    protected String cardNumber;
    // cardType is typed Object, so the compiler accepts any value. The setter does not check the
    // kind of value it receives.
    protected Object cardType;
    // currencyCode is optional. Leaving it null leaves the element out of the written request; no
    // value is filled in.
    protected TransitCurrencyCodeType currencyCode;
    protected String cvv2;
    @Element(required = true)
    protected String deviceID;
    protected String emulatedTrackData;
    protected String errorReason;
    // Unlike the response types, where expirationDate is an Object, this request carries it as
    // plain text. It is written exactly as set.
    protected String expirationDate;
    protected String externalReferenceID;
    protected String manifest;
    protected String maskCardNumber;
    protected String operatorID;
    protected String orderNumber;
    protected String status;
    protected String track1Data;
    protected String track2Data;
    protected String track3Data;
    // transactionAmount is required and is written in BigDecimal's own text form, so scale is
    // kept: new BigDecimal("10.5") is sent as 10.5 and new BigDecimal("10.50") as 10.50. Callers
    // control the number of decimal places.
    @Element(required = true)
    protected BigDecimal transactionAmount;
    protected String transactionKey;
    protected String transactionMID;
    protected String zip;
    // developerID starts with a fixed default, so this required element has a value even when no
    // caller sets one. setDeveloperID replaces that default, and passing null removes the
    // guarantee.
    @Element(required = true)
    protected String developerID = "DEVELOPER_ID_PLACEHOLDER";

    /**
     * Gets the value of the addressLine1 property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * Gets the value of the cardDataSource property.
     *
     * @return possible object is
     * {@link TransitCardDataSourceType }
     */
    public TransitCardDataSourceType getCardDataSource() {
        return cardDataSource;
    }

    /**
     * Gets the value of the cardNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Gets the value of the cardType property.
     *
     * @return possible object is
     * {@link Object }
     */
    public Object getCardType() {
        return cardType;
    }

    /**
     * Gets the value of the currencyCode property.
     *
     * @return possible object is
     * {@link TransitCurrencyCodeType }
     */
    public TransitCurrencyCodeType getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Gets the value of the cvv2 property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCvv2() {
        return cvv2;
    }

    /**
     * Gets the value of the developerID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDeveloperID() {
        // This returns the initial default until setDeveloperID is called.
        return developerID;
    }

    /**
     * Gets the value of the deviceID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Gets the value of the emulatedTrackData property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getEmulatedTrackData() {
        return emulatedTrackData;
    }

    /**
     * Gets the value of the errorReason property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getErrorReason() {
        return errorReason;
    }

    /**
     * Gets the value of the expirationDate property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Gets the value of the externalReferenceID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    /**
     * Gets the value of the manifest property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getManifest() {
        return manifest;
    }

    /**
     * Gets the value of the maskCardNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getMaskCardNumber() {
        return maskCardNumber;
    }

    /**
     * Gets the value of the operatorID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOperatorID() {
        return operatorID;
    }

    /**
     * Gets the value of the orderNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gets the value of the track1Data property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTrack1Data() {
        return track1Data;
    }

    /**
     * Gets the value of the track2Data property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTrack2Data() {
        return track2Data;
    }

    /**
     * Gets the value of the track3Data property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTrack3Data() {
        return track3Data;
    }

    /**
     * Gets the value of the transactionAmount property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Gets the value of the transactionKey property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTransactionKey() {
        return transactionKey;
    }

    /**
     * Gets the value of the transactionMID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTransactionMID() {
        return transactionMID;
    }

    /**
     * Gets the value of the zip property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getZip() {
        return zip;
    }

    /**
     * Sets the value of the addressLine1 property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAddressLine1(String value) {
        this.addressLine1 = value;
    }

    /**
     * Sets the value of the cardDataSource property.
     *
     * @param value allowed object is
     *              {@link TransitCardDataSourceType }
     */
    public void setCardDataSource(TransitCardDataSourceType value) {
        this.cardDataSource = value;
    }

    /**
     * Sets the value of the cardNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Sets the value of the cardType property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setCardType(Object value) {
        this.cardType = value;
    }

    /**
     * Sets the value of the currencyCode property.
     *
     * @param value allowed object is
     *              {@link TransitCurrencyCodeType }
     */
    public void setCurrencyCode(TransitCurrencyCodeType value) {
        this.currencyCode = value;
    }

    /**
     * Sets the value of the cvv2 property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCvv2(String value) {
        this.cvv2 = value;
    }

    /**
     * Sets the value of the developerID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDeveloperID(String value) {
        this.developerID = value;
    }

    /**
     * Sets the value of the deviceID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDeviceID(String value) {
        this.deviceID = value;
    }

    /**
     * Sets the value of the emulatedTrackData property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEmulatedTrackData(String value) {
        this.emulatedTrackData = value;
    }

    /**
     * Sets the value of the errorReason property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setErrorReason(String value) {
        this.errorReason = value;
    }

    /**
     * Sets the value of the expirationDate property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExpirationDate(String value) {
        this.expirationDate = value;
    }

    /**
     * Sets the value of the externalReferenceID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExternalReferenceID(String value) {
        this.externalReferenceID = value;
    }

    /**
     * Sets the value of the manifest property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setManifest(String value) {
        this.manifest = value;
    }

    /**
     * Sets the value of the maskCardNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMaskCardNumber(String value) {
        this.maskCardNumber = value;
    }

    /**
     * Sets the value of the operatorID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    /**
     * Sets the value of the orderNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOrderNumber(String value) {
        this.orderNumber = value;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Sets the value of the track1Data property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTrack1Data(String value) {
        this.track1Data = value;
    }

    /**
     * Sets the value of the track2Data property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTrack2Data(String value) {
        this.track2Data = value;
    }

    /**
     * Sets the value of the track3Data property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTrack3Data(String value) {
        this.track3Data = value;
    }

    /**
     * Sets the value of the transactionAmount property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setTransactionAmount(BigDecimal value) {
        // The BigDecimal is stored as given, with no rounding or scale change. BigDecimal is
        // immutable, so sharing the reference is harmless.
        this.transactionAmount = value;
    }

    /**
     * Sets the value of the transactionKey property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionKey(String value) {
        this.transactionKey = value;
    }

    /**
     * Sets the value of the transactionMID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionMID(String value) {
        this.transactionMID = value;
    }

    /**
     * Sets the value of the zip property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setZip(String value) {
        this.zip = value;
    }

    // Fields are listed in the same sequence as @Order. String fields are wrapped in single quotes
    // and other fields are not. An unset zip prints as zip='null', and an unset currencyCode
    // prints as currencyCode=null.
    @Override
    public String toString() {
        return "OfflineSale{" +
                "deviceID='" + deviceID + '\'' +
                ", transactionKey='" + transactionKey + '\'' +
                ", manifest='" + manifest + '\'' +
                ", cardDataSource=" + cardDataSource +
                ", transactionAmount=" + transactionAmount +
                ", currencyCode=" + currencyCode +
                ", track1Data='" + track1Data + '\'' +
                ", track2Data='" + track2Data + '\'' +
                ", track3Data='" + track3Data + '\'' +
                ", emulatedTrackData='" + emulatedTrackData + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", cvv2='" + cvv2 + '\'' +
                ", cardType=" + cardType +
                ", maskCardNumber='" + maskCardNumber + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", zip='" + zip + '\'' +
                ", transactionMID='" + transactionMID + '\'' +
                ", externalReferenceID='" + externalReferenceID + '\'' +
                ", operatorID='" + operatorID + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", status='" + status + '\'' +
                ", errorReason='" + errorReason + '\'' +
                ", developerID='" + developerID + '\'' +
                '}';
    }
}
