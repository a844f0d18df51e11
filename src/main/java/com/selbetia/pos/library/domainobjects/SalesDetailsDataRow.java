/*
 * Holds one display row of six string cells and an emphasis flag, and writes them to and reads
 * them from an Android Parcel in the same order: the flag first, then cells 1 to 6.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

public class SalesDetailsDataRow implements Parcelable {

	public static final String EMPTY = "";
	public static int HEADER_ROW_INDEX = 0;
	public static int TOTALS_ROW_INDEX = 1;

	public static final Parcelable.Creator<SalesDetailsDataRow> CREATOR = new Parcelable.Creator<SalesDetailsDataRow>() {
        @Override
        public SalesDetailsDataRow createFromParcel(Parcel source) {
            return new SalesDetailsDataRow(source);
        }

        @Override
        public SalesDetailsDataRow[] newArray(int size) {
            return new SalesDetailsDataRow[size];
        }
    };


    // Members
	private boolean mIsEmphasise;
	private String mValue1;
	private String mValue2;
	private String mValue3;
	private String mValue4;
	private String mValue5;
	private String mValue6;

    // Constructors
	public SalesDetailsDataRow() {
		mIsEmphasise = false;
		mValue1 = EMPTY;
		mValue2 = EMPTY;
		mValue3 = EMPTY;
		mValue4 = EMPTY;
		mValue5 = EMPTY;
		mValue6 = EMPTY;
	}
	
	/**
	 * Values are stored as given, null included; writeString and readString carry null through a
	 * parcel unchanged.
	 */
	public SalesDetailsDataRow(boolean isEmphasise, String value1, String value2, String value3, String value4, String value5, String value6) {
		mIsEmphasise = isEmphasise;
		mValue1 = value1;
		mValue2 = value2;
		mValue3 = value3;
		mValue4 = value4;
		mValue5 = value5;
		mValue6 = value6;
	}

	// Getters
	public String getValue1() {
		return mValue1;
	}
	
	public String getValue2() {
		return mValue2;
	}
	
	public String getValue3() {
		return mValue3;
	}
	
	public String getValue4() {
		return mValue4;
	}

    public String getValue5() {
        return mValue5;
    }

    public String getValue6() {
        return mValue6;
    }

    public boolean isEmphasise() {
		return mIsEmphasise;
	}
	
	// Setters
	public void setEmphasise(boolean isEmphasise) {
		mIsEmphasise = isEmphasise;
	}
	
	public void setValue1(String value1) {
		mValue1 = value1;
	}
	
	public void setValue2(String value2) {
		mValue2 = value2;
	}
	
	public void setValue3(String value3) {
		mValue3 = value3;
	}
	
	public void setValue4(String value4) {
		mValue4 = value4;
	}

    public void setValue5(String value5) {
        mValue5 = value5;
    }

    public void setValue6(String value6) {
        mValue6 = value6;
    }

    /**
     * Returns 0 because the row holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes through iM3ParcelHelper, and the matching readBoolean in the Parcel
        // constructor must stay first so that the six strings after it line up with their fields.
        iM3ParcelHelper.writeBoolean(dest, mIsEmphasise);
        dest.writeString(mValue1);
        dest.writeString(mValue2);
        dest.writeString(mValue3);
        dest.writeString(mValue4);
        dest.writeString(mValue5);
        dest.writeString(mValue6);
    }

    /**
     * Called by CREATOR, which SalesDetails hands to readTypedList when it rebuilds its row list.
     */
    protected SalesDetailsDataRow(Parcel in) {

        mIsEmphasise = iM3ParcelHelper.readBoolean(in);
        mValue1 = in.readString();
        mValue2 = in.readString();
        mValue3 = in.readString();
        mValue4 = in.readString();
        mValue5 = in.readString();
        mValue6 = in.readString();
    }
}
