/*
 * Holds one fee tied to a transaction by TransactionNumber, optionally nested under another fee
 * through ParentFeeNumber. Amount, SetAmount and SetPercentage are BigDecimal, so money and rates
 * keep exact decimals. The parent number is stored as a boxed Long so an absent JSON value stays
 * null, while its getter and setter use a primitive long.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class FeeDto extends BaseDto {
	//region Member Variables

	@SerializedName("Amount")
	private BigDecimal mAmount;

	@SerializedName("FeeNumber")
	private long mFeeNumber;

	@SerializedName("FeeStatus")
	private FeeStatusType mFeeStatus;

	@SerializedName("Name")
	private String mName;

	/**
	 * Boxed so that null can stand for no parent; getParentFeeNumber turns that null into 0.
	 */
	@SerializedName("ParentFeeNumber")
	private Long mParentFeeNumber;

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

	//endregion

	//region Constructors

	public FeeDto() {
		super();
	}

	//endregion

	//region Getters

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

	public long getParentFeeNumber() {
		// Maps a null parent to 0, so JSON without ParentFeeNumber returns 0L, and callers cannot
		// tell that case from a parent numbered 0.
		return mParentFeeNumber != null ? mParentFeeNumber : 0L;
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

	//endregion

	//region Setters

	public void setAmount(BigDecimal amount) {
		mAmount = amount;
	}

	public void setFeeNumber(long feeNumber) {
		mFeeNumber = feeNumber;
	}

	public void setFeeStatus(FeeStatusType feeStatus) {
		mFeeStatus = feeStatus;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setParentFeeNumber(long parentFeeNumber) {
		// The primitive argument is auto-boxed, so this setter never stores null and cannot clear
		// a parent once one is set.
		mParentFeeNumber = parentFeeNumber;
	}

	public void setSetAmount(BigDecimal setAmount) {
		mSetAmount = setAmount;
	}

	public void setSetPercentage(BigDecimal setPercentage) {
		mSetPercentage = setPercentage;
	}

	public void setTransactionNumber(long transactionNumber) {
		mTransactionNumber = transactionNumber;
	}

	public void setType(TenderProgramType type) {
		mType = type;
	}

	public void setValueType(TenderProgramValueType valueType) {
		mValueType = valueType;
	}

	//endregion
}
