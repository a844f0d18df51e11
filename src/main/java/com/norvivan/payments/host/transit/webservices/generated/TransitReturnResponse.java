/*
 * Holds the host's reply to a Return request, which the Simple XML framework reads from a
 * ReturnResponse element. Under the class-level @Default every field maps to an optional element
 * of the same name. Status, responseCode and responseMessage are also marked required, so a reply
 * missing any of them fails to deserialize. Amounts arrive as strings and the timestamp as a Date,
 * and the accessors pass stored values through unchanged. Besides the fields it shares with the
 * offline void reply, it carries returnedAmount, firstName, lastName, tokenAssuranceLevel and
 * maskedPAN.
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

@Root(name = "ReturnResponse")
@Order(elements = {"status", "responseCode", "responseMessage", "authCode",
		"hostReferenceNumber", "taskID", "transactionID",
		"transactionTimestamp", "transactionAmount", "returnedAmount",
		"cardType", "maskedCardNumber", "token", "expirationDate",
		"accountUpdaterResponseCode", "firstName", "lastName",
		"tokenAssuranceLevel", "maskedPAN", "customerReceipt",
		"merchantReceipt"})
@Default(required = false, value = DefaultType.FIELD)
public class TransitReturnResponse implements TransitTransactionResponse {

	@Element(required = true)
	protected String status;
	@Element(required = true)
	protected TransitResponseCode responseCode;
	@Element(required = true)
	protected String responseMessage;
	// Unlike the offline void reply, these fields have no @Element of their own, but the
	// class-level @Default still treats each one as an optional element.
	protected String authCode;
	protected String hostReferenceNumber;
	protected String taskID;
	protected String transactionID;
	protected Date transactionTimestamp;
	protected String transactionAmount;
	// The amounts stay as the host's text, so compare or add them only after converting: "10.50"
	// and "10.5" differ as strings but are equal as numbers.
	protected String returnedAmount;
	protected String cardType;
	protected String maskedCardNumber;
	protected String token;
	// Object-typed as in the offline void reply, while the Return request sends the same date as a
	// String; callers reading it need a cast.
	protected Object expirationDate;
	protected String accountUpdaterResponseCode;
	protected String firstName;
	protected String lastName;
	protected String tokenAssuranceLevel;
	protected String maskedPAN;
	protected String customerReceipt;
	protected String merchantReceipt;

	// Both are optional and absent from the @Order list, and the class offers no accessors for
	// them, so their values can be reached only through the protected fields.
	@Element(required = false)
	protected String cardTransactionIdentifier;
	@Element(required = false)
	protected String hostResponseCode;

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

	// Returns the untyped value exactly as stored, with no conversion to String or Date.
	public Object getExpirationDate() {
		return this.expirationDate;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getHostReferenceNumber() {
		return this.hostReferenceNumber;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getMaskedCardNumber() {
		return this.maskedCardNumber;
	}

	public String getMaskedPAN() {
		return this.maskedPAN;
	}

	public String getMerchantReceipt() {
		return this.merchantReceipt;
	}

	public TransitResponseCode getResponseCode() {
		return this.responseCode;
	}

	public String getResponseMessage() {
		return this.responseMessage;
	}

	public String getReturnedAmount() {
		return this.returnedAmount;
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

	public String getTokenAssuranceLevel() {
		return this.tokenAssuranceLevel;
	}

	public String getTransactionAmount() {
		return this.transactionAmount;
	}

	public String getTransactionID() {
		return this.transactionID;
	}

	// Returns the stored Date instance itself, so changes made through it alter this response.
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

	public void setFirstName(final String value) {
		this.firstName = value;
	}

	public void setHostReferenceNumber(final String value) {
		this.hostReferenceNumber = value;
	}

	public void setLastName(final String value) {
		this.lastName = value;
	}

	public void setMaskedCardNumber(final String value) {
		this.maskedCardNumber = value;
	}

	public void setMaskedPAN(final String value) {
		this.maskedPAN = value;
	}

	public void setMerchantReceipt(final String value) {
		this.merchantReceipt = value;
	}

	public void setResponseCode(final TransitResponseCode value) {
		this.responseCode = value;
	}

	public void setResponseMessage(final String value) {
		this.responseMessage = value;
	}

	public void setReturnedAmount(final String value) {
		this.returnedAmount = value;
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

	public void setTokenAssuranceLevel(final String value) {
		this.tokenAssuranceLevel = value;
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
