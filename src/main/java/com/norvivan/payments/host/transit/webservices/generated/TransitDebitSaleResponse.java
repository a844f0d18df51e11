/*
 * Holds the host's reply to a debit sale, mapped by Simple to a DebitSaleResponse element. It has
 * the same common TransitTransactionResponse fields as the debit return reply and adds totals, tip
 * and tax, discount details, and separate prescription, vision, dental and clinic amounts. Only
 * status, responseCode and responseMessage are required. Every other element may be missing, which
 * leaves its field null, so callers must null-check each optional getter.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.TransitTransactionResponse;

import java.math.BigDecimal;
import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Element order comes from this list; when adding a field, place its name here where the element
 * should appear, since the declarations below are alphabetical.
 */
@Default(required = false, value = DefaultType.FIELD)
@Order(elements = { "status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "transactionAmount", "processedAmount", "totalAmount", "tip", "salesTax", "cardType", "maskedCardNumber", "token", "expirationDate", "accountUpdaterResponseCode", "discountAmount", "discountType", "discountValue", "firstName", "lastName", "prescriptionAmount", "visionAmount", "dentalAmount", "clinicAmount", "customerReceipt", "merchantReceipt" })
@Root(name = "DebitSaleResponse")
public class TransitDebitSaleResponse implements TransitTransactionResponse
{

	protected String accountUpdaterResponseCode;
	protected String authCode;
	protected String cardType;
	// clinicAmount and the dental, prescription and vision amounts are BigDecimal, so they are
	// read as exact decimals.
	protected BigDecimal clinicAmount;
	protected String customerReceipt;
	protected BigDecimal dentalAmount;
	// Discount data mixes types: discountAmount and discountType are text while discountValue is
	// an Integer, so a non-integer discount value cannot be read into that field.
	protected String discountAmount;
	protected String discountType;
	protected Integer discountValue;
	// Declared as Object, as in the return reply, so its content has no fixed type here.
	protected Object expirationDate;
	protected String firstName;
	protected String hostReferenceNumber;
	protected String lastName;
	protected String maskedCardNumber;
	protected String merchantReceipt;
	protected BigDecimal prescriptionAmount;
	protected String processedAmount;

	// Required along with responseMessage and status; a reply missing any of the three is rejected
	// when read instead of producing a partly filled object.
	@Element(required = true)
	protected TransitResponseCode responseCode;

	@Element(required = true)
	protected String responseMessage;

	// salesTax and tip arrive as BigDecimal, while totalAmount, processedAmount and
	// transactionAmount are kept as strings, so combining them needs parsing first.
	protected BigDecimal salesTax;

	@Element(required = true)
	protected String status;

	protected String taskID;
	protected BigDecimal tip;
	protected String token;
	protected String totalAmount;
	protected String transactionAmount;
	protected String transactionID;
	protected Date transactionTimestamp;
	protected BigDecimal visionAmount;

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

	// getClinicAmount and the other category getters belong to this class only, not to
	// TransitTransactionResponse.
	public BigDecimal getClinicAmount()
	{
		return clinicAmount;
	}

	@Override
	public String getCustomerReceipt()
	{
		return customerReceipt;
	}

	public BigDecimal getDentalAmount()
	{
		return dentalAmount;
	}

	public String getDiscountAmount()
	{
		return discountAmount;
	}

	public String getDiscountType()
	{
		return discountType;
	}

	// Returns null when the reply had no discountValue, so unboxing the result directly to int
	// throws NullPointerException.
	public Integer getDiscountValue()
	{
		return discountValue;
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

	public BigDecimal getPrescriptionAmount()
	{
		return prescriptionAmount;
	}

	public String getProcessedAmount()
	{
		return processedAmount;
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

	public BigDecimal getSalesTax()
	{
		return salesTax;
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

	public BigDecimal getTip()
	{
		return tip;
	}

	public String getToken()
	{
		return token;
	}

	public String getTotalAmount()
	{
		return totalAmount;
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

	// Returns the stored Date itself, so a caller that modifies it changes this response's value
	// too.
	@Override
	public Date getTransactionTimestamp()
	{
		return transactionTimestamp;
	}

	public BigDecimal getVisionAmount()
	{
		return visionAmount;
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

	public void setClinicAmount(BigDecimal value)
	{
		this.clinicAmount = value;
	}

	public void setCustomerReceipt(String value)
	{
		this.customerReceipt = value;
	}

	public void setDentalAmount(BigDecimal value)
	{
		this.dentalAmount = value;
	}

	public void setDiscountAmount(String value)
	{
		this.discountAmount = value;
	}

	public void setDiscountType(String value)
	{
		this.discountType = value;
	}

	public void setDiscountValue(Integer value)
	{
		this.discountValue = value;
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

	public void setPrescriptionAmount(BigDecimal value)
	{
		this.prescriptionAmount = value;
	}

	public void setProcessedAmount(String value)
	{
		this.processedAmount = value;
	}

	public void setResponseCode(TransitResponseCode value)
	{
		this.responseCode = value;
	}

	public void setResponseMessage(String value)
	{
		this.responseMessage = value;
	}

	public void setSalesTax(BigDecimal value)
	{
		this.salesTax = value;
	}

	public void setStatus(String value)
	{
		this.status = value;
	}

	public void setTaskID(String value)
	{
		this.taskID = value;
	}

	public void setTip(BigDecimal value)
	{
		this.tip = value;
	}

	public void setToken(String value)
	{
		this.token = value;
	}

	public void setTotalAmount(String value)
	{
		this.totalAmount = value;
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

	public void setVisionAmount(BigDecimal value)
	{
		this.visionAmount = value;
	}

}
