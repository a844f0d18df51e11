/*
 * Holds the active sale as a Cart inside a LiveData resource and offers the operations that change
 * it: adding items with their taxes, adding or removing an order discount, adding cash or card
 * tenders, voiding tenders, and saving, deleting or replacing the cart. Most changes check on the
 * caller's thread that a cart is present, capture it, do the work on the disk I/O executor and
 * post a success or error resource. Discount and item removal run synchronously with setValue
 * instead. Observers read the cart through mObservable, which turns an emission into a
 * Transaction2 only when that emission asks for a UI update. The active cart's transaction number
 * is kept in preferences: setCurrentlyProcessingCart writes it, and clearActiveCart removes it
 * before putting a fresh in-memory cart in place.
 */
package com.selbetia.posmobile.data.datasources;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.transaction.store.TransactionStore;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.domainobjects.TenderMetaData;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.data.daos.MobileProductDao;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionId;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the cart observable, completion and checkout-screen state on top of this
 * shared cart handling; mMobileExecutors and getString are inherited from the superclass.
 */
public abstract class BaseCartDataSource extends MobileDataSource {
    private static final String TAG = BaseCartDataSource.class.getName();

    /**
     * Used here only by deleteCartFromDb to remove a stored transaction by its number.
     */
    protected final TransactionStore mTransactionsDao;
    /**
     * Supplies the tax rows for new items in getCartItemTaxes; it is queried from the disk I/O
     * thread, never on the caller's thread.
     */
    protected final MobileProductDao mProductDao;

    /**
     * Single holder of the active cart: a null value or null data means there is no active cart,
     * and isCartActive then rejects every change. Error resources usually keep the cart as data so
     * later calls still find it, but updateActiveCart with no cart and deleteCartFromDb's failure
     * path emit null data, which blocks further changes until a new cart is set.
     */
    protected final MutableLiveData<Resource<Cart>> mCart;
    /**
     * Derived view of mCart for the UI; see the switchMap below for which emissions pass through.
     */
    protected final LiveData<Resource<Transaction2>> mObservable;

    protected BaseCartDataSource(TransactionStore transactionsDao, MobileProductDao productDao) {
        mTransactionsDao = transactionsDao;
        mProductDao = productDao;

        mCart = new MutableLiveData<>();
        // Exposes the cart as a mobile transaction, only for updates that should reach the UI
        mObservable = Transformations.switchMap(mCart, input -> {
            MutableLiveData<Resource<Transaction2>> resource = new MutableLiveData<>();
            // A fresh LiveData is returned per emission, so when input is null or shouldUpdateUi
            // is false the switched source has no value and observers receive nothing;
            // updateTransactionRecordStatus relies on this by posting successWithUiUpdate(cart,
            // false).
            if (input != null && input.shouldUpdateUi) {
                if (input.status == Resource.Status.SUCCESS) {
                    resource.setValue(Resource.success(DomainObjectConverter.toMobileCart(input.data)));
                }
                else {
                    // Any status other than SUCCESS becomes a general error carrying only the
                    // message; the cart data is not converted or passed on.
                    resource.setValue(Resource.generalError(input.message, null));
                }
            }
            return resource;
        });
    }

    /**
     * Subclasses decide where the observable cart comes from; mObservable is the converted stream
     * they can expose.
     */
    public abstract LiveData<Resource<Transaction2>> getCart();

