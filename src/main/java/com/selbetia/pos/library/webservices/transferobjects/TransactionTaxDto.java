package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Transaction-level tax line. It extends no base class and only implements Comparable, unlike the
 * sibling DTOs here.
 */
public class TransactionTaxDto implements Comparable<TransactionTaxDto> {

    @SerializedName("Amount")
    private BigDecimal mAmount;

    @SerializedName("Name")
    private String     mName;

    /**
     * Boxed so an absent parent stays null.
     */
    @SerializedName("ParentTaxNumber")
    private Long    mParentTaxNumber;

    @SerializedName("Rate")
    private BigDecimal mRate;

    /**
     * TaxId is a primitive here, unlike the boxed TaxId of the item tax DTO, so a missing value
     * reads as 0.
     */
    @SerializedName("TaxId")
    private int        mTaxId;

    @SerializedName("TaxNumber")
    private long    mTaxNumber;

    @SerializedName("TaxableSubtotal")
    private BigDecimal mTaxableSubtotal;

    @SerializedName("TransactionNumber")
    private long    mTransactionNumber;

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return mAmount;
    }

    /**
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * @return the parentTaxNumber
     */
    public Long getParentTaxNumber() {
        return mParentTaxNumber;
    }

    /**
     * @return the rate
     */
    public BigDecimal getRate() {
        return mRate;
    }

    /**
     * @return the taxId
     */
    public int getTaxId() {
        return mTaxId;
    }

    /**
     * @return the taxNumber
     */
    public long getTaxNumber() {
        return mTaxNumber;
    }

    /**
     * @return the taxableSubtotal
     */
    public BigDecimal getTaxableSubtotal() {
        return mTaxableSubtotal;
    }

    /**
     * @return the transactionNumber
     */
    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @param parentTaxNumber the parentTaxNumber to set
     */
    public void setParentTaxNumber(Long parentTaxNumber) {
        this.mParentTaxNumber = parentTaxNumber;
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(BigDecimal rate) {
        this.mRate = rate;
    }

    /**
     * @param taxId the taxId to set
     */
    public void setTaxId(int taxId) {
        this.mTaxId = taxId;
    }

    /**
     * @param taxNumber the taxNumber to set
     */
    public void setTaxNumber(long taxNumber) {
        this.mTaxNumber = taxNumber;
    }

    /**
     * @param taxableSubtotal the taxableSubtotal to set
     */
    public void setTaxableSubtotal(BigDecimal taxableSubtotal) {
        this.mTaxableSubtotal = taxableSubtotal;
    }

    /**
     * @param transactionNumber the transactionNumber to set
     */
    public void setTransactionNumber(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    /**
     * Orders by Name ignoring case, so "city" sorts before "State". Two taxes whose names differ
     * only in case compare as 0 even if their other fields differ. A null name on either side
     * throws NullPointerException.
     */
    @Override
    public int compareTo(TransactionTaxDto another) {
        return getName().compareToIgnoreCase(another.getName());
    }

}
