/*
 * Holds one fee attached to a tender as a Gson-mapped data carrier, with money values as
 * BigDecimal and status, type and value type as enums. Its only logic is that the parent fee
 * number reads as 0 when absent.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;

public class TenderFeeDto extends BaseDto
{
	
	@SerializedName("Amount")
	private BigDecimal mAmount;
	
	@SerializedName("FeeNumber")
	private long mFeeNumber;
	
	@SerializedName("FeeStatus")
	private FeeStatusType mFeeStatus;
	
	@SerializedName("Name")
	private String mName;
	
	/**
	 * Boxed so that a fee without a parent can arrive from JSON as null; the getter hides that
	 * null.
	 */
	@SerializedName("ParentFeeNumber")
	private Long mParentFeeNumber;
	
	@SerializedName("RefundedAmount")
	private BigDecimal mRefundedAmount;
	
	/**
	 * SetAmount and SetPercentage are stored side by side with ValueType. Nothing here checks that
	 * only one is filled, or that they agree with Amount.
	 */
	@SerializedName("SetAmount")
	private BigDecimal mSetAmount;
	
	@SerializedName("SetPercentage")
	private BigDecimal mSetPercentage;
	
	@SerializedName("TransactionNumber")
	private long mTransactionNumber;
	
	@SerializedName("Type")
	private TenderProgramType mType;
	
	@SerializedName("ValueType")
	private TenderProgramValueType mValueType;
	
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
	/**
	 * Maps a missing parent to 0L. When the JSON has no ParentFeeNumber the field is null and this
	 * returns 0, so callers never see null but cannot tell an absent parent from an explicit 0.
	 */
	public long getParentFeeNumber() {
		return mParentFeeNumber != null ? mParentFeeNumber : 0L;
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
	/**
	 * Takes a primitive long, so through this class the field can no longer return to null;
	 * passing 0 gives the same getter result as an absent value.
	 */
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
	public void setValueType(TenderProgramValueType type) {
		this.mValueType = type;
	}
}
