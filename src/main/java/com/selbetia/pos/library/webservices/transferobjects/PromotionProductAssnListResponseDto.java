/*
 * Holds one page of product-to-promotion links read by Gson: the Data list of
 * PromotionProductAssnDto plus next and previous cursor numbers, each with a plain getter and
 * setter.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionProductAssnListResponseDto extends BaseDto {

    @SerializedName("Data")
    private List<PromotionProductAssnDto> mData;

    /**
     * As int fields, the cursors read 0 when the response leaves them out.
     */
    @SerializedName("NextCursor")
    private int mNextCursor;

    @SerializedName("PreviousCursor")
    private int mPreviousCursor;

    public List<PromotionProductAssnDto> getData() {
        return mData;
    }

    public int getNextCursor() {
        return mNextCursor;
    }

    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    public void setData(List<PromotionProductAssnDto> data) {
        mData = data;
    }

    public void setNextCursor(int nextCursor) {
        mNextCursor = nextCursor;
    }

    public void setPreviousCursor(int previousCursor) {
        mPreviousCursor = previousCursor;
    }
}
