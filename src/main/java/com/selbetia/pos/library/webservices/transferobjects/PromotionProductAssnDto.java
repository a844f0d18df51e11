/*
 * Holds one link between a product and a sales promotion, read by Gson from the ProductId and
 * SalesPromotionId keys, with plain accessors; a missing key leaves its id at 0.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class PromotionProductAssnDto extends BaseDto {

    @SerializedName("ProductId")
    private int mProductId;

    @SerializedName("SalesPromotionId")
    private int mPromotionId;

    public int getProductId() {
        return mProductId;
    }

    public int getPromotionId() {
        return mPromotionId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setPromotionId(int promotionId) {
        mPromotionId = promotionId;
    }


}
