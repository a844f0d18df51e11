/*
 * Records one item by name and identifier, with a BigDecimal amount and quantity that both start
 * at zero, and can be passed between Android components as a Parcelable. Two comparators order
 * lists of these from largest to smallest, by amount or by quantity, breaking ties by name.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Comparator;

public class ItemDetail implements Parcelable {
    
    private String mItemIdentifier;
    private String mName;
    private BigDecimal mAmount;
    private BigDecimal mQuantity;

    public ItemDetail(String name, String identifier) {
        mName = name;
        mItemIdentifier = identifier;
        mQuantity = BigDecimal.ZERO;
        mAmount = BigDecimal.ZERO;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getItemIdentifier() {
        return mItemIdentifier;
    }

    public String getName() {
        return mName;
    }

    public BigDecimal getQuantity() {
        return mQuantity;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public void setItemIdentifier(String itemIdentifier) {
        mItemIdentifier = itemIdentifier;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setQuantity(BigDecimal quantity) {
        mQuantity = quantity;
    }

    protected ItemDetail(Parcel in) {
        mItemIdentifier = in.readString();
        mName = in.readString();
        // Numbers cross the Parcel as strings, written quantity first and then amount, so each
        // BigDecimal returns with the same value and scale. A null written as the text null throws
        // NumberFormatException here.
        mQuantity = new BigDecimal(in.readString());
        mAmount = new BigDecimal(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mItemIdentifier);
        dest.writeString(mName);
        dest.writeString(String.valueOf(mQuantity));
        dest.writeString(String.valueOf(mAmount));
    }

    public static final Creator<ItemDetail> CREATOR = new Creator<ItemDetail>() {
        @Override
        public ItemDetail createFromParcel(Parcel in) {
            return new ItemDetail(in);
        }

        @Override
        public ItemDetail[] newArray(int size) {
            return new ItemDetail[size];
        }
    };

    /**
     * Example: amounts 10 for B, 10 for A and 5 for C sort as A, B, C. compareTo treats 10 and
     * 10.00 as equal, so such values fall through to the name tie-break. A null amount or name
     * throws NullPointerException.
     */
    public static Comparator<ItemDetail> SORT_BY_AMOUNT_DESCENDING = new Comparator<ItemDetail>() {
        public int compare(ItemDetail a, ItemDetail b) {
            if (b.getAmount().compareTo(a.getAmount()) == 0) {
                return a.getName().compareTo(b.getName());
            } else {
                /* Descending order */
                return b.getAmount().compareTo(a.getAmount());
            }
        }
    };

    /**
     * Same ordering as SORT_BY_AMOUNT_DESCENDING, applied to quantity, with the same name
     * tie-break and null behaviour.
     */
    public static Comparator<ItemDetail> SORT_BY_QUANTITY_DESCENDING = new Comparator<ItemDetail>() {
        public int compare(ItemDetail a, ItemDetail b) {
            if (b.getQuantity().compareTo(a.getQuantity()) == 0) {
                return a.getName().compareTo(b.getName());
            } else {
                /* Descending order */
                return b.getQuantity().compareTo(a.getQuantity());
            }
        }
    };
}
