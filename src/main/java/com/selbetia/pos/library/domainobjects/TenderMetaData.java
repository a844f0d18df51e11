/*
 * Holds a list of base64 receipt-ad strings that Gson maps from the JSON key Base64ReceiptAds; the
 * setter returns this so calls can chain.
 */
package com.selbetia.pos.library.domainobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import java.util.ArrayList;
import java.util.List;

public class TenderMetaData extends BaseDto {
    @SerializedName("Base64ReceiptAds")
    private List<String> mBase64ReceiptAds;

    public TenderMetaData() {
    }

    public List<String> getBase64ReceiptAds() {
        return mBase64ReceiptAds;
    }

    public TenderMetaData setBase64ReceiptAds(List<String> base64ReceiptAds) {
        mBase64ReceiptAds = base64ReceiptAds;
        return this;
    }

    /**
     * A null source or a null list leaves the list null. Otherwise the copy gets its own list
     * holding the same strings, so adding to one list does not affect the other.
     */
    public TenderMetaData(TenderMetaData other) {
        if (null == other) {
            return;
        }

        if (null != other.getBase64ReceiptAds()) {
            mBase64ReceiptAds = new ArrayList<>(other.getBase64ReceiptAds().size());
            mBase64ReceiptAds.addAll(other.getBase64ReceiptAds());
        }
    }
}
