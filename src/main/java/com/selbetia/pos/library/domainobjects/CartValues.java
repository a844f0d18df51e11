/*
 * Holder that bundles one transaction with its cart behavior, tenders, cart objects, taxes and
 * fees, so they can be passed around as one value. Getters and setters store and return the same
 * references with no copying or null checks, so callers share the lists they pass in.
 */
package com.selbetia.pos.library.domainobjects;

import java.util.List;

public class CartValues {

    /**
     * Every field is null until its setter is called.
     */
    private TxDbTransaction mTransaction;
    private CartBehavior mCartBehavior;
    private List<TxDbTender> mTenders;
    private List<CartObject> mCartObjects;
    private List<CartTax> mCartTaxes;
    private List<CartFee> mCartFees;

    public TxDbTransaction getTransaction() {
        return mTransaction;
    }

    public void setTransaction(TxDbTransaction transaction) {
        this.mTransaction = transaction;
    }

    public CartBehavior getCartBehavior() {
        return mCartBehavior;
    }

    public void setCartBehavior(CartBehavior cartBehavior) {
        this.mCartBehavior = cartBehavior;
    }

    public List<TxDbTender> getTenders() {
        return mTenders;
    }

    public void setTenders(List<TxDbTender> tenders) {
        this.mTenders = tenders;
    }

    public List<CartObject> getCartObjects() {
        return mCartObjects;
    }

    public void setCartObjects(List<CartObject> cartObjects) {
        this.mCartObjects = cartObjects;
    }

    public List<CartTax> getCartTaxes() {
        return mCartTaxes;
    }

    public void setCartTaxes(List<CartTax> cartTaxes) {
        this.mCartTaxes = cartTaxes;
    }


    public List<CartFee> getCartFees() {
        return mCartFees;
    }

    public void setCartFees(List<CartFee> cartFees) {
        this.mCartFees = cartFees;
    }

}
