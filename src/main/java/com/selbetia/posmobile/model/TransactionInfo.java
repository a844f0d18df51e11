/*
 * Holds one transaction's summary for display: its id, user name, status, an already formatted
 * total, and revision and completion dates kept as text. The constructor sets every field and the
 * getters only read them. equals and hashCode make two summaries with the same field values
 * interchangeable as map keys or set members.
 */
package com.selbetia.posmobile.model;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

/**
 * Transaction summary; equality and hashing cover all six fields, including revisionDateText, which has no
 * getter.
 */
public final class TransactionInfo {
    private final long transactionId;
    private final String userName;
    private final String revisionDateText;
    private final TransactionStatusType status;
    private final String formattedTotal;
    private String completionDateText;

    public TransactionInfo(long transactionId, String userName, String revisionDateText, TransactionStatusType status, String formattedTotal, String completionDateText) {
        this.transactionId = transactionId;
        this.userName = userName;
        this.revisionDateText = revisionDateText;
        this.status = status;
        this.formattedTotal = formattedTotal;
        this.completionDateText = completionDateText;
    }

    public String getFormattedTotal() {
        return formattedTotal;
    }

    public String getCompletionDateText() {
        return completionDateText;
    }

    public TransactionStatusType getStatus() {
        return status;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Strings are compared null-safely, so two nulls count as equal, and status is compared by
     * reference with !=. The getClass check rejects any object of another class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransactionInfo that = (TransactionInfo) o;

        if (transactionId != that.transactionId) return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null)
            return false;
        if (revisionDateText != null ? !revisionDateText.equals(that.revisionDateText) : that.revisionDateText != null) return false;
        if (completionDateText != null ? !completionDateText.equals(that.completionDateText) : that.completionDateText != null) return false;
        if (status != that.status) return false;
        return formattedTotal != null ? formattedTotal.equals(that.formattedTotal) : that.formattedTotal == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. For transactionId =
        // 4294967297 (2^32 + 1) both halves are 1, so the start value is 0.
        int result = (int) (transactionId ^ (transactionId >>> 32));
        // Each further field is mixed in with the multiply-by-31 step, with null contributing 0.
        // The fields are the same ones equals checks, so equal objects hash alike.
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (revisionDateText != null ? revisionDateText.hashCode() : 0);
        result = 31 * result + (completionDateText != null ? completionDateText.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (formattedTotal != null ? formattedTotal.hashCode() : 0);
        return result;
    }
}
