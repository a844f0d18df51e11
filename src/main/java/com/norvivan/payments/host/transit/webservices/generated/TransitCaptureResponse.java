/*
 * Holds the XML reply to a capture request as a plain bean that the Simple XML framework fills
 * from, or writes to, a CaptureResponse element. Each field maps to a child element with the same
 * name and is optional, except status, responseCode and responseMessage, which must be present.
 * Callers read the outcome through the getters after deserialization. There is no logic beyond
 * field access, so no order of calls is required.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import java.math.BigDecimal;
import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Order(elements = {"status", "responseCode", "responseMessage", "taskID", "transactionID", "transactionTimestamp", "transactionAmount", "totalAmount", "tip", "salesTax", "customerReceipt", "merchantReceipt"})
@Root(name = "CaptureResponse")
public class TransitCaptureResponse {

    protected String customerReceipt;

    protected String merchantReceipt;

    @Element(required = true)
    protected String responseCode;

    @Element(required = true)
    protected String responseMessage;

    // Parsed as a BigDecimal, so element text that is not a decimal number makes reading fail,
    // unlike the amount fields that are kept as strings.
    protected BigDecimal salesTax;

    @Element(required = true)
    protected String status;

    protected String taskID;

    protected BigDecimal tip;

    // Kept as the raw element text, so callers that need arithmetic must parse it themselves, for
    // example "12.50" into new BigDecimal("12.50").
    protected String totalAmount;

    protected String transactionAmount;

    protected String transactionID;

    protected Date transactionTimestamp;

    public String getCustomerReceipt() {
        return customerReceipt;
    }

    public String getMerchantReceipt() {
        return merchantReceipt;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public BigDecimal getSalesTax() {
        return salesTax;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskID() {
        return taskID;
    }

    public BigDecimal getTip() {
        return tip;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setCustomerReceipt(String value) {
        this.customerReceipt = value;
    }

    public void setMerchantReceipt(String value) {
        this.merchantReceipt = value;
    }

    public void setResponseCode(String value) {
        this.responseCode = value;
    }

    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }

    public void setSalesTax(BigDecimal value) {
        this.salesTax = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setTaskID(String value) {
        this.taskID = value;
    }

    public void setTip(BigDecimal value) {
        this.tip = value;
    }

    public void setTotalAmount(String value) {
        this.totalAmount = value;
    }

    public void setTransactionAmount(String value) {
        this.transactionAmount = value;
    }

    public void setTransactionID(String value) {
        this.transactionID = value;
    }

    public void setTransactionTimestamp(Date value) {
        this.transactionTimestamp = value;
    }

}
