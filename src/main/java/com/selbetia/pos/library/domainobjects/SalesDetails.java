/*
 * Holds one section of a sales detail report: an id, a header, a count, a list of six-cell rows,
 * optional totals and a priority column index that starts at 1. It travels between Android
 * components as a Parcelable, with rows and totals flattened by their own Parcelable code, and
 * compareTo orders sections by id.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SalesDetails implements Parcelable, Comparable<SalesDetails> {

	/**
	 * Section ids run from 0 to 11 with no repeats, and compareTo sorts by id, so CREDIT_CARD_ID
	 * (0) sorts before CHECKS_ID (1) and PURCHASER_TYPE_ID (11) comes last.
	 */
	public static int ALL_FOR_BOOKS_COLLECTED_ID = 8;
	public static int ALL_FOR_BOOKS_REDEEMED_ID = 9;
	public static int CASH_ID = 2;
	public static int CHECKS_ID = 1;
	public static int CREDIT_CARD_ID = 0;
	public static int DISCOUNTS_ID = 10;
	public static int EWALLET_ID = 3;
	public static int GIFT_CERTIFICATES_PURCHASED_ID = 6;
	public static int GIFT_CERTIFICATES_REDEEMED_ID = 7;
	public static int PURCHASE_ORDER_ID = 4;
	public static int PURCHASER_TYPE_ID = 11;
	public static int SCHOLASTIC_DOLLARS_ID = 5;

	public static final Parcelable.Creator<SalesDetails> CREATOR = new Parcelable.Creator<SalesDetails>() {
        @Override
        public SalesDetails createFromParcel(Parcel source) {
            return new SalesDetails(source);
        }

        @Override
        public SalesDetails[] newArray(int size) {
            return new SalesDetails[size];
        }
    };

	// Members
	private String mHeader;
	private List<SalesDetailsDataRow> mDataRows;
	private SalesDetailsTotals mTotals;
	private int mId;
	private int mCount;
	private int mPriorityColumnIndex;
	
	// Constructors
	public SalesDetails(int id, String header, SalesDetailsTotals totals) {
		mId = id;
		mHeader = header;
		mCount = 0;
		mDataRows = new ArrayList<SalesDetailsDataRow>();
		mTotals = totals;
		mPriorityColumnIndex = 1;
	}
	
	public SalesDetails(int id, String header, SalesDetailsTotals totals, int count) {
		mId = id;
		mHeader = header;
		mCount = count;
		mDataRows = new ArrayList<SalesDetailsDataRow>();
		mTotals = totals;
		mPriorityColumnIndex = 1;
	}

    // Copy Constructor - creates a deep copy
	public SalesDetails(SalesDetails other) {
		mId = other.getId();
		mHeader = other.getHeader();
		mCount = other.getCount();
		// Each row is rebuilt from its seven getters, so later setters on a copied row leave the
		// source row unchanged; the strings themselves are shared, which is enough because String
		// is immutable.
		mDataRows = new ArrayList<SalesDetailsDataRow>();
		for (SalesDetailsDataRow row : other.getDataRows()) {
			mDataRows.add(new SalesDetailsDataRow(row.isEmphasise(), row.getValue1(), row.getValue2(), row.getValue3(),
                    row.getValue4(), row.getValue5(), row.getValue6()));
		}

		// A null source totals leaves mTotals null; otherwise only the non-null totals are copied,
		// and sharing them is enough because BigDecimal is immutable.
		if (other.getTotals() != null) {
			mTotals = new SalesDetailsTotals();
			if (other.getTotals().getTotal1() != null) mTotals.setTotal1(other.getTotals().getTotal1());
			if (other.getTotals().getTotal2() != null) mTotals.setTotal2(other.getTotals().getTotal2());
			if (other.getTotals().getTotal3() != null) mTotals.setTotal3(other.getTotals().getTotal3());
		}
		
		mPriorityColumnIndex = other.getPriorityColumnIndex();
	}
	
	// Getters
	public int getCount() {
		return mCount;
	}
	
	/**
	 * Returns the live list, not a copy, so callers that add rows change this section; setDataRows
	 * likewise stores the given list itself.
	 */
	public List<SalesDetailsDataRow> getDataRows() {
		return mDataRows;
	}
	
	public String getHeader() {
		return mHeader;
	}

	public int getId() {
		return mId;
	}
	
	public int getPriorityColumnIndex() {
		return mPriorityColumnIndex;
	}
	
	public SalesDetailsTotals getTotals() {
		return mTotals;
	}
	
	// Setters
	public void setCount(int count) {
		mCount = count;
	}
	
	public void setDataRows(List<SalesDetailsDataRow> dataRows) {
		mDataRows = dataRows;
	}
	
	public void setHeader(String header) {
		mHeader = header;
	}

	public void setId(int id) {
		mId = id;
	}
	
	public void setPriorityColumnIndex(int priorityColumnIndex) {
		mPriorityColumnIndex = priorityColumnIndex;
	}
	
	public void setTotals(SalesDetailsTotals totals) {
		mTotals = totals;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here must match the Parcel constructor exactly, since a parcel carries
        // no field names; moving one write without its read shifts every later value.
        dest.writeInt(mId);
        dest.writeString(mHeader);
        dest.writeInt(mCount);
        dest.writeTypedList(mDataRows);
        dest.writeParcelable(mTotals, flags);
        dest.writeInt(mPriorityColumnIndex);


    }

    @Override
    public int compareTo(SalesDetails another) {
        // Integer.compare is used rather than subtraction, so ids far apart cannot overflow into
        // the wrong sign.
        return Integer.compare(this.getId(), another.getId());
    }

    protected SalesDetails(Parcel in) {

        mId = in.readInt();
        mHeader = in.readString();
        mCount = in.readInt();
        mDataRows = new ArrayList<SalesDetailsDataRow>();
        in.readTypedList(mDataRows, SalesDetailsDataRow.CREATOR);
        mTotals = in.readParcelable(SalesDetailsTotals.class.getClassLoader());
        mPriorityColumnIndex = in.readInt();

    }
}
