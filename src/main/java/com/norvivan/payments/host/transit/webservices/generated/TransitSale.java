/*
 * Models a payment sale request as plain fields that the Simple XML framework writes to, and reads
 * from, a Sale element. Callers fill it through setters for single values and through the live
 * lists returned by the lazy list getters, and then pass it on as a TransitTransactionRequest. The
 * class-level Order array fixes the sequence of the child elements. Nested static classes model
 * the repeated or grouped parts of the message: tax lines, discounts, product lines with their own
 * taxes, modifiers and discounts, and the NFC and EMV tag groups. No method here computes, checks
 * or cross-totals any amount; each value is serialized as given.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;
import com.norvivan.payments.host.transit.webservices.enums.TransitTaxCategoryType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Every field becomes an optional child element by default, so a null field is left out of the
 * output; a field only becomes mandatory through its own Element annotation. The Order array names
 * the element sequence, and each entry must match a field name exactly. A field added to the class
 * should also be placed in this array at the position the message layout expects. The root element
 * name comes from the Root annotation, not from the class name, and the class can be handed to any
 * code that works with TransitTransactionRequest.
 */
@Default(required = false, value = DefaultType.FIELD)
@Order(elements = {"deviceID","transactionKey","manifest","cardDataSource","transactionAmount","tip","salesTax","additionalTaxDetails","shippingCharges","currencyCode","track1Data","track2Data","track3Data","emulatedTrackData","nfcTags","cardNumber","expirationDate","cvv2","cardHolderName","emvTags","emvFallbackCondition","lastChipRead","pin","pinKsn","paymentAppVersion","walletSource","checkOutID","addressLine1","zip","transactionMID","externalReferenceID","operatorID","orderNumber","encryptionType","ksn","tokenRequired","healthCareAccountType","prescriptionAmount","visionAmount","dentalAmount","clinicAmount","isQualifiedIIAS","rxNumber","couponID","providerID","providerToken","locationID","notifyEmailID","customerCode","firstName","lastName","customerPhone","transDiscountDetails","productDetails","orderNotes","orderServiceTimestamp","commercialCardLevel","purchaseOrder","chargeDescriptor","customerRefID","supplierReferenceNumber","shipToZip","orderID","tokenRequesterID","softDescriptor","terminalCapability","terminalOperatingEnvironment","cardholderAuthenticationMethod","terminalAuthenticationCapability","terminalOutputCapability","maxPinLength","developerID","paymentFacilitatorIdentifier","paymentFacilitatorName","subMerchantIdentifier","subMerchantName","subMerchantCountryCode","subMerchantStateCode","subMerchantCity","subMerchantPostalCode","subMerchantEmailID","subMerchantPhone","isRecurring","billingType","paymentCount","currentPaymentCount","isoIdentifier","registeredUserIndicator","lastRegisteredChangeDate","laneID"})
@Root(name = "Sale")
public class TransitSale implements TransitTransactionRequest {

