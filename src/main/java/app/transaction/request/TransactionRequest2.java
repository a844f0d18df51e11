/*
 * Transaction request assembled through the nested Builder. The constructor is private, so a
 * request can only be obtained by calling new Builder(type), chaining setters that write straight
 * into one request instance, then calling build(). The transaction type is fixed at creation;
 * every other field keeps its default (null, or 0 for the tip) unless a builder setter assigns it.
 * The request itself has only getters, so after build only the builder that made it can still
 * change it.
 */
package app.transaction.request;

import app.transaction.type.TransactionType2;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CommercialCardData;
import com.norvivan.payments.library.domain.Customer;
import com.norvivan.payments.library.domain.TerminalCapabilities;
import com.norvivan.payments.library.domain.TerminalInfo;

import payment.model.CardType;
import payment.model.CardholderVerificationMethod;
import payment.model.ReversalReason;
import payment.model.TaxType;

public class TransactionRequest2 {

    private String referenceId;
    private Long sequenceNumber;
    /**
     * Boxed Long, so a total that was never set reads as null.
     */
    private Long totalAmount;
    /**
     * Primitive long, unlike the other amounts, so an unset tip reads as 0 and cannot be told
     * apart from an explicit zero tip.
     */
    private long tipAmount;
    private String orderId;
    private String description;
    private CardType tenderType;
    private CardholderVerificationMethod cvmResult;
    private String merchantReference;
    private ReversalReason reversalReason;
    private TerminalInfo terminalInfo;
    private Customer customer;
    private CardData cardData;
    private CommercialCardData commercialCardData;
    private TerminalCapabilities terminalCapabilities;
    private TaxType taxCategory;
    private String invoiceNumber;
    private Long taxAmount;
    private String posReferenceNumber;
    private String operatingUserId;
    private String forcedAuthCode;
    private TransactionType2 transactionType;


    public static class Builder {

        /**
         * Holds the single request this builder writes into; it is assigned once in the
         * constructor and never replaced.
         */
        private TransactionRequest2 request;

        /**
         * Creates the request immediately, so the transaction type is the only value fixed at
         * creation, and every later setter mutates this same object.
         */
        public Builder(TransactionType2 transactionType) {
            request = new TransactionRequest2(transactionType);
        }

        public Builder setReferenceId(String referenceId) {
            request.referenceId = referenceId;
            return this;
        }

        public Builder setTotalAmount(Long totalAmount) {
            request.totalAmount = totalAmount;
            return this;
        }

        public Builder setInvoiceNumber(String invoiceNumber) {
            request.invoiceNumber = invoiceNumber;
            return this;
        }


        public Builder setOrderId(String orderId) {
            request.orderId = orderId;
            return this;
        }

        public Builder setSequenceNumber(Long sequenceNumber) {
            request.sequenceNumber = sequenceNumber;
            return this;
        }

        public Builder setMerchantReference(String merchantReference) {
            request.merchantReference = merchantReference;
            return this;
        }

        /**
         * Takes a primitive, so the tip can never be set to null; 0 is the only way to express no
         * tip.
         */
        public Builder setTipAmount(long tipAmount) {
            request.tipAmount = tipAmount;
            return this;
        }

        public Builder setCardData(CardData cardData) {
            request.cardData = cardData;
            return this;
        }

        public Builder setCommercialCardData(CommercialCardData commercialCardData) {
            request.commercialCardData = commercialCardData;
            return this;
        }

        public Builder setTenderType(CardType tenderType) {
            request.tenderType = tenderType;
            return this;
        }

        public Builder setCvmResult(CardholderVerificationMethod cvmResult) {
            request.cvmResult = cvmResult;
            return this;
        }

        public Builder setTerminalInfo(TerminalInfo terminalInfo) {
            request.terminalInfo = terminalInfo;
            return this;
        }

        public Builder setReversalReason(ReversalReason reversalReason) {
            request.reversalReason = reversalReason;
            return this;
        }

        public Builder setTerminalCapabilities(TerminalCapabilities terminalCapabilities) {
            request.terminalCapabilities = terminalCapabilities;
            return this;
        }

        public Builder setTaxCategory(TaxType taxCategory) {
            request.taxCategory = taxCategory;
            return this;
        }

        public Builder setTaxAmount(Long taxAmount) {
            request.taxAmount = taxAmount;
            return this;
        }

        public Builder setPosReferenceNumber(String posReferenceNumber) {
            request.posReferenceNumber = posReferenceNumber;
            return this;
        }

        public Builder setOperatingUserId(String operatingUserId) {
            request.operatingUserId = operatingUserId;
            return this;
        }

        public Builder setForcedAuthCode(String forcedAuthCode) {
            request.forcedAuthCode = forcedAuthCode;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setters called after build, or a second
         * call to build, alter and return the request already handed out. For example, calling
         * build, then setTotalAmount(500L), changes the total on the object the first build
         * returned.
         */
        public TransactionRequest2 build() {
            return request;
        }
    }
    public String getDescription() {
        return description;
    }

    public TransactionType2 getTransactionType() {
        return transactionType;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getMerchantReference() {
        return merchantReference;
    }



    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public ReversalReason getReversalReason() {
        return reversalReason;
    }

    public Long getSequenceNumber() {
        return sequenceNumber;
    }

    public TaxType getTaxCategory() {
        return taxCategory;
    }

    public CardType getTenderType() {
        return tenderType;
    }

    public TerminalCapabilities getTerminalCapabilities() {
        return terminalCapabilities;
    }

    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    /**
     * May return null when no total was set; unboxing it into a long without a check throws
     * NullPointerException.
     */
    public Long getTotalAmount() {
        return totalAmount;
    }

    public long getTipAmount() {
        return tipAmount;
    }

    /**
     * Private, so requests come only from Builder, which can call it because a nested class shares
     * its enclosing class's private access.
     */
    private TransactionRequest2(TransactionType2 transactionType) {
        this.transactionType = transactionType;
    }

    public Long getTaxAmount() {
        return taxAmount;
    }

    public String getPosReferenceNumber() {
        return posReferenceNumber;
    }

    public String getOperatingUserId() {
        return operatingUserId;
    }

    public String getForcedAuthCode() {
        return forcedAuthCode;
    }

    public Customer getCustomer() {
        return customer;
    }


    public CardholderVerificationMethod getCvmResult() {
        return cvmResult;
    }

    public CommercialCardData getCommercialCardData() {
        return commercialCardData;
    }

    public CardData getCardData() {
        return cardData;
    }
}
