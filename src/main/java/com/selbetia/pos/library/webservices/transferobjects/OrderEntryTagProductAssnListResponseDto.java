/*
 * Holds one page of tag-to-product association records from a paged response. Gson binds the Data
 * array and the NextCursor and PreviousCursor values. The cursors are plain ints, so a missing
 * cursor reads as 0, while the list stays null if Data is absent.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderEntryTagProductAssnListResponseDto extends BaseDto {
    @SerializedName("Data")
    private List<OrderEntryTagProductAssnResponseDto> mData;

    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    public List<OrderEntryTagProductAssnResponseDto> getData() { return mData; }
    public int getNextCursor() { return mNextCursor; }
    public int getPreviousCursor() { return mPreviousCursor; }

    public void setData(List<OrderEntryTagProductAssnResponseDto> data) { mData = data; }
    public void setNextCursor(int nextCursor) { mNextCursor = nextCursor; }
    public void setPreviousCursor(int previousCursor) { mPreviousCursor = previousCursor; }
}
