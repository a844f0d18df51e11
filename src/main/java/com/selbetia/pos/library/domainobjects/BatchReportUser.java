/*
 * Holds one user's row in a batch report: counts and totals for sales, refunds, tips collected and
 * tips refunded, plus subtotal, discount total, tax-and-fee total and a list of BatchReportTender
 * rows. The only constructor takes an id and a name and sets every count to 0 and every total to
 * BigDecimal.ZERO, so running sums can start at once. mTenders is left null until setTenders.
 * Apart from compareTo, which orders users first by the sign of their id and then by name, the
 * class only stores what callers set. Getters return stored values and the stored tender list as
 * is.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;
import java.util.List;

public class BatchReportUser implements Comparable<BatchReportUser> {

    /**
     * Only the sign matters to compareTo: negative ids sort ahead of zero and positive ones, and
     * among ids of the same sign the value never affects order.
     */
    private int mId;
    /**
     * Each count has a matching total below (refund, sales, tips collected, tips refunded); the
     * class keeps no link between a count and its total, so callers must update both.
     */
    private int mRefundCount;
    private int mSalesCount;
    private int mTipsCollectedCount;
    private int mTipsRefundedCount;
    private String mName;
    private BigDecimal mRefundTotal;
    private BigDecimal mSalesTotal;
    private BigDecimal mSubtotal;
    private BigDecimal mDiscountTotal;
    private BigDecimal mTaxAndFeeTotal;
    private BigDecimal mTipsCollectedTotal;
    private BigDecimal mTipsRefundedTotal;

    /**
     * The only field the constructor leaves unset, so getTenders returns null until setTenders is
     * called.
     */
    private List<BatchReportTender> mTenders;

    public BatchReportUser(int id, String name) {
        mId = id;
        mRefundCount = 0;
        mSalesCount = 0;
        mTipsCollectedCount = 0;
        mTipsRefundedCount = 0;
        mName = name;
        mRefundTotal = BigDecimal.ZERO;
        mSalesTotal = BigDecimal.ZERO;
        mSubtotal = BigDecimal.ZERO;
        mDiscountTotal = BigDecimal.ZERO;
        mTaxAndFeeTotal = BigDecimal.ZERO;
        mTipsCollectedTotal = BigDecimal.ZERO;
        mTipsRefundedTotal = BigDecimal.ZERO;
    }

    public BigDecimal getDiscountTotal() {
        return mDiscountTotal;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getRefundCount() {
        return mRefundCount;
    }

    public BigDecimal getRefundTotal() {
        return mRefundTotal;
    }

    public int getSalesCount() {
        return mSalesCount;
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

    public List<BatchReportTender> getTenders() {
        return mTenders;
    }

    public int getTipsCollectedCount() {
        return mTipsCollectedCount;
    }

    public BigDecimal getTipsCollectedTotal() {
        return mTipsCollectedTotal;
    }

    public int getTipsRefundedCount() {
        return mTipsRefundedCount;
    }

    public BigDecimal getTipsRefundedTotal() {
        return mTipsRefundedTotal;
    }

    public void setDiscountTotal(BigDecimal discountTotal) {
        mDiscountTotal = discountTotal;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRefundCount(int refundCount) {
        mRefundCount = refundCount;
    }

    public void setRefundTotal(BigDecimal refundTotal) {
        mRefundTotal = refundTotal;
    }

    public void setSalesCount(int salesCount) {
        mSalesCount = salesCount;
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

    public void setTenders(List<BatchReportTender> tenders) {
        mTenders = tenders;
    }

    public void setTipsCollectedCount(int tipsCollectedCount) {
        mTipsCollectedCount = tipsCollectedCount;
    }

    public void setTipsCollectedTotal(BigDecimal tipsCollectedTotal) {
        mTipsCollectedTotal = tipsCollectedTotal;
    }

    public void setTipsRefundedCount(int tipsRefundedCount) {
        mTipsRefundedCount = tipsRefundedCount;
    }

    public void setTipsRefundedTotal(BigDecimal tipsRefundedTotal) {
        mTipsRefundedTotal = tipsRefundedTotal;
    }

    /**
     * A negative id is checked before anything else, so a user with a negative id sorts before one
     * without. Otherwise users are ordered by name without regard
     * to case, with null names last. Two null names compare as equal.
     */
    @Override
    public int compareTo(BatchReportUser user) {
        // Trace: id -1 named "Zed" against id 5 named "Amy" returns -1 here, so Zed sorts first
        // despite the name. When both ids are negative neither id branch fires and the names
        // decide, so -1 "b" against -2 "a" gives a positive result.
        if (getId() < 0 && user.getId() >= 0) {
            return -1;

        } else if (user.getId() < 0 && getId() >= 0) {
            return 1;

        } else if (getName() == null && user.getName() == null) {
            return 0;

        } else if (getName() == null) {
            return 1;

        } else if (user.getName() == null) {
            return -1;

        } else {
            return getName().compareToIgnoreCase(user.getName());
        }
    }
}
