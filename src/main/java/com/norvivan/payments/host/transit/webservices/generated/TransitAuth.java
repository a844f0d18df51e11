package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Order(elements =
{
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
    "nfcTags",
    "cardNumber",
    "expirationDate",
    "cvv2",
    "cardHolderName",
    "emvTags",
    "emvFallbackCondition",
    "lastChipRead",
    "pin",
    "pinKsn",
    "paymentAppVersion",
    "emvContactlessToContactChip",
    "walletSource",
    "checkOutID",
    "addressLine1",
    "zip",
    "transactionMID",
    "externalReferenceID",
    "operatorID",
    "orderNumber",
    "encryptionType",
    "ksn",
    "tokenRequired",
    "healthCareAccountType",
    "prescriptionAmount",
    "visionAmount",
    "dentalAmount",
    "clinicAmount",
    "isQualifiedIIAS",
    "rxNumber",
    "providerID",
    "providerToken",
    "locationID",
    "notifyEmailID",
    "customerCode",
    "firstName",
    "lastName",
    "customerPhone",
    "transDiscountDetails",
    "productDetails",
    "orderNotes",
    "orderServiceTimestamp",
    "commercialCardLevel",
    "purchaseOrder",
    "chargeDescriptor",
    "customerRefID",
    "supplierReferenceNumber",
    "shipToZip",
    "orderID",
    "tokenRequesterID",
    "softDescriptor",
    "terminalCapability",
    "terminalOperatingEnvironment",
    "cardholderAuthenticationMethod",
    "terminalAuthenticationCapability",
    "terminalOutputCapability",
    "maxPinLength",
    "developerID",
    "paymentFacilitatorIdentifier",
    "paymentFacilitatorName",
    "subMerchantIdentifier",
    "subMerchantName",
    "subMerchantCountryCode",
    "subMerchantStateCode",
    "subMerchantCity",
    "subMerchantPostalCode",
    "subMerchantEmailID",
    "subMerchantPhone",
    "isoIdentifier",
    "registeredUserIndicator",
    "lastRegisteredChangeDate",
    "laneID"
})
@Root(name = "Auth")
public class TransitAuth implements TransitTransactionRequest{

	// Declaration order here is alphabetical and has no effect on the XML; @Order fixes the
	// sequence.
	protected String addressLine1;
	// cardDataSource, deviceID and transactionAmount are the only required elements. Writing the
	// request while any of them is null makes Simple fail instead of omitting the element.
	@Element(required=true)
    protected TransitCardDataSourceType cardDataSource;
    protected String cardHolderName;
    protected String cardNumber;
    protected String cardholderAuthenticationMethod;
    protected String chargeDescriptor;
    // Declared as Object, so any value can be set; nothing in this class limits its type.
    protected Object checkOutID;
    protected BigDecimal clinicAmount;
    protected String commercialCardLevel;
    // Inline list: each entry is written directly inside Auth, with no wrapping element. A null or
    // empty list adds nothing to the output.
    @ElementList(inline=true, required=false)
    protected List<String> couponID;
    // Enum-typed fields are written by constant name, so renaming a constant changes the text
    // sent.
    protected TransitCurrencyCodeType currencyCode;
    protected String customerCode;
    protected String customerPhone;
    protected String customerRefID;
    protected String cvv2;
    protected BigDecimal dentalAmount;
    // Every new request starts with this value and sends it unless setDeveloperID replaces it.
    // Setting null drops the element entirely.
    protected String developerID = "YOUR_DEVELOPER_ID";
    @Element(required=true)
    protected String deviceID;
    protected String emulatedTrackData;
    protected String emvContactlessToContactChip;
    protected String emvFallbackCondition;
    // EmvTags, NfcTags, ProductDetails, TransDiscountDetails and AdditionalTaxDetails are nested
    // types of TransitSale. A change to any of them changes the Auth payload as well as the Sale
    // one.
    protected TransitSale.EmvTags emvTags;
    protected TransitEncryptionTypeType encryptionType;
    protected String expirationDate;
    protected String externalReferenceID;
    protected String firstName;
    protected String healthCareAccountType;
    protected String isQualifiedIIAS;
    protected String isoIdentifier;
    protected String ksn;
    protected String laneID;
    protected String lastChipRead;
    protected String lastName;
    protected String lastRegisteredChangeDate;
    protected String locationID;
    protected String manifest;
    // Held as a String, so nothing here checks that it is numeric or within a range.
    protected String maxPinLength;
    protected TransitSale.NfcTags nfcTags;
    protected String notifyEmailID;
    protected String operatorID;
    protected String orderID;
    protected String orderNotes;
    protected String orderNumber;
    protected String orderServiceTimestamp;
    protected String paymentAppVersion;
    protected String paymentFacilitatorIdentifier;
    protected String paymentFacilitatorName;
    protected String pin;
    protected String pinKsn;
    protected BigDecimal prescriptionAmount;
    // Inline like couponID: entries sit directly under Auth, and an empty list writes nothing.
    @ElementList(inline=true, required=false)
    protected List<TransitSale.ProductDetails> productDetails;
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
    // Unlike subMerchantCountryCode, which is free text, the state is an enum and goes out as its
    // constant name.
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
    protected TransitSale.TransDiscountDetails transDiscountDetails;
    @Element(required=true)
    protected BigDecimal transactionAmount;
    protected String transactionKey;
    protected String transactionMID;
    protected BigDecimal visionAmount;
    protected String walletSource;
    protected String zip;
    // Declared last, but @Order places this list right after salesTax.
    @ElementList(inline=true, required=false)
    protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;
    
