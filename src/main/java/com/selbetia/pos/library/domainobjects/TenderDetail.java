/*
 * Holds one payment type's tender summary: its key and name, a count, a BigDecimal total, wallet
 * and virtual-terminal flags, and a list of itemized lines. The public constructor starts the
 * count and total at zero and the list empty, so callers can fill them through the setters. As a
 * Parcelable, writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Nested items go
 * through TenderItemizedDetail's own CREATOR, and sorting orders details by payment type key.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TenderDetail implements Comparable<TenderDetail>, Parcelable {
    private int mPaymentTypeKey;
    private String mPaymentTypeName;
    private int mQuantity;
    private BigDecimal mTotalAmount;
    private boolean mIsWallet;
    private boolean mIsVirtualTerminal;
    private List<TenderItemizedDetail> mItemizedDetail;

    public TenderDetail(int paymentTypeKey, String paymentTypeName) {
        mPaymentTypeKey = paymentTypeKey;
        mPaymentTypeName = paymentTypeName;
        mQuantity = 0;
        mTotalAmount = BigDecimal.ZERO;
        mIsWallet = false;
        mIsVirtualTerminal = false;
        mItemizedDetail = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries here changes what
     * writeToParcel later sends.
     */
    public List<TenderItemizedDetail> getItemizedDetail() {
        return mItemizedDetail;
    }

    public int getPaymentTypeKey() {
        return mPaymentTypeKey;
    }

    public String getPaymentTypeName() {
        return mPaymentTypeName;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public BigDecimal getTotalAmount() {
        return mTotalAmount;
    }

    public boolean isVirtualTerminal() {
        return mIsVirtualTerminal;
    }

    public boolean isWallet() {
        return mIsWallet;
    }

    public void setIsVirtualTerminal(boolean mIsVirtualTerminal) {
        this.mIsVirtualTerminal = mIsVirtualTerminal;
    }

    public void setIsWallet(boolean mIsWallet) {
        this.mIsWallet = mIsWallet;
    }

    /**
     * Stores the given list reference as is, so a caller that keeps it can still change this
     * detail's items.
     */
    public void setItemizedDetail(List<TenderItemizedDetail> itemizedDetail) {
        mItemizedDetail = itemizedDetail;
    }

    public void setPaymentTypeKey(int paymentTypeKey) {
        mPaymentTypeKey = paymentTypeKey;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        mPaymentTypeName = paymentTypeName;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        mTotalAmount = totalAmount;
    }

    //region *** Parcelable Methods and Fields ***
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPaymentTypeKey);
        dest.writeString(mPaymentTypeName);
        dest.writeInt(mQuantity);
        // The total goes as its decimal string so the BigDecimal keeps its scale: 12.50 is written
        // as "12.50" and read back with scale 2, not as 12.5.
        dest.writeString(String.valueOf(mTotalAmount));
        iM3ParcelHelper.writeBoolean(dest, mIsWallet);
        iM3ParcelHelper.writeBoolean(dest, mIsVirtualTerminal);
        dest.writeTypedList(mItemizedDetail);
    }

    public static final Creator<TenderDetail> CREATOR = new Creator<TenderDetail>() {
        @Override
        public TenderDetail createFromParcel(Parcel in) {
            return new TenderDetail(in);
        }

        @Override
        public TenderDetail[] newArray(int size) {
            return new TenderDetail[size];
        }
    };

    @Override
    public int compareTo(TenderDetail another) {
        // Sorts ascending by payment type key: keys 3 and 7 give 3 - 7 = -4, so key 3 comes first.
        // Equal keys give 0 even when names or totals differ.
        return mPaymentTypeKey - another.getPaymentTypeKey();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing either method alone
     * shifts every later read onto the wrong value.
     */
    protected TenderDetail(Parcel in) {
        mPaymentTypeKey = in.readInt();
        mPaymentTypeName = in.readString();
        mQuantity = in.readInt();
        mTotalAmount = new BigDecimal(in.readString());
        mIsWallet = iM3ParcelHelper.readBoolean(in);
        mIsVirtualTerminal = iM3ParcelHelper.readBoolean(in);
        // readTypedList fills an existing list, so a fresh one is created first and each entry is
        // rebuilt by TenderItemizedDetail.CREATOR.
        mItemizedDetail = new ArrayList<>();
        in.readTypedList(mItemizedDetail, TenderItemizedDetail.CREATOR);
    }
    //endregion
}
