/*
 * Holds one page of discount-product links together with the cursors that came with it. NextCursor
 * and PreviousCursor are plain ints, so an absent cursor reads as 0. The Data list stays null when
 * its key is absent, and it is stored and returned without copying.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class DiscountProductAssnListResponseDto extends BaseDto {
	//region Member Variables

	@SerializedName("Data")
	private List<DiscountProductAssnDto> mData;

	@SerializedName("NextCursor")
	private int mNextCursor;

	@SerializedName("PreviousCursor")
	private int mPreviousCursor;

	//endregion

	//region Constructors

	public DiscountProductAssnListResponseDto() {
		super();
	}

	//endregion

	//region Getters

	public List<DiscountProductAssnDto> getData() {
		return mData;
	}

	public int getNextCursor() {
		return mNextCursor;
	}

	public int getPreviousCursor() {
		return mPreviousCursor;
	}

	//endregion

	//region Setters

	public void setData(List<DiscountProductAssnDto> data) {
		mData = data;
	}

	public void setNextCursor(int nextCursor) {
		mNextCursor = nextCursor;
	}

	public void setPreviousCursor(int previousCursor) {
		mPreviousCursor = previousCursor;
	}

	//endregion
}