    public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails() {
    	// Creates and keeps an empty list on first call, so this getter never returns null. The
    	// list is live and there is no setter; add entries through the returned reference. Because
    	// an empty inline list writes nothing, calling this only to read does not change the
    	// output.
    	if(additionalTaxDetails == null){
    		additionalTaxDetails = new ArrayList<TransitSale.AdditionalTaxDetails>();
    	}
    	
		return additionalTaxDetails;
	}


	/**
     * Gets the value of the addressLine1 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * Gets the value of the cardDataSource property.
     * 
     * @return
     *     possible object is
     *     {@link TransitCardDataSourceType }
     *     
     */
    public TransitCardDataSourceType getCardDataSource() {
        return cardDataSource;
    }

    /**
     * Gets the value of the cardHolderName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardHolderName() {
        return cardHolderName;
    }

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Gets the value of the cardholderAuthenticationMethod property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardholderAuthenticationMethod() {
        return cardholderAuthenticationMethod;
    }

    /**
     * Gets the value of the chargeDescriptor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChargeDescriptor() {
        return chargeDescriptor;
    }

    /**
     * Gets the value of the checkOutID property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getCheckOutID() {
        return checkOutID;
    }

    /**
     * Gets the value of the clinicAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getClinicAmount() {
        return clinicAmount;
    }

    /**
     * Gets the value of the commercialCardLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommercialCardLevel() {
        return commercialCardLevel;
    }

    /**
     * Gets the value of the couponID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the couponID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCouponID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getCouponID() {
    	// Same lazy creation as the other list getters. The returned list is the stored one, so
    	// changes to it are sent with the request.
    	if(couponID == null){
    		couponID = new ArrayList<String>();
    	}
        return couponID;
    }

    /**
     * Gets the value of the currencyCode property.
     * 
     * @return
     *     possible object is
     *     {@link TransitCurrencyCodeType }
     *     
     */
    public TransitCurrencyCodeType getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Gets the value of the customerCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerCode() {
        return customerCode;
    }

