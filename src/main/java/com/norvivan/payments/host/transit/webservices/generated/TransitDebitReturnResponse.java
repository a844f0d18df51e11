/*
 * Holds the host's reply to a debit return, mapped by Simple to a DebitReturnResponse element and
 * read mostly through the TransitTransactionResponse getters, plus a few that belong to this class
 * only. Every field is optional except status, responseCode and responseMessage, so a reply
 * lacking any of those three fails to deserialize. Any other absent element just leaves its field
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

/**
 * The element sequence for the mapped fields comes from this list, not from the field
 * declarations.
 */
@Default(required = false, value = DefaultType.FIELD)
@Order(elements = { "status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "transactionAmount", "returnedAmount", "cardType", "maskedCardNumber", "token", "expirationDate", "accountUpdaterResponseCode", "firstName", "lastName", "customerReceipt", "merchantReceipt" })
@Root(name = "DebitReturnResponse")
public class TransitDebitReturnResponse implements TransitTransactionResponse
{

	protected String accountUpdaterResponseCode;
	protected String authCode;
	protected String cardType;
	protected String customerReceipt;
	// Declared as Object, so no specific type is fixed here; callers of getExpirationDate must
	// check what it holds before using it.
	protected Object expirationDate;
	protected String firstName;
	protected String hostReferenceNumber;
	protected String lastName;
	protected String maskedCardNumber;
	protected String merchantReceipt;

	// Required, together with responseMessage and status; these three are the only elements a
	// reply must carry.
	@Element(required = true)
	protected TransitResponseCode responseCode;

	@Element(required = true)
	protected String responseMessage;

	// returnedAmount and transactionAmount are kept as text as received, unlike the BigDecimal
	// amounts of the request, so callers must parse them before doing arithmetic.
	protected String returnedAmount;

	@Element(required = true)
	protected String status;

	protected String taskID;
	protected String token;
	protected String transactionAmount;
	protected String transactionID;
	// getTransactionTimestamp returns this same Date object, so a caller that changes it also
	// changes the response's value.
	protected Date transactionTimestamp;

	// Not part of TransitTransactionResponse, unlike the getters marked @Override; code must hold
	// this concrete class to read it.
	public String getAccountUpdaterResponseCode()
	{
		return accountUpdaterResponseCode;
	}

	@Override
	public String getAuthCode()
	{
		return authCode;
	}

	@Override
	public String getCardType()
	{
		return cardType;
	}

	@Override
	public String getCustomerReceipt()
	{
		return customerReceipt;
	}

	public Object getExpirationDate()
	{
		return expirationDate;
	}

	public String getFirstName()
	{
		return firstName;
	}

	@Override
	public String getHostReferenceNumber()
	{
		return hostReferenceNumber;
	}

	public String getLastName()
	{
		return lastName;
	}

	@Override
	public String getMaskedCardNumber()
	{
		return maskedCardNumber;
	}

	@Override
	public String getMerchantReceipt()
	{
		return merchantReceipt;
	}

	@Override
	public TransitResponseCode getResponseCode()
	{
		return responseCode;
	}

	@Override
	public String getResponseMessage()
	{
		return responseMessage;
	}

	public String getReturnedAmount()
	{
		return returnedAmount;
	}

	@Override
	public String getStatus()
	{
		return status;
	}

	@Override
	public String getTaskID()
	{
		return taskID;
	}

	public String getToken()
	{
		return token;
	}

	public String getTransactionAmount()
	{
		return transactionAmount;
	}

	@Override
	public String getTransactionID()
	{
		return transactionID;
	}

	@Override
	public Date getTransactionTimestamp()
	{
		return transactionTimestamp;
	}

	public void setAccountUpdaterResponseCode(String value)
	{
		this.accountUpdaterResponseCode = value;
	}

	public void setAuthCode(String value)
	{
		this.authCode = value;
	}

	public void setCardType(String value)
	{
		this.cardType = value;
	}

	public void setCustomerReceipt(String value)
	{
		this.customerReceipt = value;
	}

	public void setExpirationDate(Object value)
	{
		this.expirationDate = value;
	}

	public void setFirstName(String value)
	{
		this.firstName = value;
	}

	public void setHostReferenceNumber(String value)
	{
		this.hostReferenceNumber = value;
	}

	public void setLastName(String value)
	{
		this.lastName = value;
	}

	public void setMaskedCardNumber(String value)
	{
		this.maskedCardNumber = value;
	}

	public void setMerchantReceipt(String value)
	{
		this.merchantReceipt = value;
	}

	public void setResponseCode(TransitResponseCode value)
	{
		this.responseCode = value;
	}

	public void setResponseMessage(String value)
	{
		this.responseMessage = value;
	}

	public void setReturnedAmount(String value)
	{
		this.returnedAmount = value;
	}

	public void setStatus(String value)
	{
		this.status = value;
	}

	public void setTaskID(String value)
	{
		this.taskID = value;
	}

	public void setToken(String value)
	{
		this.token = value;
	}

	public void setTransactionAmount(String value)
	{
		this.transactionAmount = value;
	}

	public void setTransactionID(String value)
	{
		this.transactionID = value;
	}

	public void setTransactionTimestamp(Date value)
	{
		this.transactionTimestamp = value;
	}

}
