/*
 * Links a custom tender id to a discount id, each bound by Gson to the key in its SerializedName.
 * Missing keys leave the value at 0, so callers cannot tell zero apart from unset.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class ScholasticDollarsDto extends BaseDto {

    @SerializedName("CustomTenderId")
    private int mCustomTenderId;

    @SerializedName("DiscountId")
    private int mDiscountId;

    public int getCustomTenderId() {
        return mCustomTenderId;
    }

    public int getDiscountId() {
        return mDiscountId;
    }

    public void setCustomTenderId(int customTenderId) {
        mCustomTenderId = customTenderId;
    }

    public void setDiscountId(int discountId) {
        mDiscountId = discountId;
    }

}
