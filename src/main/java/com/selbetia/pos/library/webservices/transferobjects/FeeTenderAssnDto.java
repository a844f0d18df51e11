/*
 * Associates one fee with one tender through their long numbers, using the same long FeeNumber as
 * FeeDto. Both default to 0 when unset, so a 0 cannot be told apart from a missing key.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FeeTenderAssnDto extends BaseDto {
	//region Member Variables

	@SerializedName("FeeNumber")
	private long mFeeNumber;

	@SerializedName("TenderNumber")
	private long mTenderNumber;

	//endregion

	//region Constructors

	public FeeTenderAssnDto() {
		super();
	}

	//endregion

	//region Getters

	public long getFeeNumber() {
		return mFeeNumber;
	}

	public long getTenderNumber() {
		return mTenderNumber;
	}

	//endregion

	//region Setters

	public void setFeeNumber(long feeNumber) {
		mFeeNumber = feeNumber;
	}

	public void setTenderNumber(long tenderNumber) {
		mTenderNumber = tenderNumber;
	}

	//endregion
}
