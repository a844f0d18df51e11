/*
 * Bundles two lists from one response: the discounts, and the discount-user links under the Users
 * key. The links refer to discounts only by DiscountId, and this class does no matching between
 * the two lists. Either list is null when its key is absent.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class DiscountResponseDto extends BaseDto {
	//region Member Variables

	@SerializedName("Users")
	private List<DiscountUserDto> mDiscountUsers;

	@SerializedName("Discounts")
	private List<DiscountDto> mDiscounts;

	//endregion

	//region Constructors

	public DiscountResponseDto() {
		super();
	}

	//endregion

	//region Getters

	public List<DiscountUserDto> getDiscountUsers() {
		return mDiscountUsers;
	}

	public List<DiscountDto> getDiscounts() {
		return mDiscounts;
	}

	//endregion

	//region Setters

	public void setDiscountUsers(List<DiscountUserDto> discountUsers) {
		mDiscountUsers = discountUsers;
	}

	public void setDiscounts(List<DiscountDto> discounts) {
		mDiscounts = discounts;
	}

	//endregion
}
