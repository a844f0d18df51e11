/*
 * Holds one fee line of a batch report (name, rate, amount) and orders fee lines by name, ignoring
 * case, with unnamed fees after all named ones.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;

public class BatchReportFee implements Comparable<BatchReportFee> {
    private BigDecimal mAmount;
    private String mName;
    private BigDecimal mRate;

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getName() {
        return mName;
    }

    public BigDecimal getRate() {
        return mRate;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRate(BigDecimal rate) {
        mRate = rate;
    }

    /**
     * Rate and amount play no part, so "Service" and "service" compare as 0; a stable sort such as
     * Collections.sort keeps them in input order.
     */
    @Override
    public int compareTo(BatchReportFee fee) {
        if (getName() == null && fee.getName() == null) {
            return 0;

        } else if (getName() == null) {
            return 1;

        } else if (fee.getName() == null) {
            return -1;

        } else {
            return getName().compareToIgnoreCase(fee.getName());
        }
    }
}
