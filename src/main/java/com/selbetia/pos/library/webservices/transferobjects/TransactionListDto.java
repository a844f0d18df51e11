package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of transactions. The cursors are plain ints, so a response without them yields 0, which
 * cannot be told apart from a real cursor of 0.
 */
public class TransactionListDto extends BaseDto {

    /**
     * Null, not an empty list, when the response has no "Data" key.
     */
    @SerializedName("Data")
    private List<TransactionDto> mData;

    @SerializedName("NextCursor")
    private int                  mNextCursor;

    @SerializedName("PreviousCursor")
    private int                  mPreviousCursor;

    /**
     * @return the data
     */
    public List<TransactionDto> getData() {
        return mData;
    }

    /**
     * @return the nextCursor
     */
    public int getNextCursor() {
        return mNextCursor;
    }

    /**
     * @return the previousCursor
     */
    public int getPreviousCursor() {
        return mPreviousCursor;
    }

    /**
     * @param data the data to set
     */
    public void setData(List<TransactionDto> data) {
        this.mData = data;
    }

    /**
     * @param nextCursor the nextCursor to set
     */
    public void setNextCursor(int nextCursor) {
        this.mNextCursor = nextCursor;
    }

    /**
     * @param previousCursor the previousCursor to set
     */
    public void setPreviousCursor(int previousCursor) {
        this.mPreviousCursor = previousCursor;
    }
}
