/*
 * Reads the gateway's reply to a void from XML with the Simple framework and exposes it through
 * TransitTransactionResponse, so code that handles any transaction reply can read a void the same
 * way. strict = false lets the reader skip elements the class does not map, and the class-level
 * @Default makes every field an optional element.
 */
package com.norvivan.payments.host.transit.webservices.generated;

import com.norvivan.payments.host.transit.webservices.TransitResponseCode;
import com.norvivan.payments.host.transit.webservices.TransitTransactionResponse;

import java.util.Date;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Maps the VoidResponse element. Only status, responseCode and responseMessage are required.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "VoidResponse", strict = false)
public class TransitVoidResponse implements TransitTransactionResponse {

    /**
     * These are the only required elements: a reply missing any of the three fails to deserialize.
     * Each other field stays null when its element is absent.
     */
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
    /**
     * Kept as the text the gateway sent, not parsed into a number. getTransactionAmount is the one
     * getter that TransitTransactionResponse does not declare.
     */
    protected String transactionAmount;
    protected String cardType;
    protected String maskedCardNumber;
    protected String customerReceipt;
    protected String merchantReceipt;

    public String getStatus() {
        return status;
    }

    public TransitResponseCode getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getHostReferenceNumber() {
        return hostReferenceNumber;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getCustomerReceipt() {
        return customerReceipt;
    }

    public String getMerchantReceipt() {
        return merchantReceipt;
    }
}
