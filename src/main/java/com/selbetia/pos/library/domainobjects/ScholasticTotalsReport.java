/*
 * Holds one totals report as a bag of money figures, plus nested tender, item, daily and per-key
 * sales detail collections, and moves it between Android components as a Parcelable. Every
 * BigDecimal total starts at zero, the collections start null, and plain setters fill them in from
 * outside. writeToParcel and the Parcel constructor must list the fields in exactly the same
 * order, because a Parcel carries no field names. Reports order themselves by date through
 * compareTo, and the getters for daily reports and tender details sort their stored lists in place
 * each time they are called.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ScholasticTotalsReport implements Comparable<ScholasticTotalsReport>, Parcelable
{
    /**
     * Starts true, so a new report counts as selected until setSelected(false) is called; the copy
     * and Parcel constructors carry the flag over.
     */
    private boolean mIsSelected = true;
    private double mCalculationTime;
    private int mTransactionCount;
    /**
     * Sort key for compareTo, and so for the in-place sort in getDailyReports; it stays null until
     * setDateTime is called.
     */
    private Date mDateTime;
    /**
     * Every BigDecimal total starts at BigDecimal.ZERO rather than null, so an unset total is
     * written to a Parcel as "0" and read back as zero.
     */
    private BigDecimal mGrandTotal = BigDecimal.ZERO;
    private BigDecimal mRefundTotal = BigDecimal.ZERO;
    private BigDecimal mSchoolRevenueTotal = BigDecimal.ZERO;
    //Book Sales
    private BigDecimal mBookSalesTaxableSubTotal = BigDecimal.ZERO;
    private BigDecimal mBookSalesTaxExemptSubTotal = BigDecimal.ZERO;
    private BigDecimal mBookSalesTotal = BigDecimal.ZERO;
    // Non Book Sales
    private BigDecimal mNonBookSalesTaxableSubTotal = BigDecimal.ZERO;
    private BigDecimal mNonBookSalesTaxExemptSubTotal = BigDecimal.ZERO;
    private BigDecimal mNonBookSalesTotal = BigDecimal.ZERO;

    //All For Books
    private BigDecimal mAllForBooksDonations = BigDecimal.ZERO;
    private BigDecimal mAllForBooksUsed = BigDecimal.ZERO;
    private BigDecimal mAllForBooksRemaining = BigDecimal.ZERO;
    //Scholastic $
    private BigDecimal mScholasticDollarsEarned = BigDecimal.ZERO;
    private BigDecimal mScholasticDollarsUsed = BigDecimal.ZERO;
    private BigDecimal mScholasticDollarsRemaining = BigDecimal.ZERO;
    //Scholastic
    private BigDecimal mScholasticDiscountTotal = BigDecimal.ZERO;
    private BigDecimal mScholasticTaxTotal = BigDecimal.ZERO;
    private BigDecimal mScholasticGrandTotal = BigDecimal.ZERO;
    //Non-Scholastic
    private BigDecimal mNonScholasticDiscountTotal = BigDecimal.ZERO;
    private BigDecimal mNonScholasticOtherDiscountSubTotal = BigDecimal.ZERO;
    private BigDecimal mNonScholasticSalesTotal = BigDecimal.ZERO;
    private BigDecimal mNonScholasticGrandTotal = BigDecimal.ZERO;
    // Book Fair
    private BigDecimal mFairGrandTotal = BigDecimal.ZERO;
    private BigDecimal mCreditCardTotal = BigDecimal.ZERO;
    private BigDecimal mChangeAmountTotal = BigDecimal.ZERO;
    //Gift cert
    private BigDecimal mGiftCertificatesPurchased = BigDecimal.ZERO;
    private BigDecimal mGiftCertificatesRedeemed = BigDecimal.ZERO;
    private BigDecimal mTaxesInGiftCertificatesPurchases = BigDecimal.ZERO;
    //Sales Tax Adjustment
    private BigDecimal mScholasticDiscountsInTaxableSales = BigDecimal.ZERO;
    private BigDecimal mScholasticDiscountsInTaxExemptSales = BigDecimal.ZERO;
    private BigDecimal mScholasticDollarsInTaxableSales = BigDecimal.ZERO;
    private BigDecimal mScholasticDollarsInTaxExemptSales = BigDecimal.ZERO;
    private BigDecimal mNonScholasticDiscountsInTaxableSales = BigDecimal.ZERO;
    private BigDecimal mNonScholasticDiscountsInTaxExemptSales = BigDecimal.ZERO;
    /**
     * The four collections below stay null until their setters run, unlike the totals; only a
     * report built from a Parcel is sure to have non-null lists.
     */
    private List<TenderDetail> mTenderDetails;
    private List<ItemDetail> mItemDetails;
    /**
     * Holds reports of this same class, so parceling and copying nest: each daily report brings
     * its own totals and lists along.
     */
    private List<ScholasticTotalsReport> mDailyReports;
    /**
     * Stored and handed out by reference; callers that change the returned SparseArray change this
     * report.
     */
    private SparseArray<SalesDetails> mSalesDetails;

    public BigDecimal getAllForBooksDonations()
    {
        return mAllForBooksDonations;
    }

    public BigDecimal getAllForBooksRemaining()
    {
        return mAllForBooksRemaining;
    }

    public BigDecimal getAllForBooksUsed()
    {
        return mAllForBooksUsed;
    }

    public BigDecimal getBookSalesTaxExemptSubTotal()
    {
        return mBookSalesTaxExemptSubTotal;
    }

    public BigDecimal getBookSalesTaxableSubTotal()
    {
        return mBookSalesTaxableSubTotal;
    }

    public BigDecimal getBookSalesTotal()
    {
        return mBookSalesTotal;
    }

    public double getCalculationTime()
    {
        return mCalculationTime;
    }

    public BigDecimal getChangeAmountTotal()
    {
        return mChangeAmountTotal;
    }

    public BigDecimal getCreditCardTotal()
    {
        return mCreditCardTotal;
    }

    /**
     * Sorts the stored list itself by date on every call, using compareTo, and then returns that
     * same list, so callers always see ascending dates. The list must accept Collections.sort,
     * otherwise UnsupportedOperationException is thrown, and every element needs a non-null date.
     */
    public List<ScholasticTotalsReport> getDailyReports()
    {
        if(mDailyReports != null)
            Collections.sort(mDailyReports);
        return mDailyReports;
    }

    public Date getDateTime()
    {
        return mDateTime;
    }

    public BigDecimal getFairGrandTotal()
    {
        return mFairGrandTotal;
    }

    public BigDecimal getGiftCertificatesPurchased()
    {
        return mGiftCertificatesPurchased;
    }

    public BigDecimal getGiftCertificatesRedeemed()
    {
        return mGiftCertificatesRedeemed;
    }

    public BigDecimal getGrandTotal()
    {
        return mGrandTotal;
    }

    /**
     * Returned as stored, without sorting, unlike the daily report and tender lists.
     */
    public List<ItemDetail> getItemDetails()
    {
        return mItemDetails;
    }

    public BigDecimal getNonBookSalesTaxExemptSubTotal()
    {
        return mNonBookSalesTaxExemptSubTotal;
    }

    public BigDecimal getNonBookSalesTaxableSubTotal()
    {
        return mNonBookSalesTaxableSubTotal;
    }

    public BigDecimal getNonBookSalesTotal()
    {
        return mNonBookSalesTotal;
    }

    public BigDecimal getNonScholasticDiscountTotal()
    {
        return mNonScholasticDiscountTotal;
    }

    public BigDecimal getNonScholasticDiscountsInTaxExemptSales()
    {
        return mNonScholasticDiscountsInTaxExemptSales;
    }

    public BigDecimal getNonScholasticDiscountsInTaxableSales()
    {
        return mNonScholasticDiscountsInTaxableSales;
    }

    public BigDecimal getNonScholasticGrandTotal()
    {
        return mNonScholasticGrandTotal;
    }

    public BigDecimal getNonScholasticOtherDiscountSubTotal()
    {
        return mNonScholasticOtherDiscountSubTotal;
    }

    public BigDecimal getNonScholasticSalesTotal()
    {
        return mNonScholasticSalesTotal;
    }

    public BigDecimal getRefundTotal()
    {
        return mRefundTotal;
    }

    public SparseArray<SalesDetails> getSalesDetails()
    {
        return mSalesDetails;
    }

    public BigDecimal getScholasticDiscountTotal()
    {
        return mScholasticDiscountTotal;
    }

    public BigDecimal getScholasticDiscountsInTaxExemptSales()
    {
        return mScholasticDiscountsInTaxExemptSales;
    }

    public BigDecimal getScholasticDiscountsInTaxableSales()
    {
        return mScholasticDiscountsInTaxableSales;
    }

    public BigDecimal getScholasticDollarsEarned()
    {
        return mScholasticDollarsEarned;
    }

    public BigDecimal getScholasticDollarsInTaxExemptSales()
    {
        return mScholasticDollarsInTaxExemptSales;
    }

    public BigDecimal getScholasticDollarsInTaxableSales()
    {
        return mScholasticDollarsInTaxableSales;
    }

    public BigDecimal getScholasticDollarsRemaining()
    {
        return mScholasticDollarsRemaining;
    }

    public BigDecimal getScholasticDollarsUsed()
    {
        return mScholasticDollarsUsed;
    }

    public BigDecimal getScholasticGrandTotal()
    {
        return mScholasticGrandTotal;
    }

    public BigDecimal getScholasticTaxTotal()
    {
        return mScholasticTaxTotal;
    }

    public BigDecimal getSchoolRevenueTotal()
    {
        return mSchoolRevenueTotal;
    }

    public BigDecimal getTaxesInGiftCertificatesPurchases()
    {
        return mTaxesInGiftCertificatesPurchases;
    }

    /**
     * Sorts the stored list in place by TenderDetail's own natural ordering each call, so it has
     * the same needs as getDailyReports: a sortable, mutable list whose elements compare without
     * error.
     */
    public List<TenderDetail> getTenderDetails()
    {
        if(mTenderDetails != null)
            Collections.sort(mTenderDetails);
        return mTenderDetails;
    }

    public int getTransactionCount()
    {
        return mTransactionCount;
    }

    public boolean isSelected()
    {
        return mIsSelected;
    }

    public void setAllForBooksDonations(BigDecimal pAllForBooksDonations)
    {
        mAllForBooksDonations = pAllForBooksDonations;
    }

    public void setAllForBooksRemaining(BigDecimal pAllForBooksRemaining)
    {
        mAllForBooksRemaining = pAllForBooksRemaining;
    }

    public void setAllForBooksUsed(BigDecimal pAllForBooksUsed)
    {
        mAllForBooksUsed = pAllForBooksUsed;
    }

    public void setBookSalesTaxExemptSubTotal(BigDecimal pBookSalesTaxExemptSubTotal)
    {
        mBookSalesTaxExemptSubTotal = pBookSalesTaxExemptSubTotal;
    }

    public void setBookSalesTaxableSubTotal(BigDecimal pBookSalesTaxableSubTotal)
    {
        mBookSalesTaxableSubTotal = pBookSalesTaxableSubTotal;
    }

    public void setBookSalesTotal(BigDecimal pBookSalesTotal)
    {
        mBookSalesTotal = pBookSalesTotal;
    }

    public void setCalculationTime(double pCalculationTime)
    {
        mCalculationTime = pCalculationTime;
    }

    public void setChangeAmountTotal(BigDecimal pChangeAmountTotal)
    {
        mChangeAmountTotal = pChangeAmountTotal;
    }

    public void setCreditCardTotal(BigDecimal pCreditCardTotal)
    {
        mCreditCardTotal = pCreditCardTotal;
    }

    /**
     * Keeps the caller's list itself, so a later getDailyReports reorders that caller-owned list
     * too.
     */
    public void setDailyReports(List<ScholasticTotalsReport> pDailyReports)
    {
        mDailyReports = pDailyReports;
    }

    public void setDateTime(Date pDateTime)
    {
        mDateTime = pDateTime;
    }

    public void setFairGrandTotal(BigDecimal pFairGrandTotal)
    {
        mFairGrandTotal = pFairGrandTotal;
    }

    public void setGiftCertificatesPurchased(BigDecimal pGiftCertificatesPurchased)
    {
        mGiftCertificatesPurchased = pGiftCertificatesPurchased;
    }

    public void setGiftCertificatesRedeemed(BigDecimal pGiftCertificatesRedeemed)
    {
        mGiftCertificatesRedeemed = pGiftCertificatesRedeemed;
    }

    public void setGrandTotal(BigDecimal pGrandTotal)
    {
        mGrandTotal = pGrandTotal;
    }

    public void setItemDetails(List<ItemDetail> pItemDetails)
    {
        mItemDetails = pItemDetails;
    }

    public void setNonBookSalesTaxExemptSubTotal(BigDecimal pNonBookSalesTaxExemptSubTotal)
    {
        mNonBookSalesTaxExemptSubTotal = pNonBookSalesTaxExemptSubTotal;
    }

    public void setNonBookSalesTaxableSubTotal(BigDecimal pNonBookSalesTaxableSubTotal)
    {
        mNonBookSalesTaxableSubTotal = pNonBookSalesTaxableSubTotal;
    }

    public void setNonBookSalesTotal(BigDecimal pNonBookSalesTotal)
    {
        mNonBookSalesTotal = pNonBookSalesTotal;
    }

    public void setNonScholasticDiscountTotal(BigDecimal pNonScholasticDiscountTotal)
    {
        mNonScholasticDiscountTotal = pNonScholasticDiscountTotal;
    }

    public void setNonScholasticDiscountsInTaxExemptSales(BigDecimal pNonScholasticDiscountsInTaxExemptSales)
    {
        mNonScholasticDiscountsInTaxExemptSales = pNonScholasticDiscountsInTaxExemptSales;
    }

    public void setNonScholasticDiscountsInTaxableSales(BigDecimal pNonScholasticDiscountsInTaxableSales)
    {
        mNonScholasticDiscountsInTaxableSales = pNonScholasticDiscountsInTaxableSales;
    }

    public void setNonScholasticGrandTotal(BigDecimal pNonScholasticGrandTotal)
    {
        mNonScholasticGrandTotal = pNonScholasticGrandTotal;
    }

    public void setNonScholasticOtherDiscountSubTotal(BigDecimal pNonScholasticOtherDiscountSubTotal)
    {
        mNonScholasticOtherDiscountSubTotal = pNonScholasticOtherDiscountSubTotal;
    }

    public void setNonScholasticSalesTotal(BigDecimal pNonScholasticSalesTotal)
    {
        mNonScholasticSalesTotal = pNonScholasticSalesTotal;
    }

    public void setRefundTotal(BigDecimal pRefundTotal)
    {
        mRefundTotal = pRefundTotal;
    }

    public void setSalesDetails(SparseArray<SalesDetails> pSalesDetails)
    {
        mSalesDetails = pSalesDetails;
    }

    public void setScholasticDiscountTotal(BigDecimal pScholasticDiscountTotal)
    {
        mScholasticDiscountTotal = pScholasticDiscountTotal;
    }

    public void setScholasticDiscountsInTaxExemptSales(BigDecimal pScholasticDiscountsInTaxExemptSales)
    {
        mScholasticDiscountsInTaxExemptSales = pScholasticDiscountsInTaxExemptSales;
    }

    public void setScholasticDiscountsInTaxableSales(BigDecimal pScholasticDiscountsInTaxableSales)
    {
        mScholasticDiscountsInTaxableSales = pScholasticDiscountsInTaxableSales;
    }

    public void setScholasticDollarsEarned(BigDecimal pScholasticDollarsEarned)
    {
        mScholasticDollarsEarned = pScholasticDollarsEarned;
    }

    public void setScholasticDollarsInTaxExemptSales(BigDecimal pScholasticDollarsInTaxExemptSales)
    {
        mScholasticDollarsInTaxExemptSales = pScholasticDollarsInTaxExemptSales;
    }

    public void setScholasticDollarsInTaxableSales(BigDecimal pScholasticDollarsInTaxableSales)
    {
        mScholasticDollarsInTaxableSales = pScholasticDollarsInTaxableSales;
    }

    public void setScholasticDollarsRemaining(BigDecimal pScholasticDollarsRemaining)
    {
        mScholasticDollarsRemaining = pScholasticDollarsRemaining;
    }

    public void setScholasticDollarsUsed(BigDecimal pScholasticDollarsUsed)
    {
        mScholasticDollarsUsed = pScholasticDollarsUsed;
    }

    public void setScholasticGrandTotal(BigDecimal pScholasticGrandTotal)
    {
        mScholasticGrandTotal = pScholasticGrandTotal;
    }

    public void setScholasticTaxTotal(BigDecimal pScholasticTaxTotal)
    {
        mScholasticTaxTotal = pScholasticTaxTotal;
    }

    public void setSchoolRevenueTotal(BigDecimal pSchoolRevenueTotal)
    {
        mSchoolRevenueTotal = pSchoolRevenueTotal;
    }

    public void setSelected(boolean pSelected)
    {
        mIsSelected = pSelected;
    }

    public void setTaxesInGiftCertificatesPurchases(BigDecimal pTaxesInGiftCertificatesPurchases)
    {
        mTaxesInGiftCertificatesPurchases = pTaxesInGiftCertificatesPurchases;
    }

    /**
     * The caller's list is kept as is and later reordered in place by getTenderDetails.
     */
    public void setTenderDetails(List<TenderDetail> pTenderDetails)
    {
        mTenderDetails = pTenderDetails;
    }

    public void setTransactionCount(int pTransactionCount)
    {
        mTransactionCount = pTransactionCount;
    }

    /**
     * Zero means the parceled form holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The boolean goes through iM3ParcelHelper, so it must be read back with the matching
        // iM3ParcelHelper call and no other.
        iM3ParcelHelper.writeBoolean(dest, mIsSelected);
        dest.writeDouble(mCalculationTime);
        dest.writeInt(mTransactionCount);
        // writeValue records a type tag with the value, so the date needs no separate null check,
        // and readValue on the other side returns whatever was stored.
        dest.writeValue(mDateTime);
        // Each total travels as its decimal string, which keeps scale as well as value: 12.50 is
        // written "12.50" and comes back with scale 2. These fields must be non-null, because
        // String.valueOf(null) gives "null", and the BigDecimal constructor on the reading side
        // rejects that with NumberFormatException.
        dest.writeString(String.valueOf(mGrandTotal));
        dest.writeString(String.valueOf(mRefundTotal));
        dest.writeString(String.valueOf(mSchoolRevenueTotal));
        dest.writeString(String.valueOf(mBookSalesTaxableSubTotal));
        dest.writeString(String.valueOf(mBookSalesTaxExemptSubTotal));
        dest.writeString(String.valueOf(mBookSalesTotal));
        dest.writeString(String.valueOf(mNonBookSalesTaxableSubTotal));
        dest.writeString(String.valueOf(mNonBookSalesTaxExemptSubTotal));
        dest.writeString(String.valueOf(mNonBookSalesTotal));
        dest.writeString(String.valueOf(mAllForBooksDonations));
        dest.writeString(String.valueOf(mAllForBooksUsed));
        dest.writeString(String.valueOf(mAllForBooksRemaining));
        dest.writeString(String.valueOf(mScholasticDollarsEarned));
        dest.writeString(String.valueOf(mScholasticDollarsUsed));
        dest.writeString(String.valueOf(mScholasticDollarsRemaining));
        dest.writeString(String.valueOf(mScholasticDiscountTotal));
        dest.writeString(String.valueOf(mScholasticTaxTotal));
        dest.writeString(String.valueOf(mScholasticGrandTotal));
        dest.writeString(String.valueOf(mNonScholasticDiscountTotal));
        dest.writeString(String.valueOf(mNonScholasticOtherDiscountSubTotal));
        dest.writeString(String.valueOf(mNonScholasticSalesTotal));
        dest.writeString(String.valueOf(mNonScholasticGrandTotal));
        dest.writeString(String.valueOf(mFairGrandTotal));
        dest.writeString(String.valueOf(mCreditCardTotal));
        dest.writeString(String.valueOf(mChangeAmountTotal));
        dest.writeString(String.valueOf(mGiftCertificatesPurchased));
        dest.writeString(String.valueOf(mGiftCertificatesRedeemed));
        dest.writeString(String.valueOf(mTaxesInGiftCertificatesPurchases));
        dest.writeString(String.valueOf(mScholasticDiscountsInTaxableSales));
        dest.writeString(String.valueOf(mScholasticDiscountsInTaxExemptSales));
        dest.writeString(String.valueOf(mScholasticDollarsInTaxableSales));
        dest.writeString(String.valueOf(mScholasticDollarsInTaxExemptSales));
        dest.writeString(String.valueOf(mNonScholasticDiscountsInTaxableSales));
        dest.writeString(String.valueOf(mNonScholasticDiscountsInTaxExemptSales));
        // The three typed lists are written in the order tender, item, daily, matching the three
        // readTypedList calls in the Parcel constructor.
        dest.writeTypedList(mTenderDetails);
        dest.writeTypedList(mItemDetails);
        // Each nested daily report is written through its own writeToParcel, so a multi-day report
        // carries its daily breakdowns in full.
        dest.writeTypedList(mDailyReports);
        // Written last, so it must also be read last, after the typed lists.
        dest.writeSparseArray(mSalesDetails);
    }

    /**
     * Orders reports by date alone: a report dated the 1st against one dated the 3rd returns a
     * negative number, so sorting puts the 1st first. Both reports need a non-null date, or a
     * NullPointerException is thrown. Two reports with the same date compare as 0 even when their
     * totals differ.
     */
    @Override
    public int compareTo(ScholasticTotalsReport another)
    {
        return getDateTime().compareTo(another.getDateTime());
    }

    /**
     * Leaves every total at zero, the date null and all collections null, for the setters to fill.
     */
    public ScholasticTotalsReport(){}

    /**
     * Shallow copy: the BigDecimal totals are immutable, so sharing them does no harm, but the
     * date, lists and SparseArray are the same objects as in the source. Changing one of them
     * through either report shows up in both.
     */
    public ScholasticTotalsReport(ScholasticTotalsReport report)
    {
        mIsSelected = report.isSelected();
        mCalculationTime = report.getCalculationTime();
        mTransactionCount = report.getTransactionCount();
        mDateTime = report.getDateTime();
        mGrandTotal = report.getGrandTotal();
        mRefundTotal = report.getRefundTotal();
        mSchoolRevenueTotal = report.getSchoolRevenueTotal();
        mBookSalesTaxableSubTotal = report.getBookSalesTaxableSubTotal();
        mBookSalesTaxExemptSubTotal = report.getBookSalesTaxExemptSubTotal();
        mBookSalesTotal = report.getBookSalesTotal();
        mNonBookSalesTaxableSubTotal = report.getNonBookSalesTaxableSubTotal();
        mNonBookSalesTaxExemptSubTotal = report.getNonBookSalesTaxExemptSubTotal();
        mNonBookSalesTotal = report.getNonBookSalesTotal();
        mAllForBooksDonations = report.getAllForBooksDonations();
        mAllForBooksUsed = report.getAllForBooksUsed();
        mAllForBooksRemaining = report.getAllForBooksRemaining();
        mScholasticDollarsEarned = report.getScholasticDollarsEarned();
        mScholasticDollarsUsed = report.getScholasticDollarsUsed();
        mScholasticDollarsRemaining = report.getScholasticDollarsRemaining();
        mScholasticDiscountTotal = report.getScholasticDiscountTotal();
        mScholasticTaxTotal = report.getScholasticTaxTotal();
        mScholasticGrandTotal = report.getScholasticGrandTotal();
        mNonScholasticDiscountTotal = report.getNonScholasticDiscountTotal();
        mNonScholasticOtherDiscountSubTotal = report.getNonScholasticOtherDiscountSubTotal();
        mNonScholasticSalesTotal = report.getNonScholasticSalesTotal();
        mNonScholasticGrandTotal = report.getNonScholasticGrandTotal();
        mFairGrandTotal = report.getFairGrandTotal();
        mCreditCardTotal = report.getCreditCardTotal();
        mChangeAmountTotal = report.getChangeAmountTotal();
        mGiftCertificatesPurchased = report.getGiftCertificatesPurchased();
        mGiftCertificatesRedeemed = report.getGiftCertificatesRedeemed();
        mTaxesInGiftCertificatesPurchases = report.getTaxesInGiftCertificatesPurchases();
        mScholasticDiscountsInTaxableSales = report.getScholasticDiscountsInTaxableSales();
        mScholasticDiscountsInTaxExemptSales = report.getScholasticDiscountsInTaxExemptSales();
        mScholasticDollarsInTaxableSales = report.getScholasticDollarsInTaxableSales();
        mScholasticDollarsInTaxExemptSales = report.getScholasticDollarsInTaxExemptSales();
        mNonScholasticDiscountsInTaxableSales = report.getNonScholasticDiscountsInTaxableSales();
        mNonScholasticDiscountsInTaxExemptSales = report.getNonScholasticDiscountsInTaxExemptSales();
        // Going through getTenderDetails and getDailyReports sorts the source report's lists in
        // place while copying; this fails as described there if a list is unsortable or a daily
        // report has no date.
        mTenderDetails = report.getTenderDetails();
        mItemDetails = report.getItemDetails();
        mDailyReports = report.getDailyReports();
        mSalesDetails = report.getSalesDetails();
    }

    /**
     * Rebuilds a report from a Parcel written by writeToParcel, reading each value in the same
     * order it was written; CREATOR is the only caller shown.
     */
    protected ScholasticTotalsReport(Parcel in)
    {
        // Must stay paired with the iM3ParcelHelper write, since both sides have to agree on how
        // the flag is laid out.
        mIsSelected = iM3ParcelHelper.readBoolean(in);
        mCalculationTime = in.readDouble();
        mTransactionCount = in.readInt();
        // The cast is needed because readValue returns Object; Date's class loader is passed for
        // resolving the stored value.
        mDateTime = (Date) in.readValue(Date.class.getClassLoader());
        // Each string written by String.valueOf is parsed back into an exact BigDecimal, so totals
        // keep full precision and never pass through floating point.
        mGrandTotal = new BigDecimal(in.readString());
        mRefundTotal = new BigDecimal(in.readString());
        mSchoolRevenueTotal = new BigDecimal(in.readString());
        mBookSalesTaxableSubTotal = new BigDecimal(in.readString());
        mBookSalesTaxExemptSubTotal = new BigDecimal(in.readString());
        mBookSalesTotal = new BigDecimal(in.readString());
        mNonBookSalesTaxableSubTotal = new BigDecimal(in.readString());
        mNonBookSalesTaxExemptSubTotal = new BigDecimal(in.readString());
        mNonBookSalesTotal = new BigDecimal(in.readString());
        mAllForBooksDonations = new BigDecimal(in.readString());
        mAllForBooksUsed = new BigDecimal(in.readString());
        mAllForBooksRemaining = new BigDecimal(in.readString());
        mScholasticDollarsEarned = new BigDecimal(in.readString());
        mScholasticDollarsUsed = new BigDecimal(in.readString());
        mScholasticDollarsRemaining = new BigDecimal(in.readString());
        mScholasticDiscountTotal = new BigDecimal(in.readString());
        mScholasticTaxTotal = new BigDecimal(in.readString());
        mScholasticGrandTotal = new BigDecimal(in.readString());
        mNonScholasticDiscountTotal = new BigDecimal(in.readString());
        mNonScholasticOtherDiscountSubTotal = new BigDecimal(in.readString());
        mNonScholasticSalesTotal = new BigDecimal(in.readString());
        mNonScholasticGrandTotal = new BigDecimal(in.readString());
        mFairGrandTotal = new BigDecimal(in.readString());
        mCreditCardTotal = new BigDecimal(in.readString());
        mChangeAmountTotal = new BigDecimal(in.readString());
        mGiftCertificatesPurchased = new BigDecimal(in.readString());
        mGiftCertificatesRedeemed = new BigDecimal(in.readString());
        mTaxesInGiftCertificatesPurchases = new BigDecimal(in.readString());
        mScholasticDiscountsInTaxableSales = new BigDecimal(in.readString());
        mScholasticDiscountsInTaxExemptSales = new BigDecimal(in.readString());
        mScholasticDollarsInTaxableSales = new BigDecimal(in.readString());
        mScholasticDollarsInTaxExemptSales = new BigDecimal(in.readString());
        mNonScholasticDiscountsInTaxableSales = new BigDecimal(in.readString());
        mNonScholasticDiscountsInTaxExemptSales = new BigDecimal(in.readString());
        // Each list is created fresh before readTypedList fills it, so after unparceling these
        // lists are never null and can be sorted in place by the getters.
        mTenderDetails = new ArrayList<>();
        in.readTypedList(mTenderDetails, TenderDetail.CREATOR);
        mItemDetails = new ArrayList<>();
        in.readTypedList(mItemDetails, ItemDetail.CREATOR);
        mDailyReports = new ArrayList<>();
        // Uses this class's own CREATOR, so nested daily reports are rebuilt through this same
        // constructor, one level per level of nesting written.
        in.readTypedList(mDailyReports, ScholasticTotalsReport.CREATOR);
        // The SparseArray is read last, mirroring writeSparseArray. SalesDetails' class loader
        // lets its entries be resolved.
        mSalesDetails = in.readSparseArray(SalesDetails.class.getClassLoader());
    }

    /**
     * The Parcelable machinery finds this public static field named CREATOR to build reports from
     * a Parcel; it also serves as the element creator for the nested daily report list.
     */
    public static final Creator<ScholasticTotalsReport> CREATOR = new Creator<ScholasticTotalsReport>()
    {
        @Override
        public ScholasticTotalsReport createFromParcel(Parcel in)
        {
            return new ScholasticTotalsReport(in);
        }

        @Override
        public ScholasticTotalsReport[] newArray(int size)
        {
            return new ScholasticTotalsReport[size];
        }
    };
}
