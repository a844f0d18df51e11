package com.selbetia.posmobile.model;

import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

/**
 * Transaction summary; equality and hashing cover all six fields, including label, which has no
 * getter.
 */
public final class TransactionInfo {
    private final long transactionId;
    private final String reference;
    private final String label;
    private final TransactionStatusType status;
    private final String token;
    private String notes;

    public TransactionInfo(long transactionId, String reference, String label, TransactionStatusType status, String token, String notes) {
        this.transactionId = transactionId;
        this.reference = reference;
        this.label = label;
        this.status = status;
        this.token = token;
        this.notes = notes;
    }

    public String getToken() {
        return token;
    }

    public String getNotes() {
        return notes;
    }

    public TransactionStatusType getStatus() {
        return status;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Each field compares null-safely, so two nulls are equal; status compares by identity, which
     * is sound for enum constants.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransactionInfo that = (TransactionInfo) o;

        if (transactionId != that.transactionId) return false;
        if (reference != null ? !reference.equals(that.reference) : that.reference != null)
            return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        if (notes != null ? !notes.equals(that.notes) : that.notes != null) return false;
        if (status != that.status) return false;
        return token != null ? token.equals(that.token) : that.token == null;

    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XORing its high and low halves, e.g. 0x1_0000_0002 gives 1
        // ^ 2 = 3.
        int result = (int) (transactionId ^ (transactionId >>> 32));
        // Same fields as equals, null counted as 0, so equal objects always hash equally.
        result = 31 * result + (reference != null ? reference.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }
}