    /**
     * Gets the value of the customerPhone property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    /**
     * Gets the value of the customerRefID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerRefID() {
        return customerRefID;
    }

    /**
     * Gets the value of the cvv2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCvv2() {
        return cvv2;
    }

    /**
     * Gets the value of the dentalAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDentalAmount() {
        return dentalAmount;
    }

    /**
     * Gets the value of the developerID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeveloperID() {
        return developerID;
    }

    /**
     * Gets the value of the deviceID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getDeviceID() {
        // Part of TransitTransactionRequest. Renaming or removing this getter breaks that
        // contract, and renaming the field changes the XML element name.
        return deviceID;
    }

    /**
     * Gets the value of the emulatedTrackData property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmulatedTrackData() {
        return emulatedTrackData;
    }

    /**
     * Gets the value of the emvContactlessToContactChip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmvContactlessToContactChip() {
        return emvContactlessToContactChip;
    }

    /**
     * Gets the value of the emvFallbackCondition property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmvFallbackCondition() {
        return emvFallbackCondition;
    }

    /**
     * Gets the value of the emvTags property.
     * 
     * @return
     *     possible object is
     *     {@link EmvTags }
     *     
     */
    public TransitSale.EmvTags getEmvTags() {
        // Unlike the list getters, this returns null until setEmvTags is called; nothing is
        // created lazily.
        return emvTags;
    }

    /**
     * Gets the value of the encryptionType property.
     * 
     * @return
     *     possible object is
     *     {@link TransitEncryptionTypeType }
     *     
     */
    public TransitEncryptionTypeType getEncryptionType() {
        return encryptionType;
    }

    /**
     * Gets the value of the expirationDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Gets the value of the externalReferenceID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    /**
     * Gets the value of the firstName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Gets the value of the healthCareAccountType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHealthCareAccountType() {
        return healthCareAccountType;
    }

    /**
     * Gets the value of the isQualifiedIIAS property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsQualifiedIIAS() {
        return isQualifiedIIAS;
    }

    /**
     * Gets the value of the isoIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsoIdentifier() {
        return isoIdentifier;
    }

    /**
     * Gets the value of the ksn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKsn() {
        return ksn;
    }

    /**
     * Gets the value of the laneID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLaneID() {
        return laneID;
    }

    /**
     * Gets the value of the lastChipRead property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastChipRead() {
        return lastChipRead;
    }

    /**
     * Gets the value of the lastName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Gets the value of the lastRegisteredChangeDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastRegisteredChangeDate() {
        return lastRegisteredChangeDate;
    }

    /**
     * Gets the value of the locationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocationID() {
        return locationID;
    }

    /**
     * Gets the value of the manifest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getManifest() {
        // Part of TransitTransactionRequest; returns null unless setManifest was called, in which
        // case the element is omitted.
        return manifest;
    }

    /**
     * Gets the value of the maxPinLength property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaxPinLength() {
        return maxPinLength;
    }

    /**
     * Gets the value of the nfcTags property.
     * 
     * @return
     *     possible object is
     *     {@link NfcTags }
     *     
     */
    public TransitSale.NfcTags getNfcTags() {
        // Returns null until setNfcTags is called; no default object is built.
        return nfcTags;
    }

    /**
     * Gets the value of the notifyEmailID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNotifyEmailID() {
        return notifyEmailID;
    }

    /**
     * Gets the value of the operatorID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOperatorID() {
        return operatorID;
    }

    /**
     * Gets the value of the orderID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * Gets the value of the orderNotes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderNotes() {
        return orderNotes;
    }

    /**
     * Gets the value of the orderNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    /**
     * Gets the value of the orderServiceTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrderServiceTimestamp() {
        return orderServiceTimestamp;
    }

    /**
     * Gets the value of the paymentAppVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentAppVersion() {
        return paymentAppVersion;
    }

    /**
     * Gets the value of the paymentFacilitatorIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentFacilitatorIdentifier() {
        return paymentFacilitatorIdentifier;
    }

    /**
     * Gets the value of the paymentFacilitatorName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentFacilitatorName() {
        return paymentFacilitatorName;
    }

    /**
     * Gets the value of the pin property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPin() {
        return pin;
    }

    /**
     * Gets the value of the pinKsn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPinKsn() {
        return pinKsn;
    }

    /**
     * Gets the value of the prescriptionAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getPrescriptionAmount() {
        return prescriptionAmount;
    }

    /**
     * Gets the value of the productDetails property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside this object.
     * This is why there is not a <CODE>set</CODE> method for the productDetails property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProductDetails().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProductDetails }
     * 
     * 
     */
    public List<TransitSale.ProductDetails> getProductDetails() {
    	// First call stores a new empty list, so later calls return the same instance and entries
    	// added through it are kept.
    	if(productDetails == null){
    		productDetails = new ArrayList<TransitSale.ProductDetails>();
    	}
        return productDetails;
    }

