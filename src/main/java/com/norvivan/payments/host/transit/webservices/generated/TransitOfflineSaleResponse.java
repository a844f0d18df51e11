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
 * <p>
 * Java class for OfflineSaleResponse complex type.
 */
@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"status",
        "responseCode",
        "responseMessage",
        "taskID",
        "transactionID",
        "transactionTimestamp",
        "transactionAmount",
        "processedAmount",
        "totalAmount",
        "cardType",
        "maskedCardNumber",
        "token",
        "expirationDate",
        "accountUpdaterResponseCode",
        "customerReceipt",
        "merchantReceipt"})
@Root(name = "OfflineSaleResponse")
public class TransitOfflineSaleResponse implements TransitTransactionResponse {

    // This is the reply to an OfflineSale. It holds a subset of the IncrementalAuthResponse
    // elements and has no authCode, hostReferenceNumber, verification-code or discount elements.
    // As there, only status, responseCode and responseMessage are required, and the @Order list
    // must match the field names.
    protected String accountUpdaterResponseCode;
    protected String cardType;
    protected String customerReceipt;
    // expirationDate is typed Object, so callers must test the runtime type before using it.
    protected Object expirationDate;
    protected String maskedCardNumber;
    protected String merchantReceipt;
    // Amount fields are kept as the text received and are never parsed here. Convert them before
    // any numeric comparison.
    protected String processedAmount;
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
    // The serializer converts this element to a Date while reading. Text it cannot convert fails
    // the read; the field is not left null.
    protected Date transactionTimestamp;

    /**
     * Gets the value of the accountUpdaterResponseCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAccountUpdaterResponseCode() {
        return accountUpdaterResponseCode;
    }

    /**
     * Gets the value of the cardType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * Gets the value of the customerReceipt property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCustomerReceipt() {
        return customerReceipt;
    }

    /**
     * Gets the value of the expirationDate property.
     *
     * @return possible object is
     * {@link Object }
     */
    public Object getExpirationDate() {
        return expirationDate;
    }

    /**
     * Gets the value of the maskedCardNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    /**
     * Gets the value of the merchantReceipt property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getMerchantReceipt() {
        return merchantReceipt;
    }

    /**
     * Gets the value of the processedAmount property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getProcessedAmount() {
        return processedAmount;
    }

    /**
     * Gets the value of the responseCode property.
     *
     * @return possible object is
     * {@link TransitResponseCode }
     */
    public TransitResponseCode getResponseCode() {
        return responseCode;
    }

    /**
     * Gets the value of the responseMessage property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gets the value of the taskID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTaskID() {
        return taskID;
    }

    /**
     * Gets the value of the token property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getToken() {
        return token;
    }

    /**
     * Gets the value of the totalAmount property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Gets the value of the transactionAmount property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Gets the value of the transactionID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTransactionID() {
        return transactionID;
    }

    /**
     * Gets the value of the transactionTimestamp property.
     *
     * @return possible object is
     * {@link Date }
     */
    public Date getTransactionTimestamp() {
        // This returns the stored Date itself, not a copy.
        return transactionTimestamp;
    }

    /**
     * Sets the value of the accountUpdaterResponseCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAccountUpdaterResponseCode(String value) {
        this.accountUpdaterResponseCode = value;
    }

    /**
     * Sets the value of the cardType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCardType(String value) {
        this.cardType = value;
    }

    /**
     * Sets the value of the customerReceipt property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCustomerReceipt(String value) {
        this.customerReceipt = value;
    }

    /**
     * Sets the value of the expirationDate property.
     *
     * @param value allowed object is
     *              {@link Object }
     */
    public void setExpirationDate(Object value) {
        this.expirationDate = value;
    }

    /**
     * Sets the value of the maskedCardNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMaskedCardNumber(String value) {
        this.maskedCardNumber = value;
    }

    /**
     * Sets the value of the merchantReceipt property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setMerchantReceipt(String value) {
        this.merchantReceipt = value;
    }

    /**
     * Sets the value of the processedAmount property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setProcessedAmount(String value) {
        this.processedAmount = value;
    }

    /**
     * Sets the value of the responseCode property.
     *
     * @param value allowed object is
     *              {@link TransitResponseCode }
     */
    public void setResponseCode(TransitResponseCode value) {
        this.responseCode = value;
    }

    /**
     * Sets the value of the responseMessage property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setResponseMessage(String value) {
        this.responseMessage = value;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Sets the value of the taskID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTaskID(String value) {
        this.taskID = value;
    }

    /**
     * Sets the value of the token property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Sets the value of the totalAmount property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTotalAmount(String value) {
        this.totalAmount = value;
    }

    /**
     * Sets the value of the transactionAmount property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionAmount(String value) {
        this.transactionAmount = value;
    }

    /**
     * Sets the value of the transactionID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionID(String value) {
        this.transactionID = value;
    }

    /**
     * Sets the value of the transactionTimestamp property.
     *
     * @param value allowed object is
     *              {@link Date }
     */
    public void setTransactionTimestamp(Date value) {
        this.transactionTimestamp = value;
    }

    // Fields are listed in @Order sequence. String fields are single-quoted, while responseCode,
    // transactionTimestamp and expirationDate are printed with their own toString, unquoted.
    @Override
    public String toString() {
        return "OfflineSaleResponse{" +
                "status='" + status + '\'' +
                ", responseCode=" + responseCode +
                ", responseMessage='" + responseMessage + '\'' +
                ", taskID='" + taskID + '\'' +
                ", transactionID='" + transactionID + '\'' +
                ", transactionTimestamp=" + transactionTimestamp +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", processedAmount='" + processedAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", cardType='" + cardType + '\'' +
                ", maskedCardNumber='" + maskedCardNumber + '\'' +
                ", token='" + token + '\'' +
                ", expirationDate=" + expirationDate +
                ", accountUpdaterResponseCode='" + accountUpdaterResponseCode + '\'' +
                ", customerReceipt='" + customerReceipt + '\'' +
                ", merchantReceipt='" + merchantReceipt + '\'' +
                '}';
    }

    // TransitTransactionResponse requires this getter, but this type has no authCode element. It
    // therefore always returns null, and callers handling any TransitTransactionResponse must
    // allow for that.
    @Override
    public String getAuthCode() {
        return null;
    }

    // This type has no hostReferenceNumber element, so this always returns null.
    @Override
    public String getHostReferenceNumber() {
        return null;
    }


}
