/*
 * Pairs a tender id with a tip amount and can build the request body by hand as a JSONObject with
 * the same two keys Gson would use. The attached TenderDto is kept only in memory.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionTenderTipRequestDto extends BaseDto {

    @SerializedName("Id")
    private long mTenderId;

    /**
     * transient, so Gson neither writes nor reads it.
     */
    private transient TenderDto mTender;

    @SerializedName("Tip")
    private BigDecimal mTipAmount;

    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // With org.json's put, a null tip removes the Tip key instead of writing null. A
        // JSONException is only logged, and whatever was put so far is returned.
        try {
            jsonObject.put("Id", mTenderId);
            jsonObject.put("Tip", mTipAmount);
        } catch (JSONException e) {
           AppLogger.logException(e);
        }

        return jsonObject;
    }

    public TenderDto getTender() {
        return mTender;
    }

    public long getTenderId() {
        return mTenderId;
    }

    public BigDecimal getTipAmount() {
        return mTipAmount;
    }

    public void setTender(TenderDto tender) {
        mTender = tender;
    }

    public void setTenderId(long tenderId) {
        mTenderId = tenderId;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        mTipAmount = tipAmount;
    }
}
