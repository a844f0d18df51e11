/*
 * Maps an AuthResponse XML element onto plain fields using the Simple XML framework, so a Simple
 * serializer can turn the host's reply text into this object and write it back out. Every field
 * becomes an optional element named after the field. The @Element(required = true) marks on
 * status, responseCode and responseMessage make those three mandatory, so a reply missing any of
 * them fails to read. Beyond the annotations the class holds no logic. Getters and setters pass
 * values straight through with no checks or conversion, and toString prints every field.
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

@Default(value = DefaultType.FIELD, required = false)
@Order(elements = {
        "status", "responseCode", "responseMessage", "authCode", "hostReferenceNumber", "taskID", "transactionID", "transactionTimestamp", "transactionAmount",
        "processedAmount", "totalAmount", "tip", "salesTax", "addressVerificationCode", "cvvVerificationCode", "cardHolderVerificationCode", "cardType", "maskedCardNumber",
        "token", "expirationDate", "accountUpdaterResponseCode", "commercialCard", "discountAmount", "discountType", "discountValue", "firstName", "lastName", "prescriptionAmount",
        "visionAmount", "dentalAmount", "clinicAmount", "customerReceipt", "merchantReceipt", "pan", "panExpirationDate", "tokenAssuranceLevel", "maskedPAN", "tokenAccRangeStatus",
        "emvIssuerScripts", "emvIssuerAuthorizationCode", "emvIssuerAuthenticationData"
})
@Root(name = "AuthResponse")
public class TransitAuthResponse implements TransitTransactionResponse {
    // The three required elements override the class default. A reply without status, responseCode
    // or responseMessage makes deserialization fail instead of leaving the field null.
    @Element(required = true)
    protected String status;
    // Typed as TransitResponseCode rather than text, so the serializer must convert the element's
    // text into that type while reading.
    @Element(required = true)
    protected TransitResponseCode responseCode;
    @Element(required = true)
    protected String responseMessage;
    // Every field from here down takes the optional default, so callers must expect null for any
    // element the host did not send.
    protected String authCode;
    protected String hostReferenceNumber;
    protected String taskID;
    protected String transactionID;
    // Converted from element text to a Date by the serializer. The getter returns this same
    // mutable Date instance, not a copy.
    protected Date transactionTimestamp;
    // These four amounts are kept as the raw text the host sent, with no numeric check on read.
    // Callers must parse them, unlike salesTax and the healthcare amounts, which arrive as
    // BigDecimal.
    protected String transactionAmount;
    protected String processedAmount;
    protected String totalAmount;
    protected String tip;
    // Parsed to BigDecimal while reading, so element text that is not a valid decimal number makes
    // the whole read fail rather than yielding null.
    protected BigDecimal salesTax;
    protected String addressVerificationCode;
    protected String cvvVerificationCode;
    protected String cardHolderVerificationCode;
    protected String cardType;
    protected String maskedCardNumber;
    protected String token;
    // Declared as Object, so getExpirationDate gives callers no type. They must test the runtime
    // type before casting.
    protected Object expirationDate;
    protected String accountUpdaterResponseCode;
    protected String commercialCard;
    protected String discountAmount;
    protected String discountType;
    // Read as an Integer, so text such as "10.5" or "ten" fails the read. An absent element leaves
    // it null, not zero.
    protected Integer discountValue;
    protected String firstName;
    protected String lastName;
    // The four healthcare amounts share the BigDecimal parsing rule of salesTax. Each is null when
    // its element is absent.
    protected BigDecimal prescriptionAmount;
    protected BigDecimal visionAmount;
    protected BigDecimal dentalAmount;
    protected BigDecimal clinicAmount;
    // Both receipts are held as whatever text the element carried. No formatting is applied here.
    protected String customerReceipt;
    protected String merchantReceipt;
    // Card and token values are stored exactly as received. No masking or validation happens in
    // this class.
    protected String pan;
    protected String panExpirationDate;
    protected String tokenAssuranceLevel;
    protected String maskedPAN;
    protected String tokenAccRangeStatus;
    // The three EMV issuer values are plain strings copied as-is from the reply.
    protected String emvIssuerScripts;
    protected String emvIssuerAuthorizationCode;
    protected String emvIssuerAuthenticationData;

    // The getters that follow run in alphabetical order and return fields directly. A mutable
    // value such as the timestamp Date is shared with the caller, not copied.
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

    public BigDecimal getClinicAmount() {
        return clinicAmount;
    }

    public String getCommercialCard() {
        return commercialCard;
    }

    public String getCustomerReceipt() {
        return customerReceipt;
    }

    public String getCvvVerificationCode() {
        return cvvVerificationCode;
    }

    public BigDecimal getDentalAmount() {
        return dentalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountType() {
        return discountType;
    }

    public Integer getDiscountValue() {
        return discountValue;
    }

    public String getEmvIssuerAuthenticationData() {
        return emvIssuerAuthenticationData;
    }

    public String getEmvIssuerAuthorizationCode() {
        return emvIssuerAuthorizationCode;
    }

    public String getEmvIssuerScripts() {
        return emvIssuerScripts;
    }

    // Returns the untyped value as stored. Whatever object the serializer or setExpirationDate put
    // there comes back unchanged.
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

    public String getPan() {
        return pan;
    }

    public String getPanExpirationDate() {
        return panExpirationDate;
    }

    public BigDecimal getPrescriptionAmount() {
        return prescriptionAmount;
    }

    public String getProcessedAmount() {
        return processedAmount;
    }

    // Returns the parsed code object. It is non-null after a successful read, because the element
    // is required.
    public TransitResponseCode getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public BigDecimal getSalesTax() {
        return salesTax;
    }

    // Non-null after a successful read, since status is required. The value is the element's raw
    // text with no normalisation.
    public String getStatus() {
        return status;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getTip() {
        return tip;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    // Returns the stored Date itself, so changing it through this reference changes the object's
    // state.
    public Date getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public BigDecimal getVisionAmount() {
        return visionAmount;
    }

    // The setters below assign without validation. Setting a required field such as status to null
    // is accepted here, and any failure only shows up when the object is serialized.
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

    public void setClinicAmount(BigDecimal clinicAmount) {
        this.clinicAmount = clinicAmount;
    }

    public void setCommercialCard(String commercialCard) {
        this.commercialCard = commercialCard;
    }

    public void setCustomerReceipt(String customerReceipt) {
        this.customerReceipt = customerReceipt;
    }

    public void setCvvVerificationCode(String cvvVerificationCode) {
        this.cvvVerificationCode = cvvVerificationCode;
    }

    public void setDentalAmount(BigDecimal dentalAmount) {
        this.dentalAmount = dentalAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setDiscountValue(Integer discountValue) {
        this.discountValue = discountValue;
    }

    public void setEmvIssuerAuthenticationData(String emvIssuerAuthenticationData) {
        this.emvIssuerAuthenticationData = emvIssuerAuthenticationData;
    }

    public void setEmvIssuerAuthorizationCode(String emvIssuerAuthorizationCode) {
        this.emvIssuerAuthorizationCode = emvIssuerAuthorizationCode;
    }

    public void setEmvIssuerScripts(String emvIssuerScripts) {
        this.emvIssuerScripts = emvIssuerScripts;
    }

    // Accepts any object at all. Its type decides what the serializer can write for this element.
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

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPanExpirationDate(String panExpirationDate) {
        this.panExpirationDate = panExpirationDate;
    }

    public void setPrescriptionAmount(BigDecimal prescriptionAmount) {
        this.prescriptionAmount = prescriptionAmount;
    }

    public void setProcessedAmount(String processedAmount) {
        this.processedAmount = processedAmount;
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

    // status is one of the three required elements, so a value set here must be present before the
    // object is serialized.
    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTip(String tip) {
        this.tip = tip;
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

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    // Stores the caller's Date reference directly. Later changes the caller makes to that Date
    // show through this object.
    public void setTransactionTimestamp(Date transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public void setVisionAmount(BigDecimal visionAmount) {
        this.visionAmount = visionAmount;
    }

    @Override
    public String toString() {
        // Builds one line listing every field in declaration order. Null fields print as "null",
        // and most string fields appear in single quotes, for example status='APPROVED'.
        return "AuthResponse{" +
                "status='" + status + '\'' +
                ", responseCode=" + responseCode +
                ", responseMessage='" + responseMessage + '\'' +
                ", authCode='" + authCode + '\'' +
                ", hostReferenceNumber='" + hostReferenceNumber + '\'' +
                ", taskID='" + taskID + '\'' +
                ", transactionID='" + transactionID + '\'' +
                ", transactionTimestamp=" + transactionTimestamp +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", processedAmount='" + processedAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", tip=" + tip +
                ", salesTax=" + salesTax +
                ", addressVerificationCode='" + addressVerificationCode + '\'' +
                ", cvvVerificationCode='" + cvvVerificationCode + '\'' +
                ", cardHolderVerificationCode='" + cardHolderVerificationCode + '\'' +
                ", cardType='" + cardType + '\'' +
                ", maskedCardNumber='" + maskedCardNumber + '\'' +
                ", token='" + token + '\'' +
                ", expirationDate=" + expirationDate +
                ", accountUpdaterResponseCode='" + accountUpdaterResponseCode + '\'' +
                ", commercialCard='" + commercialCard + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", discountType='" + discountType + '\'' +
                ", discountValue=" + discountValue +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", prescriptionAmount=" + prescriptionAmount +
                ", visionAmount=" + visionAmount +
                ", dentalAmount=" + dentalAmount +
                ", clinicAmount=" + clinicAmount +
                ", customerReceipt='" + customerReceipt + '\'' +
                ", merchantReceipt='" + merchantReceipt + '\'' +
                ", pan='" + pan + '\'' +
                ", panExpirationDate='" + panExpirationDate + '\'' +
                ", tokenAssuranceLevel='" + tokenAssuranceLevel + '\'' +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", tokenAccRangeStatus='" + tokenAccRangeStatus + '\'' +
                ", emvIssuerScripts='" + emvIssuerScripts + '\'' +
                ", emvIssuerAuthorizationCode='" + emvIssuerAuthorizationCode + '\'' +
                ", emvIssuerAuthenticationData='" + emvIssuerAuthenticationData + '\'' +
                '}';
    }
}
