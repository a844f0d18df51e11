/*
 * Holds the XML reply to a card authentication request, bound by the Simple XML framework to a
 * CardAuthenticationResponse element. It implements TransitTransactionResponse, so generic
 * transaction code reads the status, codes, identifiers, receipts and card type through the
 * overridden getters. The account updater, verification, name, token and expiry fields are
 * reachable only through this concrete type. Each field maps to an element of the same name and is
 * optional, except status, responseCode and responseMessage. The element list matches the card
 * verification response, but here responseCode is bound to TransitResponseCode rather than a
 * string.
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

@Default(required = false, value = DefaultType.FIELD)
@Order(elements = {"status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "addressVerificationCode", "cvvVerificationCode", "cardHolderVerificationCode", "cardType", "maskedCardNumber", "token", "expirationDate", "accountUpdaterResponseCode", "firstName", "lastName", "customerReceipt", "merchantReceipt", "tokenAssuranceLevel", "maskedPAN", "tokenAccRangeStatus"})
@Root(name = "CardAuthenticationResponse")
public class TransitCardAuthenticationResponse
    implements TransitTransactionResponse
{

    // Like every field without @Element, this stays null when the element is absent from the
    // reply.
    protected String accountUpdaterResponseCode;

    protected String addressVerificationCode;

    protected String authCode;

    protected String cardHolderVerificationCode;

    protected String cardType;

    protected String customerReceipt;

    protected String cvvVerificationCode;

    // Declared as Object, so the getter returns whatever value was bound or set, with no
    // conversion; callers must check its runtime type before casting.
    protected Object expirationDate;

    protected String firstName;

    protected String hostReferenceNumber;

    protected String lastName;

    protected String maskedCardNumber;

    protected String maskedPAN;

    protected String merchantReceipt;

    // Bound to TransitResponseCode rather than a string, so the element text must convert to that
    // type or reading fails. Together with status and responseMessage, it must be present.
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

    protected Date transactionTimestamp;

    public String getAccountUpdaterResponseCode() {
        return accountUpdaterResponseCode;
    }

    public String getAddressVerificationCode() {
        return addressVerificationCode;
    }

    // Satisfies TransitTransactionResponse and returns null when the reply omitted the element,
    // since the field is optional.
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

    // Generic callers reach the typed code through the interface, so they need no parsing of their
    // own.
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

    // Accepts any object; the value is stored as given and handed back unchanged by
    // getExpirationDate.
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

    // Setting null here leaves a required element empty, which the framework rejects if this
    // object is written back to XML.
    public void setResponseCode(TransitResponseCode value) {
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

    // Stores the given Date reference itself, so later changes to that Date object show through
    // getTransactionTimestamp.
    public void setTransactionTimestamp(Date value) {
        this.transactionTimestamp = value;
    }

}
