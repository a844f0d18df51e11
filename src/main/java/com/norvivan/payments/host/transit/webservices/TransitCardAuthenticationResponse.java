/*
 * Simple XML mapping for a CardAuthenticationResponse element. Every field is bound by name as an
 * optional child element, except status, responseCode and responseMessage, which must be present
 * when reading. Getters marked @Override satisfy TransitTransactionResponse; the others, such as
 * token, the names and the verification codes, are reachable only through this concrete type.
 * Setters store values without checks.
 */
package com.norvivan.payments.host.transit.webservices;

import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * DefaultType.FIELD maps each field, under its own name, to an element. required = false means an
 * element missing from the XML leaves that field null instead of failing the read.
 */
@Default(required = false, value = DefaultType.FIELD)
@Order(elements = {
        "status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp",
        "addressVerificationCode", "cvvVerificationCode", "cardHolderVerificationCode", "cardType", "maskedCardNumber", "token",
        "expirationDate", "accountUpdaterResponseCode", "firstName", "lastName", "customerReceipt", "merchantReceipt",
        "tokenAssuranceLevel", "maskedPAN", "tokenAccRangeStatus"}
)
@Root(name = "CardAuthenticationResponse")
public class TransitCardAuthenticationResponse implements TransitTransactionResponse {
    // Fields without annotations fall under the @Default rule above and are optional.
    protected String accountUpdaterResponseCode;
    protected String addressVerificationCode;
    protected String authCode;
    protected String cardHolderVerificationCode;
    protected String cardType;
    protected String customerReceipt;
    protected String cvvVerificationCode;
    // Declared as Object rather than a specific type, so callers of getExpirationDate must check
    // what kind of value they receive.
    protected Object expirationDate;
    protected String firstName;
    protected String hostReferenceNumber;
    protected String lastName;
    protected String maskedCardNumber;
    protected String maskedPAN;
    protected String merchantReceipt;
    // These three @Element annotations make status, responseCode and responseMessage mandatory. A
    // document lacking any of them makes the read throw rather than yield nulls.
    @Element(required = true)
    protected TransitResponseCode responseCode;
    @Element(required = true)
    protected String responseMessage;
    @Element(required = true)
    protected String status;
    protected String taskID;
    protected String token;
    protected String tokenAccRangeStatus;
    protected String tokenAssuranceLevel;
    protected String transactionID;
    // Converted to and from text by Simple's Date handling, and left null when the element is
    // missing.
    protected Date transactionTimestamp;

    // Carries no @Override and so is not part of TransitTransactionResponse; code holding only the
    // interface cannot read this value.
    public String getAccountUpdaterResponseCode() {
        return accountUpdaterResponseCode;
    }

    public String getAddressVerificationCode() {
        return addressVerificationCode;
    }

    // Implements TransitTransactionResponse and returns null if the element was missing from the
    // XML.
    @Override
    public String getAuthCode() {
        return authCode;
    }

    public String getCardHolderVerificationCode() {
        return cardHolderVerificationCode;
    }

    @Override
    public String getCardType() {
        return cardType;
    }

    @Override
    public String getCustomerReceipt() {
        return customerReceipt;
    }

    public String getCvvVerificationCode() {
        return cvvVerificationCode;
    }

    public Object getExpirationDate() {
        return expirationDate;
    }

    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getHostReferenceNumber() {
        return hostReferenceNumber;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    @Override
    public String getMerchantReceipt() {
        return merchantReceipt;
    }

    // Backed by a required element, so a successful read always found it in the XML.
    @Override
    public TransitResponseCode getResponseCode() {
        return responseCode;
    }

    @Override
    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getTaskID() {
        return taskID;
    }

    public String getToken() {
        return token;
    }

    public String getTokenAccRangeStatus() {
        return tokenAccRangeStatus;
    }

    public String getTokenAssuranceLevel() {
        return tokenAssuranceLevel;
    }

    @Override
    public String getTransactionID() {
        return transactionID;
    }

    @Override
    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }

    // Setters assign directly with no validation, so even a required field can be set to null
    // here.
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

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHostReferenceNumber(String hostReferenceNumber) {
        this.hostReferenceNumber = hostReferenceNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public void setMerchantReceipt(String merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
    }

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

    public void setTokenAccRangeStatus(String tokenAccRangeStatus) {
        this.tokenAccRangeStatus = tokenAccRangeStatus;
    }

    public void setTokenAssuranceLevel(String tokenAssuranceLevel) {
        this.tokenAssuranceLevel = tokenAssuranceLevel;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    // Stores the caller's Date reference itself, so later changes to that Date object show through
    // getTransactionTimestamp.
    public void setTransactionTimestamp(Date transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

}
