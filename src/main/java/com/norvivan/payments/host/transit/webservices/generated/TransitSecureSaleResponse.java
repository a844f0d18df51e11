/*
 * Models a secure sale reply read from the XML root SecureSaleResponse by the Simple XML
 * framework. It has the same 21 elements and order as the secure authorization reply, except that
 * expirationDate is held as text. status, responseCode and responseMessage are required, so a
 * reply without any of them fails to read. Callers read it through getters for twelve of the
 * fields and can change only cardType through a setter.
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

@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "transactionAmount", "processedAmount", "totalAmount", "addressVerificationCode", "cvvVerificationCode", "cardHolderVerificationCode", "cardType", "maskedCardNumber", "token", "expirationDate", "accountUpdaterResponseCode", "customerReceipt", "merchantReceipt"})
@Root(name = "SecureSaleResponse")
public class TransitSecureSaleResponse implements TransitTransactionResponse {

    protected String accountUpdaterResponseCode;
    protected String addressVerificationCode;
    protected String authCode;
    protected String cardHolderVerificationCode;
    protected String cardType;
    protected String customerReceipt;
    protected String cvvVerificationCode;
    // Typed as String here, unlike the Object used for the same element in the other replies, so
    // its text is kept verbatim.
    protected String expirationDate;
    protected String hostReferenceNumber;
    protected String maskedCardNumber;
    protected String merchantReceipt;
    protected String processedAmount;
    // Required, so reading a reply without responseCode fails rather than leaving the field null.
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
    protected Date transactionTimestamp;

    public String getAuthCode() {
        return authCode;
    }

    public String getCardType() {
        return cardType;
    }


    public String getCustomerReceipt() {
        return customerReceipt;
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


    // Non-null after a successful read because the element is required.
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


    public String getTransactionID() {
        return transactionID;
    }


    // Returns the held Date itself, not a copy.
    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }


    // Assigns with no check, so any text, including null, replaces the value read from the reply.
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

}
