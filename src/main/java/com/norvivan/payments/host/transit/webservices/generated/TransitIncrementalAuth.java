/*
 * Models the IncrementalAuth request for the Simple XML framework. Fields become child elements
 * named after them, written in the @Order sequence, and null optional fields are left out. Only
 * deviceID and transactionAmount are required. Everything else is optional to the serializer,
 * including transactionID and the lodging details such as check-in date, room rate, stay length,
 * folio number and location fields. Callers fill it through the setters and the extraCharges
 * getter, then hand it on as a TransitTransactionRequest.
 */
package com.norvivan.payments.host.transit.webservices.generated;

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

/**
 * Lists all thirty-one fields by Java name, in declaration order. A renamed or added field needs
 * its entry here to keep a fixed position.
 */
@Root(name = "IncrementalAuth")
@Order(elements = {
        "deviceID",
        "transactionKey",
        "manifest",
        "transactionID",
        "externalReferenceID",
        "operatorID",
        "transactionAmount",
        "currencyCode",
        "checkInDate",
        "lodgingRoomRate",
        "stayDuration",
        "extraCharges",
        "hotelCode",
        "hotelFolioNumber",
        "roomNumber",
        "firstName",
        "lastName",
        "companyName",
        "rateType",
        "agentCode",
        "agentName",
        "chargeType",
        "prestigiousPropertyIndicator",
        "reservationNumber",
        "locationDetailName",
        "locationDetailAddress",
        "locationDetailCity",
        "locationDetailRegionCode",
        "locationDetailCountryCode",
        "locationDetailPostalCode",
        "developerID"
})
@Default(required = false, value = DefaultType.FIELD)
public class TransitIncrementalAuth implements TransitTransactionRequest {
    // Marked required, overriding the optional rule set by @Default. Simple XML refuses to write
    // the object while this field or transactionAmount is null.
    @Element(required = true)
    protected String deviceID;
    protected String transactionKey;
    protected String manifest;
    // transactionID is optional to the serializer, so a request without it is still written.
    // Nothing in this class checks that it is present.
    protected String transactionID;
    protected String externalReferenceID;
    protected String operatorID;
    @Element(required = true)
    protected BigDecimal transactionAmount;
    protected TransitCurrencyCodeType currencyCode;
    // A plain java.util.Date, converted by the framework's own date handling. This differs from
    // ForcedAuth's authTimestamp, which uses the TransitTimestampDate subtype.
    protected Date checkInDate;
    protected BigDecimal lodgingRoomRate;
    // stayDuration and agentCode are Integer rather than int so that null can mean absent. A
    // primitive field would always write a value, including 0.
    protected Integer stayDuration;
    // An inline list of plain strings: each charge is written as its own element directly under
    // IncrementalAuth, with no wrapper. The list is created lazily by getExtraCharges.
    @ElementList(required = false, inline = true)
    protected List<String> extraCharges;
    protected String hotelCode;
    protected String hotelFolioNumber;
    protected String roomNumber;
    protected String firstName;
    protected String lastName;
    protected String companyName;
    protected String rateType;
    protected Integer agentCode;
    protected String agentName;
    protected String chargeType;
    protected String prestigiousPropertyIndicator;
    protected String reservationNumber;
    protected String locationDetailName;
    protected String locationDetailAddress;
    protected String locationDetailCity;
    protected String locationDetailRegionCode;
    protected String locationDetailCountryCode;
    protected String locationDetailPostalCode;
    // Starts as a fixed literal, so the element is written on every request unless setDeveloperID
    // changes it or sets it to null.
    protected String developerID = "YOUR_DEVELOPER_ID";

    public Integer getAgentCode() {
        return this.agentCode;
    }

    public String getAgentName() {
        return this.agentName;
    }

    public String getChargeType() {
        return this.chargeType;
    }

