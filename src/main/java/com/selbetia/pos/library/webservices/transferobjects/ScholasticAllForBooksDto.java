/*
 * Links a custom tender id to a product id, both read by Gson from keys of the same name. Either
 * one stays 0 when its key is missing, so 0 means unset.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class ScholasticAllForBooksDto extends BaseDto {
    @SerializedName("CustomTenderId")
    private int mCustomTenderId;

    @SerializedName("ProductId")
    private int mProductId;

    public int getCustomTenderId() {
        return mCustomTenderId;
    }

    public int getProductId() {
        return mProductId;
    }

    public void setCustomTenderId(int customTenderId) {
        mCustomTenderId = customTenderId;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

}
