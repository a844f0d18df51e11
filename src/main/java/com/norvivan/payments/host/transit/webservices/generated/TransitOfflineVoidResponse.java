/*
 * Holds the host's reply to an offline void, which the Simple XML framework maps to and from an
 * OfflineVoidResponse element using only the field annotations. The class-level @Default turns
 * every field into an optional element named after the field, and @Order fixes the sequence in
 * which the elements are written. Three fields are also marked required (status, responseCode,
 * responseMessage), so reading a document that lacks any of them fails. Everything else is plain
 * getters and setters with no checks or conversions, so a field absent from the XML simply stays
 * null.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.TransitTransactionResponse;

import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "OfflineVoidResponse")
@Order(elements = {"status", "responseCode", "responseMessage", "authCode",
		"hostReferenceNumber", "taskID", "transactionID",
		"transactionTimestamp", "transactionAmount", "processedAmount",
		"totalAmount", "cardType", "maskedCardNumber", "token",
		"expirationDate", "accountUpdaterResponseCode", "customerReceipt",
		"merchantReceipt"})
@Default(required = false, value = DefaultType.FIELD)
public class TransitOfflineVoidResponse implements TransitTransactionResponse {

	// Status, response code and message are the only elements the reader insists on, so a reply
	// missing any of them is rejected during deserialization instead of producing a partly filled
	// object.
	@Element(required = true)
	protected String status;
	@Element(required = true)
	protected TransitResponseCode responseCode;
	@Element(required = true)
	protected String responseMessage;
	@Element(required = false)
	protected String authCode;
	@Element(required = false)
	protected String hostReferenceNumber;
	@Element(required = false)
	protected String taskID;
	@Element(required = false)
	protected String transactionID;
	// The framework's own date handling converts between the XML text and Date, so the string
	// format is decided there and not in this class.
	@Element(required = false)
	protected Date transactionTimestamp;
	// The amounts are kept as the raw strings the host sent, and nothing here parses or validates
	// them, so callers that need arithmetic must convert them first, for example to BigDecimal.
	@Element(required = false)
	protected String transactionAmount;
	@Element(required = false)
	protected String processedAmount;
	@Element(required = false)
	protected String totalAmount;
	@Element(required = false)
	protected String cardType;
	@Element(required = false)
	protected String maskedCardNumber;
	@Element(required = false)
	protected String token;
	// Declared as Object, so the value has no compile-time type and callers must check or cast it
	// before using it.
	@Element(required = false)
	protected Object expirationDate;
	@Element(required = false)
	protected String accountUpdaterResponseCode;
	@Element(required = false)
	protected String customerReceipt;
	@Element(required = false)
	protected String merchantReceipt;

	public String getAccountUpdaterResponseCode() {
		return this.accountUpdaterResponseCode;
	}

	public String getAuthCode() {
		return this.authCode;
	}

	public String getCardType() {
		return this.cardType;
	}

	public String getCustomerReceipt() {
		return this.customerReceipt;
	}

	public Object getExpirationDate() {
		return this.expirationDate;
	}

	public String getHostReferenceNumber() {
		return this.hostReferenceNumber;
	}

	public String getMaskedCardNumber() {
		return this.maskedCardNumber;
	}

	public String getMerchantReceipt() {
		return this.merchantReceipt;
	}

	public String getProcessedAmount() {
		return this.processedAmount;
	}

	public TransitResponseCode getResponseCode() {
		return this.responseCode;
	}

	public String getResponseMessage() {
		return this.responseMessage;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTaskID() {
		return this.taskID;
	}

	public String getToken() {
		return this.token;
	}

	public String getTotalAmount() {
		return this.totalAmount;
	}

	public String getTransactionAmount() {
		return this.transactionAmount;
	}

	public String getTransactionID() {
		return this.transactionID;
	}

	// Returns the stored Date itself rather than a copy, so changing it through this reference
	// changes the value held by the response.
	public Date getTransactionTimestamp() {
		return this.transactionTimestamp;
	}

	public void setAccountUpdaterResponseCode(final String value) {
		this.accountUpdaterResponseCode = value;
	}

	public void setAuthCode(final String value) {
		this.authCode = value;
	}

	public void setCardType(final String value) {
		this.cardType = value;
	}

	public void setCustomerReceipt(final String value) {
		this.customerReceipt = value;
	}

	public void setExpirationDate(final Object value) {
		this.expirationDate = value;
	}

	public void setHostReferenceNumber(final String value) {
		this.hostReferenceNumber = value;
	}

	public void setMaskedCardNumber(final String value) {
		this.maskedCardNumber = value;
	}

	public void setMerchantReceipt(final String value) {
		this.merchantReceipt = value;
	}

	public void setProcessedAmount(final String value) {
		this.processedAmount = value;
	}

	public void setResponseCode(final TransitResponseCode value) {
		this.responseCode = value;
	}

	public void setResponseMessage(final String value) {
		this.responseMessage = value;
	}

	public void setStatus(final String value) {
		this.status = value;
	}

	public void setTaskID(final String value) {
		this.taskID = value;
	}

	public void setToken(final String value) {
		this.token = value;
	}

	public void setTotalAmount(final String value) {
		this.totalAmount = value;
	}

	public void setTransactionAmount(final String value) {
		this.transactionAmount = value;
	}

	public void setTransactionID(final String value) {
		this.transactionID = value;
	}

	public void setTransactionTimestamp(final Date value) {
		this.transactionTimestamp = value;
	}

}
