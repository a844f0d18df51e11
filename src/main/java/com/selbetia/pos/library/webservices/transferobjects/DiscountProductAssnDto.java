/*
 * Links one discount to one product by their integer ids, bound to the JSON keys DiscountId and
 * ProductId. Both ids default to 0 when unset, so a 0 cannot be told apart from an absent key.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DiscountProductAssnDto extends BaseDto {
	//region Member Variables

	@SerializedName("DiscountId")
	private int mDiscountId;

	@SerializedName("ProductId")
	private int mProductId;

	//endregion

	//region Constructors

	public DiscountProductAssnDto() {
		super();
	}

	//endregion

	//region Getters

	public int getDiscountId() {
		return mDiscountId;
	}

	public int getProductId() {
		return mProductId;
	}

	//endregion

	//region Setters

	public void setDiscountId(int discountId) {
		mDiscountId = discountId;
	}

	public void setProductId(int productId) {
		mProductId = productId;
	}

	//endregion
}
