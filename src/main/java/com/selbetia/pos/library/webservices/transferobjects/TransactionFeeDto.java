/*
 * Holds one fee entry of a transaction as Gson reads it from and writes it to JSON. Each private
 * field is bound to a JSON key by its @SerializedName. The getters and setters read and write
 * those fields without checks, except that a missing parent fee number is turned into zero.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;

@SuppressWarnings({
        "TypeMayBeWeakened"
})
public class TransactionFeeDto extends BaseDto {

    // BigDecimal keeps the digits Gson reads from the JSON number, so 1.50 keeps scale 2; compare
    // amounts with compareTo, because equals also checks scale.
    @SerializedName("Amount")
    private BigDecimal               mAmount;

    // Primitive, so a JSON document without FeeNumber leaves it at 0 rather than null;
    // TransactionNumber below behaves the same way.
    @SerializedName("FeeNumber")
    private long                    mFeeNumber;

    @SerializedName("FeeStatus")
    private FeeStatusType           mFeeStatus;

    @SerializedName("Name")
    private String                  mName;

    // Boxed so Gson can leave it null when ParentFeeNumber is missing or null in the JSON; the
    // getter hides that null from callers.
    @SerializedName("ParentFeeNumber")
    private Long                    mParentFeeNumber;

    @SerializedName("RefundedAmount")
    private BigDecimal               mRefundedAmount;

    @SerializedName("SetAmount")
    private BigDecimal               mSetAmount;

    @SerializedName("SetPercentage")
    private BigDecimal               mSetPercentage;

    @SerializedName("TransactionNumber")
    private long                    mTransactionNumber;

    @SerializedName("Type")
    private TenderProgramType       mType;

    @SerializedName("ValueType")
    private TenderProgramValueType  mValueType;

    public BigDecimal getAmount() {
        return mAmount;
    }

    public long getFeeNumber() {
        return mFeeNumber;
    }

    public FeeStatusType getFeeStatus() {
        return mFeeStatus;
    }

    public String getName() {
        return mName;
    }

    // Maps a missing parent to 0L: with no ParentFeeNumber in the JSON the field is null and this
    // returns 0, while a stored 42 comes back as 42, so callers cannot tell a missing parent from
    // a parent numbered 0.
    public long getParentFeeNumber() {
        return mParentFeeNumber == null ? 0L : mParentFeeNumber;
    }

    public BigDecimal getRefundedAmount() {
        return mRefundedAmount;
    }

    public BigDecimal getSetAmount() {
        return mSetAmount;
    }

    public BigDecimal getSetPercentage() {
        return mSetPercentage;
    }

    public long getTransactionNumber() {
        return mTransactionNumber;
    }

    public TenderProgramType getType() {
        return mType;
    }

    public TenderProgramValueType getValueType() {
        return mValueType;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setFeeNumber(long feeNumber) {
        this.mFeeNumber = feeNumber;
    }

    public void setFeeStatus(FeeStatusType feeStatus) {
        this.mFeeStatus = feeStatus;
    }

    public void setName(String name) {
        this.mName = name;
    }

    // Takes a primitive, so after this call the field is autoboxed and non-null; this class has no
    // way to reset it to null.
    public void setParentFeeNumber(long parentFeeNumber) {
        this.mParentFeeNumber = parentFeeNumber;
    }

    public void setRefundedAmount(BigDecimal refundedAmount) {
        this.mRefundedAmount = refundedAmount;
    }

    public void setSetAmount(BigDecimal setAmount) {
        this.mSetAmount = setAmount;
    }

    public void setSetPercentage(BigDecimal setPercentage) {
        this.mSetPercentage = setPercentage;
    }

    public void setTransactionNumber(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    public void setType(TenderProgramType type) {
        this.mType = type;
    }

    public void setValueType(TenderProgramValueType valueType) {
        this.mValueType = valueType;
    }

}