    /**
     * Gets the value of the providerID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProviderID() {
        return providerID;
    }

    /**
     * Gets the value of the providerToken property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProviderToken() {
        return providerToken;
    }

    /**
     * Gets the value of the purchaseOrder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    /**
     * Gets the value of the registeredUserIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegisteredUserIndicator() {
        return registeredUserIndicator;
    }

    /**
     * Gets the value of the rxNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRxNumber() {
        return rxNumber;
    }

    /**
     * Gets the value of the salesTax property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getSalesTax() {
        return salesTax;
    }

    /**
     * Gets the value of the shipToZip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShipToZip() {
        return shipToZip;
    }

    /**
     * Gets the value of the shippingCharges property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getShippingCharges() {
        return shippingCharges;
    }

    /**
     * Gets the value of the softDescriptor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSoftDescriptor() {
        return softDescriptor;
    }

    /**
     * Gets the value of the subMerchantCity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantCity() {
        return subMerchantCity;
    }

    /**
     * Gets the value of the subMerchantCountryCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantCountryCode() {
        return subMerchantCountryCode;
    }

    /**
     * Gets the value of the subMerchantEmailID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantEmailID() {
        return subMerchantEmailID;
    }

    /**
     * Gets the value of the subMerchantIdentifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantIdentifier() {
        return subMerchantIdentifier;
    }

    /**
     * Gets the value of the subMerchantName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantName() {
        return subMerchantName;
    }

    /**
     * Gets the value of the subMerchantPhone property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantPhone() {
        return subMerchantPhone;
    }

    /**
     * Gets the value of the subMerchantPostalCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubMerchantPostalCode() {
        return subMerchantPostalCode;
    }

    /**
     * Gets the value of the subMerchantStateCode property.
     * 
     * @return
     *     possible object is
     *     {@link TransitStateCode }
     *     
     */
    public TransitStateCode getSubMerchantStateCode() {
        return subMerchantStateCode;
    }

    /**
     * Gets the value of the supplierReferenceNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupplierReferenceNumber() {
        return supplierReferenceNumber;
    }

    /**
     * Gets the value of the terminalAuthenticationCapability property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalAuthenticationCapability() {
        return terminalAuthenticationCapability;
    }

    /**
     * Gets the value of the terminalCapability property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalCapability() {
        return terminalCapability;
    }

    /**
     * Gets the value of the terminalOperatingEnvironment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalOperatingEnvironment() {
        return terminalOperatingEnvironment;
    }

    /**
     * Gets the value of the terminalOutputCapability property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTerminalOutputCapability() {
        return terminalOutputCapability;
    }

    /**
     * Gets the value of the tip property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTip() {
        return tip;
    }

    /**
     * Gets the value of the tokenRequesterID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTokenRequesterID() {
        return tokenRequesterID;
    }

    /**
     * Gets the value of the tokenRequired property.
     * 
     * @return
     *     possible object is
     *     {@link TransitTokenRequiredType }
     *     
     */
    public TransitTokenRequiredType getTokenRequired() {
        return tokenRequired;
    }

    /**
     * Gets the value of the track1Data property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrack1Data() {
        return track1Data;
    }

    /**
     * Gets the value of the track2Data property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrack2Data() {
        return track2Data;
    }

    /**
     * Gets the value of the track3Data property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrack3Data() {
        return track3Data;
    }

    /**
     * Gets the value of the transDiscountDetails property.
     * 
     * @return
     *     possible object is
     *     {@link TransDiscountDetails }
     *     
     */
    public TransitSale.TransDiscountDetails getTransDiscountDetails() {
        // Returns null until set; callers must not assume a TransDiscountDetails exists.
        return transDiscountDetails;
    }

