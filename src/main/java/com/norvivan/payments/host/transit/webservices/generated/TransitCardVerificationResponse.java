/*
 * Holds the XML reply to a card verification request, bound by the Simple XML framework to a
 * CardVerificationResponse element. Its element list and order match the card authentication
 * response, but it implements no interface and keeps responseCode as a plain string, so callers
 * compare codes as text. Each field maps to an element of the same name and is optional, except
 * status, responseCode and responseMessage, which must be present for reading to succeed. There is
 * no logic beyond field access.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Order(elements = {"status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "addressVerificationCode", "cvvVerificationCode", "cardHolderVerificationCode", "cardType", "maskedCardNumber", "token", "expirationDate", "accountUpdaterResponseCode", "firstName", "lastName", "customerReceipt", "merchantReceipt", "tokenAssuranceLevel", "maskedPAN", "tokenAccRangeStatus"})
@Root(name = "CardVerificationResponse")
public class TransitCardVerificationResponse {

    protected String accountUpdaterResponseCode;

    protected String addressVerificationCode;

    protected String authCode;

    protected String cardHolderVerificationCode;

    protected String cardType;

    protected String customerReceipt;

    protected String cvvVerificationCode;

    // Declared as Object, so callers must check the runtime type of what getExpirationDate returns
    // before casting.
    protected Object expirationDate;

    protected String firstName;

    protected String hostReferenceNumber;

    protected String lastName;

    protected String maskedCardNumber;

    protected String maskedPAN;

    protected String merchantReceipt;

    // A plain string here, so no type conversion can fail on an unexpected code. Callers compare
    // it as exact text, so leading zeros or case differences make otherwise equal codes unequal.
    @Element(required = true)
    protected String responseCode;

    @Element(required = true)
    protected String responseMessage;

    @Element(required = true)
    protected String status;

    protected String taskID;

    // Stays null when the reply has no token element, as does every field not marked required.
    protected String token;

    protected String tokenAccRangeStatus;

    protected String tokenAssuranceLevel;

    protected String transactionID;

    // Converted by the framework's Date handling, so timestamp text it cannot parse makes reading
    // fail.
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

    public Object getExpirationDate() {
        return expirationDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHostReferenceNumber() {
        return hostReferenceNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public String getMerchantReceipt() {
        return merchantReceipt;
    }

    // Returns the code text as received; unlike the authentication response, no typed conversion
    // is applied.
    public String getResponseCode() {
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

    public String getTokenAccRangeStatus() {
        return tokenAccRangeStatus;
    }

    public String getTokenAssuranceLevel() {
        return tokenAssuranceLevel;
    }

    public String getTransactionID() {
        return transactionID;
    }

    // Returns the stored Date object itself, so changes made through it alter this response.
    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setAccountUpdaterResponseCode(String value) {
        this.accountUpdaterResponseCode = value;
    }

    public void setAddressVerificationCode(String value) {
        this.addressVerificationCode = value;
    }

    public void setAuthCode(String value) {
        this.authCode = value;
    }

    public void setCardHolderVerificationCode(String value) {
        this.cardHolderVerificationCode = value;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public void setCustomerReceipt(String value) {
        this.customerReceipt = value;
    }

    public void setCvvVerificationCode(String value) {
        this.cvvVerificationCode = value;
    }

    // Stores any object as given; nothing checks it against the type read from XML.
    public void setExpirationDate(Object value) {
        this.expirationDate = value;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public void setHostReferenceNumber(String value) {
        this.hostReferenceNumber = value;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public void setMaskedCardNumber(String value) {
        this.maskedCardNumber = value;
    }

    public void setMaskedPAN(String value) {
        this.maskedPAN = value;
    }

    public void setMerchantReceipt(String value) {
        this.merchantReceipt = value;
    }

    // The setter allows null, but null leaves a required element empty, which makes writing the
    // object fail.
    public void setResponseCode(String value) {
        this.responseCode = value;
    }

    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setTaskID(String value) {
        this.taskID = value;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public void setTokenAccRangeStatus(String value) {
        this.tokenAccRangeStatus = value;
    }

    public void setTokenAssuranceLevel(String value) {
        this.tokenAssuranceLevel = value;
    }

    public void setTransactionID(String value) {
        this.transactionID = value;
    }

    // Keeps the caller's Date reference, not a copy.
    public void setTransactionTimestamp(Date value) {
        this.transactionTimestamp = value;
    }

}
