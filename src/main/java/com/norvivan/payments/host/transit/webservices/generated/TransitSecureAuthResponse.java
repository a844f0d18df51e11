/*
 * Models a secure authorization reply read from the XML root SecureAuthResponse by the Simple XML
 * framework, as a holder of fields whose getters and setters only read and assign. Its elements
 * are a subset of the sale reply's, in the same relative order, without the tip, tax, discount,
 * name, health-amount, card-account and EMV elements. status, responseCode and responseMessage are
 * required, so a reply missing any of them fails to read. The remaining fields default to optional
 * and stay null when absent. Unlike the sale reply, it has no toString override.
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
 * The order list names all 21 fields, so every element's position on write is fixed by it. Fields
 * with no annotation inherit the optional default.
 */
@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "transactionAmount", "processedAmount", "totalAmount", "addressVerificationCode", "cvvVerificationCode", "cardHolderVerificationCode", "cardType", "maskedCardNumber", "token", "expirationDate", "accountUpdaterResponseCode", "customerReceipt", "merchantReceipt"})
@Root(name = "SecureAuthResponse")
public class TransitSecureAuthResponse implements TransitTransactionResponse {

    protected String accountUpdaterResponseCode;
    protected String addressVerificationCode;
    protected String authCode;
    protected String cardHolderVerificationCode;
    protected String cardType;
    protected String customerReceipt;
    protected String cvvVerificationCode;
    // Typed as Object, so the getter returns whatever value was stored and callers must check its
    // type. The secure sale reply keeps the same element as a String.
    protected Object expirationDate;
    protected String hostReferenceNumber;
    protected String maskedCardNumber;
    protected String merchantReceipt;
    // processedAmount, totalAmount and transactionAmount stay as raw text. No numeric conversion
    // happens here.
    protected String processedAmount;
    // Required, like responseMessage and status. Reading a reply without responseCode fails
    // instead of leaving the field null.
    @Element(required = true)
    protected TransitResponseCode responseCode;
    @Element(required = true)
    protected String responseMessage;
    @Element(required = true)
    protected String status;
    protected String taskID;
    protected String token;
    protected String totalAmount;
    protected String transactionAmount;
    protected String transactionID;
    // The only field the framework converts to a Date. All other non-code fields are kept as text.
    protected Date transactionTimestamp;

    public String getAccountUpdaterResponseCode() {
        return accountUpdaterResponseCode;
    }

    public String getAddressVerificationCode() {
        return addressVerificationCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCardHolderVerificationCode() {
        return cardHolderVerificationCode;
    }

    public String getCardType() {
        return cardType;
    }


    public String getCustomerReceipt() {
        return customerReceipt;
    }


    public String getCvvVerificationCode() {
        return cvvVerificationCode;
    }


    // Returns the stored Object unchanged, with no cast or conversion.
    public Object getExpirationDate() {
        return expirationDate;
    }


    public String getHostReferenceNumber() {
        return hostReferenceNumber;
    }


    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }


    public String getMerchantReceipt() {
        return merchantReceipt;
    }


    public String getProcessedAmount() {
        return processedAmount;
    }


    // Non-null after a successful read because the element is required. A hand-built instance
    // stays null until setResponseCode runs.
    public TransitResponseCode getResponseCode() {
        return responseCode;
    }


    public String getResponseMessage() {
        return responseMessage;
    }


    public String getStatus() {
        return status;
    }


    public String getTaskID() {
        return taskID;
    }


    public String getToken() {
        return token;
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


    // Returns the held Date itself, so mutating the returned value changes this response.
    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }


    // Setters assign their argument with no checks, so any text, including null, is stored as
    // given.
    public void setAccountUpdaterResponseCode(String accountUpdaterResponseCode) {
        this.accountUpdaterResponseCode = accountUpdaterResponseCode;
    }


    public void setAddressVerificationCode(String addressVerificationCode) {
        this.addressVerificationCode = addressVerificationCode;
    }


    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }


    public void setCardHolderVerificationCode(String cardHolderVerificationCode) {
        this.cardHolderVerificationCode = cardHolderVerificationCode;
    }


    public void setCardType(String cardType) {
        this.cardType = cardType;
    }


    public void setCustomerReceipt(String customerReceipt) {
        this.customerReceipt = customerReceipt;
    }


    public void setCvvVerificationCode(String cvvVerificationCode) {
        this.cvvVerificationCode = cvvVerificationCode;
    }


    public void setExpirationDate(Object expirationDate) {
        this.expirationDate = expirationDate;
    }


    public void setHostReferenceNumber(String hostReferenceNumber) {
        this.hostReferenceNumber = hostReferenceNumber;
    }


    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }


    public void setMerchantReceipt(String merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
    }


    public void setProcessedAmount(String processedAmount) {
        this.processedAmount = processedAmount;
    }


    // Accepts null despite the required element, so only responses produced by a read are sure to
    // carry a code.
    public void setResponseCode(TransitResponseCode responseCode) {
        this.responseCode = responseCode;
    }


    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }


    public void setToken(String token) {
        this.token = token;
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


    // Stores the caller's Date reference rather than a copy.
    public void setTransactionTimestamp(Date transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

}