    /**
     * Gets the value of the transactionAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Gets the value of the transactionKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getTransactionKey() {
        // Part of TransitTransactionRequest. The field is optional here, so a null key is simply
        // omitted from the XML.
        return transactionKey;
    }

    /**
     * Gets the value of the transactionMID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransactionMID() {
        return transactionMID;
    }

    /**
     * Gets the value of the visionAmount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getVisionAmount() {
        return visionAmount;
    }

    /**
     * Gets the value of the walletSource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWalletSource() {
        return walletSource;
    }

    /**
     * Gets the value of the zip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getZip() {
        return zip;
    }

    /**
     * Sets the value of the addressLine1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddressLine1(String value) {
        this.addressLine1 = value;
    }

    /**
     * Sets the value of the cardDataSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitCardDataSourceType }
     *     
     */
    public void setCardDataSource(TransitCardDataSourceType value) {
        // Required element: passing null here makes serialization fail later, not at this call.
        this.cardDataSource = value;
    }

    /**
     * Sets the value of the cardHolderName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardHolderName(String value) {
        this.cardHolderName = value;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Sets the value of the cardholderAuthenticationMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardholderAuthenticationMethod(String value) {
        this.cardholderAuthenticationMethod = value;
    }

    /**
     * Sets the value of the chargeDescriptor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChargeDescriptor(String value) {
        this.chargeDescriptor = value;
    }

    /**
     * Sets the value of the checkOutID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setCheckOutID(Object value) {
        // Accepts any object. The value is serialized by Simple according to its runtime type.
        this.checkOutID = value;
    }

    /**
     * Sets the value of the clinicAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setClinicAmount(BigDecimal value) {
        this.clinicAmount = value;
    }

    /**
     * Sets the value of the commercialCardLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommercialCardLevel(String value) {
        this.commercialCardLevel = value;
    }

    /**
     * Sets the value of the currencyCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitCurrencyCodeType }
     *     
     */
    public void setCurrencyCode(TransitCurrencyCodeType value) {
        // The constant's name is what gets written, so the enum must hold the exact text expected.
        this.currencyCode = value;
    }

    /**
     * Sets the value of the customerCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerCode(String value) {
        this.customerCode = value;
    }

    /**
     * Sets the value of the customerPhone property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerPhone(String value) {
        this.customerPhone = value;
    }

    /**
     * Sets the value of the customerRefID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerRefID(String value) {
        this.customerRefID = value;
    }

    /**
     * Sets the value of the cvv2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCvv2(String value) {
        this.cvv2 = value;
    }

    /**
     * Sets the value of the dentalAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDentalAmount(BigDecimal value) {
        this.dentalAmount = value;
    }

    /**
     * Sets the value of the developerID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeveloperID(String value) {
        // Replaces the value set in the field initializer. Passing null removes developerID from
        // the request.
        this.developerID = value;
    }

    /**
     * Sets the value of the deviceID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceID(String value) {
        // Required element and part of TransitTransactionRequest. A null deviceID fails at
        // serialization time.
        this.deviceID = value;
    }

    /**
     * Sets the value of the emulatedTrackData property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmulatedTrackData(String value) {
        this.emulatedTrackData = value;
    }

    /**
     * Sets the value of the emvContactlessToContactChip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmvContactlessToContactChip(String value) {
        this.emvContactlessToContactChip = value;
    }

    /**
     * Sets the value of the emvFallbackCondition property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmvFallbackCondition(String value) {
        this.emvFallbackCondition = value;
    }

    /**
     * Sets the value of the emvTags property.
     * 
     * @param value
     *     allowed object is
     *     {@link EmvTags }
     *     
     */
    public void setEmvTags(TransitSale.EmvTags value) {
        this.emvTags = value;
    }

    /**
     * Sets the value of the encryptionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitEncryptionTypeType }
     *     
     */
    public void setEncryptionType(TransitEncryptionTypeType value) {
        this.encryptionType = value;
    }

