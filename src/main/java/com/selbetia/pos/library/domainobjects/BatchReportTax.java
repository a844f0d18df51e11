/*
 * Holds one tax line of a batch report (name, rate, amount, inventory id) and sorts tax lines by
 * name, ignoring case, with null names last.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;

public class BatchReportTax implements Comparable<BatchReportTax> {
    private BigDecimal mAmount;
    private String mName;
    /**
     * Stays 0 if never set. compareTo ignores it, so two taxes with equal names but different ids
     * compare as 0.
     */
    private int mInventoryId;
    private BigDecimal mRate;

    public BigDecimal getAmount() {
        return mAmount;
    }

    public int getInventoryId() {
        return mInventoryId;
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

    public void setInventoryId(int inventoryId) {
        mInventoryId = inventoryId;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRate(BigDecimal rate) {
        mRate = rate;
    }

    /**
     * Trace: sorting names "b", null, "A" gives "A", "b", null, since "A" precedes "b" ignoring
     * case and a null name returns 1 against any named tax.
     */
    @Override
    public int compareTo(BatchReportTax tax) {
        if (getName() == null && tax.getName() == null) {
            return 0;

        } else if (getName() == null) {
            return 1;

        } else if (tax.getName() == null) {
            return -1;

        } else {
            return getName().compareToIgnoreCase(tax.getName());
        }
    }
}
