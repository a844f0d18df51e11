package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;

import java.math.BigDecimal;

/**
 * A discount applied to a tender. It is linked to the tender through TenderNumber and has its own
 * TenderDiscountNumber.
 */
public class TransactionTenderDiscountDto extends BaseDto {

    @SerializedName("Amount")
    private BigDecimal         mAmount;

    @SerializedName("DiscountDescription")
    private String             mDiscountDescription;

    /**
     * The three enum fields are read from keys ending in "TypeId". The mode key is
     * "DiscountModeTypeId" while the field and enum drop "Type", so the key string must not follow
     * a rename.
     */
    @SerializedName("DiscountLevelTypeId")
    private DiscountLevelType  mDiscountLevelType;

    @SerializedName("DiscountModeTypeId")
    private DiscountMode mDiscountMode;

    @SerializedName("DiscountName")
    private String             mDiscountName;

    /**
     * DiscountNumber, TenderDiscountNumber and TenderNumber are primitives and read as 0 when
     * absent.
     */
    @SerializedName("DiscountNumber")
    private long mDiscountNumber;

    @SerializedName("DiscountTypeId")
    private DiscountType       mDiscountType;

    /**
     * Boxed so an absent parent stays null instead of 0.
     */
    @SerializedName("ParentTenderDiscountNumber")
    private Long mParentTenderDiscountNumber;

    /**
     * SetAmount and SetPercentage are stored apart from Amount. Nothing here derives one from
     * another, and each may be null.
     */
    @SerializedName("SetAmount")
    private BigDecimal         mSetAmount;

    @SerializedName("SetPercentage")
    private BigDecimal         mSetPercentage;

    @SerializedName("TenderDiscountNumber")
    private long mTenderDiscountNumber;

    @SerializedName("TenderNumber")
    private long mTenderNumber;

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return mAmount;
    }

    /**
     * @return the discountDescription
     */
    public String getDiscountDescription() {
        return mDiscountDescription;
    }

    /**
     * @return the discountLevelType
     */
    public DiscountLevelType getDiscountLevelType() {
        return mDiscountLevelType;
    }

    /**
     * @return the discountMode
     */
    public DiscountMode getDiscountMode() {
        return mDiscountMode;
    }

    /**
     * @return the discountName
     */
    public String getDiscountName() {
        return mDiscountName;
    }

    /**
     * @return the discountNumber
     */
    public long getDiscountNumber() {
        return mDiscountNumber;
    }

    /**
     * @return the discountType
     */
    public DiscountType getDiscountType() {
        return mDiscountType;
    }

    /**
     * @return the parentTenderDiscountNumber
     */
    public Long getParentTenderDiscountNumber() {
        return mParentTenderDiscountNumber;
    }

    /**
     * @return the setAmount
     */
    public BigDecimal getSetAmount() {
        return mSetAmount;
    }

    /**
     * @return the setPercentage
     */
    public BigDecimal getSetPercentage() {
        return mSetPercentage;
    }

    /**
     * @return the tenderDiscountNumber
     */
    public long getTenderDiscountNumber() {
        return mTenderDiscountNumber;
    }

    /**
     * @return the tenderNumber
     */
    public long getTenderNumber() {
        return mTenderNumber;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    /**
     * @param discountDescription the discountDescription to set
     */
    public void setDiscountDescription(String discountDescription) {
        this.mDiscountDescription = discountDescription;
    }

    /**
     * @param discountLevelType the discountLevelType to set
     */
    public void setDiscountLevelType(DiscountLevelType discountLevelType) {
        this.mDiscountLevelType = discountLevelType;
    }

    /**
     * @param discountMode the discountMode to set
     */
    public void setDiscountMode(DiscountMode discountMode) {
        this.mDiscountMode = discountMode;
    }

    /**
     * @param discountName the discountName to set
     */
    public void setDiscountName(String discountName) {
        this.mDiscountName = discountName;
    }

    /**
     * @param discountNumber the discountNumber to set
     */
    public void setDiscountNumber(long discountNumber) {
        this.mDiscountNumber = discountNumber;
    }

    /**
     * @param discountType the discountType to set
     */
    public void setDiscountType(DiscountType discountType) {
        this.mDiscountType = discountType;
    }

    /**
     * @param parentTenderDiscountNumber the parentTenderDiscountNumber to set
     */
    public void setParentTenderDiscountNumber(Long parentTenderDiscountNumber) {
        this.mParentTenderDiscountNumber = parentTenderDiscountNumber;
    }

    /**
     * @param setAmount the setAmount to set
     */
    public void setSetAmount(BigDecimal setAmount) {
        // Named setSetAmount because the property itself starts with "Set".
        this.mSetAmount = setAmount;
    }

    /**
     * @param setPercentage the setPercentage to set
     */
    public void setSetPercentage(BigDecimal setPercentage) {
        this.mSetPercentage = setPercentage;
    }

    /**
     * @param tenderDiscountNumber the tenderDiscountNumber to set
     */
    public void setTenderDiscountNumber(long tenderDiscountNumber) {
        this.mTenderDiscountNumber = tenderDiscountNumber;
    }

    /**
     * @param tenderNumber the tenderNumber to set
     */
    public void setTenderNumber(long tenderNumber) {
        this.mTenderNumber = tenderNumber;
    }
}
