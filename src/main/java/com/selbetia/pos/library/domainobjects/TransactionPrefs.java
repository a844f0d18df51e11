/*
 * Groups the tender program and loyalty preferences that Gson reads from the JSON keys NCACDPrefs
 * and LoyaltyPrefs, and can copy both into new objects.
 */
package com.selbetia.pos.library.domainobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

public class TransactionPrefs extends BaseDto {
    @SerializedName("NCACDPrefs")
    private TenderProgramPrefs mTenderProgramPrefs;
    @SerializedName("LoyaltyPrefs")
    private LoyaltyPrefs mLoyaltyPrefs;

    public TransactionPrefs() {
    }

    public LoyaltyPrefs getLoyaltyPrefs() {
        return mLoyaltyPrefs;
    }

    public TenderProgramPrefs getTenderProgramPrefs() {
        return mTenderProgramPrefs;
    }

    public void setLoyaltyPrefs(LoyaltyPrefs loyaltyPrefs) {
        mLoyaltyPrefs = loyaltyPrefs;
    }

    public void setTenderProgramPrefs(TenderProgramPrefs tenderProgramPrefs) {
        mTenderProgramPrefs = tenderProgramPrefs;
    }

    public TransactionPrefs(TransactionPrefs other) {
        if (null == other) {
            return;
        }
        // Each part is rebuilt through its copy constructor. When the source has no tender program
        // prefs, the copy still gets a new empty TenderProgramPrefs instead of null.
        mTenderProgramPrefs = new TenderProgramPrefs(other.getTenderProgramPrefs());
        mLoyaltyPrefs = new LoyaltyPrefs(other.getLoyaltyPrefs());
    }
}
