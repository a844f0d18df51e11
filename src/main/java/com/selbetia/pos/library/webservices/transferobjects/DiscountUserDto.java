/*
 * Pairs one discount id with one user id, as one entry of the Users list in DiscountResponseDto.
 * Both are ints, so an absent key reads as 0.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DiscountUserDto extends BaseDto {
	//region Member Variables

	@SerializedName("DiscountId")
	private int mDiscountId;

	@SerializedName("UserId")
	private int mUserId;

	//endregion

	//region Constructors

	public DiscountUserDto() {
		super();
	}

	//endregion

	//region Getters

	public int getDiscountId() {
		return mDiscountId;
	}

	public int getUserId() {
		return mUserId;
	}

	//endregion

	//region Setters

	public void setDiscountId(int discountId) {
		mDiscountId = discountId;
	}

	public void setUserId(int userId) {
		mUserId = userId;
	}

	//endregion
}
