/*
 * Holds one page of product records from a paged response. Gson fills the Data list and the
 * NextCursor and PreviousCursor ints. The cursors read 0 when absent, while the list stays null.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListResponseDto extends BaseDto {
    @SerializedName("Data")
    private List<ProductResponseDto> mData;

    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    public List<ProductResponseDto> getData() { return mData; }
    public int getNextCursor() { return mNextCursor; }
    public int getPreviousCursor() { return mPreviousCursor; }

    public void setData(List<ProductResponseDto> data) { mData = data; }
    public void setNextCursor(int nextCursor) { mNextCursor = nextCursor; }
    public void setPreviousCursor(int previousCursor) { mPreviousCursor = previousCursor; }
}
