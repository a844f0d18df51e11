/*
 * Provides the server-backed cart data source. The active cart lives in the shared mCart holder;
 * it is rebuilt from the local TransactionStore when an active transaction number exists and is
 * completed with ReadyToUpload status. getCart chooses between rebuilding and creating a cart.
 * updateCheckoutState either records receipt-screen resume data in Preferences or writes the
 * current screen into the cart. Cancel and complete both pass through one completion method that
 * sets the status, then either start UploadTransactionGroupTask or publish the finished cart to
 * mCart and the caller's holder.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.transaction.store.TransactionStore;

import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

public class iM3CartDataSource extends BaseCartDataSource {

    private static final String TAG = iM3CartDataSource.class.getName();

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static iM3CartDataSource sInstance = null;

    public static iM3CartDataSource getInstance() {
        if (sInstance == null) {
            // Created on first call with a TransactionStore over the application context and the
            // product DAO; the constructor is package-private, so other classes in this package
            // can also build their own instance.
            sInstance = new iM3CartDataSource(new TransactionStore(PosMobileApp.getInstance())
                    , ConfigDatabase.getInstance().getProductDao());
        }

        return sInstance;
    }

    iM3CartDataSource(@NonNull TransactionStore transactionStore, @NonNull MobileProductDao mobileProductDao) {
        super(transactionStore, mobileProductDao);
    }

    @Override
    public LiveData<Resource<Transaction2>> getCart() {
        if (mCart.getValue() == null || mCart.getValue().data == null) {
            // A positive active number means a transaction was in progress, so it is rebuilt; zero
            // or negative creates a fresh cart. For example, active number 57 rebuilds transaction
            // 57.
            if (getActiveTransactionNumber() > 0) {
                rebuildCart();
            } else {
                createNewCart();
            }
        }
        return mObservable;
    }

    /**
     * Remembers the receipt screen in the preferences, otherwise stores the screen in the cart's checkout state.
     */
    @Override
    public void updateCheckoutState(@Nullable CheckoutState.CurrentScreen currentScreen, @Nullable Long serverId) {
        // equals is called on the constant, so a null screen does not throw and falls to the else
        // branch.
        if (CheckoutState.CurrentScreen.ReceiptSelection.equals(currentScreen)) {
            Preferences.putBoolean(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN, true);
            Preferences.putLong(PreferenceKey.RESUME_CART_SERVER_ID, serverId);
            // Returning here leaves the cart's own checkout state unchanged while on the receipt
            // screen.
            return;
        } else {
            // Any other screen, including null, first clears both resume keys.
            Preferences.remove(PreferenceKey.RESUME_CART_ON_RECEIPT_SCREEN);
            Preferences.remove(PreferenceKey.RESUME_CART_SERVER_ID);
        }

        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        // With no cart or a null screen, nothing further is stored.
        if (cart != null && currentScreen != null) {
            CheckoutState checkoutState = cart.getCheckoutState();
            // A cart without checkout state gets a new one, which is then set on the cart so the
            // screen is kept.
            if (checkoutState == null) {
                checkoutState = new CheckoutState();
            }
            checkoutState.setCurrentScreen(currentScreen);
            cart.setCheckoutState(checkoutState);
        }
    }

    private void rebuildCart() {
        try {
            long transactionId = getActiveTransactionNumber();
            // Only a stored transaction is rebuilt; otherwise mCart gets the not-available error
            // with no data.
            if (mTransactionsDao.existsTransaction(transactionId)) {
                Cart cart = new Cart(PosMobileApp.getInstance(), new CartBehavior(), getActiveTransactionNumber());

                // A tender that was current when the checkout state was saved is restored onto the
                // rebuilt cart.
                if (cart.getCheckoutState() != null && cart.getCheckoutState().getCurrentTender() != null) {
                    cart.restoreCurrentTender(cart.getCheckoutState().getCurrentTender());
                }

                cart.setAsyncDb(true);
                mCart.setValue(Resource.success(cart));

                // The rebuilt cart is published in mCart and also registered as the cart currently
                // being processed.
                setCurrentlyProcessingCart(cart);
            } else {
                mCart.setValue(Resource.generalError(getString(R.string.error_transaction_not_available), null));
            }
        } catch (IllegalStateException ex) {
            // Only IllegalStateException is caught; its message becomes the error with no data.
            AppLogger.logError(TAG, ex, "Exception caught while processing rebuildCart()");
            mCart.setValue(Resource.generalError(ex.getMessage(), null));
        }
    }

    @Override
    public void cancelActiveCart(boolean uploadAfter, @NonNull MutableLiveData<Resource<Transaction2>> mobileCartResult) {
        // Cancelling is completion with the Cancelled status, so it shares the null-cart check,
        // order numbering and upload choice.
        completeActiveCart(uploadAfter, mobileCartResult, TransactionStatusType.Cancelled);
    }

    @Override
    public void completeActiveCart(boolean uploadAfter, @NonNull MutableLiveData<Resource<Transaction2>> mobileCartResult) {
        completeActiveCart(uploadAfter, mobileCartResult, TransactionStatusType.Completed);
    }

    /**
     * Completes the transaction with the given status and marks it ReadyToUpload, uploading it if requested.
     */
    @Override
    protected void completeActiveCart(boolean uploadAfter, @NonNull MutableLiveData<Resource<Transaction2>> mobileCartResult, TransactionStatusType statusTypeToSet) {
        AppLogger.logDebug(TAG, "completeActiveCart() called with: statusTypeToSet = [%s]", statusTypeToSet);
        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        if (cart == null) {
            AppLogger.logWarning(TAG, "completeActiveCart() called with null cart");
            mCart.setValue(Resource.generalError("Invalid cart.", null));
            return;
        }

        // The cancel comment is set before completeTransaction, so it is on the cart when the cart
        // is completed.
        if (statusTypeToSet.equals(TransactionStatusType.Cancelled)) {
            cart.setTransactionComments(getString(R.string.order_cancelled_by, UserHelper.getDisplayName()));
        }

        try {
            // The cart gets the next order number from BatchManager and the ReadyToUpload record
            // status.
            cart.completeTransaction(BatchManager.getNextOrderNumber(true), statusTypeToSet, TransactionRecordStatus.ReadyToUpload);

            // With upload, publishing is left to UploadTransactionGroupTask, which receives the
            // cart and both holders; without upload, both holders are set here.
            if (uploadAfter) {
                new UploadTransactionGroupTask(cart, mCart, mobileCartResult).execute();
            } else {
                mCart.setValue(Resource.success(cart));
                mobileCartResult.setValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
            }
        } catch (Exception ex) {
            AppLogger.logError(TAG, ex, "Exception caught while processing completeActiveCart()");
            // Failures keep the cart as the data of the error Resource, and mobileCartResult is
            // not updated.
            mCart.setValue(Resource.generalError(ex.getMessage(), cart));
        }
    }
}
