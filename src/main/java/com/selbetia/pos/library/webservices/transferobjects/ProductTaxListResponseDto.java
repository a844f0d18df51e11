/*
 * Holds one page of product tax entries read by Gson: the Data list plus next and previous cursor
 * numbers, each reached through a plain getter and setter.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductTaxListResponseDto extends BaseDto {

    @SerializedName("Data")
    private List<ProductTaxResponseDto> mData;

    /**
     * The cursors are ints, so a response without these keys leaves them at 0.
     */
    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    public List<ProductTaxResponseDto> getData() {
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    public void setData(List<ProductTaxResponseDto> data) {
        mData = data;
    }

    public void setNextCursor(int nextCursor) {
        mNextCursor = nextCursor;
    }

    public void setPreviousCursor(int previousCursor) {
        mPreviousCursor = previousCursor;
    }
}
