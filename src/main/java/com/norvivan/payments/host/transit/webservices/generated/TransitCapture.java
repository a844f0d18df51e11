/*
 * Describes a Capture request element that the Simple XML framework writes from plain fields. Only
 * deviceID is mandatory. Every other field is an optional element named after the field and is
 * omitted when null. The tax detail list reuses the nested AdditionalTaxDetails type from
 * TransitSale and is written inline. developerID starts out with a fixed string, so it is sent
 * unless a caller overwrites it. Callers fill the object through the setters and the live list
 * returned by getAdditionalTaxDetails, then hand it to the serializer.
 */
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

@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {
        "deviceID", "transactionKey", "manifest", "transactionAmount", "tip", "salesTax", "additionalTaxDetails", "shippingCharges", "transactionID",
        "externalReferenceID", "operatorID", "isPartialShipment", "softDescriptor", "commercialCardLevel", "purchaseOrder", "chargeDescriptor", "customerRefID",
        "supplierReferenceNumber", "shipToZip", "developerID"
})
@Root(name = "Capture")
public class TransitCapture implements TransitTransactionRequest {
    // The one required element. Writing or reading a Capture without it fails in the serializer.
    @Element(required = true)
    protected String deviceID;
    protected String transactionKey;
    protected String manifest;
    // Monetary values are BigDecimal, so the serializer writes their decimal text and keeps the
    // scale the caller chose, for example 10.50 rather than 10.5.
    protected BigDecimal transactionAmount;
    protected BigDecimal tip;
    protected BigDecimal salesTax;
    // inline = true writes each AdditionalTaxDetails entry as a direct child of Capture with no
    // wrapping list element. A null list is omitted because it is not required.
    @ElementList(required = false, inline = true)
    protected List<TransitSale.AdditionalTaxDetails> additionalTaxDetails;
    protected BigDecimal shippingCharges;
    protected String transactionID;
    protected String externalReferenceID;
    protected String operatorID;
    // Held as text rather than a boolean, so the caller decides the exact literal that is sent.
    protected String isPartialShipment;
    protected String softDescriptor;
    protected String commercialCardLevel;
    protected String purchaseOrder;
    protected String chargeDescriptor;
    protected String customerRefID;
    protected String supplierReferenceNumber;
    protected String shipToZip;
    // Starts as a fixed string, so the element is written even when a caller never sets it.
    protected String developerID = "YOUR_DEVELOPER_ID";

    // Creates the list on first access and returns the live list, not a copy. Since there is no
    // setter, callers add entries by mutating this return value, and they show up in the
    // serialized XML.
    public List<TransitSale.AdditionalTaxDetails> getAdditionalTaxDetails() {
        if (additionalTaxDetails == null) {
            additionalTaxDetails = new ArrayList<TransitSale.AdditionalTaxDetails>();
        }
        return this.additionalTaxDetails;
    }

    public String getChargeDescriptor() {
        return chargeDescriptor;
    }

    public String getCommercialCardLevel() {
        return commercialCardLevel;
    }

    public String getCustomerRefID() {
        return customerRefID;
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

    public String getIsPartialShipment() {
        return isPartialShipment;
    }

    public String getManifest() {
        return manifest;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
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

    public String getSupplierReferenceNumber() {
        return supplierReferenceNumber;
    }

    public BigDecimal getTip() {
        return tip;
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

    public void setChargeDescriptor(String chargeDescriptor) {
        this.chargeDescriptor = chargeDescriptor;
    }

    public void setCommercialCardLevel(String commercialCardLevel) {
        this.commercialCardLevel = commercialCardLevel;
    }

    public void setCustomerRefID(String customerRefID) {
        this.customerRefID = customerRefID;
    }

    // Overwrites the built-in default. Passing null drops the developerID element from the output
    // entirely.
    public void setDeveloperID(String developerID) {
        this.developerID = developerID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setExternalReferenceID(String externalReferenceID) {
        this.externalReferenceID = externalReferenceID;
    }

    public void setIsPartialShipment(String isPartialShipment) {
        this.isPartialShipment = isPartialShipment;
    }

    public void setManifest(String manifest) {
        this.manifest = manifest;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public void setSalesTax(BigDecimal salesTax) {
        this.salesTax = salesTax;
    }

    public void setShipToZip(String shipToZip) {
        this.shipToZip = shipToZip;

    }

    public void setShippingCharges(BigDecimal shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setSoftDescriptor(String softDescriptor) {
        this.softDescriptor = softDescriptor;
    }

    public void setSupplierReferenceNumber(String supplierReferenceNumber) {
        this.supplierReferenceNumber = supplierReferenceNumber;
    }

    public void setTip(BigDecimal tip) {
        this.tip = tip;
    }

    // No check is made here. A null amount simply leaves the transactionAmount element out of the
    // request.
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
