/*
 * Pairs one sales event id with one promotion id, so an event linked to several promotions arrives
 * as several records.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Model to represent the Association between the SalesEvents and Promotions.
 */
public class SalesEventPromotionAssnDto extends BaseDto {

    @SerializedName("SalesEventId")
    private int mSalesEventId;

    /**
     * The Java name drops the Sales prefix of the JSON key. Callers use getPromotionId, while the
     * wire key stays SalesPromotionId.
     */
    @SerializedName("SalesPromotionId")
    private int mPromotionId;

    public int getPromotionId() {
        return mPromotionId;
    }

    public int getSalesEventId() {
        return mSalesEventId;
    }

    public void setPromotionId(int promotionId) {
        mPromotionId = promotionId;
    }

    public void setSalesEventId(int salesEventId) {
        mSalesEventId = salesEventId;
    }

}
