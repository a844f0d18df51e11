/*
 * Maps the XML answer to a transaction adjustment. The Simple deserializer fills these fields from
 * a TransactionAdjustmentResponse element, and callers read them through the getters. Only status,
 * responseCode and responseMessage must be present. Every other element is optional and stays null
 * when absent. Unlike the request classes, it does not implement TransitTransactionRequest.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import java.math.BigDecimal;
import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name="TransactionAdjustmentResponse")
@Default(value= DefaultType.FIELD, required= false)
@Order(elements={"status", "responseCode", "responseMessage", "taskID", "transactionID", "transactionTimestamp", "transactionAmount", "totalAmount",
        "tip", "salesTax", "customerReceipt", "merchantReceipt"})
public class TransitTransactionAdjustmentResponse
{
    // These three elements are required, so reading a response that lacks status, responseCode or
    // responseMessage makes deserialization fail rather than leaving these fields null.
    @Element(required = true)
    protected String status;
    @Element(required = true)
    protected String responseCode;
    @Element(required = true)
    protected String responseMessage;
    protected String taskID;
    protected String transactionID;
    // Parsed into a Date by the Simple framework's own date conversion, so the element text must
    // be in a form that conversion accepts.
    protected Date transactionTimestamp;
    // transactionAmount and totalAmount keep the raw element text, while tip and salesTax are
    // parsed into BigDecimal. A caller comparing or adding amounts must parse these two strings
    // itself.
    protected String transactionAmount;
    protected String totalAmount;
    protected BigDecimal tip;
    protected BigDecimal salesTax;
    protected String customerReceipt;
    protected String merchantReceipt;
    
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
	public void setCustomerReceipt(String customerReceipt) {
		this.customerReceipt = customerReceipt;
	}
	public void setMerchantReceipt(String merchantReceipt) {
		this.merchantReceipt = merchantReceipt;
	}
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
	public void setSalesTax(BigDecimal salesTax) {
		this.salesTax = salesTax;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
	public void setTip(BigDecimal tip) {
		this.tip = tip;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}
	public void setTransactionTimestamp(Date transactionTimestamp) {
		this.transactionTimestamp = transactionTimestamp;
	}
}
