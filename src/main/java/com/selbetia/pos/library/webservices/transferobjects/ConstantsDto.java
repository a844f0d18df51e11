/*
 * Carries three lists sent in one JSON object: gateway gift card capabilities, loyalty look-up
 * types and prepaid card ranges. Gson fills each list from the key in its annotation and leaves it
 * null when the key is absent. The getters and setters pass the list reference itself rather than
 * a copy, so changes made through it show in this object.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.GatewayGiftCardCapabilities;
import com.selbetia.pos.library.webservices.enums.LoyaltyLookUpType;

import java.util.List;

public class ConstantsDto extends BaseDto {

    @SerializedName("GatewayGiftCardCapabilities")
    private List<GatewayGiftCardCapabilities> mGatewayGiftCardCapabilities;

    @SerializedName("LoyaltyLookUpTypes")
    private List<LoyaltyLookUpType> mLoyaltyLookUpTypeList;

    /**
     * Each element is a PrepaidCardRangeDto parsed from a nested JSON object.
     */
    @SerializedName("PrepaidCardRanges")
    private List<PrepaidCardRangeDto> mPrepaidCardRangeList;

    public List<GatewayGiftCardCapabilities> getGatewayGiftCardCapabilities() {
        return mGatewayGiftCardCapabilities;
    }

    public List<LoyaltyLookUpType> getLoyaltyLookUpTypeList() {
        return mLoyaltyLookUpTypeList;
    }

    public List<PrepaidCardRangeDto> getPrepaidCardRangeList() {
        return mPrepaidCardRangeList;
    }

    public void setGatewayGiftCardCapabilities(List<GatewayGiftCardCapabilities> mGatewayGiftCardCapabilities) {
        this.mGatewayGiftCardCapabilities = mGatewayGiftCardCapabilities;
    }

    public void setLoyaltyLookUpTypeList(List<LoyaltyLookUpType> mLoyaltyLookUpTypeList) {
        this.mLoyaltyLookUpTypeList = mLoyaltyLookUpTypeList;
    }

    public void setPrepaidCardRangeList(List<PrepaidCardRangeDto> mPrepaidCardRangeList) {
        this.mPrepaidCardRangeList = mPrepaidCardRangeList;
    }
}