    /**
     * Sets the value of the expirationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExpirationDate(String value) {
        this.expirationDate = value;
    }

    /**
     * Sets the value of the externalReferenceID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalReferenceID(String value) {
        this.externalReferenceID = value;
    }

    /**
     * Sets the value of the firstName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstName(String value) {
        this.firstName = value;
    }

    /**
     * Sets the value of the healthCareAccountType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHealthCareAccountType(String value) {
        this.healthCareAccountType = value;
    }

    /**
     * Sets the value of the isQualifiedIIAS property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsQualifiedIIAS(String value) {
        this.isQualifiedIIAS = value;
    }

    /**
     * Sets the value of the isoIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsoIdentifier(String value) {
        this.isoIdentifier = value;
    }

    /**
     * Sets the value of the ksn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKsn(String value) {
        this.ksn = value;
    }

    /**
     * Sets the value of the laneID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLaneID(String value) {
        this.laneID = value;
    }

    /**
     * Sets the value of the lastChipRead property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastChipRead(String value) {
        this.lastChipRead = value;
    }

    /**
     * Sets the value of the lastName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Sets the value of the lastRegisteredChangeDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastRegisteredChangeDate(String value) {
        this.lastRegisteredChangeDate = value;
    }

    /**
     * Sets the value of the locationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocationID(String value) {
        this.locationID = value;
    }

    /**
     * Sets the value of the manifest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setManifest(String value) {
        this.manifest = value;
    }

    /**
     * Sets the value of the maxPinLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaxPinLength(String value) {
        this.maxPinLength = value;
    }

    /**
     * Sets the value of the nfcTags property.
     * 
     * @param value
     *     allowed object is
     *     {@link NfcTags }
     *     
     */
    public void setNfcTags(TransitSale.NfcTags value) {
        this.nfcTags = value;
    }

    /**
     * Sets the value of the notifyEmailID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNotifyEmailID(String value) {
        this.notifyEmailID = value;
    }

    /**
     * Sets the value of the operatorID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    /**
     * Sets the value of the orderID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderID(String value) {
        this.orderID = value;
    }

    /**
     * Sets the value of the orderNotes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderNotes(String value) {
        this.orderNotes = value;
    }

    /**
     * Sets the value of the orderNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderNumber(String value) {
        this.orderNumber = value;
    }

    /**
     * Sets the value of the orderServiceTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrderServiceTimestamp(String value) {
        this.orderServiceTimestamp = value;
    }

    /**
     * Sets the value of the paymentAppVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentAppVersion(String value) {
        this.paymentAppVersion = value;
    }

    /**
     * Sets the value of the paymentFacilitatorIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentFacilitatorIdentifier(String value) {
        this.paymentFacilitatorIdentifier = value;
    }

    /**
     * Sets the value of the paymentFacilitatorName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentFacilitatorName(String value) {
        this.paymentFacilitatorName = value;
    }

    /**
     * Sets the value of the pin property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPin(String value) {
        this.pin = value;
    }

    /**
     * Sets the value of the pinKsn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPinKsn(String value) {
        this.pinKsn = value;
    }

    /**
     * Sets the value of the prescriptionAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setPrescriptionAmount(BigDecimal value) {
        this.prescriptionAmount = value;
    }



    /**
     * Sets the value of the providerID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProviderID(String value) {
        this.providerID = value;
    }

    /**
     * Sets the value of the providerToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProviderToken(String value) {
        this.providerToken = value;
    }

    /**
     * Sets the value of the purchaseOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPurchaseOrder(String value) {
        this.purchaseOrder = value;
    }

    /**
     * Sets the value of the registeredUserIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegisteredUserIndicator(String value) {
        this.registeredUserIndicator = value;
    }

    /**
     * Sets the value of the rxNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRxNumber(String value) {
        this.rxNumber = value;
    }

    /**
     * Sets the value of the salesTax property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setSalesTax(BigDecimal value) {
        this.salesTax = value;
    }

    /**
     * Sets the value of the shipToZip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShipToZip(String value) {
        this.shipToZip = value;
    }

    /**
     * Sets the value of the shippingCharges property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setShippingCharges(BigDecimal value) {
        this.shippingCharges = value;
    }

    /**
     * Sets the value of the softDescriptor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSoftDescriptor(String value) {
        this.softDescriptor = value;
    }

    /**
     * Sets the value of the subMerchantCity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantCity(String value) {
        this.subMerchantCity = value;
    }

    /**
     * Sets the value of the subMerchantCountryCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantCountryCode(String value) {
        this.subMerchantCountryCode = value;
    }

    /**
     * Sets the value of the subMerchantEmailID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantEmailID(String value) {
        this.subMerchantEmailID = value;
    }

    /**
     * Sets the value of the subMerchantIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantIdentifier(String value) {
        this.subMerchantIdentifier = value;
    }

    /**
     * Sets the value of the subMerchantName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantName(String value) {
        this.subMerchantName = value;
    }

    /**
     * Sets the value of the subMerchantPhone property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantPhone(String value) {
        this.subMerchantPhone = value;
    }

    /**
     * Sets the value of the subMerchantPostalCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubMerchantPostalCode(String value) {
        this.subMerchantPostalCode = value;
    }

    /**
     * Sets the value of the subMerchantStateCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitStateCode }
     *     
     */
    public void setSubMerchantStateCode(TransitStateCode value) {
        // Written by enum constant name; null omits the element.
        this.subMerchantStateCode = value;
    }

