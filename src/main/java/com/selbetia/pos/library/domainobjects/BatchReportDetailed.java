/*
 * Gathers a detailed batch report: five money totals, a tender count and six lists of rows per
 * user, tender, tip, tax, fee and transaction. The constructor sets every total to
 * BigDecimal.ZERO, so totals can be read or added to before any setter runs. The tender count
 * starts at 0 and each detail list stays null until its setter is called. Nothing here computes
 * totals from the lists or checks that the two agree; callers fill both. Getters return the stored
 * lists themselves, so changes made through them change the report.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;
import java.util.List;

public class BatchReportDetailed {
    /**
     * These five totals are non-null after construction and become null only if a setter is passed
     * null.
     */
    private BigDecimal mSubtotal;
    private BigDecimal mTaxAndFeeTotal;
    private BigDecimal mTipTotal;
    private BigDecimal mDiscountTotal;
    private BigDecimal mSalesTotal;

    /**
     * The detail lists have no default, so getUserDetails and the other list getters return null
     * on a report whose lists were never set; check before iterating.
     */
    private List<BatchReportUser> mUserDetails;
    /**
     * Not derived from mTenderDetails; it holds whatever the caller last set, 0 otherwise.
     */
    private int mTenderQuantity;
    private List<BatchReportTender> mTenderDetails;
    private List<BatchReportTip> mTipDetails;
    private List<BatchReportTax> mTaxDetails;
    private List<BatchReportFee> mFeeDetails;
    private List<BatchReportTransaction> mTransactionDetails;

    public BatchReportDetailed() {
        mSubtotal = BigDecimal.ZERO;
        mTaxAndFeeTotal = BigDecimal.ZERO;
        mTipTotal = BigDecimal.ZERO;
        mDiscountTotal = BigDecimal.ZERO;
        mSalesTotal = BigDecimal.ZERO;
    }

    public BigDecimal getDiscountTotal() {
        return mDiscountTotal;
    }

    public List<BatchReportFee> getFeeDetails() {
        return mFeeDetails;
    }

    public BigDecimal getSalesTotal() {
        return mSalesTotal;
    }

    public BigDecimal getSubtotal() {
        return mSubtotal;
    }

    public BigDecimal getTaxAndFeeTotal() {
        return mTaxAndFeeTotal;
    }

    public List<BatchReportTax> getTaxDetails() {
        return mTaxDetails;
    }

    public List<BatchReportTender> getTenderDetails() {
        return mTenderDetails;
    }

    public int getTenderQuantity() {
        return mTenderQuantity;
    }

    public List<BatchReportTip> getTipDetails() {
        return mTipDetails;
    }

    public BigDecimal getTipTotal() {
        return mTipTotal;
    }

    public List<BatchReportTransaction> getTransactionDetails() {
        return mTransactionDetails;
    }

    public List<BatchReportUser> getUserDetails() {
        return mUserDetails;
    }

    public void setDiscountTotal(BigDecimal discountTotal) {
        mDiscountTotal = discountTotal;
    }

    public void setFeeDetails(List<BatchReportFee> feeDetails) {
        mFeeDetails = feeDetails;
    }

    public void setSalesTotal(BigDecimal salesTotal) {
        mSalesTotal = salesTotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        mSubtotal = subtotal;
    }

    public void setTaxAndFeeTotal(BigDecimal taxAndFeeTotal) {
        mTaxAndFeeTotal = taxAndFeeTotal;
    }

    public void setTaxDetails(List<BatchReportTax> taxDetails) {
        mTaxDetails = taxDetails;
    }

    public void setTenderDetails(List<BatchReportTender> tenderDetails) {
        mTenderDetails = tenderDetails;
    }

    public void setTenderQuantity(int tenderQuantity) {
        mTenderQuantity = tenderQuantity;
    }

    public void setTipDetails(List<BatchReportTip> tipDetails) {
        mTipDetails = tipDetails;
    }

    public void setTipTotal(BigDecimal tipTotal) {
        mTipTotal = tipTotal;
    }

    public void setTransactionDetails(List<BatchReportTransaction> transactionDetails) {
        mTransactionDetails = transactionDetails;
    }

    public void setUserDetails(List<BatchReportUser> userDetails) {
        mUserDetails = userDetails;
    }
}
