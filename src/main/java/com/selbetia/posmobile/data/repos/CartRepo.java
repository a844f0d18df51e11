/*
 * Cart operations for the current transaction, each forwarded unchanged to one BaseCartDataSource.
 * The constructor wraps that source in a single-element list through MobileRepository, and every
 * method reads it back from index 0. Which concrete source is used depends on how RepoHelper built
 * this repo, default or demo. Methods that take a liveData hand it straight through; this class
 * never sets a value on it itself, so any loading, success or error state comes from the data
 * source.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.data.datasources.BaseCartDataSource;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

public class CartRepo extends MobileRepository {
    private BaseCartDataSource getCartDataSource() {
        // The cast holds because the only constructor accepts a BaseCartDataSource and places it
        // at index 0.
        return (BaseCartDataSource) mDataSources.get(0);
    }

    /** Called by RepoHelper only */
    CartRepo(BaseCartDataSource cartDataSource) {
        // The single-source super constructor stores the source as a singleton list, so
        // mDataSources always has exactly one entry here.
        super(cartDataSource);
    }

    //**// Regular MobileRepository method definitions
    public void addCashTender (MutableLiveData<Resource<Transaction2>> liveData, BigDecimal amountReceived, BigDecimal changeAmount) {
        // The caller's liveData receives whatever the data source reports for this tender; nothing
        // is posted here.
        getCartDataSource().addCashTender(liveData, amountReceived, changeAmount);
    }

    public void addDiscount(String description, DiscountType discountType, BigDecimal discountAmount) {
        getCartDataSource().addDiscount(description, discountType, discountAmount);
    }

    public void addManualProduct(Product product, boolean taxExempt) {
        getCartDataSource().addManualProduct(product, taxExempt);
    }

    public void addManualTender(MutableLiveData<Resource<Transaction2>> liveData, ZalbeRaResponse zalbeRaResponse, boolean isCardPresent) {
        getCartDataSource().addManualTender(liveData, zalbeRaResponse, isCardPresent);
    }

    public void addProduct(Product product) {
        getCartDataSource().addProduct(product);
    }

    public void addTerminalTender(MutableLiveData<Resource<Transaction2>> liveData, ZalbeRaResponse zalbeRaResponse) {
        getCartDataSource().addTerminalTender(liveData, zalbeRaResponse);
    }

    /**
     * The updateServer flag is passed as given, so the choice of whether the server is told rests
     * with the caller.
     */
    public void cancelActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> liveData) {
        getCartDataSource().cancelActiveCart(updateServer, liveData);
    }

    public void completeActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> liveData) {
        getCartDataSource().completeActiveCart(updateServer, liveData);
    }

    public void deleteActiveCartFromDb() {
        getCartDataSource().deleteActiveCartFromDb();
    }

    public LiveData<Resource<Transaction2>> getCart() {
        return getCartDataSource().getCart();
    }

    public void removeDiscount() {
        getCartDataSource().removeDiscount();
    }

    public void removeProduct (long productId) {
        // Products are removed by their long id, unlike addProduct, which takes the whole Product.
        getCartDataSource().removeProduct(productId);
    }

    public void saveActiveCartToDbIfNotAlready(MutableLiveData<Resource<Transaction2>> liveData) {
        getCartDataSource().saveActiveCartToDbIfNotAlready(liveData);
    }

    public void saveSignatureToActiveTender(String signature) {
        getCartDataSource().saveSignatureToActiveTender(signature);
    }

    public void setActiveCartLoginData() {
        getCartDataSource().setActiveCartLoginData();
    }

    public void updateActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> liveData) {
        getCartDataSource().updateActiveCart(updateServer, liveData);
    }

    public void updateTransactionRecordStatus(TransactionRecordStatus recordStatus) {
        getCartDataSource().updateTransactionRecordStatus(recordStatus);
    }

    public void voidAllTenders() {
        getCartDataSource().voidAllTenders();
    }

    public void voidTender(Tender tender) {
        getCartDataSource().voidTender(tender);
    }

    /**
     * Two overloads update the checkout state: this one from a tender record, and the one below
     * from a screen and an optional transaction id.
     */
    public void updateCheckoutState(TxDbTender txDbTender) {
        getCartDataSource().updateCheckoutState(txDbTender);
    }

    public void updateCheckoutState(CheckoutState.CurrentScreen currentScreen, Long transactionId) {
        getCartDataSource().updateCheckoutState(currentScreen, transactionId);
    }
}
