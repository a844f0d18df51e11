/*
 * Carries one tax entry of a transaction item as a Gson-mapped bean: amount and rate as
 * BigDecimal, several numeric keys and a name. Each is reached through a getter and setter, with
 * no other logic.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TransactionItemTaxDto extends BaseDto{

    @SerializedName("Amount")
    private BigDecimal mAmount;

    /**
     * Primitive long, so a missing key deserializes to 0.
     */
    @SerializedName("ItemNumber")
    private long mItemNumber;

    @SerializedName("ItemTaxNumber")
    private long mItemTaxNumber;

    @SerializedName("Name")
    private String mName;

    /**
     * Boxed Long that stays null when no parent tax entry number is sent, while ItemTaxNumber
     * above falls back to 0.
     */
    @SerializedName("ParentItemTaxNumber")
    private Long mParentItemTaxNumber;

    @SerializedName("Rate")
    private BigDecimal mRate;

    /**
     * Integer rather than int, so an absent TaxId reads as null, and unboxing it without a check
     * would throw.
     */
    @SerializedName("TaxId")
    private Integer mTaxId;

    @SerializedName("TaxNumber")
    private long mTaxNumber;

    public BigDecimal getAmount() {
        return mAmount;
    }

    public long getItemNumber() {
        return mItemNumber;
    }

    public long getItemTaxNumber() {
        return mItemTaxNumber;
    }

    public String getName() {
        return mName;
    }

    public Long getParentItemTaxNumber(){
        return mParentItemTaxNumber;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public Integer getTaxId() {
        return mTaxId;
    }

    public long getTaxNumber() {
        return mTaxNumber;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public void setItemNumber(long itemNumber) {
        mItemNumber = itemNumber;
    }

    public void setItemTaxNumber(long itemTaxNumber) {
        mItemTaxNumber = itemTaxNumber;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setParentItemTaxNumber(Long parentItemTaxNumber) {
        mParentItemTaxNumber = parentItemTaxNumber;
    }

    public void setRate(BigDecimal rate) {
        mRate = rate;
    }

    public void setTaxId(Integer taxId) {
        mTaxId = taxId;
    }

    public void setTaxNumber(long taxNumber) {
        mTaxNumber = taxNumber;
    }
}
