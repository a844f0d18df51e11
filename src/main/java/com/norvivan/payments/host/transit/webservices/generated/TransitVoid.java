/*
 * Models a Void request as a Simple XML bean. Callers fill fields through setters, and the
 * serializer writes each non-null field as a child element of Void in the order @Order gives. It
 * shares most of its fields with the adjustment request and adds a currency code, a token
 * requirement, product details, a void reason and a lane ID. Both list fields are written inline
 * and have plain getters and setters, unlike in the adjustment request, so a list exists only if a
 * caller sets one.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitTransactionRequest;

import java.math.BigDecimal;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name="Void")
@Default(value= DefaultType.FIELD, required= false)
@Order(elements={"deviceID", "transactionKey", "manifest", "transactionAmount", "tip", "salesTax", "additionalTaxDetails", "shippingCharges", "currencyCode", "transactionID", "externalReferenceID", "operatorID",
            "tokenRequired", "productDetails", "developerID", "voidReason", "laneID"})
public class TransitVoid implements TransitTransactionRequest
{
    // Marked required, so serialization fails when deviceID is null instead of skipping the
    // element.
    @Element(required = true)
    protected String deviceID;
    protected String transactionKey;
    protected String manifest;
    protected BigDecimal transactionAmount;
    protected BigDecimal tip;
    protected BigDecimal salesTax;
    // Each tax-detail entry is written directly under Void with no wrapper element, and a null
    // list writes nothing.
    @ElementList(inline=true, required=false)
    protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;
    protected BigDecimal shippingCharges;
    protected TransitCurrencyCodeType currencyCode;
    protected String transactionID;
    protected String externalReferenceID;
    protected String operatorID;
    protected TransitTokenRequiredType tokenRequired;
    // The entry type comes from the debit return request, so product lines use that class's
    // mapping and are written inline right after tokenRequired.
    @ElementList(inline=true, required=false)
    protected List<TransitDebitReturn.ProductDetails> productDetails;
    // Preset value, written as developerID unless a caller replaces it or sets it to null.
    protected String developerID = "YOUR_DEVELOPER_ID";
    protected TransitVoidReason voidReason;
    protected String laneID;

    // Returns the stored list or null and never creates one, so adding entries requires a prior
    // call to setAdditionalTaxDetails.
    public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails() {
        return additionalTaxDetails;
    }

    public TransitCurrencyCodeType getCurrencyCode() {
        return currencyCode;
    }

    public String getDeveloperID() {
        return developerID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getExternalReferenceID() {
        return externalReferenceID;
    }

    public String getLaneID() {
        return laneID;
    }

    public String getManifest() {
        return manifest;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public List<TransitDebitReturn.ProductDetails> getProductDetails() {
        return productDetails;
    }

    public BigDecimal getSalesTax() {
        return salesTax;
    }

    public BigDecimal getShippingCharges() {
        return shippingCharges;
    }

    public BigDecimal getTip() {
        return tip;
    }

    public TransitTokenRequiredType getTokenRequired() {
        return tokenRequired;
    }

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionKey() {
        return transactionKey;
    }

    public TransitVoidReason getVoidReason() {
        return voidReason;
    }

    // Stores the caller's list reference, so later changes to that list show up when the object is
    // serialized.
    public void setAdditionalTaxDetails(List<TransitSale.AdditionalTaxDetails> additionalTaxDetails) {
        this.additionalTaxDetails = additionalTaxDetails;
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

    public void setLaneID(String laneID) {
        this.laneID = laneID;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    // Keeps the given list itself rather than a copy, so entries the caller adds afterwards are
    // still written as product details.
    public void setProductDetails(List<TransitDebitReturn.ProductDetails> productDetails) {
        this.productDetails = productDetails;
    }

    public void setSalesTax(BigDecimal salesTax) {
        this.salesTax = salesTax;
    }

    public void setShippingCharges(BigDecimal shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setTip(BigDecimal tip) {
        this.tip = tip;
    }

    public void setTokenRequired(TransitTokenRequiredType tokenRequired) {
        this.tokenRequired = tokenRequired;
    }

    public void setTransactionAmount(BigDecimal transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionKey(String transactionKey) {
        this.transactionKey = transactionKey;
    }

    public void setVoidReason(TransitVoidReason voidReason) {
        this.voidReason = voidReason;
    }
}
