/*
 * Holds one extra flag for a cart discount, whether its amount is open, carried both as a
 * Gson-mapped DTO and as an Android Parcelable. writeToParcel and the Parcel constructor must
 * handle the same single boolean in the same way, and the copy constructor duplicates it from
 * another instance.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

public class CartDiscountAdditionalInfo extends BaseDto implements Parcelable {
    /**
     * Gson maps this field to and from the JSON key IsOpenAmount; it stays false until set.
     */
    @SerializedName("IsOpenAmount")
    private boolean mIsOpenAmount;

    public CartDiscountAdditionalInfo() {
        super();
    }

    public boolean isOpenAmount() {
        return mIsOpenAmount;
    }

    public void setOpenAmount(boolean openAmount) {
        mIsOpenAmount = openAmount;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        iM3ParcelHelper.writeBoolean(parcel, mIsOpenAmount);
    }


    public static final Creator<CartDiscountAdditionalInfo> CREATOR = new Creator<CartDiscountAdditionalInfo>() {
        @Override
        public CartDiscountAdditionalInfo createFromParcel(Parcel parcel) {
            return new CartDiscountAdditionalInfo(parcel);
        }

        @Override
        public CartDiscountAdditionalInfo[] newArray(int i) {
            return new CartDiscountAdditionalInfo[i];
        }
    };

    public CartDiscountAdditionalInfo(CartDiscountAdditionalInfo value) {
        super();
        // A null source leaves the flag at its default of false.
        if (value == null) return;

        mIsOpenAmount = value.isOpenAmount();
    }

    /**
     * Reads back the one boolean written by writeToParcel through the same helper.
     */
    public CartDiscountAdditionalInfo(Parcel parcel) {
        mIsOpenAmount = iM3ParcelHelper.readBoolean(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