    public Date getCheckInDate() {
        return this.checkInDate;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public TransitCurrencyCodeType getCurrencyCode() {
        return this.currencyCode;
    }

    public String getDeveloperID() {
        return this.developerID;
    }

    @Override
    public String getDeviceID() {
        return this.deviceID;
    }

    public String getExternalReferenceID() {
        return this.externalReferenceID;
    }

    // Creates and stores an empty list on the first call and returns the live list for callers to
    // add to. With no setter, this is the only way to supply extra charges, and an empty list
    // writes nothing.
    public List<String> getExtraCharges() {
        if (extraCharges == null) {
            extraCharges = new ArrayList<String>();
        }
        return this.extraCharges;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getHotelCode() {
        return this.hotelCode;
    }

    public String getHotelFolioNumber() {
        return this.hotelFolioNumber;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLocationDetailAddress() {
        return this.locationDetailAddress;
    }

    public String getLocationDetailCity() {
        return this.locationDetailCity;
    }

    public String getLocationDetailCountryCode() {
        return this.locationDetailCountryCode;
    }

    public String getLocationDetailName() {
        return this.locationDetailName;
    }

    public String getLocationDetailPostalCode() {
        return this.locationDetailPostalCode;
    }

    public String getLocationDetailRegionCode() {
        return this.locationDetailRegionCode;
    }

    public BigDecimal getLodgingRoomRate() {
        return this.lodgingRoomRate;
    }

    // The manifest, deviceID and transactionKey getters carry @Override and implement
    // TransitTransactionRequest, as in TransitForcedAuth.
    @Override
    public String getManifest() {
        return this.manifest;
    }

    public String getOperatorID() {
        return this.operatorID;
    }

    public String getPrestigiousPropertyIndicator() {
        return this.prestigiousPropertyIndicator;
    }

    public String getRateType() {
        return this.rateType;
    }

    public String getReservationNumber() {
        return this.reservationNumber;
    }

    public String getRoomNumber() {
        return this.roomNumber;
    }

    public Integer getStayDuration() {
        return this.stayDuration;
    }

    public BigDecimal getTransactionAmount() {
        return this.transactionAmount;
    }

    // Returns whatever was set, possibly null, because transactionID has no required flag.
    public String getTransactionID() {
        return this.transactionID;
    }

    @Override
    public String getTransactionKey() {
        return this.transactionKey;
    }

    public void setAgentCode(Integer agentCode) {
        this.agentCode = agentCode;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    // Stores the caller's Date object itself rather than a copy, so later changes to that Date
    // alter what is serialized.
    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCurrencyCode(TransitCurrencyCodeType currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDeveloperID(String developerID) {
        this.developerID = developerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setExternalReferenceID(String externalReferenceID) {
        this.externalReferenceID = externalReferenceID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setHotelFolioNumber(String hotelFolioNumber) {
        this.hotelFolioNumber = hotelFolioNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocationDetailAddress(String locationDetailAddress) {
        this.locationDetailAddress = locationDetailAddress;
    }

    public void setLocationDetailCity(String locationDetailCity) {
        this.locationDetailCity = locationDetailCity;
    }

    public void setLocationDetailCountryCode(String locationDetailCountryCode) {
        this.locationDetailCountryCode = locationDetailCountryCode;
    }

    public void setLocationDetailName(String locationDetailName) {
        this.locationDetailName = locationDetailName;
    }

    public void setLocationDetailPostalCode(String locationDetailPostalCode) {
        this.locationDetailPostalCode = locationDetailPostalCode;
    }

    public void setLocationDetailRegionCode(String locationDetailRegionCode) {
        this.locationDetailRegionCode = locationDetailRegionCode;
    }

    public void setLodgingRoomRate(BigDecimal lodgingRoomRate) {
        this.lodgingRoomRate = lodgingRoomRate;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public void setPrestigiousPropertyIndicator(String prestigiousPropertyIndicator) {
        this.prestigiousPropertyIndicator = prestigiousPropertyIndicator;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    // Passing null clears the value and drops the element. Any Integer is accepted unchanged,
    // including zero or a negative number.
    public void setStayDuration(Integer stayDuration) {
        this.stayDuration = stayDuration;
    }

    // Passing null leaves the required transactionAmount empty, which makes serialization fail.
    // The BigDecimal's scale decides the decimal text written.
    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }
}