    // Because the list is inline, each AdditionalTaxDetails is written as a direct child of Sale,
    // with no wrapping container element. No entry name is set, so the framework derives the
    // element name. A null list and an empty list both produce no tax elements. Entries keep the
    // order in which they were added.
    @ElementList(inline = true, required = false)
    protected List<AdditionalTaxDetails> additionalTaxDetails;
    protected String addressLine1;
    protected String billingType;
    // This field and deviceID and transactionAmount override the class default with required=true.
    // On writing, the framework treats a null value in one of these fields as an error rather than
    // leaving the element out.
    @Element(required = true)
    protected TransitCardDataSourceType cardDataSource;
    protected String cardHolderName;
    protected String cardNumber;
    protected String cardholderAuthenticationMethod;
    protected String chargeDescriptor;
    // Typed as Object, so the setter accepts any value, and the element text depends on the
    // runtime type of whatever is stored.
    protected Object checkOutID;
    // The health-care amounts, tip, salesTax, shippingCharges and transactionAmount are
    // BigDecimal, which keeps the scale it was built with. For example, new BigDecimal("12.50")
    // and new BigDecimal("12.5") are not equal under equals(), and each prints its own digits.
    protected BigDecimal clinicAmount;
    protected String commercialCardLevel;
    // The entry name makes each string its own couponID element directly under Sale. Two added
    // coupons, for example "A1" and "B2", give two sibling couponID elements in that order. Adding
    // the same value twice writes it twice.
    @ElementList(entry = "couponID", inline = true, required = false)
    protected List<String> couponID;
    protected TransitCurrencyCodeType currencyCode;
    protected String currentPaymentCount;
    protected String customerCode;
    protected String customerPhone;
    protected String customerRefID;
    protected String cvv2;
    protected BigDecimal dentalAmount;
    // Required like cardDataSource. A Sale that is serialized without a deviceID fails instead of
    // silently dropping the element.
    @Element(required = true)
    protected String deviceID;
    protected String emulatedTrackData;
    protected String emvFallbackCondition;
    protected EmvTags emvTags;
    protected TransitEncryptionTypeType encryptionType;
    protected String expirationDate;
    protected String externalReferenceID;
    protected String firstName;
    protected String healthCareAccountType;
    protected String isQualifiedIIAS;
    protected String isRecurring;
    protected String isoIdentifier;
    protected String ksn;
    protected String laneID;
    protected String lastChipRead;
    protected String lastName;
    protected String lastRegisteredChangeDate;
    protected String locationID;
    protected String manifest;
    protected String maxPinLength;
    protected NfcTags nfcTags;
    protected String notifyEmailID;
    protected String operatorID;
    protected String orderID;
    protected String orderNotes;
    protected String orderNumber;
    protected String orderServiceTimestamp;
    protected String paymentAppVersion;
    protected String paymentCount;
    protected String paymentFacilitatorIdentifier;
    protected String paymentFacilitatorName;
    protected String pin;
    protected String pinKsn;
    protected BigDecimal prescriptionAmount;
    // Inline with the entry name productDetails, so each ProductDetails becomes one productDetails
    // element directly under Sale, in insertion order. Nothing links the product prices to
    // transactionAmount.
    @ElementList(entry = "productDetails", inline = true, required = false)
    protected List<ProductDetails> productDetails;

    protected String providerID;
    protected String providerToken;
    protected String purchaseOrder;
    protected String registeredUserIndicator;
    protected String rxNumber;
    protected BigDecimal salesTax;
    protected String shipToZip;
    protected BigDecimal shippingCharges;
    protected String softDescriptor;
    protected String subMerchantCity;
    protected String subMerchantCountryCode;
    protected String subMerchantEmailID;
    protected String subMerchantIdentifier;
    protected String subMerchantName;
    protected String subMerchantPhone;
    protected String subMerchantPostalCode;
    // Unlike the other sub-merchant address fields, which are free Strings, the state code is the
    // TransitStateCode type, so its text form comes from that type.
    protected TransitStateCode subMerchantStateCode;
    protected String supplierReferenceNumber;
    protected String terminalAuthenticationCapability;
    protected String terminalCapability;
    protected String terminalOperatingEnvironment;
    protected String terminalOutputCapability;
    protected BigDecimal tip;
    protected String tokenRequesterID;
    protected TransitTokenRequiredType tokenRequired;
    protected String track1Data;
    protected String track2Data;
    protected String track3Data;
    protected TransDiscountDetails transDiscountDetails;
    // The third required element. It is a standalone value: tip, salesTax, shippingCharges and the
    // discount totals are separate fields, and the class never adds them to or subtracts them from
    // this amount.
    @Element(required = true)
    protected BigDecimal transactionAmount;
    protected String transactionKey;
    protected String transactionMID;
    protected BigDecimal visionAmount;
    protected String walletSource;
    protected String zip;
    // The only field that starts non-null, so developerID is written on every serialized Sale
    // unless setDeveloperID replaces it. Setting it to null removes the element, because the field
    // is optional.
    protected String developerID = "DEVELOPER_ID_PLACEHOLDER";

    // Leaves every field at its default: null, or for developerID its preset text. The lists are
    // created only when their getters are first called.
    public TransitSale() {
        super();
    }

