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
 * Java class for IncrementalAuthResponse complex type.
 */
@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {"status",
        "responseCode",
        "responseMessage",
        "authCode",
        "hostReferenceNumber",
        "taskID",
        "transactionID",
        "transactionTimestamp",
        "transactionAmount",
        "processedAmount",
        "totalAmount",
        "addressVerificationCode",
        "cvvVerificationCode",
        "cardHolderVerificationCode",
        "cardType",
        "maskedCardNumber",
        "token",
        "expirationDate",
        "accountUpdaterResponseCode",
        "discountAmount",
        "discountType",
        "discountValue",
        "customerReceipt",
        "merchantReceipt"})
@Root(name = "IncrementalAuthResponse")
public class TransitIncrementalAuthResponse implements TransitTransactionResponse {

    // Simple XML maps every field here to an optional XML element because of the class-level
    // @Default. Only the three fields marked @Element(required = true) must be present when a
    // reply is read, and a reply missing one of them fails to read. Fields are declared
    // alphabetically, but @Order sets the element sequence, so each name in that list must match
    // its field name exactly.
    protected String accountUpdaterResponseCode;
    protected String addressVerificationCode;
    // This type declares authCode and hostReferenceNumber as elements, so their getters return
    // what the reply carried. An element missing from the reply leaves its field null, not an
    // empty string.
    protected String authCode;
    protected String cardHolderVerificationCode;
    protected String cardType;
    protected String customerReceipt;
    protected String cvvVerificationCode;
    protected String discountAmount;
    protected String discountType;
    // discountValue is one of only two non-text fields. Text in this element that the serializer
    // cannot read as an Integer fails the whole read; the field is not simply left null.
    protected Integer discountValue;
    // expirationDate is typed Object, so the compiler checks nothing here and callers must test
    // the runtime type before using it.
    protected Object expirationDate;
    protected String hostReferenceNumber;
    protected String maskedCardNumber;
    protected String merchantReceipt;
    // All four amount fields are kept as the text received and nothing in this class parses them.
    // "10.00" and "10" therefore stay unequal as strings, and any numeric comparison must convert
    // them first.
    protected String processedAmount;
    // responseCode, responseMessage and status are the only elements a successful read guarantees.
    // Code handling this response can rely on them being non-null unless a setter clears them
    // later.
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
    // the read; the field is not left null. A Date is a single instant and carries no time zone.
    protected Date transactionTimestamp;

    /**
     * Gets the value of the accountUpdaterResponseCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAccountUpdaterResponseCode() {
        // Every getter returns the stored field as is, with no default substituted. Any element
        // absent from the reply comes back as null.
        return accountUpdaterResponseCode;
    }

    /**
     * Gets the value of the addressVerificationCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAddressVerificationCode() {
        return addressVerificationCode;
    }

    /**
     * Gets the value of the authCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Gets the value of the cardHolderVerificationCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCardHolderVerificationCode() {
        return cardHolderVerificationCode;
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
     * Gets the value of the cvvVerificationCode property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCvvVerificationCode() {
        return cvvVerificationCode;
    }

    /**
     * Gets the value of the discountAmount property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Gets the value of the discountType property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDiscountType() {
        return discountType;
    }

    /**
     * Gets the value of the discountValue property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getDiscountValue() {
        return discountValue;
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
     * Gets the value of the hostReferenceNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getHostReferenceNumber() {
        return hostReferenceNumber;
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
        // This returns the stored Date itself, not a copy. Changing it through the returned
        // reference changes this response.
        return transactionTimestamp;
    }

    /**
     * Sets the value of the accountUpdaterResponseCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAccountUpdaterResponseCode(String value) {
        // Setters store the value without checks. Null or any text is accepted here, even for the
        // three required fields.
        this.accountUpdaterResponseCode = value;
    }

    /**
     * Sets the value of the addressVerificationCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAddressVerificationCode(String value) {
        this.addressVerificationCode = value;
    }

    /**
     * Sets the value of the authCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAuthCode(String value) {
        this.authCode = value;
    }

    /**
     * Sets the value of the cardHolderVerificationCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCardHolderVerificationCode(String value) {
        this.cardHolderVerificationCode = value;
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
     * Sets the value of the cvvVerificationCode property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCvvVerificationCode(String value) {
        this.cvvVerificationCode = value;
    }

    /**
     * Sets the value of the discountAmount property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDiscountAmount(String value) {
        this.discountAmount = value;
    }

    /**
     * Sets the value of the discountType property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDiscountType(String value) {
        this.discountType = value;
    }

    /**
     * Sets the value of the discountValue property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setDiscountValue(Integer value) {
        this.discountValue = value;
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
     * Sets the value of the hostReferenceNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setHostReferenceNumber(String value) {
        this.hostReferenceNumber = value;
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
        // The caller's Date reference is kept, not copied, so later changes to that Date also show
        // up here.
        this.transactionTimestamp = value;
    }

}
