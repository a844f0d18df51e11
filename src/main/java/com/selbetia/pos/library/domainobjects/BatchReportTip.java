/*
 * Holds one user's tip row in a batch report, their sales total and tips collected, and orders
 * rows by user name, ignoring case, with null names last.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;

public class BatchReportTip implements Comparable<BatchReportTip> {
    private BigDecimal mSalesTotal;
    private BigDecimal mTipsCollected;
    private int mUserId;
    private String mUserName;

    /**
     * Leaves both BigDecimal totals null, while the (id, name) constructor starts them at
     * BigDecimal.ZERO; code that adds to these totals needs that constructor or a setter call
     * first.
     */
    public BatchReportTip() {
    }
    public BatchReportTip(int id, String name) {
        mUserId = id;
        mUserName = name;
        mSalesTotal = BigDecimal.ZERO;
        mTipsCollected = BigDecimal.ZERO;
    }

    public BigDecimal getSalesTotal() {
        return mSalesTotal;
    }

    public BigDecimal getTipsCollected() {
        return mTipsCollected;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setSalesTotal(BigDecimal salesTotal) {
        mSalesTotal = salesTotal;
    }

    public void setTipsCollected(BigDecimal tipsCollected) {
        mTipsCollected = tipsCollected;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * Only the user name is compared, so two users with the same name but different ids compare as
     * 0, and so do two rows with null names.
     */
    @Override
    public int compareTo(BatchReportTip tip) {
        if (getUserName() == null && tip.getUserName() == null) {
            return 0;

        } else if (getUserName() == null) {
            return 1;

        } else if (tip.getUserName() == null) {
            return -1;

        } else {
            return getUserName().compareToIgnoreCase(tip.getUserName());
        }
    }
}
