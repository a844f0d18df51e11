/*
 * Carries one description and its BigDecimal amount under a tender detail, and is Parcelable so
 * TenderDetail can write and read a typed list of them.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class TenderItemizedDetail implements Parcelable {
    private String mDescription;
    private BigDecimal mAmount;

    public TenderItemizedDetail(String description, BigDecimal amount) {
        mDescription = description;
        mAmount = amount;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setAmount(BigDecimal amount) {
        this.mAmount = amount;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    //region *** Parcelable Methods and Fields ***
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the description, then the amount, and the Parcel constructor reads them in this
        // same order. The amount goes as a decimal string so its scale survives the round trip.
        dest.writeString(mDescription);
        dest.writeString(String.valueOf(mAmount));
    }

    public static final Parcelable.Creator<TenderItemizedDetail> CREATOR = new Parcelable.Creator<TenderItemizedDetail>() {
        @Override
        public TenderItemizedDetail createFromParcel(Parcel in) {
            return new TenderItemizedDetail(in);
        }

        @Override
        public TenderItemizedDetail[] newArray(int size) {
            return new TenderItemizedDetail[size];
        }
    };

    /**
     * Reached through CREATOR, which TenderDetail hands to readTypedList to rebuild each nested
     * item.
     */
    protected TenderItemizedDetail(Parcel in) {
        mDescription = in.readString();
        mAmount = new BigDecimal(in.readString());
    }
    //endregion

}