    // Replaces a null list with a new empty ArrayList on first call and then returns the same live
    // instance. Callers add tax lines through the returned list, since the class has no setter for
    // it. A serialized Sale on which this was never called has a null list, and that writes the
    // same nothing as an empty one.
    public List<AdditionalTaxDetails> getAdditionalTaxDetails() {
        if (additionalTaxDetails == null) {
            additionalTaxDetails = new ArrayList<AdditionalTaxDetails>();
        }
        return this.additionalTaxDetails;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getBillingType() {
        return billingType;
    }

    // Returns null until setCardDataSource is called, even though the element is required on
    // output.
    public TransitCardDataSourceType getCardDataSource() {
        return cardDataSource;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardholderAuthenticationMethod() {
        return cardholderAuthenticationMethod;
    }

    public String getChargeDescriptor() {
        return chargeDescriptor;
    }

    // Returns whatever object was stored, with no conversion. Callers must cast it to the type
    // they put in.
    public Object getCheckOutID() {
        return checkOutID;
    }

    public BigDecimal getClinicAmount() {
        return clinicAmount;
    }

    public String getCommercialCardLevel() {
        return commercialCardLevel;
    }

    // Lazily creates the list just as getAdditionalTaxDetails does, so repeated calls return the
    // same list, and changes to it show up in the serialized Sale.
    public List<String> getCouponID() {
        if (couponID == null) {
            couponID = new ArrayList<String>();
        }
        return this.couponID;
    }

    public TransitCurrencyCodeType getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrentPaymentCount() {
        return currentPaymentCount;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerRefID() {
        return customerRefID;
    }

    public String getCvv2() {
        return cvv2;
    }

    public BigDecimal getDentalAmount() {
        return dentalAmount;
    }

    // Returns the preset text unless a setter call replaced it. It is never null unless null was
    // set explicitly.
    public String getDeveloperID() {
        return developerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getEmulatedTrackData() {
        return emulatedTrackData;
    }

    public String getEmvFallbackCondition() {
        return emvFallbackCondition;
    }

    public EmvTags getEmvTags() {
        return emvTags;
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

    public String getHealthCareAccountType() {
        return healthCareAccountType;
    }

    public String getIsQualifiedIIAS() {
        return isQualifiedIIAS;
    }

    public String getIsRecurring() {
        return isRecurring;
    }

    public String getIsoIdentifier() {
        return isoIdentifier;
    }

    public String getKsn() {
        return ksn;
    }

    public String getLaneID() {
        return laneID;
    }

    public String getLastChipRead() {
        return lastChipRead;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastRegisteredChangeDate() {
        return lastRegisteredChangeDate;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getManifest() {
        return manifest;
    }

    public String getMaxPinLength() {
        return maxPinLength;
    }

    public NfcTags getNfcTags() {
        return nfcTags;
    }

    public String getNotifyEmailID() {
        return notifyEmailID;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderServiceTimestamp() {
        return orderServiceTimestamp;
    }

    public String getPaymentAppVersion() {
        return paymentAppVersion;
    }

    public String getPaymentCount() {
        return paymentCount;
    }

    public String getPaymentFacilitatorIdentifier() {
        return paymentFacilitatorIdentifier;
    }

    public String getPaymentFacilitatorName() {
        return paymentFacilitatorName;
    }

    public String getPin() {
        return pin;
    }

    public String getPinKsn() {
        return pinKsn;
    }

    public BigDecimal getPrescriptionAmount() {
        return prescriptionAmount;
    }

    // The only way to attach product lines. The first call creates the list, and later calls
    // return that same list. Product lines are written in the order they were added.
    public List<ProductDetails> getProductDetails() {
        if (productDetails == null) {
            productDetails = new ArrayList<ProductDetails>();
        }
        return this.productDetails;
    }

    public String getProviderID() {
        return providerID;
    }

    public String getProviderToken() {
        return providerToken;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public String getRegisteredUserIndicator() {
        return registeredUserIndicator;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public BigDecimal getSalesTax() {
        return salesTax;
    }

    public String getShipToZip() {
        return shipToZip;
    }

    public BigDecimal getShippingCharges() {
        return shippingCharges;
    }

    public String getSoftDescriptor() {
        return softDescriptor;
    }

    public String getSubMerchantCity() {
        return subMerchantCity;
    }

    public String getSubMerchantCountryCode() {
        return subMerchantCountryCode;
    }

    public String getSubMerchantEmailID() {
        return subMerchantEmailID;
    }

    public String getSubMerchantIdentifier() {
        return subMerchantIdentifier;
    }

    public String getSubMerchantName() {
        return subMerchantName;
    }

    public String getSubMerchantPhone() {
        return subMerchantPhone;
    }

    public String getSubMerchantPostalCode() {
        return subMerchantPostalCode;
    }

    public TransitStateCode getSubMerchantStateCode() {
        return subMerchantStateCode;
    }

    public String getSupplierReferenceNumber() {
        return supplierReferenceNumber;
    }

    public String getTerminalAuthenticationCapability() {
        return terminalAuthenticationCapability;
    }

    public String getTerminalCapability() {
        return terminalCapability;
    }

    public String getTerminalOperatingEnvironment() {
        return terminalOperatingEnvironment;
    }

    public String getTerminalOutputCapability() {
        return terminalOutputCapability;
    }

    public BigDecimal getTip() {
        return tip;
    }

    public String getTokenRequesterID() {
        return tokenRequesterID;
    }

    public TransitTokenRequiredType getTokenRequired() {
        return tokenRequired;
    }

    public String getTrack1Data() {
        return track1Data;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public TransDiscountDetails getTransDiscountDetails() {
        return transDiscountDetails;
    }

    // Returns the amount exactly as set, with its original scale. No rounding happens in this
    // class.
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public String getTransactionMID() {
        return transactionMID;
    }

    public BigDecimal getVisionAmount() {
        return visionAmount;
    }

    public String getWalletSource() {
        return walletSource;
    }

    public String getZip() {
        return zip;
    }

    // Each setter from here to the end of the class stores its argument unchanged. None of them
    // trims, validates or copies, so an empty string is written as an empty element, while null
    // leaves the element out.
    public void setAddressLine1(String value) {
        this.addressLine1 = value;
    }

    public void setBillingType(String value) {
        this.billingType = value;
    }

    // Passing null here is accepted by the setter, but because the field is required, the failure
    // shows up only when the Sale is serialized.
    public void setCardDataSource(TransitCardDataSourceType value) {
        this.cardDataSource = value;
    }

    public void setCardHolderName(String value) {
        this.cardHolderName = value;
    }

    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    public void setCardholderAuthenticationMethod(String value) {
        this.cardholderAuthenticationMethod = value;
    }

    public void setChargeDescriptor(String value) {
        this.chargeDescriptor = value;
    }

    // Accepts any object. A value whose type the framework cannot turn into text will fail at
    // serialization, not here.
    public void setCheckOutID(Object value) {
        this.checkOutID = value;
    }

    public void setClinicAmount(BigDecimal value) {
        this.clinicAmount = value;
    }

    public void setCommercialCardLevel(String value) {
        this.commercialCardLevel = value;
    }

    public void setCurrencyCode(TransitCurrencyCodeType value) {
        this.currencyCode = value;
    }

    public void setCurrentPaymentCount(String value) {
        this.currentPaymentCount = value;
    }

    public void setCustomerCode(String value) {
        this.customerCode = value;
    }

    public void setCustomerPhone(String value) {
        this.customerPhone = value;
    }

    public void setCustomerRefID(String value) {
        this.customerRefID = value;
    }

    public void setCvv2(String value) {
        this.cvv2 = value;
    }

    public void setDentalAmount(BigDecimal value) {
        this.dentalAmount = value;
    }

    // Replacing the preset with null drops developerID from the output, because the field is
    // optional.
    public void setDeveloperID(String value) {
        this.developerID = value;
    }

    // Accepts null without complaint. As with cardDataSource, the missing required value surfaces
    // only at serialization.
    public void setDeviceID(String value) {
        this.deviceID = value;
    }

    public void setEmulatedTrackData(String value) {
        this.emulatedTrackData = value;
    }

    public void setEmvFallbackCondition(String value) {
        this.emvFallbackCondition = value;
    }

    public void setEmvTags(EmvTags value) {
        this.emvTags = value;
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

    public void setHealthCareAccountType(String value) {
        this.healthCareAccountType = value;
    }

    public void setIsQualifiedIIAS(String value) {
        this.isQualifiedIIAS = value;
    }

    public void setIsRecurring(String value) {
        this.isRecurring = value;
    }

    public void setIsoIdentifier(String value) {
        this.isoIdentifier = value;
    }

    public void setKsn(String value) {
        this.ksn = value;
    }

    public void setLaneID(String value) {
        this.laneID = value;
    }

    public void setLastChipRead(String value) {
        this.lastChipRead = value;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public void setLastRegisteredChangeDate(String value) {
        this.lastRegisteredChangeDate = value;
    }

    public void setLocationID(String value) {
        this.locationID = value;
    }

    public void setManifest(String value) {
        this.manifest = value;
    }

    public void setMaxPinLength(String value) {
        this.maxPinLength = value;
    }

    public void setNfcTags(NfcTags value) {
        this.nfcTags = value;
    }

    public void setNotifyEmailID(String value) {
        this.notifyEmailID = value;
    }

    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    public void setOrderID(String value) {
        this.orderID = value;
    }

    public void setOrderNotes(String value) {
        this.orderNotes = value;
    }

    public void setOrderNumber(String value) {
        this.orderNumber = value;
    }

    public void setOrderServiceTimestamp(String value) {
        this.orderServiceTimestamp = value;
    }

    public void setPaymentAppVersion(String value) {
        this.paymentAppVersion = value;
    }

    public void setPaymentCount(String value) {
        this.paymentCount = value;
    }

    public void setPaymentFacilitatorIdentifier(String value) {
        this.paymentFacilitatorIdentifier = value;
    }

    public void setPaymentFacilitatorName(String value) {
        this.paymentFacilitatorName = value;
    }

    public void setPin(String value) {
        this.pin = value;
    }

    public void setPinKsn(String value) {
        this.pinKsn = value;
    }

    public void setPrescriptionAmount(BigDecimal value) {
        this.prescriptionAmount = value;
    }

    public void setProviderID(String value) {
        this.providerID = value;
    }

    public void setProviderToken(String value) {
        this.providerToken = value;
    }

    public void setPurchaseOrder(String value) {
        this.purchaseOrder = value;
    }

    public void setRegisteredUserIndicator(String value) {
        this.registeredUserIndicator = value;
    }

    public void setRxNumber(String value) {
        this.rxNumber = value;
    }

    public void setSalesTax(BigDecimal value) {
        this.salesTax = value;
    }

    public void setShipToZip(String value) {
        this.shipToZip = value;
    }

    public void setShippingCharges(BigDecimal value) {
        this.shippingCharges = value;
    }

    public void setSoftDescriptor(String value) {
        this.softDescriptor = value;
    }

    public void setSubMerchantCity(String value) {
        this.subMerchantCity = value;
    }

    public void setSubMerchantCountryCode(String value) {
        this.subMerchantCountryCode = value;
    }

    public void setSubMerchantEmailID(String value) {
        this.subMerchantEmailID = value;
    }

    public void setSubMerchantIdentifier(String value) {
        this.subMerchantIdentifier = value;
    }

    public void setSubMerchantName(String value) {
        this.subMerchantName = value;
    }

    public void setSubMerchantPhone(String value) {
        this.subMerchantPhone = value;
    }

    public void setSubMerchantPostalCode(String value) {
        this.subMerchantPostalCode = value;
    }

    public void setSubMerchantStateCode(TransitStateCode value) {
        this.subMerchantStateCode = value;
    }

    public void setSupplierReferenceNumber(String value) {
        this.supplierReferenceNumber = value;
    }

    public void setTerminalAuthenticationCapability(String value) {
        this.terminalAuthenticationCapability = value;
    }

    public void setTerminalCapability(String value) {
        this.terminalCapability = value;
    }

    public void setTerminalOperatingEnvironment(String value) {
        this.terminalOperatingEnvironment = value;
    }

    public void setTerminalOutputCapability(String value) {
        this.terminalOutputCapability = value;
    }

    public void setTip(BigDecimal value) {
        this.tip = value;
    }

    public void setTokenRequesterID(String value) {
        this.tokenRequesterID = value;
    }

    public void setTokenRequired(TransitTokenRequiredType value) {
        this.tokenRequired = value;
    }

    public void setTrack1Data(String value) {
        this.track1Data = value;
    }

    public void setTrack2Data(String value) {
        this.track2Data = value;
    }

    public void setTrack3Data(String value) {
        this.track3Data = value;
    }

    // Stores the whole discount group by reference. Later changes to the same TransDiscountDetails
    // object still affect this Sale.
    public void setTransDiscountDetails(TransDiscountDetails value) {
        this.transDiscountDetails = value;
    }

    // Stores the caller's BigDecimal by reference. Because BigDecimal is immutable, later
    // arithmetic by the caller cannot change the stored amount.
    public void setTransactionAmount(BigDecimal value) {
        this.transactionAmount = value;
    }

    public void setTransactionKey(String value) {
        this.transactionKey = value;
    }

    public void setTransactionMID(String value) {
        this.transactionMID = value;
    }

    public void setVisionAmount(BigDecimal value) {
        this.visionAmount = value;
    }

    public void setWalletSource(String value) {
        this.walletSource = value;
    }

    public void setZip(String value) {
        this.zip = value;
    }

    // Groups the transaction-level discounts under one transDiscountDetails element. The Order
    // annotation puts the total first, followed by the individual discount entries.
    @Default(required = false, value = DefaultType.FIELD)
    @Order(elements = {"transTotalDiscountAmount", "transDiscount"})
    public static class TransDiscountDetails {

        // Inline with entry name transDiscount, so each discount appears as a sibling
        // transDiscount element inside the group, not under a nested list element.
        @ElementList(entry = "transDiscount", inline = true, required = false)
        protected List<TransDiscount> transDiscount;
        // Required within the group. The class never derives this total from the transDiscount
        // entries. With two discounts of 1.00 and 0.50, the caller must set 1.50 here itself;
        // otherwise whatever value was set, or a serialization error for null, results.
        @Element(required = true)
        protected BigDecimal transTotalDiscountAmount;

        // Lazily creates and then reuses the discount list, so entries are added through the
        // returned list, just as with the Sale-level lists.
        public List<TransDiscount> getTransDiscount() {
            if (transDiscount == null) {
                transDiscount = new ArrayList<TransDiscount>();
            }
            return this.transDiscount;
        }

        public BigDecimal getTransTotalDiscountAmount() {
            return transTotalDiscountAmount;
        }

        // Stores the total as given. Nothing compares it against the entries in
        // getTransDiscount().
        public void setTransTotalDiscountAmount(BigDecimal value) {
            this.transTotalDiscountAmount = value;
        }

        // One transaction-level discount. Only the name and amount are required. The percentage,
        // priority and stackable values are optional, and nothing here relates the percentage to
        // the amount.
        @Default(required = false, value = DefaultType.FIELD)
        @Order(elements = {"transDiscountName", "transDiscountAmount", "transDiscountPercentage", "priority", "stackable"})
        public static class TransDiscount {

            protected String priority;
            protected String stackable;
            // Required together with transDiscountName. A discount entry missing either one fails
            // at serialization.
            @Element(required = true)
            protected BigDecimal transDiscountAmount;
            // The name is free text. Duplicate names in one group are neither detected nor merged.
            @Element(required = true)
            protected String transDiscountName;
            protected BigDecimal transDiscountPercentage;

            public String getPriority() {
                return priority;
            }

            public String getStackable() {
                return stackable;
            }

            public BigDecimal getTransDiscountAmount() {
                return transDiscountAmount;
            }

            public String getTransDiscountName() {
                return transDiscountName;
            }

            public BigDecimal getTransDiscountPercentage() {
                return transDiscountPercentage;
            }

            public void setPriority(String value) {
                this.priority = value;
            }

            public void setStackable(String value) {
                this.stackable = value;
            }

            public void setTransDiscountAmount(BigDecimal value) {
                this.transDiscountAmount = value;
            }

            public void setTransDiscountName(String value) {
                this.transDiscountName = value;
            }

            public void setTransDiscountPercentage(BigDecimal value) {
                this.transDiscountPercentage = value;
            }

        }
    }

    // One purchased item. Code, name, price and quantity are required. Its own tax, discount and
    // modifier lists are written inline, between the measurementUnit and productVariation elements
    // as set by the Order array.
    @Default(required = false, value = DefaultType.FIELD)
    @Order(elements = {"productCode", "productName", "price", "quantity", "measurementUnit", "productDiscountDetails", "productTaxDetails", "productVariation", "productModifierDetails", "productNotes"})
    public static class ProductDetails {

        protected String measurementUnit;
        // Price is stored independently of quantity and the item's discounts. No line total is
        // computed, so with price 2.00 and quantity 3, the value 6.00 appears nowhere unless the
        // caller puts it in some other field.
        @Element(required = true)
        protected BigDecimal price;
        @Element(required = true)
        protected String productCode;
        @ElementList(inline = true, required = false)
        protected List<ProductDiscountDetails> productDiscountDetails;
        @ElementList(inline = true, required = false)
        protected List<ProductModifierDetails> productModifierDetails;
        @Element(required = true)
        protected String productName;
        protected String productNotes;
        @ElementList(inline = true, required = false)
        protected List<ProductTaxDetails> productTaxDetails;
        protected String productVariation;
        // Quantity is a BigDecimal, so fractional amounts such as 1.5 for weighed goods can be
        // expressed, and the text form keeps the scale passed in.
        @Element(required = true)
        protected BigDecimal quantity;

        public String getMeasurementUnit() {
            return measurementUnit;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getProductCode() {
            return productCode;
        }

        // Created on first call and reused afterwards. The inline discount entries are written
        // directly under this product element, in the order they were added.
        public List<ProductDiscountDetails> getProductDiscountDetails() {
            if (productDiscountDetails == null) {
                productDiscountDetails = new ArrayList<ProductDiscountDetails>();
            }
            return this.productDiscountDetails;
        }

        // Created lazily in the same way. Each modifier becomes a direct child of the product
        // element.
        public List<ProductModifierDetails> getProductModifierDetails() {
            if (productModifierDetails == null) {
                productModifierDetails = new ArrayList<ProductModifierDetails>();
            }
            return this.productModifierDetails;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductNotes() {
            return productNotes;
        }

        // Created lazily in the same way. Per-item tax lines here are separate from the Sale-level
        // additionalTaxDetails, and the two are never combined.
        public List<ProductTaxDetails> getProductTaxDetails() {
            if (productTaxDetails == null) {
                productTaxDetails = new ArrayList<ProductTaxDetails>();
            }
            return this.productTaxDetails;
        }

        public String getProductVariation() {
            return productVariation;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }

        public void setMeasurementUnit(String value) {
            this.measurementUnit = value;
        }

        public void setPrice(BigDecimal value) {
            this.price = value;
        }

        public void setProductCode(String value) {
            this.productCode = value;
        }

        public void setProductName(String value) {
            this.productName = value;
        }

        public void setProductNotes(String value) {
            this.productNotes = value;
        }

        public void setProductVariation(String value) {
            this.productVariation = value;
        }

        public void setQuantity(BigDecimal value) {
            this.quantity = value;
        }

        // One tax line of a product. Only the name and amount are required, and the percentage,
        // when set, is not checked against the amount.
        @Default(required = false, value = DefaultType.FIELD)
        @Order(elements = {"productTaxName", "productTaxAmount", "productTaxPercentage"})
        public static class ProductTaxDetails {

            @Element(required = true)
            protected BigDecimal productTaxAmount;
            @Element(required = true)
            protected String productTaxName;
            protected BigDecimal productTaxPercentage;

            public BigDecimal getProductTaxAmount() {
                return productTaxAmount;
            }

            public String getProductTaxName() {
                return productTaxName;
            }

            public BigDecimal getProductTaxPercentage() {
                return productTaxPercentage;
            }

            public void setProductTaxAmount(BigDecimal value) {
                this.productTaxAmount = value;
            }

            public void setProductTaxName(String value) {
                this.productTaxName = value;
            }

            public void setProductTaxPercentage(BigDecimal value) {
                this.productTaxPercentage = value;
            }

        }

        // One modifier of a product. Only the name is required. The value and price are optional,
        // and the price is not added to the product price.
        @Default(required = false, value = DefaultType.FIELD)
        @Order(elements = {"modifierName", "modifierValue", "modifierPrice"})
        public static class ProductModifierDetails {

            @Element(required = true)
            protected String modifierName;
            protected BigDecimal modifierPrice;
            protected String modifierValue;

            public String getModifierName() {
                return modifierName;
            }

            public BigDecimal getModifierPrice() {
                return modifierPrice;
            }

            public String getModifierValue() {
                return modifierValue;
            }

            public void setModifierName(String value) {
                this.modifierName = value;
            }

            public void setModifierPrice(BigDecimal value) {
                this.modifierPrice = value;
            }

            public void setModifierValue(String value) {
                this.modifierValue = value;
            }

        }

        // One per-item discount. Only the name and amount are required. The type, percentage,
        // priority and stackable values are free text or optional numbers that are passed through
        // untouched.
        @Default(required = false, value = DefaultType.FIELD)
        @Order(elements = {"productDiscountName", "productDiscountAmount", "productDiscountPercentage", "productDiscountType", "priority", "stackable"})
        public static class ProductDiscountDetails {

            protected String priority;
            @Element(required = true)
            protected BigDecimal productDiscountAmount;
            @Element(required = true)
            protected String productDiscountName;
            protected BigDecimal productDiscountPercentage;
            protected String productDiscountType;
            protected String stackable;

            public String getPriority() {
                return priority;
            }

            public BigDecimal getProductDiscountAmount() {
                return productDiscountAmount;
            }

            public String getProductDiscountName() {
                return productDiscountName;
            }

            public BigDecimal getProductDiscountPercentage() {
                return productDiscountPercentage;
            }

            public String getProductDiscountType() {
                return productDiscountType;
            }

            public String getStackable() {
                return stackable;
            }

            public void setPriority(String value) {
                this.priority = value;
            }

            public void setProductDiscountAmount(BigDecimal value) {
                this.productDiscountAmount = value;
            }

            public void setProductDiscountName(String value) {
                this.productDiscountName = value;
            }

            public void setProductDiscountPercentage(BigDecimal value) {
                this.productDiscountPercentage = value;
            }

            public void setProductDiscountType(String value) {
                this.productDiscountType = value;
            }

            public void setStackable(String value) {
                this.stackable = value;
            }

        }
    }

    // Carries no class-level Default annotation, unlike the other nested types, so only explicitly
    // annotated fields take part in serialization. Here that is just the tag list.
    public static class NfcTags {

        /**
         * Marked required, so a null list is not allowed on output. Inline with entry name tag,
         * each string becomes its own tag element inside nfcTags.
         */
        @ElementList(entry = "tag", inline = true, required = true)
        protected List<String> tag;

        /**
         * The first call turns a null field into an empty list, so after any call the required
         * field is non-null. Tags are written in insertion order, duplicates included.
         */
        public List<String> getTag() {
            if (tag == null) {
                tag = new ArrayList<String>();
            }
            return this.tag;
        }
    }

    // Same shape as NfcTags, but with the class-level Default and a single-entry Order array. Its
    // one field is still annotated explicitly.
    @Default(required = false, value = DefaultType.FIELD)
    @Order(elements = {"tag"})
    public static class EmvTags {

        @ElementList(entry = "tag", inline = true, required = true)
        protected List<String> tag;

        // Lazily creates the tag list and then always returns the same instance. Each added string
        // is written as one tag element inside emvTags.
        public List<String> getTag() {
            if (tag == null) {
                tag = new ArrayList<String>();
            }
            return this.tag;
        }
    }

    // One Sale-level additional tax line. The Order annotation writes type, amount, rate and
    // category in that sequence, and only the type and amount are required.
    @Default(required = false, value = DefaultType.FIELD)
    @Order(elements = {"taxType", "taxAmount", "taxRate", "taxCategory"})
    public static class AdditionalTaxDetails {

        // Required. Nothing checks that this amount matches taxRate applied to any base amount.
        @Element(required = true)
        protected BigDecimal taxAmount;
        // The explicit required=false here repeats the class default, so a null category is simply
        // left out.
        @Element(required = false)
        protected TransitTaxCategoryType taxCategory;
        @Element(required = false)
        protected BigDecimal taxRate;
        @Element(required = true)
        protected String taxType;

        public BigDecimal getTaxAmount() {
            return taxAmount;
        }

        // Returns null when no category was set, since no default is assigned.
        public TransitTaxCategoryType getTaxCategory() {
            return taxCategory;
        }

        public BigDecimal getTaxRate() {
            return taxRate;
        }

        public String getTaxType() {
            return taxType;
        }

        // Stores the amount with its scale unchanged. For example, 0.80 stays 0.80 rather than
        // becoming 0.8.
        public void setTaxAmount(BigDecimal value) {
            this.taxAmount = value;
        }

        public void setTaxCategory(TransitTaxCategoryType value) {
            this.taxCategory = value;
        }

        public void setTaxRate(BigDecimal value) {
            this.taxRate = value;
        }

        // The tax type is free text. The setter does not restrict its values, and the element is
        // still required when serialized.
        public void setTaxType(String value) {
            this.taxType = value;
        }

    }

}
