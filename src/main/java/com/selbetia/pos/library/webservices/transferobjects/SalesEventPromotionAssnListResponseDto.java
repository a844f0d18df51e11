/*
 * Holds one page of event-promotion records under the Data key, with NextCursor and PreviousCursor
 * values beside it. Unlike the array-based list responses, it does not override fromJson.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SalesEventPromotionAssnListResponseDto extends BaseDto {
    /**
     * Primitive int cursors read as 0 when the key is missing, so 0 cannot be told apart from an
     * absent cursor.
     */
    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    /**
     * Stays null when the response has no Data key, so callers should check before iterating.
     */
    @SerializedName("Data")
    private List<SalesEventPromotionAssnDto> mData;

    public List<SalesEventPromotionAssnDto> getData() {
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }


    public void setData(List<SalesEventPromotionAssnDto> data) {
        mData = data;
    }

    public void setNextCursor(int nextCursor) {
        mNextCursor = nextCursor;
    }

    public void setPreviousCursor(int previousCursor) {
        mPreviousCursor = previousCursor;
    }

}
