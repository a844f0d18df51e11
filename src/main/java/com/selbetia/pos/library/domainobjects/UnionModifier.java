/*
 * Holds one modifier's data as plain mutable fields behind getters and setters: an id, an ordinal,
 * a name, a unit price, a second price kept in mAssnUnitPrice, and product, default and
 * amount-time-of-use flags. No setter checks or derives anything; each stores its argument as
 * given, so null prices and names are kept.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;

/**
 * Class for Union Modifier
 */
public class UnionModifier {
    private BigDecimal mAssnUnitPrice;
    /**
     * Both ints stay 0 until set, so an unset id or ordinal reads the same as an explicit 0.
     */
    private int mId, mOrdinal;
    private String mName;
    private BigDecimal mUnitPrice;
    /**
     * The three flags start false, so a freshly built object reads as not a product, not default
     * and not time-of-use enabled.
     */
    private boolean mIsProduct = false;
    private boolean mIsDefault = false;
    private boolean mIsEnableAmountTimeOfUse = false;

    public BigDecimal getAssnUnitPrice() {
        return mAssnUnitPrice;
    }

    public int getId() {
        return mId;
    }

    public int getOrdinal() {
        return mOrdinal;
    }

    public String getName() {
        return mName;
    }

    public BigDecimal getUnitPrice() {
        return mUnitPrice;
    }

    public boolean isEnableAmountTimeOfUse() {
        return mIsEnableAmountTimeOfUse;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    public void setEnableAmountTimeOfUse(boolean mIsEnableAmountTimeOfUse) {
        this.mIsEnableAmountTimeOfUse = mIsEnableAmountTimeOfUse;
    }

    public boolean isProduct() {
        return mIsProduct;
    }

    public void setDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public void setAssnUnitPrice(BigDecimal aAssnUnitPrice) {
        mAssnUnitPrice = aAssnUnitPrice;
    }

    public void setId(int aId) {
        mId = aId;
    }

    public void setName(String aName) {
        mName = aName;
    }

    public void setOrdinal(int aOrdinal) {
        mOrdinal = aOrdinal;
    }

    public void setUnitPrice(BigDecimal aUnitPrice) {
        mUnitPrice = aUnitPrice;
    }

    public void setProduct(boolean isProduct) {
        mIsProduct = isProduct;
    }
}
