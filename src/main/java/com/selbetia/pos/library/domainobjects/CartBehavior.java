/*
 * Bundles options read by cart calculations: in-memory-only, async database, refund calculation, a
 * current revenue-level rate and whether that rate is used only when manual discounts are present.
 * It also carries a comparator for CartObject and an alert callback. Setters return this so
 * options can be chained, as in new
 * CartBehavior().setInMemoryOnly(true).setCalculatingRefund(true). The class only stores values;
 * what each option does is decided by the code that reads it.
 */
package com.selbetia.pos.library.domainobjects;

import java.math.BigDecimal;
import java.util.Comparator;

public class CartBehavior {

    private BigDecimal mCurrentRevenueLevelRate;
    private Comparator<CartObject> mCartObjectComparator;
    private CartBehaviorCallbacks mCallbacks;

    private boolean mInMemoryOnly;
    private boolean mIsAsyncDb;
    private boolean mIsCalculatingRefund;
    private boolean mOnlyUseRevenueIfManualDiscountsPresent;

    /**
     * Leaves every flag false and the rate, comparator and callbacks null.
     */
    public CartBehavior() {
        super();
    }

    /**
     * Copies all seven fields. Flags are independent afterwards, but the copy shares the
     * comparator, rate and callback objects with b. A null b throws NullPointerException on the
     * first getter call.
     */
    public CartBehavior(CartBehavior b) {
        super();

        mInMemoryOnly = b.isInMemoryOnly();
        mIsAsyncDb = b.isAsyncDb();
        mIsCalculatingRefund = b.isCalculatingRefund();
        mCartObjectComparator = b.getCartObjectComparator();
        mCurrentRevenueLevelRate = b.getCurrentRevenueLevelRate();
        mOnlyUseRevenueIfManualDiscountsPresent = b.isOnlyUseRevenueIfManualDiscountsPresent();
        mCallbacks = b.getCallbacks();
    }

    public CartBehaviorCallbacks getCallbacks() { return mCallbacks; }
    public Comparator<CartObject> getCartObjectComparator() { return mCartObjectComparator; }
    public BigDecimal getCurrentRevenueLevelRate() {
        return mCurrentRevenueLevelRate;
    }
    public boolean isAsyncDb() {
        return mIsAsyncDb;
    }
    public boolean isCalculatingRefund() {
        return mIsCalculatingRefund;
    }
    public boolean isInMemoryOnly() {
        return mInMemoryOnly;
    }
    public boolean isOnlyUseRevenueIfManualDiscountsPresent() {
        return mOnlyUseRevenueIfManualDiscountsPresent;
    }

    public CartBehavior setAsyncDb(boolean isAsyncDb) {
        mIsAsyncDb = isAsyncDb;
        return this;
    }

    public CartBehavior setCalculatingRefund(boolean isCalculatingRefund) {
        mIsCalculatingRefund = isCalculatingRefund;
        return this;
    }

    public CartBehavior setCallbacks(CartBehaviorCallbacks callbacks) {
        mCallbacks = callbacks;
        return this;
    }

    public CartBehavior setCartObjectComparator(Comparator<CartObject> cartObjectComparator) {
        mCartObjectComparator = cartObjectComparator;
        return this;
    }

    public CartBehavior setCurrentRevenueLevelRate(BigDecimal currentRevenueLevelRate) {
        mCurrentRevenueLevelRate = currentRevenueLevelRate;
        return this;
    }

    public CartBehavior setInMemoryOnly(boolean isInMemoryOnly) {
        mInMemoryOnly = isInMemoryOnly;
        return this;
    }

    public CartBehavior setOnlyUseRevenueIfManualDiscountsPresent(boolean onlyUseRevenueIfManualDiscountsPresent) {
        mOnlyUseRevenueIfManualDiscountsPresent = onlyUseRevenueIfManualDiscountsPresent;
        return this;
    }

    /**
     * Supplied by the caller through setCallbacks; this class stores it and never calls
     * onAlertUser itself.
     */
    public interface CartBehaviorCallbacks {
        void onAlertUser();
    }
}