    /**
     * Completion and cancellation share one abstract method and differ only in the status passed;
     * updateServer is forwarded unchanged.
     */
    public void completeActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> callback) {
        completeActiveCart(updateServer, callback, TransactionStatusType.Completed);
    }

    protected abstract void completeActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> callback, TransactionStatusType transactionStatusType);

    public void cancelActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> callback) {
        completeActiveCart(updateServer, callback, TransactionStatusType.Cancelled);
    }

    /**
     * A cart that is already persisted is simply re-emitted and reported right away on the
     * caller's thread; an in-memory cart is switched to persisted on the disk thread first. With
     * no cart nothing happens and the callback never gets a value.
     */
    public void saveActiveCartToDbIfNotAlready(MutableLiveData<Resource<Transaction2>> callback) {
        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        if (cart != null) {
            if (!cart.isInMemoryOnly()) {
                mCart.setValue(Resource.success(cart));
                if (callback != null) {
                    callback.postValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
                }
                return;
            }

            mMobileExecutors.diskIo.execute(() -> {
                try {
                    cart.setInMemoryOnly(false, true);
                    cart.setAsyncDb(false);
                    // Carts already Completed or ReadyToUpload keep their status and do not
                    // overwrite the stored active transaction number; all others become
                    // InProgress/Pending and active.
                    if (!TransactionStatusType.Completed.equals(cart.getTransactionStatusType())
                            && !TransactionRecordStatus.ReadyToUpload.equals(cart.getTransactionRecordStatus())) {
                        setCurrentlyProcessingCart(cart);
                    }
                    mCart.postValue(Resource.success(cart));
                    if (callback != null) {
                        callback.postValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
                    }
                }
                catch (IllegalStateException e) {
                    // Only IllegalStateException is turned into an error resource here; in that
                    // case the callback receives nothing.
                    mCart.postValue(Resource.generalError(e.getMessage(), cart));
                }
            });
        }
    }

    public void deleteActiveCartFromDb() {
        AppLogger.logDebug(TAG, "deleteActiveCartFromDb() called");
        // Example: with active number 42 stored, deleteCartFromDb(42) first resets the cart, then
        // deletes row 42. With no number stored the value is -1, which still resets the cart but
        // skips the database delete.
        deleteCartFromDb(getActiveTransactionNumber());
    }

    public void setActiveCartLoginData() {
        AppLogger.logDebug(TAG, "setActiveCartLoginData()");
        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        if (cart == null) {
            AppLogger.logWarning(TAG, "setActiveCartLoginData() called with null cart");
            return;
        }
        // Changes the cart object in place without emitting, so observers see the new user only on
        // the next emission of mCart.
        cart.setTransactionUser(UserHelper.getDisplayName(), UserHelper.getUserId());
    }

    public void updateTransactionRecordStatus(TransactionRecordStatus transactionRecordStatus) {
        if (!isCartActive()) {
            return;
        }

        // Captured on the caller's thread; the lambda changes this object even if mCart has since
        // been given another cart, and its null check only guards an empty mCart.
        Cart cart = mCart.getValue().data;

        mMobileExecutors.diskIo.execute(() -> {
            try {
                if (mCart.getValue() != null) {
                    cart.setTransactionRecordStatus(transactionRecordStatus);
                    mCart.postValue(Resource.successWithUiUpdate(cart, false));
                }
            }
            catch (Exception e) {
                mCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Creates the checkout state on first use and points it at the given tender; nothing is
     * emitted. createCreditTender calls this right after starting a new tender.
     */
    public void updateCheckoutState(TxDbTender currentTender) {
        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        if (cart != null) {
            CheckoutState state = cart.getCheckoutState();
            state = (state == null) ? new CheckoutState() : state;
            state.setCurrentTender(currentTender);
            cart.setCheckoutState(state);
        }
    }

    public abstract void updateCheckoutState(CheckoutState.CurrentScreen screen, Long screenParamId);

    /**
     * Builds a finalized cash tender and adds it to the cart. Example: received 50.00 with change
     * 7.25 gives total and order amounts of 42.75. The callback is posted only on success;
     * failures go to mCart alone.
     */
    public void addCashTender(MutableLiveData<Resource<Transaction2>> successCallback, BigDecimal amountReceived, BigDecimal changeAmount) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        mMobileExecutors.diskIo.execute(() -> {
            // getTender() reads from the cart currently in mCart, not from the captured cart, so
            // these steps assume mCart still holds that same cart; initNewTender replaces the
            // tender that getTender() returns.
            mCart.getValue().data.initNewTender();
            getTender().setTipMethod(TipMethod.None);
            getTender().setSignatureRequired(false);
            getTender().setSignatureMethod(SignatureMethod.None);
            getTender().setTenderRecordStatus(TenderRecordStatus.Finalized);
            getTender().setTenderMethod(TenderMethod.Manual);
            getTender().setTenderType(TenderType.Normal);
            getTender().setTenderStatusType(TenderStatusType.Completed);
            getTender().setPaymentType(PaymentType.Cash);
            getTender().setTenderName(PaymentType.Cash.toString());
            getTender().setTotalAmount(amountReceived.subtract(changeAmount));
            getTender().setOrderAmount(amountReceived.subtract(changeAmount));
            getTender().setAmountReceived(amountReceived);
            getTender().setChangeAmount(changeAmount);

            try {
                // The tender's own group id is passed, so the cart groups it as initNewTender set
                // it up.
                cart.addTender(getTender(), getTender().getGroupId());
                auditTenderAdded(DomainObjectConverter.toMobileCart(cart), DomainObjectConverter.toMobileTender(getTender()));
                mCart.postValue(Resource.success(cart));
                successCallback.postValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
            }
            catch (Exception e) {
                mCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Removes every paid tender and audits each as auto-voided, emitting after each removal. A
     * failure on one tender posts an error and the loop goes on with the next.
     */
    public void voidAllTenders() {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        mMobileExecutors.diskIo.execute(() -> {
            // The paid list is read once, before any removal, from the cart held in mCart at that
            // moment.
            List<TxDbTender> paidTenders = mCart.getValue().data.getPaidTenders();

            for (TxDbTender tender : paidTenders) {
                try {
                    if (mCart.getValue() != null) {
                        cart.removeTender(tender, false);
                        mCart.postValue(Resource.success(cart));
                        PosAuditLogger.logTenderAutoVoided(TAG, DomainObjectConverter.toMobileCart(cart), DomainObjectConverter.toMobileTender(tender));
                    }
                }
                catch (Exception e) {
                    mCart.postValue(Resource.generalError(e.getMessage(), cart));
                }
            }
        });
    }

    protected void clearActiveCart() {
        AppLogger.logDebug(TAG, "clearActiveCart() called");
        // Removing the key first makes getActiveTransactionNumber return -1 until a new cart is
        // marked as processing.
        Preferences.remove(PreferenceKey.ACTIVE_CART_TRANSACTION_NUMBER);
        createNewCart();
    }

    protected void createNewCart() {
        // The new cart is in memory only until saveActiveCartToDbIfNotAlready persists it; it
        // takes the first configured order type name, so at least one must exist. setValue
        // requires the main thread.
        Cart cart = new Cart(PosMobileApp.getInstance(), new CartBehavior().setInMemoryOnly(true), AppSettings.getRegisterId(), AppSettings.getRegisterName(), BatchManager.getCurrentBatchNumber(), AppSettings.getOrderTypeNames()[0], null, null, UserHelper.getUserId(), UserHelper.getDisplayName(), null);
        mCart.setValue(Resource.success(cart));
    }

    protected long getActiveTransactionNumber() {
        // -1 is the "no active cart" value; deleteCartFromDb's check for a number above zero keeps
        // it from reaching the database.
        return Preferences.getLong(PreferenceKey.ACTIVE_CART_TRANSACTION_NUMBER, -1);
    }

    /**
     * Always marks the cart as processing first, then either hands the cart, mCart and the
     * callback to UploadTransactionGroupTask, or emits success locally. Unlike most methods here,
     * it runs fully on the caller's thread.
     */
    public void updateActiveCart(boolean updateServer, MutableLiveData<Resource<Transaction2>> successCallback) {
        AppLogger.logDebug(TAG, "updateActiveCart()");
        Cart cart = mCart.getValue() == null ? null : mCart.getValue().data;
        if (cart == null) {
            AppLogger.logWarning(TAG, "updateActiveCart() called with null cart");
            // The null data in this error leaves mCart without a cart, so isCartActive rejects
            // later changes.
            mCart.setValue(Resource.generalError("Invalid cart.", null));
            return;
        }

        try {
            setCurrentlyProcessingCart(cart);

            if (updateServer) {
                new UploadTransactionGroupTask(cart, mCart, successCallback).execute();
            }
            else {
                mCart.setValue(Resource.success(cart));
                // The local path requires a non-null successCallback; a null one ends in the catch
                // block below.
                successCallback.setValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
            }
        }
        catch (Exception e) {
            AppLogger.logError(TAG, e, "Exception caught while processing updateActiveCart() with updateServer = [%s], successCallback = [%s]", updateServer, successCallback);
            mCart.setValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    /**
     * Finds the tender to void by matching the cart's tender number against the model tender's
     * record id, then removes it and audits the deletion.
     */
    public void voidTender(Tender tenderToVoid) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        mMobileExecutors.diskIo.execute(() -> {
            List<TxDbTender> allTenders = mCart.getValue().data.getAllTenders();
            TxDbTender tender = null;
            for (TxDbTender  tmpTender : allTenders) {
                // The first match wins; if no number matches, tender stays null when passed to
                // removeTender.
                if (tmpTender.getTenderNumber() == tenderToVoid.getRecordId()) {
                    tender = tmpTender;
                    break;
                }
            }

            try {
                if (mCart.getValue() != null) {
                    cart.removeTender(tender, false);
                    mCart.postValue(Resource.success(cart));
                    PosAuditLogger.logTenderDeleted(TAG, DomainObjectConverter.toMobileCart(cart), DomainObjectConverter.toMobileTender(tender));
                }
            }
            catch (Exception e) {
                mCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    public void saveSignatureToActiveTender(String signatureBase64) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        mMobileExecutors.diskIo.execute(() -> {
            try {
                if (mCart.getValue() != null) {
                    // The signature is attached to the cart's current tender, the one made by the
                    // last initNewTender.
                    cart.setTenderSignature(cart.getTender(), signatureBase64);
                    mCart.postValue(Resource.success(cart));
                }
            }
            catch (Exception e) {
                mCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Adds one unit of the product with the taxes stored for it; the item and tax lookup happen on
     * the disk thread because the DAO is queried.
     */
    public void addProduct(Product product) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        mMobileExecutors.diskIo.execute(() -> {
            CartItem cartItem = fromProduct(product);
            List<CartTax> cartItemTaxes = getCartItemTaxes(cartItem);
            try {
                cart.addItem(cartItem, cartItemTaxes);
                mCart.postValue(Resource.success(cart));
            }
            catch (Exception e) {
                mCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Runs synchronously, so it must be called on the main thread. Only cart objects that are
     * items are removed; a number that is missing, or that belongs to a discount or tender, emits
     * the item-not-present error and leaves the cart unchanged.
     */
    public void removeProduct(long productTransactionNumber) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        try {
            CartObject item = cart.getItemByCartObjectNumber(productTransactionNumber);
            if (item != null && item.isItem()) {
                cart.removeObject(item);
                mCart.setValue(Resource.success(cart));
            }
            else {
                mCart.setValue(Resource.generalError(getString(R.string.error_item_not_present), cart));
            }
        }
        catch (IllegalStateException e) {
            AppLogger.logError(TAG, e, "Exception caught while processing removeProduct() with cartNumber = [%s]", productTransactionNumber);
            mCart.setValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    protected void deleteCartFromDb(long transactionNumber) {
        AppLogger.logDebug(TAG, "deleteCartFromDb() called with: transactionNumber = [" + transactionNumber + "]");
        // Deleting the active cart also resets it, so the UI never keeps a cart whose row is gone.
        if (transactionNumber == getActiveTransactionNumber()) {
            clearActiveCart();
        }
        if (transactionNumber > 0) {
            try {
                mTransactionsDao.deleteTransaction(transactionNumber);
            }
            catch (IllegalArgumentException e) {
                AppLogger.logError(TAG, e, "Exception caught while processing deleteCartFromDb() with transactionNumber = [%s]", transactionNumber);
                // The error carries no cart, which leaves mCart without an active cart after a
                // failed delete.
                mCart.setValue(Resource.generalError(e.getMessage(), null));
            }
        }
    }

    /**
     * Removes all discounts, but only the first is captured before removal for the audit entry;
     * with no discounts the removal still runs and nothing is audited.
     */
    public void removeDiscount() {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        try {
            CartObject discount = (cart.getDiscounts() == null || cart.getDiscounts().size() <= 0) ? null : cart.getDiscounts().get(0);
            cart.removeDiscounts();
            mCart.setValue(Resource.success(cart));
            auditDiscountRemoved(discount, cart.getTransactionNumber());
        }
        catch (IllegalStateException e) {
            mCart.setValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    /**
     * Rules: at most one discount per cart; only Amount or Percentage types; the amount must be
     * positive; a percentage must not exceed 100. Each rule violation emits an error and leaves the
     * cart unchanged.
     */
    public void addDiscount(String name, DiscountType type, BigDecimal amount) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;

        if (cart.containsDiscounts()) {
            mCart.setValue(Resource.generalError(getString(R.string.error_discount_already_present), cart));
            return;
        }
        else if (type != DiscountType.Amount && type != DiscountType.Percentage) {
            mCart.setValue(Resource.generalError(getString(R.string.error_discount_not_supported), cart));
            return;
        }
        else if (amount.signum() <= 0) {
            mCart.setValue(Resource.generalError(getString(R.string.error_discount_too_low_amount), cart));
            return;
        }
        else if (type == DiscountType.Percentage && amount.compareTo(new BigDecimal(100)) > 0) {
            mCart.setValue(Resource.generalError(getString(R.string.error_discount_invalid_percent), cart));
            return;
        }

        // Manual discounts always apply to the whole order and get a fresh unique number.
        CartDiscount discount = new CartDiscount();
        discount.setDiscountNumber(UniqueIdGenerator.nextId());
        discount.setLevelType(DiscountLevelType.Order);
        discount.setMode(DiscountMode.Manual);
        discount.setMethodType(DiscountMethodType.None);
        discount.setInventoryId(-1);

        // A null or empty name falls back to the manual-discount label for both name and
        // description; the audit below still receives the name as given.
        String cartDiscountName = (TextUtils.isEmpty(name) ? getString(R.string.manual_discount) : name);
        discount.setName(cartDiscountName);
        discount.setDescription(cartDiscountName);
        discount.setType(type);
        if (type == DiscountType.Amount) {
            discount.setSetAmount(amount);
        }
        else if (type == DiscountType.Percentage) {
            // Stored as a fraction: 15 becomes 0.15. The scale and rounding come from
            // CurrencyUtils; at scale 2, 12.5 gives 0.125 rounded to two places by that mode.
            discount.setSetPercentage(amount.divide(new BigDecimal("100"), CurrencyUtils.getScale(), CurrencyUtils.getRoundingMode()));
        }

        try {
            cart.addDiscount(discount);
            mCart.setValue(Resource.success(cart));
            auditDiscountAdded(type, amount, name, cart.getTransactionNumber());
        }
        catch (Exception e) {
            // The exception's own message is dropped in favour of a generic discount-failed text.
            mCart.setValue(Resource.generalError(getString(R.string.error_discount_failed), cart));
        }
    }

    private void auditTenderAdded(Transaction2 transaction, Tender tender) {
        PosAuditLogger.logTenderAdded(TAG, transaction, tender);
    }

    private void auditDiscountAdded(DiscountType discountType, BigDecimal amount, String name, long transactionNumber) {
        PosAuditLogger.logDiscountAdded(TAG, discountType, CurrencyUtils.formatCurrency(true, amount), name, transactionNumber);
    }

    private void auditDiscountRemoved(CartObject cartObject, long transactionNumber) {
        if (cartObject != null) {
            // Logs the discount's amount and name from its CartDiscount; only called when a
            // discount existed before removal.
            PosAuditLogger.logDiscountRemoved(TAG, cartObject.getCartDiscount().getType(), CurrencyUtils.formatCurrency(true, cartObject.getCartDiscount().getAmount()), cartObject.getCartDiscount().getName(), transactionNumber);
        }
    }

    /**
     * Terminal tenders are always treated as card present; the work runs on the disk thread.
     */
    public void addTerminalTender(MutableLiveData<Resource<Transaction2>> successCallback, ZalbeRaResponse response) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;
        mMobileExecutors.diskIo.execute(() -> {
            createCreditTender(successCallback, response, cart, true);
        });
    }

    /**
     * Manual entry passes isCardPresent through, which createCreditTender maps to the card data
     * source and card-not-present flag.
     */
    public void addManualTender(MutableLiveData<Resource<Transaction2>> successCallback, ZalbeRaResponse response, boolean isCardPresent) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;
        mMobileExecutors.diskIo.execute(() -> {
            createCreditTender(successCallback, response, cart, isCardPresent);
        });
    }

    /**
     * Same as addProduct except that taxExempt skips the tax lookup and adds the item with an
     * empty tax list.
     */
    public void addManualProduct(Product product, boolean taxExempt) {
        if (!isCartActive()) {
            return;
        }

        Cart cart = mCart.getValue().data;
        mMobileExecutors.diskIo.execute(() -> {
            CartItem cartItem = fromProduct(product);
            List<CartTax> cartItemTaxes = new ArrayList<>();
            if (!taxExempt) {
                cartItemTaxes = getCartItemTaxes(cartItem);
            }
            try {
                if (mCart.getValue() != null) {
                    cart.addItem(cartItem, cartItemTaxes);
                    mCart.postValue(Resource.success(cart));
                }
            }
            catch (Exception e) {
                mCart.postValue(Resource.generalError(e.getMessage(), cart));
            }
        });
    }

    /**
     * Runs on the disk thread. Starts a new tender, copies terminal and gateway data from the
     * response into it, works out the amounts, and adds it to the cart unless the response reports
     * isMtmUpdated. Either way it audits the tender, posts the cart and reports success to the
     * callback.
     */
    private void createCreditTender(MutableLiveData<Resource<Transaction2>> successCallback, ZalbeRaResponse response, Cart cart, boolean isCardPresent) {
        mCart.getValue().data.initNewTender();
        updateCheckoutState(getTender());

        if (response.getBase64ReceiptAds() != null) {
            getTender().setCartMetaData(new TenderMetaData().setBase64ReceiptAds(response.getBase64ReceiptAds()));
        }
        getTender().getAdditionalInfo().setTerminalBatchId(response.getTerminalBatchId());
        getTender().getAdditionalInfo().setTerminalTenderId(response.getTerminalTenderId());
        getTender().getAdditionalInfo().setTerminalTenderSafId(response.getTerminalTenderSafId());
        getTender().getAdditionalInfo().setTerminalTenderData(response.getTerminalTenderData());
        // Swiper type is recorded only for methods other than Manual.
        if (response.getTenderMethod() != TenderMethod.Manual) {
            getTender().getAdditionalInfo().setSwiperType(response.getSwiperType());
        }
        // Card not present is recorded as a telephone source; card present is recorded as Unknown.
        getTender().getAdditionalInfo().setCardDataSourceType(!isCardPresent ? CardDataSourceType.Telephone : CardDataSourceType.Unknown);
        getTender().setCardNotPresent(!isCardPresent);

        // A non-empty SAF id marks the tender as store-and-forward and created offline.
        if (!TextUtils.isEmpty(response.getTerminalTenderSafId())) {
            getTender().setStoreAndForward(true);
            getTender().setCreatedOffline(true);
        }

        getTender().setTenderType(TenderType.Normal);
        // A response without a payment type is recorded as CreditCard.
        PaymentType paymentType = (response.getPaymentType() != null) ? response.getPaymentType() : PaymentType.CreditCard;
        getTender().setPaymentType(paymentType);
        getTender().setTenderName(paymentType.toString());
        getTender().setTenderMethod(response.getTenderMethod());
        getTender().setTenderStatusType(TenderStatusType.Completed);
        getTender().setTipMethod(AppSettings.getTipMethod());
        getTender().setSignatureMethod(response.isSignatureRequired() ? SignatureMethod.Screen : SignatureMethod.None);
        getTender().setRedactedInfo(CardNumberUtils.maskNumber(response.getRedactedInfo(), 6, 4, '*', false));
        getTender().setFullyIntegrated(response.isFullyIntegrated());
        getTender().setSignatureRequired(response.isSignatureRequired());
        getTender().setCvmResult(response.getCvmResult());
        getTender().setTerminalCapture(response.isTerminalCapture());
        getTender().setAuthCode(response.getGatewayAuthCode());
        getTender().setReceiptMetaData(response.getReceiptMetaData());

        if (!TextUtils.isEmpty(response.getBase64Signature())) {
            getTender().setSignature(response.getBase64Signature());
        }

        TenderAdditionalInfo additionalInfo = getTender().getAdditionalInfo();
        additionalInfo.setGatewayIdentifier(response.getGatewayIdentifier());
        additionalInfo.setGatewayGroupIdentifier(response.getGatewayGroupIdentifier());
        additionalInfo.setGatewayAuthDateTime(response.getGatewayAuthDateTime());
        additionalInfo.setGatewayAuthResponse(response.getGatewayAuthResponse());

        additionalInfo.setGatewayCardToken(response.getGatewayCardToken());
        additionalInfo.setCardExpMonth(response.getCardExpMonth());
        additionalInfo.setCardExpYear(response.getCardExpYear());

        // Fall back to detecting the card brand from the redacted number
        if (response.getPaymentCardType() != null) {
            // When no rule matches, the tender's payment card type is left as initNewTender
            // created it.
            getTender().setPaymentCardType(response.getPaymentCardType());
        }
        else if (CardNumberUtils.isVisa(response.getRedactedInfo())) {
            getTender().setPaymentCardType(PaymentCardType.Visa);
        }
        else if (CardNumberUtils.isMastercard(response.getRedactedInfo())) {
            getTender().setPaymentCardType(PaymentCardType.MasterCard);
        }
        else if (CardNumberUtils.isAmex(response.getRedactedInfo())) {
            getTender().setPaymentCardType(PaymentCardType.AmericanExpress);
        }
        else if (CardNumberUtils.isDiscover(response.getRedactedInfo())) {
            getTender().setPaymentCardType(PaymentCardType.Discover);
        }

        getTender().setTenderCreditStatusType(TenderCreditStatusType.Completed);

        // Example: approved "25.00" with tip "3.00" gives order 22.00, tip 3.00 and total 25.00; a
        // gift-card close-out balance of 4.50 makes received 29.50 and change 4.50. With an empty
        // tip, tip is null and order equals approved; a null or non-positive balance counts as
        // zero.
        BigDecimal approvedAmount = CurrencyUtils.parseCurrency(response.getApprovedAmount());
        BigDecimal giftCardBalance = (response.getGiftCardCloseOutBalance() == null || response.getGiftCardCloseOutBalance().compareTo(BigDecimal.ZERO) <= 0) ?
            BigDecimal.ZERO : response.getGiftCardCloseOutBalance();
        BigDecimal orderAmount = approvedAmount;
        BigDecimal tipAmount = null;
        if (!TextUtils.isEmpty(response.getTipAmount())) {
            tipAmount = CurrencyUtils.parseCurrency(response.getTipAmount());
            orderAmount = approvedAmount.subtract(tipAmount);
        }

        getTender().setOrderAmount(orderAmount);
        getTender().setTipAmount(tipAmount);
        getTender().setTotalAmount(approvedAmount);
        getTender().setAmountReceived(approvedAmount.add(giftCardBalance));
        getTender().setChangeAmount(giftCardBalance);
        getTender().setTenderRecordStatus(TenderRecordStatus.Finalized);

        // The session id is reset before the add and again after a successful add.
        SessionId.resetSessionId();

        try {
            // When the response is already updated the tender is not added to the cart, yet it is
            // still audited and success is still reported.
            if (!response.isMtmUpdated()) {
                cart.addTender(getTender(), getTender().getGroupId());
                SessionId.resetSessionId();
            }
            auditTenderAdded(DomainObjectConverter.toMobileCart(cart), DomainObjectConverter.toMobileTender(getTender()));
            mCart.postValue(Resource.success(cart));
            successCallback.postValue(Resource.success(DomainObjectConverter.toMobileCart(cart)));
        }
        catch (Exception e) {
            AppLogger.logError(TAG, e, "Exception caught while processing createCreditTender() with successCallback = [%s], response = [%s], cart = [%s], cardPreset = [%s]", successCallback, response, cart, isCardPresent);
            mCart.postValue(Resource.generalError(e.getMessage(), cart));
        }
    }

    /**
     * Also emits the no-active-cart error with setValue, so every public method that calls it must
     * run on the main thread; they all call it before scheduling background work.
     */
    private boolean isCartActive() {
        if (mCart.getValue() == null || mCart.getValue().data == null) {
            mCart.setValue(Resource.generalError(getString(R.string.error_no_active_cart), null));
            return false;
        }

        return true;
    }

    private TxDbTender getTender() {
        // Reads the tender from the cart currently in mCart, not from any cart captured earlier.
        return mCart.getValue().data.getTender();
    }

    protected void setCurrentlyProcessingCart(Cart cart) {
        // Marks the cart InProgress/Pending and records it as the active transaction, which
        // deleteActiveCartFromDb and deleteCartFromDb later compare against.
        cart.setTransactionRecordStatus(TransactionRecordStatus.InProgress);
        cart.setTransactionStatusType(TransactionStatusType.Pending);
        Preferences.putLong(PreferenceKey.ACTIVE_CART_TRANSACTION_NUMBER, cart.getTransactionNumber());
    }

    /**
     * Copies product fields into a new single-quantity item with a fresh item number; the product
     * id becomes the inventory id that getCartItemTaxes uses.
     */
    private CartItem fromProduct(Product product) {
        CartItem item = new CartItem();
        item.setItemNumber(UniqueIdGenerator.nextId());
        item.setTitle(product.getProductName());
        item.setUnitPrice(product.getUnitPrice());
        item.setQuantity(BigDecimal.ONE);
        item.setProductCode(product.getProductCode());
        item.setPartNumber(product.getPartNumber());
        item.setInventoryId(product.getId());
        // Cost prefers the override cost, then the regular cost, else stays null.
        item.setCost((product.getOverrideCost() != null) ? product.getOverrideCost() : ((product.getCost() != null) ? product.getCost() : null));
        item.setDiscountable(product.isDiscountable());
        item.setTrackable(product.isTrackable());

        CartItemAdditionalInfo itemAdditionalInfo = new CartItemAdditionalInfo();
        itemAdditionalInfo.setCategoryId(product.getCategoryId());
        itemAdditionalInfo.setCategoryName(product.getCachedCategoryName());
        item.setAdditionalInfo(itemAdditionalInfo);

        return item;
    }

    private List<CartTax> getCartItemTaxes(CartItem cartItem) {
        // Items without an inventory id are manual products
        List<ProductTax> taxList = (cartItem.getInventoryId() > -1) ? mProductDao.getProductTaxes(cartItem.getInventoryId()) : mProductDao.getManualProductTaxes();

        // Example: inventory id 12 reads the taxes of product 12; id 0 still uses the product
        // lookup, and only -1 or below uses the manual-product taxes. Each tax row gets a fresh
        // tax number and is linked only to this item's number.
        List<CartTax> cartTaxes = new ArrayList<>();
        for (ProductTax tax : taxList) {
            CartTax cartTax = new CartTax();
            cartTax.setTaxNumber(UniqueIdGenerator.nextId());
            cartTax.setInventoryId(tax.getTaxId());
            cartTax.setName(tax.getName());
            cartTax.setRate(tax.getRate());
            cartTax.addAssociatedItemNumber(cartItem.getItemNumber());
            cartTaxes.add(cartTax);
        }

        return cartTaxes;
    }
}
