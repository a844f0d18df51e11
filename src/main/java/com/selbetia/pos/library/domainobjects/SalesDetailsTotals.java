/*
 * Holds up to three nullable BigDecimal totals for a sales detail section and flattens them into
 * an Android Parcel through iM3ParcelHelper in the order total1, total2, total3, which the Parcel
 * constructor reads back the same way.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;

public class SalesDetailsTotals implements Parcelable {
	// Members
	private BigDecimal mTotal1;
	private BigDecimal mTotal2;
	private BigDecimal mTotal3;
	
	public static final Parcelable.Creator<SalesDetailsTotals> CREATOR = new Parcelable.Creator<SalesDetailsTotals>() {
        @Override
        public SalesDetailsTotals createFromParcel(Parcel source) {
            return new SalesDetailsTotals(source);
        }

        @Override
        public SalesDetailsTotals[] newArray(int size) {
            return new SalesDetailsTotals[size];
        }
    };

	// Constructors
	public SalesDetailsTotals() {
		mTotal1 = null;
		mTotal2 = null;
		mTotal3 = null;
	}
	
	public SalesDetailsTotals(BigDecimal total1) {
		mTotal1 = total1;
		mTotal2 = null;
		mTotal3 = null;
	}
	
	/**
	 * Arguments arrive as total2, total1, total3, so new SalesDetailsTotals(a, b, c) stores b in
	 * total1, a in total2 and c in total3.
	 */
	public SalesDetailsTotals(BigDecimal total2, BigDecimal total1, BigDecimal total3) {
		mTotal1 = total1;
		mTotal2 = total2;
		mTotal3 = total3;
		
	}
	
	// Getters
	public BigDecimal getTotal1() {
		return mTotal1;
	}

	public BigDecimal getTotal2() {
		return mTotal2;
	}

	public BigDecimal getTotal3() {
		return mTotal3;
	}
	
	// Setters
	public void setTotal1(BigDecimal total1) {
		mTotal1 = total1;
	}

	public void setTotal2(BigDecimal total2) {
		mTotal2 = total2;
	}

	public void setTotal3(BigDecimal total3) {
		mTotal3 = total3;
	}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        iM3ParcelHelper.writeBigDecimal(dest, mTotal1);
        iM3ParcelHelper.writeBigDecimal(dest, mTotal2);
        iM3ParcelHelper.writeBigDecimal(dest, mTotal3);

    }

    /**
     * Reads must follow the write order in writeToParcel, since the three values carry no tags.
     */
    protected SalesDetailsTotals(Parcel in) {
        mTotal1 = iM3ParcelHelper.readBigDecimal(in);
        mTotal2 = iM3ParcelHelper.readBigDecimal(in);
        mTotal3 = iM3ParcelHelper.readBigDecimal(in);

    }
}
