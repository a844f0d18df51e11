/*
 * Provides the cart data source for demo mode, which keeps every cart local. It builds on
 * BaseCartDataSource and overrides the steps that would reach a server or rebuild a saved cart.
 * getCart starts a fresh cart whenever the shared mCart holder has no cart. Completing the active
 * cart marks it Historical with the next order number instead of queuing it for upload. Results
 * reach callers through mCart and the MutableLiveData passed in, and failures are reported as
 * Resource errors instead of thrown.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.transaction.store.TransactionStore;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.data.datasources.BaseCartDataSource;
import com.selbetia.posmobile.data.datasources.iM3CartDataSource;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.logging.Level;

public class DemoCartDataSource extends BaseCartDataSource {

    /**
     * Lazily created instance shared by every caller of getInstance; the constructor is private,
     * so this field is the only way to obtain one.
     */
    private static DemoCartDataSource sInstance = null;
    private static final String TAG = iM3CartDataSource.class.getName();

    /**
     * The first call builds the instance from a new TransactionStore over the application context
     * and the product DAO from ConfigDatabase; later calls return the same object.
     */
    public static DemoCartDataSource getInstance() {
        if (sInstance == null) {
            sInstance = new DemoCartDataSource(new TransactionStore(PosMobileApp.getInstance())
                    , ConfigDatabase.getInstance().getProductDao());
        }

        return sInstance;
    }

    private DemoCartDataSource(@NonNull TransactionStore transactionStore, @NonNull MobileProductDao mobileProductDao) {
        super(transactionStore, mobileProductDao);
    }

    @Override
    public LiveData<Resource<Transaction2>> getCart() {
        // A missing Resource and a Resource with null data both count as no cart, and either way a
        // new cart is created rather than rebuilding the active transaction from storage.
        if (mCart.getValue() == null || mCart.getValue().data == null) {
            createNewCart();
        }
        return mObservable;
    }

    /**
     * Does nothing in demo mode.
     */
    @Override
    public void updateCheckoutState(@Nullable CheckoutState.CurrentScreen currentScreen, @Nullable Long serverId) {

    }

    /** Only clears the active cart when it is the one to delete */
    @Override
    protected void deleteCartFromDb(long transactionId) {
        AppLogger.logConfig(TAG, "deleteCartFromDb() called with: transactionNumber = [" + transactionId + "]");

        // For example, with active number 42, deleting 41 only logs, while deleting 42 calls
        // clearActiveCart.
        if(transactionId == getActiveTransactionNumber()) {
            clearActiveCart();
        }
    }

    @Override
    public void updateActiveCart(boolean updateServer, @NonNull MutableLiveData<Resource<Transaction2>> mobileCartResult) {
        // The server is never updated in demo mode, whatever the caller passes.
        super.updateActiveCart(false, mobileCartResult);
    }

    /**
     * Completes the cart as historical without uploading it
     */
    @Override
    protected void completeActiveCart(boolean uploadAfter, @NonNull MutableLiveData<Resource<Transaction2>> mobileCartResult, TransactionStatusType statusTypeToSet) {
        AppLogger.logConfig(TAG, "completeActiveCart() called with: statusTypeToSet = [" + statusTypeToSet + "]");
        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        if (cart == null) {
            AppLogger.logAtLevel(Level.WARNING, TAG, "completeActiveCart(" + statusTypeToSet + ") called with null cart");
            // The error goes to mCart only, so observers of mobileCartResult get no update for
            // this call.
            mCart.setValue(Resource.generalError("Invalid cart.", null));
            return;
        }

        try {
            // The cart gets the next order number from BatchManager and the Historical record
            // status, in contrast to the ReadyToUpload status used by the server-backed cart
            // source.
            cart.completeTransaction(BatchManager.getNextOrderNumber(true), statusTypeToSet, TransactionRecordStatus.Historical);

            // mCart receives the domain Cart while mobileCartResult receives it converted by
            // DomainObjectConverter.toMobileCart, so both holders show the completed cart.
            mCart.setValue(Resource.success(cart));
            mobileCartResult.setValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
        } catch (Exception ex) {
            // An exception from completion or conversion keeps the cart as the data of the error
            // Resource; mobileCartResult is not updated on this path.
            mCart.setValue(Resource.generalError(ex.getMessage(), cart));
        }
    }
}
