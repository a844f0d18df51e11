/*
 * Models the ForcedAuthResponse element the host returns. Simple XML fills each field from the
 * child element of the same name, setting the fields directly, and the getters expose them
 * afterwards; twelve of those getters are marked @Override for TransitTransactionResponse. status,
 * responseCode and responseMessage are required, so a reply lacking any of them fails to
 * deserialize. Every other field stays null when its element is absent.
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

@Root(name = "ForcedAuthResponse")
@Order(elements = {
        "status",
        "responseCode",
        "responseMessage",
        "authCode",
        "hostReferenceNumber",
        "taskID",
        "transactionID",
        "transactionTimestamp",
        "transactionAmount",
        "tip",
        "salesTax",
        "cardType",
        "maskedCardNumber",
        "token",
        "expirationDate",
        "accountUpdaterResponseCode",
        "firstName",
        "lastName",
        "customerReceipt",
        "merchantReceipt"
})
@Default(required = false, value = DefaultType.FIELD)
public class TransitForcedAuthResponse implements TransitTransactionResponse {

    // These three required elements are the only values callers can count on being non-null after
    // a successful read.
    @Element(required = true)
    protected String status;
    @Element(required = true)
    protected TransitResponseCode responseCode;
    @Element(required = true)
    protected String responseMessage;
    protected String authCode;
    protected String hostReferenceNumber;
    protected String taskID;
    protected String transactionID;
    protected Date transactionTimestamp;
    // Held as a String, unlike tip and salesTax, which are BigDecimal. The amount therefore
    // arrives as the raw text of the element, and callers must parse it before doing any
    // arithmetic.
    protected String transactionAmount;
    protected BigDecimal tip;
    protected BigDecimal salesTax;
    protected String cardType;
    protected String maskedCardNumber;
    protected String token;
    // Typed Object, so this class converts it to neither a date nor a string. Callers must check
    // the runtime type before casting the getter's result.
    protected Object expirationDate;
    protected String accountUpdaterResponseCode;
    protected String firstName;
    protected String lastName;
    protected String customerReceipt;
    protected String merchantReceipt;

    public String getAccountUpdaterResponseCode() {
        return this.accountUpdaterResponseCode;
    }

    // The @Override getters implement TransitTransactionResponse, so code holding only that type
    // can read these values. authCode is optional and may be null.
    @Override
    public String getAuthCode() {
        return this.authCode;
    }

    @Override
    public String getCardType() {
        return this.cardType;
    }

    @Override
    public String getCustomerReceipt() {
        return this.customerReceipt;
    }

    public Object getExpirationDate() {
        return this.expirationDate;
    }

    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public String getHostReferenceNumber() {
        return this.hostReferenceNumber;
    }

    public String getLastName() {
        return this.lastName;
    }

    @Override
    public String getMaskedCardNumber() {
        return this.maskedCardNumber;
    }

    @Override
    public String getMerchantReceipt() {
        return this.merchantReceipt;
    }

    // responseCode is required, so after a successful read it is non-null unless a setter later
    // clears it. The same holds for status and responseMessage.
    @Override
    public TransitResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String getResponseMessage() {
        return this.responseMessage;
    }

    public BigDecimal getSalesTax() {
        return this.salesTax;
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public String getTaskID() {
        return this.taskID;
    }

    public BigDecimal getTip() {
        return this.tip;
    }

    public String getToken() {
        return this.token;
    }

    public String getTransactionAmount() {
        return this.transactionAmount;
    }

    @Override
    public String getTransactionID() {
        return this.transactionID;
    }

    @Override
    public Date getTransactionTimestamp() {
        return this.transactionTimestamp;
    }

    // Setters assign fields directly, with no checks. The deserializer sets the fields itself
    // rather than calling these, so they matter only to code that builds or alters a response on
    // its own.
    public void setAccountUpdaterResponseCode(String accountUpdaterResponseCode) {
        this.accountUpdaterResponseCode = accountUpdaterResponseCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCustomerReceipt(String customerReceipt) {
        this.customerReceipt = customerReceipt;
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

    public void setMerchantReceipt(String merchantReceipt) {
        this.merchantReceipt = merchantReceipt;
    }

    public void setResponseCode(TransitResponseCode responseCode) {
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

    public void setToken(String token) {
        this.token = token;
    }

    // Stores the amount text unchanged; nothing checks that it parses as a number.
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
