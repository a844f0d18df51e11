/*
 * Holds one page of product-to-modifier-set association records. Gson fills the Data list and the
 * NextCursor and PreviousCursor values. The cursors are plain ints, so they read 0 when absent,
 * and the list stays null if Data is missing.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductModifierSetAssnListResponseDto extends BaseDto {
    @SerializedName("Data")
    private List<ProductModifierSetAssnResponseDto> mData;

    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    public List<ProductModifierSetAssnResponseDto> getData() { return mData; }
    public int getNextCursor() { return mNextCursor; }
    public int getPreviousCursor() { return mPreviousCursor; }

    public void setData(List<ProductModifierSetAssnResponseDto> data) { mData = data; }
    public void setNextCursor(int nextCursor) { mNextCursor = nextCursor; }
    public void setPreviousCursor(int previousCursor) { mPreviousCursor = previousCursor; }
}