    /**
     * Sets the value of the supplierReferenceNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSupplierReferenceNumber(String value) {
        this.supplierReferenceNumber = value;
    }

    /**
     * Sets the value of the terminalAuthenticationCapability property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalAuthenticationCapability(String value) {
        this.terminalAuthenticationCapability = value;
    }

    /**
     * Sets the value of the terminalCapability property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalCapability(String value) {
        this.terminalCapability = value;
    }

    /**
     * Sets the value of the terminalOperatingEnvironment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalOperatingEnvironment(String value) {
        this.terminalOperatingEnvironment = value;
    }

    /**
     * Sets the value of the terminalOutputCapability property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTerminalOutputCapability(String value) {
        this.terminalOutputCapability = value;
    }

    /**
     * Sets the value of the tip property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTip(BigDecimal value) {
        this.tip = value;
    }

    /**
     * Sets the value of the tokenRequesterID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTokenRequesterID(String value) {
        this.tokenRequesterID = value;
    }

    /**
     * Sets the value of the tokenRequired property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransitTokenRequiredType }
     *     
     */
    public void setTokenRequired(TransitTokenRequiredType value) {
        // Enum value written by name; null leaves tokenRequired out of the request.
        this.tokenRequired = value;
    }

    /**
     * Sets the value of the track1Data property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrack1Data(String value) {
        this.track1Data = value;
    }

    /**
     * Sets the value of the track2Data property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrack2Data(String value) {
        this.track2Data = value;
    }

    /**
     * Sets the value of the track3Data property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrack3Data(String value) {
        this.track3Data = value;
    }

    /**
     * Sets the value of the transDiscountDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransDiscountDetails }
     *     
     */
    public void setTransDiscountDetails(TransitSale.TransDiscountDetails value) {
        this.transDiscountDetails = value;
    }

    /**
     * Sets the value of the transactionAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTransactionAmount(BigDecimal value) {
        // Required element: null fails at serialization. The BigDecimal is sent as given, with no
        // rounding or scale change here.
        this.transactionAmount = value;
    }

    /**
     * Sets the value of the transactionKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionKey(String value) {
        // Optional element; null leaves the key out, even though getTransactionKey is part of the
        // interface.
        this.transactionKey = value;
    }

    /**
     * Sets the value of the transactionMID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionMID(String value) {
        this.transactionMID = value;
    }

    /**
     * Sets the value of the visionAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setVisionAmount(BigDecimal value) {
        this.visionAmount = value;
    }

    /**
     * Sets the value of the walletSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWalletSource(String value) {
        this.walletSource = value;
    }

    /**
     * Sets the value of the zip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setZip(String value) {
        this.zip = value;
    }

}
