/*
 * Mutable record of a host's answer to a transaction, created with its transaction type and then
 * filled in field by field through setters. Every boolean starts false and every object field
 * starts null. The outcome is spread over separate flags (approved, declined, partial approval,
 * completed), each set on its own. Two getters read fields under other names: getHostTransactionId
 * returns transactionId, and getHostAuthCode returns approvalCode.
 */
package app.transaction.request;

import app.transaction.type.TransactionType2;

import payment.model.CardBrand;
import payment.model.CommercialCardType;
import payment.model.EntryMode;

public class TransactionResult {

    private String responseCode;
    private boolean approved;
    private String receiptText;
    private String approvalCode;
    /**
     * Primitive long, so an unset response time reads as 0.
     */
    private long responseTime;
    private Long referenceNumber;
    private String hostMessage;
    private String cardholderName;
    private String transactionId;
    private boolean declined;
    private String displayMessage;
    private boolean partialApproval;
    private String statusMessage;
    private EntryMode cardDataSource;
    private CardBrand cardType;
    private CommercialCardType commercialCardType;
    private boolean completed;
    private TransactionType2 transactionType;
    /**
     * approvedAmount and tipAmount are boxed Longs and stay null until set, unlike the primitive
     * responseTime.
     */
    private Long approvedAmount;
    private Long tipAmount;
    private String maskedPan;

    /**
     * The transaction type has no setter, so it keeps the value passed here for the object's whole
     * life.
     */
    public TransactionResult(TransactionType2 transactionType) {
        this.transactionType = transactionType;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getReceiptText() {
        return receiptText;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Reads transactionId, the field written by setTransactionId.
     */
    public String getHostTransactionId() {
        return transactionId;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public TransactionType2 getTransactionType() {
        return transactionType;
    }

    /**
     * Reads approvalCode, the field written by setApprovalCode.
     */
    public String getHostAuthCode() {
        return approvalCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Long getReferenceNumber() {
        return referenceNumber;
    }

    /**
     * Starts false, as do the declined, completed and partial-approval flags. No setter changes
     * any other flag, so the flags hold exactly what callers set; both approved and declined can
     * be false at the same time.
     */
    public boolean isApproved() {
        return approved;
    }

    public boolean isDeclined() {
        return declined;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isPartialApproval() {
        return partialApproval;
    }

    public void setPartialApproval(boolean partialApproval) {
        this.partialApproval = partialApproval;
    }

    public void setReceiptText(String receiptText) {
        this.receiptText = receiptText;
    }

    public void setHostMessage(String hostMessage) {
        this.hostMessage = hostMessage;
    }

    public EntryMode getCardDataSource() {
        return cardDataSource;
    }

    public CardBrand getCardType() {
        return cardType;
    }

    public CommercialCardType getCommercialCardType() {
        return commercialCardType;
    }

    public String getHostMessage() {
        return hostMessage;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setDeclined(boolean declined) {
        this.declined = declined;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * Stores a CardBrand, which getCardType returns; the commercial card category is held
     * separately in commercialCardType.
     */
    public void setCardType(CardBrand cardType) {
        this.cardType = cardType;
    }

    public void setCommercialCardType(CommercialCardType commercialCardType) {
        this.commercialCardType = commercialCardType;
    }

    public void setCardDataSource(EntryMode cardDataSource) {
        this.cardDataSource = cardDataSource;
    }

    public void setReferenceNumber(Long referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public Long getApprovedAmount() {
        return approvedAmount;
    }

    public void setApprovedAmount(Long approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public Long getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }
}
