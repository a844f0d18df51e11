/*
 * Holds one point-of-sale transaction in memory, with its items, discounts, taxes, fees, tenders
 * and notes, and mirrors each change into a TransactionStore. Public mutators edit the shared
 * lists and then either rerun CartCalculator or recompute the payment totals. They stamp the
 * revision and finally call commitToDb, which snapshots the whole state and hands a save to
 * doDbOperation. doDbOperation either runs that save inline or appends it to a per-cart queue that
 * flushAsyncQueue drains on a shared background executor, collapsing runs of snapshot saves into
 * the latest one. Items, discounts, taxes and tenders are linked through parallel lists of numbers
 * and amounts, so removals unlink those entries before totals are recalculated.
 */
package com.selbetia.pos.library.domainobjects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import app.api.gson.GsonHelper;
import app.transaction.store.TransactionStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbetia.pos.library.constants.enums.TenderAction;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.calculation.CalculatedCart;
import com.selbetia.pos.library.domainobjects.calculation.CartCalculator;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.utils.AsyncExecutors;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.utils.logging.Logger2;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderFieldsDto;
import com.selbetia.pos.library.webservices.transferobjects.ItemAlertIndicatorDetail;
import com.selbetia.pos.library.webservices.transferobjects.MessageDto;
import com.selbetia.pos.library.webservices.transferobjects.NoteDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderFeeDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionFeeDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTenderDiscountDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements CalculatedCart, which is the view CartCalculator receives when calculateItemTotals
 * passes this object to it.
 */
public class Cart implements CalculatedCart {

    /**
     * Log tag, also passed to AsyncExecutors as the name of the shared executor.
     */
    private static final String TAG = Cart.class.getName();

    /**
     * Transient, so Gson leaves it out of toJson output and a cart built by fromJson has no store;
     * each non-default constructor creates its own from the given context.
     */
    private transient TransactionStore mDao;

    /**
     * Transaction-level taxes; each one keeps parallel lists of associated item numbers, item-tax
     * numbers and item-tax amounts, one index per linked item.
     */
    private List<CartTax> mCartTaxes;
    /**
     * Items removed after they were printed at a print station; removeObject appends here, and the
     * list is kept until setDeletedPrintedCartObjects replaces or empties it.
     */
    private List<CartObject> mDeletedPrintedCartObjects;
    /**
     * Items and discounts in one list; getItems and getDiscounts filter it by type and return
     * sorted copies.
     */
    private List<CartObject> mCartObjects;
    /**
     * Lazily built cache of gift card items, filled on the first hasGiftCardCartObjects call and
     * not refreshed when items change afterwards.
     */
    private List<CartObject> mGiftCardCartObjects;
    /**
     * May stay null until addFee; the loading constructors replace a null stored list with an
     * empty one.
     */
    private List<CartFee> mCartFees;
    /**
     * Set only through setItemCountWithQty; nothing in this class computes it.
     */
    private BigDecimal mItemCountWithQty;

    /**
     * Transaction header carrying totals, statuses, meta data and notes; commitToDb saves a copy
     * of it together with the lists.
     */
    private TxDbTransaction mTransaction;
    /**
     * Stays null until addTender or a loaded or imported tender list sets it; getTenders treats
     * null as no tenders.
     */
    private List<TxDbTender> mTenders;
    /**
     * Tender currently being set up, created by initNewTender or chosen by restoreCurrentTender;
     * it joins mTenders only when passed to addTender.
     */
    private TxDbTender mTender;
    /**
     * Held for callers through its setter and getter only.
     */
    private TxDbTender mTenderBeingUnwound;

    /**
     * Decides whether DB writes run inline or are queued, whether the cart is in memory only, and
     * whether quantity changes take the refund rescaling path.
     */
    private CartBehavior mCartBehavior;

    /**
     * One executor shared by every Cart, created on first use by getThreadPoolExecutor.
     */
    private static Executor sThreadPoolExecutor;

    /**
     * Pending DB operations in async mode; guarded by this cart's monitor and drained from the
     * front by flushAsyncQueue.
     */
    private final List<CartRunnable> mDbCommandQueue = new ArrayList<CartRunnable>();
    /**
     * True while a flush task owns the queue; doDbOperation starts a flush only when it can flip
     * this from false to true, so at most one drain runs per cart at a time.
     */
    private final AtomicBoolean         mIsDbCommandQueueRunning = new AtomicBoolean(false);

    /**
     * Wraps a DB runnable with a log label and a reducible flag; reducible entries are whole-state
     * saves, which modifyDbCommandQueue may drop when a later reducible save follows in the
     * leading run.
     */
    private class CartRunnable {

        private Runnable mRunnable;
        private String mDescription;
        private boolean mIsReducible;

        CartRunnable(Runnable runnable, String description, boolean isReducible) {
            mRunnable = runnable;
            mDescription = description;
            mIsReducible = isReducible;
        }

        String getDescription() {
            return  mDescription;
        }

        Runnable getRunnable() {
            return mRunnable;
        }

        boolean isReducible() {
            return mIsReducible;
        }

    }

    /**
     * Creates the item, deleted-item and tax lists; fees and tenders are left null here.
     */
    private void initObjects() {
        mCartObjects = new ArrayList<>();
        mDeletedPrintedCartObjects = new ArrayList<>();
        mCartTaxes = new ArrayList<>();
    }

    /**
     * Leaves every field unset; it gives Gson an instance to fill in fromJson.
     */
    public Cart() {

    }

    /**
     * Constructor for new Cart.
     * @param context context
     * @param cartBehavior cartBehavior
     * @param registerId registerId
     * @param registerName registerName
     * @param batchNumber batchNumber
     * @param orderType orderType
     * @param orderName orderName
     * @param identifierName identifierName
     * @param userId userId
     * @param username username
     * @param prefs transaction prefs, stored in the transaction meta data if not null
     */
    public Cart(Context context, CartBehavior cartBehavior, int registerId, String registerName
            , long batchNumber, String orderType, String orderName, String identifierName
            , int userId, String username, TransactionPrefs prefs) {

        initObjects();
        mCartBehavior = cartBehavior;
        mDao = new TransactionStore(context);

        Date now = new Date();

        // Builds a new InProgress, Pending transaction with a fresh unique number and every money
        // total at zero, then saves it.
        mTransaction = new TxDbTransaction();

        // The receipt identifier is encoded from the transaction number, so the number must be set
        // first.
        mTransaction.setTransactionNumber(UniqueIdGenerator.nextId());
        mTransaction.setReceiptIdentifier(UniqueIdGenerator.encodeId(mTransaction.getTransactionNumber()));
        mTransaction.setBatchNumber(batchNumber);
        // Starts at -1; suspend, cancelTransaction, completeTransaction and setBatchOrderNumber
        // replace it.
        mTransaction.setBatchOrderNumber(-1);
        mTransaction.setRecordStatus(TransactionRecordStatus.InProgress);
        mTransaction.setRegisterId(registerId);
        mTransaction.setRegisterName(registerName);
        mTransaction.setCreationDateTime(now);
        mTransaction.setCreationUserId(userId);
        mTransaction.setRevisionDateTime(now);
        mTransaction.setRevisionUserId(userId);
        mTransaction.setTransactionType(TransactionType.Normal);
        mTransaction.setTransactionStatusType(TransactionStatusType.Pending);
        mTransaction.setTransactionSourceType(TransactionSourceType.API);
        mTransaction.setOrderType(orderType);
        mTransaction.setOrderName(orderName);
        mTransaction.setIdentifierName(identifierName);
        mTransaction.setUserId(userId);
        mTransaction.setUsername(username);
        // Every money total starts at zero rather than null, and getters such as getTotalDue and
        // getGrandTotal return these values directly.
        mTransaction.setDiscountAmount(BigDecimal.ZERO);
        mTransaction.setDiscountableSubtotal(BigDecimal.ZERO);
        mTransaction.setSubtotal(BigDecimal.ZERO);
        mTransaction.setTotalTax(BigDecimal.ZERO);
        mTransaction.setTotalDue(BigDecimal.ZERO);
        mTransaction.setTotalPaid(BigDecimal.ZERO);
        mTransaction.setTotalTips(BigDecimal.ZERO);
        mTransaction.setTotalFees(BigDecimal.ZERO);
        mTransaction.setTotalChange(BigDecimal.ZERO);
        mTransaction.setGrandTotal(BigDecimal.ZERO);
        mTransaction.setNotificationType(NotificationType.Ok);

        // Meta data is created only when prefs are given; getTransactionMetaData creates an empty
        // one later on demand.
        if (prefs != null) {
            TransactionMetaDataDto metaData = new TransactionMetaDataDto();
            metaData.setTransactionPrefs(prefs);
            mTransaction.setMetaData(metaData);
        }

        // Saves the new transaction unless cartBehavior says the cart lives in memory only.
        commitToDb();
    }

    /**
     * Constructor for existing Transaction, loaded from the database
     * @param context context
     * @param cartBehavior CartBehavior class used for determining sync nature of db activity and whether or not tx is held only in memory
     * @param transactionNumber transactionNumber
     */
    public Cart(Context context, CartBehavior cartBehavior, long transactionNumber) {
        // Loads state only; unlike the other constructors it does not call commitToDb, since the
        // data came from the store.
        initObjects();
        mCartBehavior = cartBehavior;
        mDao = new TransactionStore(context);
        // A missing record throws instead of producing an empty cart.
        CartValues cartValues = mDao.getCartValues(transactionNumber);
        if (cartValues == null)
            throw new IllegalStateException("transaction does not exist: " + transactionNumber);
        mTransaction = cartValues.getTransaction();
        mTenders = cartValues.getTenders();
        // The stored lists replace the ones initObjects made, so null results are turned back into
        // empty lists below; mTenders may stay null.
        mCartObjects = cartValues.getCartObjects();
        mCartTaxes = cartValues.getCartTaxes();
        mCartFees = cartValues.getCartFees();

        if (mCartObjects == null)
            mCartObjects = new ArrayList<CartObject>();
        if (mCartTaxes == null)
            mCartTaxes = new ArrayList<CartTax>();
        if (mCartFees == null)
            mCartFees = new ArrayList<CartFee>();

    }

    /**
     * Constructor for existing cart values
     * Stores the cart into the database
     * @param context context
     * @param values   cartValues
     */
    public Cart(Context context, CartValues values) {
        // Adopts the given values' behavior and lists as they are and then saves them, so a cart
        // snapshot such as one from getCartValues can be stored as this cart.
        initObjects();
        mCartBehavior = values.getCartBehavior();
        mDao = new TransactionStore(context);
        mTransaction = values.getTransaction();
        mTenders = values.getTenders();
        mCartObjects = values.getCartObjects();
        mCartTaxes = values.getCartTaxes();
        mCartFees = values.getCartFees();

        if (mCartObjects == null)
            mCartObjects = new ArrayList<CartObject>();
        if (mCartTaxes == null)
            mCartTaxes = new ArrayList<CartTax>();
        if (mCartFees == null)
            mCartFees = new ArrayList<CartFee>();

        commitToDb();

    }

    /**
     * Init with existing transaction dto
     * Marks the transaction as historical and stores it into the database
     * @param context context
     * @param dto TransactionDto class representing the transaction record we want to bring in
     * @param cartBehavior CartBehavior class used for determining sync nature of db activity and whether or not tx is held only in memory
     * @throws Exception Exception
     */
    @SuppressWarnings("ConstantConditions")
    public Cart(Context context, CartBehavior cartBehavior, TransactionDto dto) throws Exception {

        initObjects();
        mCartBehavior = cartBehavior;
        mDao = new TransactionStore(context);

        // Converts a server TransactionDto into cart state marked Historical: items first, then
        // discounts and taxes rebuilt by matching each item's own records, then tenders and fees,
        // and finally a save.
        mTransaction = new TxDbTransaction(dto);

        mTransaction.setRecordStatus(TransactionRecordStatus.Historical);
        if (dto.getNotes() != null) {
            List<TxDbNote> dbNotes = new ArrayList<>();
            TxDbNote dbNote;
            for (NoteDto noteDto : dto.getNotes()) {
                dbNote = new TxDbNote(noteDto);
                dbNotes.add(dbNote);
            }
            mTransaction.setNotes(dbNotes);

        }

        CartObject item;
        CartItem cartItem;
        // Each item DTO becomes a CartItem wrapped in a CartObject tied to this transaction
        // number.
        for (TransactionItemDto itemDto : dto.getItems()) {
            cartItem = new CartItem(itemDto);
            item = new CartObject(cartItem);
            item.setTransactionNumber(getTransactionNumber());
            mCartObjects.add(item);
        }

        if (dto.getDiscounts() != null) {
            CartObject discount;
            CartDiscount cartDiscount;
            // For each transaction discount, every item's discount records are scanned, and the
            // ones carrying the same discount number are copied into the discount's parallel
            // association lists.
            for (TransactionDiscountDto transactionDiscountDto : dto.getDiscounts()) {
                cartDiscount = new CartDiscount(transactionDiscountDto, mTransaction.getTransactionType());

                for (TransactionItemDto itemDto : dto.getItems()) { // iterate through tx items see if any have this discounts
                    if (itemDto.getDiscounts() != null) {
                        for (TransactionItemDiscountDto transactionItemDiscountDto : itemDto.getDiscounts()) {
                            StringBuilder errorMessageBuilder = new StringBuilder();

                            // Each item-discount record must carry positive item-discount, item
                            // and discount numbers; the names of all that fail are collected so
                            // one exception reports them together, for example " ItemNumber
                            // DiscountNumber".
                            if (transactionItemDiscountDto.getItemDiscountNumber() <= 0) {
                                errorMessageBuilder.append(" ItemDiscountNumber");
                            }
                            if (transactionItemDiscountDto.getItemNumber() <= 0) {
                                errorMessageBuilder.append(" ItemNumber");
                            }
                            if (transactionItemDiscountDto.getDiscountNumber() <= 0) {
                                errorMessageBuilder.append(" DiscountNumber");
                            }

                            if (errorMessageBuilder.length() > 0) {
                                throw new IllegalArgumentException("TransactionItemDiscountDto missing required data:" + errorMessageBuilder.toString());
                            }

                            if (transactionItemDiscountDto.getDiscountNumber() == cartDiscount.getDiscountNumber()) {

                                if (transactionItemDiscountDto.getParentItemDiscountNumber() != null) {
                                    cartDiscount.addParentItemDiscountNumber(transactionItemDiscountDto.getParentItemDiscountNumber());
                                }

                                cartDiscount.addAssociatedItemNumber(itemDto.getItemNumber());
                                cartDiscount.addAssociatedItemDiscountNumber(transactionItemDiscountDto.getItemDiscountNumber());
                                BigDecimal amount;
                                // Amounts take a sign set by transaction type: the absolute value
                                // is negated for every type except Refund, so 2.50 or -2.50
                                // becomes -2.50 on a normal sale and 2.50 on a refund; a null
                                // amount becomes zero.
                                if (transactionItemDiscountDto.getAmount() == null) {
                                    amount = BigDecimal.ZERO;
                                } else {
                                    amount = transactionItemDiscountDto.getAmount().abs();
                                }
                                if (!mTransaction.getTransactionType().equals(TransactionType.Refund)) amount = amount.negate();
                                cartDiscount.addAssociatedItemDiscountAmount(amount);
                            }
                        }
                    }
                }

                // A discount with no matching item records fails the whole import rather than
                // being added without associations.
                if (cartDiscount.getAssociatedItemNumbers() == null || cartDiscount.getAssociatedItemDiscountNumbers() == null || cartDiscount.getAssociatedItemDiscountAmounts() == null) {
                    throw new IllegalStateException("TransactionDiscount " + transactionDiscountDto.getDiscountNumber() + " is missing corresponding TransactionItemDiscounts");
                }

                discount = new CartObject(cartDiscount);
                discount.setTransactionNumber(getTransactionNumber());
                mCartObjects.add(discount);
            }
        }

        if (dto.getTaxes() != null) {
            CartTax cartTax;
            for (TransactionTaxDto taxDto : dto.getTaxes()) {
                cartTax = new CartTax(taxDto);
                // Taxes are rebuilt the same way as discounts, matching item tax records by tax
                // number, but their amounts are copied as given, with no sign change and no null
                // default.
                for (TransactionItemDto itemDto : dto.getItems()) {
                    if (itemDto.getTaxes() != null) {
                        for (TransactionItemTaxDto taxItemDto : itemDto.getTaxes()) {
                            if (taxItemDto.getTaxNumber() == taxDto.getTaxNumber()) {

                                if (taxItemDto.getParentItemTaxNumber() != null) {
                                    cartTax.addParentItemTaxNumber(taxItemDto.getParentItemTaxNumber());
                                }
                                cartTax.addAssociatedItemNumber(itemDto.getItemNumber());
                                cartTax.addAssociatedItemTaxNumber(taxItemDto.getItemTaxNumber());
                                cartTax.addAssociatedItemTaxAmount(taxItemDto.getAmount());
                            }
                        }
                    }
                }

                // As with discounts, a tax with no matching item tax records fails the import.
                if (cartTax.getAssociatedItemNumbers() == null || cartTax.getAssociatedItemTaxNumbers() == null || cartTax.getAssociatedItemTaxAmounts() == null) {
                    throw new IllegalStateException("TransactionTax " + taxDto.getTaxNumber() + " is missing corresponding TransactionItemTaxes");
                }
                mCartTaxes.add(cartTax);
            }
        }

        if (dto.getTenders() != null) {
            mTenders = new ArrayList<>();
            TxDbTender tenderForCart;
            for (TenderDto tenderDto : dto.getTenders()) {
                // Imported tenders are marked Finalized and default to group -1 unless the DTO
                // carries a group id.
                tenderForCart = new TxDbTender(tenderDto);
                tenderForCart.setTenderRecordStatus(TenderRecordStatus.Finalized);
                tenderForCart.setGroupId(-1);

                if (tenderDto.getGroupId() != null) {
                    tenderForCart.setGroupId(tenderDto.getGroupId());
                }

                // Tender discount records become the tender's parallel discount number and amount
                // lists.
                if (tenderDto.getDiscounts() != null) {
                    for (TransactionTenderDiscountDto transactionTenderDiscountDto : tenderDto.getDiscounts()) {
                        tenderForCart.addAssociatedDiscountNumber(transactionTenderDiscountDto.getDiscountNumber());
                        tenderForCart.addAssociatedDiscountAmount(transactionTenderDiscountDto.getAmount());
                    }
                }
                mTenders.add(tenderForCart);
            }
        }

        // Fees are linked to tenders through the tenders' fee records
        if (dto.getFees() != null) {
            // Each fee is linked to every tender whose fee records carry the same fee number, so
            // one fee can list several tenders.
            mCartFees = new ArrayList<>();
            for (TransactionFeeDto transactionFeeDto : dto.getFees()) {
                CartFee fee = new CartFee(transactionFeeDto);
                //check tenders for associated fee
                for (TenderDto tenderDto : dto.getTenders()) {
                    if (tenderDto.getFees() != null) {
                        for (TenderFeeDto tenderFeeDto : tenderDto.getFees()) {
                            if (tenderFeeDto.getFeeNumber() == fee.getFeeNumber()) {
                                fee.addAssociatedTenderNumber(tenderDto.getTenderNumber());
                            }
                        }
                    }
                }
                mCartFees.add(fee);
            }
        }

        // Saves the imported cart unless it is in memory only.
        commitToDb();

    }

    /**
     * Writes a config-level log entry only when Logger2 reports that logging is enabled.
     */
    private void logEvent(String aString) {
        if(Logger2.getInstance().isLoggable()) {
            AppLogger.logConfig(TAG, aString);
        }
    }

    /**
     * Checkout, tender and fee-reversal operations require a positive batch number; a cart created
     * with batch number 0 or less throws on them.
     */
    private void validateSafeForCheckout() {
        if (getBatchNumber() <= 0) {
            throw new IllegalStateException("Checkout functions cannot be used with this cart");
        }
    }

    /**
     * Every number handed out inside the cart, for items, modifiers, discounts, taxes, notes,
     * tenders and fees, comes from UniqueIdGenerator.nextId, the same source as the transaction
     * number.
     */
    private long getNewNumber() {
        return UniqueIdGenerator.nextId();
    }

    /**
     * This is used both for internal builder transaction updates, and for
     * public set transaction update methods
     */
    private void updateTransactionRevision() {
        // The revision is stamped with the transaction's current user id; setTransactionUser
        // changes which id later stamps use.
        mTransaction.setRevisionDateTime(new Date());
        mTransaction.setRevisionUserId(getTransactionUserId());
    }

    /**
     * Tender revisions use the transaction's user id too, like updateTransactionRevision.
     */
    private void updateTenderRevision(TxDbTender tender) {
        tender.setRevisionDateTime(new Date());
        tender.setRevisionUserId(getTransactionUserId());
    }

    /**
     * Keeps the stored count of printable, not yet printed items in step after adds, removals and
     * print stamps.
     */
    private void updateUnprintedItemCount() {
        mTransaction.setItemsNotPrinted(getUnprintedItemCount());
    }

    /**
     * A tender counts as paid only when it is Normal or Split, its status is Completed,
     * PartiallyRefunded or Resolved, and it is not flagged as failed to void, so Refund-type
     * credit tenders made by removeTender never enter these totals.
     */
    private boolean isTenderPaid(TxDbTender tender) {
        return ((tender.getTenderType() == TenderType.Normal || tender.getTenderType() == TenderType.Split)
                && (tender.getTenderStatusType() == TenderStatusType.Completed
                || tender.getTenderStatusType() == TenderStatusType.PartiallyRefunded
                || tender.getTenderStatusType() == TenderStatusType.Resolved)
                && !tender.getAdditionalInfo().isFailedToVoid());
    }

    /**
     * Decided by the payment type; authorized tenders get a Voided credit status and a negated
     * credit tender in removeTender.
     */
    private boolean isTenderAuthorized(TxDbTender tender) {
        return (tender.getPaymentType().isAuthorized());
    }

    /**
     * A tender with no custom fields is never treated as an e-wallet tender.
     */
    private boolean isTenderEWallet(TxDbTender tender) {
        return tender.getCustomFields() != null && tender.getCustomFields().isWallet();
    }

    /**
     * A tender stays in the historical view unless its credit status is Voided, and even a voided
     * one stays when it is an e-wallet tender or its payment type asks to show historical voids.
     */
    private boolean isTenderHistoricallyValid(TxDbTender tender) {
        return !TenderCreditStatusType.Voided.equals(tender.getTenderCreditStatusType())
                || isTenderEWallet(tender)
                || tender.getPaymentType().showHistoricalVoids();
    }

    /**
     * Default path for commands that are skipped while the cart is in memory only.
     */
    private void doDbOperation(CartRunnable newRunnable) {
        doDbOperation(newRunnable, false);
    }

    /**
     * Runs the db operation right away, or queues it when the cart uses an async db.
     * @param newRunnable newRunnable
     * @param runWhenInMemoryOnly if true, the operation also runs when the cart is in memory only
     */
    private void doDbOperation(CartRunnable newRunnable, boolean runWhenInMemoryOnly) {
        // In sync mode the operation runs inline on the caller's thread while this cart's lock is
        // held. In async mode it is appended, and a flush starts only if none is running. The
        // runWhenInMemoryOnly argument is separate from the CartRunnable's own reducible flag.
        synchronized (this) {

            // if inMemoryOnly, we will not run any db ops
            if (!runWhenInMemoryOnly && mCartBehavior.isInMemoryOnly()) return;

            if (!mCartBehavior.isAsyncDb()) {
                newRunnable.getRunnable().run();
            } else {
                logEvent("Queueing DB Operation: " + newRunnable.getDescription());
                // The command is appended before the flag check, and both happen under the cart
                // lock, so a flush still running will pick it up, while one that has just finished
                // leaves the flag false for this call to claim.
                modifyDbCommandQueue(newRunnable);
                if (mIsDbCommandQueueRunning.compareAndSet(false, true)) {
                    flushAsyncQueue();
                }
            }
        }
    }

    /**
     * Drains the queue on the shared executor: each step takes the next command under the cart
     * lock and runs it outside the lock, so cart edits are not held up by DB writes; the flag is
     * cleared under the same lock when the queue is empty, so no appended command is left without
     * a flush.
     */
    private void flushAsyncQueue() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                while (true) {
                    CartRunnable nextRunnable;
                    synchronized (Cart.this) {
                        if (mDbCommandQueue.size() == 0) {
                            mIsDbCommandQueueRunning.set(false);
                            return null;
                        }
                        nextRunnable = modifyDbCommandQueue(null);
                    }
                    if (nextRunnable == null) { // should never happen
                        throw new IllegalStateException("nextRunnable is null");
                    }
                    nextRunnable.getRunnable().run();
                }
            }
        }.executeOnExecutor(getThreadPoolExecutor(), new Void[0]);
    }

    /**
     * With a command, appends it; with null, collapses the leading run of reducible saves to its
     * last entry and then removes and returns the head. Examples: [S1,S2,S3] all reducible returns
     * S3; [S1,S2,A,S4] drops S1 and returns S2, leaving A and S4 in order; [A,S1] returns A
     * unchanged.
     */
    private synchronized CartRunnable modifyDbCommandQueue(CartRunnable runnableToAdd) { // if runnableToAdd == null, we are pulling one off the queue instead of adding it
        if (runnableToAdd != null) {
            mDbCommandQueue.add(runnableToAdd);
            return null;
        }

        if (mDbCommandQueue.size() > 1) { // save for the most recent set of reducible items which we can do as a batch
            boolean allReducible = true;
            int leadingReducibleCount = 0;
            for (CartRunnable curr : mDbCommandQueue) {
                if (!curr.isReducible()) {
                    allReducible = false;
                    break;
                } else {
                    leadingReducibleCount++;
                }
            }
            if (allReducible) {
                // Everything but the final save is dropped, since each save holds a full snapshot
                // and the last one supersedes the rest.
                mDbCommandQueue.subList(0, mDbCommandQueue.size() - 1).clear();
            } else if (leadingReducibleCount > 0) {
                // Keeps the last save of the leading run, so the state saved before the first
                // non-reducible command is still written before that command runs.
                mDbCommandQueue.subList(0, leadingReducibleCount - 1).clear();
            }
        }

        CartRunnable runnable = mDbCommandQueue.get(0);
        mDbCommandQueue.remove(0);
        return runnable;
    }

    /**
     * Static and shared by all carts, so queued writes from different carts run on the same
     * executor.
     */
    private Executor getThreadPoolExecutor() { // created lazily
        if (sThreadPoolExecutor == null) {
            sThreadPoolExecutor = AsyncExecutors.newExecutor(TAG);
        }
        return sThreadPoolExecutor;
    }

    /**
     * This call should be used for any db write operation
     */
    private synchronized void commitToDb() {

        // if inMemoryOnly, we will not run any db ops
        if (mCartBehavior.isInMemoryOnly()) {
            logEvent("Cart is inMemoryOnly, skipping commitToDb()");
            return;
        }

        long methodTime = System.currentTimeMillis();

        // Snapshots are taken under the lock so the queued save writes exactly this state, even if
        // the cart changes again before the background task runs.
        final TxDbTransaction finalTransaction = cloneTransaction();
        final List<CartObject> finalCartObjects = cloneCartObjects();
        final List<CartTax> finalCartTaxes = cloneCartTaxes();
        final List<TxDbTender> finalTenders = cloneTenders();
        final List<CartFee> finalFees = cloneCartFees();

        logEvent("clone time in ms: " + (System.currentTimeMillis() - methodTime));

        final Runnable saveRunnable = new Runnable() {
            public void run() {
                long dbCallTime = System.currentTimeMillis();
                mDao.saveTransaction(finalTransaction, finalCartObjects, finalCartTaxes, finalTenders, finalFees);
                logEvent("commit time in ms: " + (System.currentTimeMillis() - dbCallTime));
            }
        };
        // Reducible, so consecutive queued saves collapse to the newest snapshot;
        // runWhenInMemoryOnly is true because the in-memory check was already made above.
        doDbOperation(new CartRunnable(saveRunnable, "createTransaction", true), true);
    }

    /**
     * Runs a caller's command in the same order as the cart's saves; it is never reducible, so the
     * last save queued before it still runs first, and it is skipped while the cart is in memory
     * only.
     */
    public void queueAction(Runnable aRunnable, String aDescription) {
        doDbOperation(new CartRunnable(aRunnable, aDescription, false), false);
    }

    /**
     * Each setter called here commits on its own, giving several saves; in async mode trailing
     * reducible ones collapse. The last call re-sets the same meta data object only to stamp the
     * revision and save it.
     */
    public void purgeLoyaltyData() {
        removeLoyaltyDiscounts();
        setTransactionCustomerId(null);
        setTransactionCustomerLoyaltyId(null);
        getTransactionMetaData().setLoyaltyMetaData(null);
        getTransactionMetaData().setPassThruLoyaltyMetaData(null);
        setTransactionMetaData(getTransactionMetaData());
    }

    /**
     * Iterates the copy returned by getDiscounts, so removeObject can change mCartObjects during
     * the loop.
     */
    public void removeDiscounts() {
        for (CartObject discount : getDiscounts()) {
            removeObject(discount);
        }
    }

    /**
     * Same copy-then-remove pattern, limited to discounts flagged as loyalty rewards.
     */
    public void removeLoyaltyDiscounts() {
        for (CartObject discount : getDiscounts()) {
            if (discount.getCartDiscount().isLoyaltyReward()) {
                removeObject(discount);
            }
        }
    }

    /**
     * Moves the cart to a batch and register, records the claim time and flags whether the server
     * copy needs updating, all in one save.
     */
    public synchronized void claim(long batchNumber, int registerId, String registerName
            , boolean isServerUpdatedNeeded) {

        final Date claimTime = new Date();
        mTransaction.setBatchNumber(batchNumber);
        mTransaction.setRegisterId(registerId);
        mTransaction.setRegisterName(registerName);
        mTransaction.setClaimDateTime(claimTime);
        mTransaction.setServerUpdateNeeded(isServerUpdatedNeeded);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Clears the claim time that claim set while marking the transaction Suspended.
     */
    public synchronized void suspend(int batchOrderNumber) {

        mTransaction.setBatchOrderNumber(batchOrderNumber);
        mTransaction.setTransactionStatusType(TransactionStatusType.Suspended);
        mTransaction.setClaimDateTime(null);

        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Alert indicators are computed from the given objects before the status change; that call
     * saves separately when notes exist, so cancelling can produce two saves.
     */
    public synchronized void cancelTransaction(String comments, int batchOrderNumber, List<CartObject> cartObjects
            , TransactionRecordStatus recordStatus) {
        validateSafeForCheckout();

        setTransactionItemAlertIndicatorDetailList(cartObjects);

        Date completionTime = new Date();
        mTransaction.setCompletionDateTime(completionTime);
        mTransaction.setComments(comments);
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        mTransaction.setTransactionStatusType(TransactionStatusType.Cancelled);
        mTransaction.setRecordStatus(recordStatus);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Records completion time, batch order number and the final statuses in one save, after
     * validateSafeForCheckout has checked the batch number.
     */
    public synchronized void completeTransaction(int batchOrderNumber, TransactionStatusType transactionStatusType
            , TransactionRecordStatus recordStatus) {
        validateSafeForCheckout();

        Date completionTime = new Date();
        mTransaction.setCompletionDateTime(completionTime);
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        mTransaction.setTransactionStatusType(transactionStatusType);
        mTransaction.setRecordStatus(recordStatus);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Set cart object memory only flag.
     * @param inMemoryOnly true/false
     */
    public void setInMemoryOnly(boolean inMemoryOnly) {
        setInMemoryOnly(inMemoryOnly, false);
    }


    /**
     * Before switching to sync mode it busy-waits until the running flush has cleared its flag, so
     * inline writes start only after queued ones; switching to async needs no wait.
     */
    public void setAsyncDb(boolean asyncDb) {
        if (!asyncDb) {
            while(mIsDbCommandQueueRunning.get()) { // spin-lock until we're done...
                ;
            }
        }
        mCartBehavior.setAsyncDb(asyncDb);
    }

    /**
     * Set cart object memory only flag. Deletes the transaction from the db, or saves it to the db.
     * @param inMemoryOnly true/false
     * @param force if true, saves to the db even if the cart is already in the db
     */
    public synchronized void setInMemoryOnly(final boolean inMemoryOnly, boolean force) {

        // Going to memory only queues or runs the delete with runWhenInMemoryOnly set and then
        // sets the flag; going back sets the flag first so commitToDb does not skip the save.
        if (inMemoryOnly) {
            if (this.mCartBehavior.isInMemoryOnly()) {
                throw new IllegalStateException("Cart is already in memory only");
            }

            final long finalTransactionNumber = getTransactionNumber();
            final Runnable deleteRunnable = new Runnable() {
                @Override
                public void run() {
                    mDao.deleteTransaction(finalTransactionNumber);
                }
            };
            doDbOperation(new CartRunnable(deleteRunnable, "deleteTransaction", false), true);

            mCartBehavior.setInMemoryOnly(true);
            logEvent("Cart removed from DB and is now in memory only");
        } else {
            // force allows re-saving a cart that is already in the database, which otherwise
            // throws.
            if (!force && !mCartBehavior.isInMemoryOnly()) {
                throw new IllegalStateException("Cart is already in database");
            }
            mCartBehavior.setInMemoryOnly(false);
            commitToDb();
            logEvent("Cart saved to DB and is no longer is memory only");
        }
    }

    public boolean isInMemoryOnly() {
        return mCartBehavior.isInMemoryOnly();
    }

    // ==
    //  CartObject
    //
    //  Methods
    // ==

    /**
     * Add an Item to the cart.
     * @param cartItem cartItem
     * @param modifiers modifiers
     * @param cartTaxes cartTaxes
     * @return CartObject cartObject
     */
    public synchronized CartObject addItem(CartItem cartItem, List<CartItemModifier> modifiers, List<CartTax> cartTaxes) {

        // An empty cart, with no objects and no tenders, has its creation and revision times
        // reset, so the transaction start time becomes that of the first addition.
        resyncTransactionStartDateTimesIfNeeded();

        // The caller's item is copied and given a fresh item number, so the same CartItem can be
        // added again as a separate line.
        CartItem clonedCartItem = new CartItem(cartItem);

        clonedCartItem.setItemNumber(getNewNumber());

        // Modifiers are copied as well, and then every modifier on the copy, including ones the
        // item already carried, gets a new modifier number.
        if (modifiers != null) {
            for(CartItemModifier m : modifiers) {
                CartItemModifier cm = new CartItemModifier(m);
                clonedCartItem.addModifier(cm);
            }
        }

        if (clonedCartItem.getModifiers() != null && clonedCartItem.getModifiers().size() > 0) {
            for(CartItemModifier m : clonedCartItem.getModifiers()) {
                m.setModifierNumber(getNewNumber());
            }
        }

        CartObject object = new CartObject(clonedCartItem);
        object.setTransactionNumber(getTransactionNumber());

        // Order-level discounts are linked to the new item before totals run, each with a zero
        // placeholder amount.
        updateOrderLevelDiscountsAssociatedItemValues(object); // DiscountLevelType.Order assignments should be made to all discounts, including this new item, if applicable.

        // Taxes are linked only after the item number is assigned, since each tax association
        // stores that number.
        addTaxes(cartTaxes, clonedCartItem);

        mCartObjects.add(object);

        updateUnprintedItemCount();

        // Totals are recalculated after the item is in mCartObjects, so the calculator sees it.
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();

        return object;
    }

    /**
     * Add an Item to the cart.
     * @param cartItem cartItem
     * @return CartObject cartObject
     */
    public synchronized CartObject addItem(CartItem cartItem) {
        return addItem(cartItem, null, null);
    }

    /**
     * Add an Item to the cart.
     * @param cartItem cartItem
     * @param cartTaxes taxes to associate with the item
     * @return CartObject cartObject
     */
    public synchronized CartObject addItem(CartItem cartItem, List<CartTax> cartTaxes) {
        return addItem(cartItem, null, cartTaxes);
    }

    /**
     * Add an Item or Discount to the cart.
     * @param object object
     * @param modifiers modifiers
     * @param cartTaxes taxes to associate with the item
     */
    @Deprecated
    public synchronized void addObject(CartObject object, List<CartItemModifier> modifiers, List<CartTax> cartTaxes) {

        // Deprecated path that changes the caller's object in place instead of copying it, and
        // adds modifiers without copying them.
        resyncTransactionStartDateTimesIfNeeded();

        object.setTransactionNumber(getTransactionNumber());

        if (object.isItem()) {

            CartItem item = object.getCartItem();

            item.setItemNumber(getNewNumber());

            if (modifiers != null) {
                for(CartItemModifier m : modifiers) {
                    object.getCartItem().addModifier(m);
                }
            }

            if (item.getModifiers() != null && item.getModifiers().size() > 0) {
                for(CartItemModifier m : item.getModifiers()) {
                    m.setModifierNumber(getNewNumber());
                }
            }

            updateOrderLevelDiscountsAssociatedItemValues(object); // DiscountLevelType.Order assignments should be made to all discounts, including this new item, if applicable.

            addTaxes(cartTaxes, item);

        } else if (object.isDiscount()) {
            // The discount gets its new number before the tender linking below, which records that
            // number on each matching tender.
            object.getCartDiscount().setDiscountNumber(getNewNumber());
            setOrderLevelDiscountAssociatedItemValues(object, false); // DiscountLevelType.Order assignments should be made to all applicable items, if applicable.
            setOrderLevelDiscountAssociatedCashTenderValues(object, false); // DiscountLevelType.Order assignments should be made to all applicable tenders, if applicable.
        }

        mCartObjects.add(object);

        updateUnprintedItemCount();

        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Add an Item or Discount to the cart.
     * @param object object
     * @param cartTaxes taxes to associate with the item
     */
    @Deprecated
    public synchronized void addObject(CartObject object, List<CartTax> cartTaxes) {
        addObject(object, null, cartTaxes);
    }

    /**
     * Add an Item or Discount to the cart.
     * @param object object
     */
    @Deprecated
    public synchronized void addObject(CartObject object) {
        addObject(object, null, null);
    }

    /**
     * Add a Discount to the cart.
     * @param cartDiscount cartDiscount
     * @return cartObject
     */
    public synchronized CartObject addDiscount(CartDiscount cartDiscount) {

        // Copies the discount and numbers the copy, then links an order-level discount to all
        // discountable items and to the paid tenders it already lists.
        CartDiscount d = new CartDiscount(cartDiscount);
        d.setDiscountNumber(getNewNumber());
        CartObject object = new CartObject(d);
        object.setTransactionNumber(getTransactionNumber());

        setOrderLevelDiscountAssociatedItemValues(object, false); // DiscountLevelType.Order assignments should be made to all applicable items, if applicable.
        setOrderLevelDiscountAssociatedCashTenderValues(object, false); // DiscountLevelType.Order assignments should be made to all applicable tenders, if applicable.

        mCartObjects.add(object);

        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();

        return object;
    }

    /**
     * Each discount setter changes one field and recalculates totals before saving, since the
     * discount value feeds item totals.
     */
    public synchronized void setDiscountAmount(CartObject object, BigDecimal amount) {
        object.getCartDiscount().setAmount(amount);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Unlike the other setters this overload is not synchronized; it replaces all three
     * association lists, which are read by shared index and so must keep the same length and
     * order.
     */
    public void setDiscountItemAssns(CartObject object, List<Long> discountNumbers, List<Long> itemNumbers, List<BigDecimal> discountAmounts) {
        setDiscountItemAssns(object, discountNumbers, itemNumbers, discountAmounts, true);
        commitToDb();
    }

    /**
     * The calculate flag lets internal relinking skip a recalculation when the caller recalculates
     * later; the revision is stamped either way, and no save happens here.
     */
    private void setDiscountItemAssns(CartObject object, List<Long> discountNumbers, List<Long> itemNumbers
            , List<BigDecimal> discountAmounts, boolean calculate) {
        object.getCartDiscount().setAssociatedItemDiscountNumbers(discountNumbers);
        object.getCartDiscount().setAssociatedItemNumbers(itemNumbers);
        object.getCartDiscount().setAssociatedItemDiscountAmounts(discountAmounts);
        if (calculate) {
            calculateItemTotals();
        }
        updateTransactionRevision();
    }

    public synchronized void setDiscountLevelType(CartObject object, DiscountLevelType levelType) {
        object.getCartDiscount().setLevelType(levelType);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setDiscountSetValues(CartObject object, BigDecimal setAmount, BigDecimal setPercentage) {
        object.getCartDiscount().setSetAmount(setAmount);
        object.getCartDiscount().setSetPercentage(setPercentage);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Tender-side counterpart of setDiscountItemAssns: replaces the three tender association
     * lists, recalculates and saves.
     */
    public void setDiscountTenderAssns(CartObject object, List<Long> discountNumbers, List<Long> tenderNumbers, List<BigDecimal> discountAmounts) {
        setDiscountTenderAssns(object, discountNumbers, tenderNumbers, discountAmounts, true);
        commitToDb();
    }

    private void setDiscountTenderAssns(CartObject object, List<Long> discountNumbers, List<Long> tenderNumbers
            , List<BigDecimal> discountAmounts, boolean calculate) {
        object.getCartDiscount().setAssociatedTenderDiscountNumbers(discountNumbers);
        object.getCartDiscount().setAssociatedTenderNumbers(tenderNumbers);
        object.getCartDiscount().setAssociatedTenderDiscountAmounts(discountAmounts);
        if (calculate) {
            calculateItemTotals();
        }
        updateTransactionRevision();
    }

    public synchronized void setDiscountType(CartObject object, DiscountType discountType) {
        object.getCartDiscount().setType(discountType);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Item setters that do not change money values skip calculateItemTotals and only stamp the
     * revision and save.
     */
    public synchronized void setItemAdditionalInfo(CartObject object, CartItemAdditionalInfo additionalInfo) {
        object.getCartItem().setAdditionalInfo(additionalInfo);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemComments(CartObject object, String comments) {
        object.getCartItem().setComments(comments);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemMetaData(CartObject object, CartItemMetaData metaData) {
        object.getCartItem().setMetaData(metaData);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Modifiers without a positive number get a fresh one, while numbered ones keep theirs, so
     * re-sending existing modifiers keeps their numbers.
     */
    public synchronized void setItemModifiers(CartObject object, List<CartItemModifier> modifiers) {
        for (CartItemModifier m : modifiers) {
            if (m.getModifierNumber() <= 0) {
                m.setModifierNumber(getNewNumber());
            }
        }
        object.getCartItem().setModifiers(modifiers);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Print time drives the unprinted count, which is refreshed before saving.
     */
    public synchronized void setItemPrintDateTime(CartObject object, Date printDateTime) {
        object.getCartItem().setPrintDateTime(printDateTime);
        updateUnprintedItemCount();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * In refund mode the item's discount and tax amounts are rescaled from the old quantity to the
     * new one before totals run; the old quantity is passed negated.
     */
    public synchronized void setItemQuantity(CartObject object, BigDecimal quantity) {
        BigDecimal previousQuantity = object.getCartItem().getQuantity();
        object.getCartItem().setQuantity(quantity);
        if (mCartBehavior.isCalculatingRefund()) {
            prepareItemQuantitiyForRefundCalculation(object, previousQuantity.negate());
        }
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Scales the item's associated discount and tax amounts to its new quantity.
     * @param object object
     * @param previousQuantity the item's previous quantity, negated
     */
    private void prepareItemQuantitiyForRefundCalculation(CartObject object, BigDecimal previousQuantity) {
        List<BigDecimal> discountAmounts = new ArrayList<>();
        List<BigDecimal> itemTaxAmounts = new ArrayList<>();
        List<BigDecimal> associatedItemTaxAmounts = object.getCartItem().getAssociatedItemTaxAmounts();
        List<BigDecimal> associatedDiscountAmounts = object.getCartItem().getAssociatedDiscountAmounts();
        // newQuantity is negated here to match previousQuantity, which setItemQuantity already
        // negated: old 3 and new 2 arrive as -3 and -2.
        BigDecimal newQuantity = object.getCartItem().getQuantity().negate();

        // when the quantities line up, the rounding remainder is added to the new amount
        boolean addRemainder = previousQuantity.compareTo(object.getCartItem().getRefundedQuantity().add(newQuantity)) == 0;

        if (associatedDiscountAmounts != null) {
            for (BigDecimal amount : associatedDiscountAmounts) {
                // Worked case with amount 10.00, old 3, new 2 and refunded quantity -1: unit =
                // 10.00 / -3 = -3.33 (two places, half up), new amount = -3.33 x -2 = 6.66 after
                // currency rounding; since -3 equals -1 + -2, the remainder 10.00 - (-3 x -3.33) =
                // 0.01 is added, giving 6.67.
                BigDecimal unitAmount = amount.divide(previousQuantity, 2, RoundingMode.HALF_UP);
                BigDecimal newAmount = CurrencyUtils.normalize(CurrencyUtils.round(unitAmount.multiply(newQuantity)));
                if (addRemainder) {
                    newAmount = newAmount.add(amount.subtract(previousQuantity.multiply(unitAmount)));
                }
                discountAmounts.add(newAmount);
            }
            object.getCartItem().setAssociatedDiscountAmounts(discountAmounts);
        }

        if (associatedItemTaxAmounts != null) {
            for (BigDecimal amount : associatedItemTaxAmounts) {
                // Tax amounts go through the same split but are negated before and after it, so
                // their stored sign is kept.
                BigDecimal negatedAmount = amount.negate();
                BigDecimal unitAmount = negatedAmount.divide(previousQuantity, 2, RoundingMode.HALF_UP);
                BigDecimal newAmount = CurrencyUtils.normalize(CurrencyUtils.round(unitAmount.multiply(newQuantity)));
                if (addRemainder) {
                    newAmount = newAmount.add(negatedAmount.subtract(previousQuantity.multiply(unitAmount)));
                }
                itemTaxAmounts.add(newAmount.negate());
            }
            object.getCartItem().setAssociatedItemTaxAmounts(itemTaxAmounts);
        }
    }

    public synchronized void setItemRefundedQuantity(CartObject object, BigDecimal refundedQuantity) {
        object.getCartItem().setRefundedQuantity(refundedQuantity);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * A discount object has no title, so its name and description both take the text.
     */
    public synchronized void setItemTitle(CartObject object, String title) {
        if (object.isItem()) {
            object.getCartItem().setTitle(title);
        } else if (object.isDiscount()) {
            object.getCartDiscount().setName(title);
            object.getCartDiscount().setDescription(title);
        }
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemUnitPrice(CartObject object, BigDecimal unitPrice) {
        object.getCartItem().setUnitPrice(unitPrice);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Rebuilds each linked discount's parallel lists without the entries pointing at this item,
     * keeping the other entries in their order; discount numbers that match no discount are
     * skipped.
     */
    private void updateAssociatedItemDiscountNumbersIfNecessary(CartObject removedItem) {

        if (removedItem.getCartItem().getAssociatedDiscountNumbers() != null && removedItem.getCartItem().getAssociatedDiscountNumbers().size() > 0) {
            // There may be any number of Discounts at any level which may be removed. We need to get rid of the references to this item in those levels first.
            CartObject discount;
            for (Long discountNumber : removedItem.getCartItem().getAssociatedDiscountNumbers()) {
                discount = getDiscountByCartObjectNumber(discountNumber);
                if (discount != null) {
                    List<Long> discountNumbers = new ArrayList<>();
                    List<Long> itemNumbers = new ArrayList<>();
                    List<BigDecimal> discountAmounts = new ArrayList<>();

                    CartDiscount d = discount.getCartDiscount();
                    long discountItemNumber;
                    long itemNumber;
                    BigDecimal discountAmount;

                    for (int i = 0; i < d.getAssociatedItemNumbers().size(); i++) {
                        discountItemNumber = d.getAssociatedItemDiscountNumbers().get(i);
                        itemNumber = d.getAssociatedItemNumbers().get(i);
                        discountAmount = d.getAssociatedItemDiscountAmounts().get(i);

                        // Entries are matched against the removed object's object number.
                        if (itemNumber != removedItem.getObjectNumber()) {
                            discountNumbers.add(discountItemNumber);
                            itemNumbers.add(itemNumber);
                            discountAmounts.add(discountAmount);
                        }
                    }
                    // No recalculation here; removeObject recalculates once after all unlinking.
                    setDiscountItemAssns(discount, discountNumbers, itemNumbers, discountAmounts, false);
                }
            }
        }
    }

    /**
     * Only called for items: a discountable item joins every order-level discount with a fresh
     * item-discount number and a zero amount.
     */
    private void updateOrderLevelDiscountsAssociatedItemValues(CartObject newObject) {

        // does the incoming CartObject, if it is an item, qualify for the existing cart's order-level discounts? If so, assign it as an associated item.
        if (newObject.getCartItem().isDiscountable() && containsOrderLevelDiscounts()) {
            List<Long> discountNumbers;
            List<Long> itemNumbers;
            List<BigDecimal> discountAmounts;

            for (CartObject discount : getDiscounts(DiscountLevelType.Order)) {

                CartDiscount d = discount.getCartDiscount();

                // Existing lists are extended in place when present; new lists are created only
                // when they are missing.
                discountNumbers = d.getAssociatedItemDiscountNumbers() == null ? new ArrayList<Long>() : d.getAssociatedItemDiscountNumbers();
                itemNumbers = d.getAssociatedItemNumbers() == null ? new ArrayList<Long>() : d.getAssociatedItemNumbers();
                discountAmounts = d.getAssociatedItemDiscountAmounts() == null ? new ArrayList<BigDecimal>() : d.getAssociatedItemDiscountAmounts();

                discountNumbers.add(getNewNumber());
                itemNumbers.add(newObject.getObjectNumber());
                discountAmounts.add(BigDecimal.ZERO);

                setDiscountItemAssns(discount, discountNumbers, itemNumbers, discountAmounts, false);
            }
        }
    }

    /**
     * All in all, this method represents a readjusting process,
     * where the tax value loses all of its association with
     * the removed item, no matter where it's been allocated.
     * The process is as follows:
     * -> get reference to the to-be-removed item's cart tax reference
     * -> delete all references to the item in in all the cart-tax's associations (item numbers, amounts and tax numbers)
     * @param removedItem removedItem
     */
    private void updateAssociatedItemTaxNumbersIfNecessary(CartObject removedItem) {
        if (removedItem.getCartItem().getAssociatedItemTaxNumbers() != null && removedItem.getCartItem().getAssociatedItemTaxNumbers().size() > 0) {
            // There may be any number of Taxes involved. We need to get rid of the references to this item in those taxes first.
            CartTax cartTax;
            // Each item-tax number on the item leads to its CartTax, whose lists are rebuilt
            // without this item's entries.
            for (Long itemTaxNumber : removedItem.getCartItem().getAssociatedItemTaxNumbers()) {

                // get affected tax
                cartTax = getCartTaxByItemTaxNumber(itemTaxNumber);
                if (cartTax != null) {
                    List<Long> itemTaxNumbers = new ArrayList<>();
                    List<Long> itemNumbers = new ArrayList<>();
                    List<BigDecimal> itemTaxAmounts = new ArrayList<>();

                    long associatedItemTaxNumber;
                    long itemNumber;
                    BigDecimal associatedItemTaxAmount;

                    for (int i = 0; i < cartTax.getAssociatedItemNumbers().size(); i++) {
                        associatedItemTaxNumber = cartTax.getAssociatedItemTaxNumbers().get(i);
                        itemNumber = cartTax.getAssociatedItemNumbers().get(i);
                        associatedItemTaxAmount = cartTax.getAssociatedItemTaxAmounts().get(i);

                        // Unlike the discount unlinking, this compares item numbers rather than
                        // object numbers.
                        if (itemNumber != removedItem.getCartItem().getItemNumber()) {
                            itemTaxNumbers.add(associatedItemTaxNumber);
                            itemNumbers.add(itemNumber);
                            itemTaxAmounts.add(associatedItemTaxAmount);
                        }
                    }

                    cartTax.setAssociatedItemTaxNumbers(itemTaxNumbers);
                    cartTax.setAssociatedItemNumbers(itemNumbers);
                    cartTax.setAssociatedItemTaxAmounts(itemTaxAmounts);
                }
            }
        }
    }

    /**
     * Links the item to each distinct tax by inventory id: an existing cart tax with that id gains
     * a new entry, otherwise a copy with a new tax number is added. Example: taxes with ids 5, 5
     * and 8 on a cart holding id 8 add one new tax for 5 and one entry to the existing 8. Each
     * entry gets a fresh item-tax number and a zero amount.
     */
    private void addTaxes(List<CartTax> cartTaxes, CartItem item) {
        // A null list adds no taxes; the item itself is still added by the caller.
        if (cartTaxes == null) return;

        List<CartTax> uniqueTaxes = removeDuplicateTaxesIfNeeded(cartTaxes);

        if (mCartTaxes == null) {
            mCartTaxes = new ArrayList<>();
        }

        boolean newTax;

        long itemNumber = item.getItemNumber();
        if (mCartTaxes.size() > 0) {
            for(CartTax newTaxObject : uniqueTaxes) {
                newTax = true;
                for(CartTax existingTax : mCartTaxes) { // Check for preexisting tax of this type
                    if (existingTax.getInventoryId() == newTaxObject.getInventoryId()) {
                        newTax = false;
                        existingTax.addAssociatedItemNumber(itemNumber); // if the tax already exists, just link to the new item
                        existingTax.addAssociatedItemTaxAmount(BigDecimal.ZERO);
                        existingTax.addAssociatedItemTaxNumber(getNewNumber());
                        break;
                    }
                }

                if (newTax) {
                    CartTax cartTax = new CartTax(newTaxObject, false);
                    cartTax.setTaxNumber(getNewNumber());
                    cartTax.addAssociatedItemNumber(itemNumber);
                    cartTax.addAssociatedItemTaxAmount(BigDecimal.ZERO);
                    cartTax.addAssociatedItemTaxNumber(getNewNumber());
                    mCartTaxes.add(cartTax);
                }
            }
        } else {
            // With no existing taxes every distinct tax is added as new, which is what the loop
            // above would also do on an empty list.
            for(CartTax newTaxObject : uniqueTaxes) {
                CartTax cartTax = new CartTax(newTaxObject, false);
                cartTax.setTaxNumber(getNewNumber());
                cartTax.addAssociatedItemNumber(itemNumber);
                cartTax.addAssociatedItemTaxAmount(BigDecimal.ZERO);
                cartTax.addAssociatedItemTaxNumber(getNewNumber());
                mCartTaxes.add(cartTax);
            }
        }
    }

    /**
     * Keeps the first tax for each inventory id in input order and drops later ones with the same
     * id.
     */
    private List<CartTax> removeDuplicateTaxesIfNeeded(List<CartTax> taxList) {
        boolean duplicateFound;
        List<CartTax> returnTaxList = new ArrayList<>();
        for(CartTax taxFromListToAdd : taxList) {
            duplicateFound = false;
            for(CartTax cartTax : returnTaxList) {
                if (cartTax.getInventoryId() == taxFromListToAdd.getInventoryId()) {
                    duplicateFound = true;
                    break;
                }
            }
            if (!duplicateFound) {
                returnTaxList.add(taxFromListToAdd);
            }
        }
        return returnTaxList;
    }

    /**
     * Clear out the existing list of cart objects, deleted printed objects and cart taxes and set transaction's notes to null.
     * @param clearLoyalty if true, also clears the customer ids and the loyalty meta data of the transaction
     */
    public synchronized void clear(boolean clearLoyalty) {

        // Tenders and fees are not cleared; only objects, deleted printed objects, taxes and notes
        // are.
        mCartObjects.clear();
        mDeletedPrintedCartObjects.clear();
        mCartTaxes.clear();
        mTransaction.setNotes(null);

        // With clearLoyalty the customer ids and loyalty meta data are cleared too; pass-through
        // loyalty meta data is left in place, unlike in purgeLoyaltyData.
        if (clearLoyalty) {
            mTransaction.setCustomerLoyaltyId(null);
            mTransaction.setCustomerId(null);
            getTransactionMetaData().setLoyaltyMetaData(null);
            mTransaction.setMetaData(getTransactionMetaData());
        }

        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * @return whether or not this tx has been uploaded to the server
     */
    public boolean isTransactionOnServer() {
        return mTransaction.isTransactionOnServer();
    }

    public boolean isLoyaltyCustomerVip() {

        if (this.mTransaction.getMetaData() != null && this.mTransaction.getMetaData().getLoyaltyMetaData() != null) {
            return this.mTransaction.getMetaData().getLoyaltyMetaData().isVip();
        }

        return false;
    }

    /**
     * Only checks that the selected rewards value is not null.
     */
    public boolean hasLoyaltyRewardRedeemed() {

        if (this.mTransaction.getMetaData() != null && this.mTransaction.getMetaData().getLoyaltyStateMetaData() != null) {
            if (this.mTransaction.getMetaData().getLoyaltyStateMetaData().getSelectedRewards() != null) return true;
        }

        return false;
    }

    public boolean containsPromotions() {
        for (CartObject object : mCartObjects) {
            if (object.isDiscount() && object.getCartDiscount().getMode() != null && object.getCartDiscount().getMode() == DiscountMode.Promotion) return true;
        }
        return false;
    }

    /**
     * Order-level discounts are the ones updateOrderLevelDiscountsAssociatedItemValues links new
     * items to.
     */
    public boolean containsOrderLevelDiscounts() {
        for (CartObject object : mCartObjects) {
            if (object.isDiscount() && object.getCartDiscount().getLevelType() != null && object.getCartDiscount().getLevelType() == DiscountLevelType.Order) return true;
        }
        return false;
    }

    public boolean containsManualDiscounts() {
        return CartCalculator.containsManualDiscounts(mCartObjects);
    }

    /**
     * Manual and promotion lookups skip discounts that have no mode.
     */
    public List<CartObject> getManualDiscounts() {
        List<CartObject> manualDiscounts = new ArrayList<>();

        for (CartObject object : mCartObjects) {
            if (object.isDiscount() && object.getCartDiscount().getMode() != null && object.getCartDiscount().getMode() == DiscountMode.Manual) manualDiscounts.add(object);
        }

        return manualDiscounts;
    }

    public List<CartObject> getPromotions() {

        List<CartObject> promotions = new ArrayList<>();

        for (CartObject object : mCartObjects) {
            if (object.isDiscount() && object.getCartDiscount().getMode() != null && object.getCartDiscount().getMode() == DiscountMode.Promotion) promotions.add(object);
        }

        return  promotions;
    }

    public List<CartDiscount> getLoyaltyRewards() {

        List<CartDiscount> rewards = new ArrayList<>();

        for (CartObject discount : getDiscounts()) {
            if (discount.getCartDiscount().isLoyaltyReward()) rewards.add(discount.getCartDiscount());
        }

        return rewards;
    }

    /**
     * Same test as hasLoyaltyReward.
     */
    public boolean hasLoyaltyRewardApplied() {

        if (getDiscounts() != null) {
            for (CartObject object : getDiscounts()) {
                if (object.getCartDiscount().isLoyaltyReward()) return true;
            }
        }
        return false;
    }

    public boolean hasLoyaltyReward() {

        for (CartObject discount : getDiscounts()) {
            if (discount.getCartDiscount().isLoyaltyReward()) return true;
        }

        return false;
    }

    /**
     * Three provider types count a customer as logged in when either customer id is set; one
     * instead needs a loyalty customer in the loyalty state meta data; any other type logs and
     * returns false.
     */
    public boolean hasLoyaltyCustomerLoggedIn(LoyaltyProviderType loyaltyProviderType) {

        switch (loyaltyProviderType) {
            case Loyalty:
            case LoyaltySwitch:
            case PassMarket:
                return getTransactionCustomerId() != null || getTransactionCustomerLoyaltyId() != null;
            case SpotOn:
                return mTransaction.getMetaData() != null && mTransaction.getMetaData().getLoyaltyStateMetaData() != null
                        && mTransaction.getMetaData().getLoyaltyStateMetaData().getLoyaltyCustomer() != null;
            default:
                AppLogger.logConfig(TAG, "isLoyaltyCustomerLoggedIn : unhandled Provider Type, returning false - HELP!");
                return false;
        }

    }

    /**
     * @return cloned cart values
     */
    public CartValues getCartValues() {

        // Each part goes through a copy constructor, the same kind of snapshot commitToDb saves.
        CartBehavior clonedCartBehavior = cloneCartBehavior();
        TxDbTransaction txDbTransaction = cloneTransaction();
        List<CartObject> clonedCartObjects = cloneCartObjects();
        List<CartTax> clonedCartTaxes = cloneCartTaxes();
        List<TxDbTender> clonedTenders = cloneTenders();
        List<CartFee> clonedFees = cloneCartFees();

        CartValues cartValues = new CartValues();

        cartValues.setCartBehavior(clonedCartBehavior);
        cartValues.setTransaction(txDbTransaction);
        cartValues.setCartObjects(clonedCartObjects);
        cartValues.setCartTaxes(clonedCartTaxes);
        cartValues.setTenders(clonedTenders);
        cartValues.setCartFees(clonedFees);

        return cartValues;
    }

    /**
     * Combines items from two carts in the order the carts are added
     * @param cart cart to add items from
     * @param includeDiscounts If true, the discounts are added too and the items keep their discount associations.
     *                    If false, discounts are skipped and the items are added without discount associations
     */
    public synchronized void addCart(Cart cart, boolean includeDiscounts) {

        // Each source object goes through addDiscount or addItem, so the copies get new numbers
        // here; taxes are looked up from the source cart per item and linked by inventory id. When
        // discounts are excluded, item copies drop their discount links first.
        for (CartObject o : cart.getCartObjects()) {
            if (includeDiscounts || !o.isDiscount()) {
                if (o.isDiscount()) {
                    this.addDiscount(o.getCartDiscount());
                } else {
                    if (!includeDiscounts) {
                        CartItem itemWithoutDiscountLinks = new CartItem(o.getCartItem());
                        itemWithoutDiscountLinks.setAssociatedDiscountNumbers(null);
                        itemWithoutDiscountLinks.setAssociatedDiscountAmounts(null);
                        addItem(itemWithoutDiscountLinks,cart.getAssociatedTaxesForItem(o));
                    } else {
                        addItem(o.getCartItem(),cart.getAssociatedTaxesForItem(o));
                    }
                }
            }
        }

    }

    // ==
    //  Querying
    //
    //  Methods
    // ==

    public BigDecimal getDiscountableSubtotal() {
        return mTransaction.getDiscountableSubtotal();
    }

    public BigDecimal getSubtotal() {
        return mTransaction.getSubtotal();
    }

    /**
     * @return discount
     */
    public BigDecimal getDiscountTotal() {
        return mTransaction.getDiscountAmount();
    }

    public BigDecimal getTotalFees() {
        return mTransaction.getTotalFees();
    }

    /**
     * @return tax total
     */
    public BigDecimal getTaxAmount() {
        return mTransaction.getTotalTax();
    }

    /**
     * @return grand total
     */
    public BigDecimal getGrandTotal() {
        return mTransaction.getGrandTotal();
    }


    public BigDecimal getTotalDue() {
        return mTransaction.getTotalDue();
    }

    /**
     * @return total change
     */
    public BigDecimal getTotalChange() {
        return mTransaction.getTotalChange();
    }

    /**
     * @param tenderGroupId tenderGroupId
     * @return total change of the paid tenders in the group
     */
    public BigDecimal getTotalChange(int tenderGroupId) {
        // Sums the change of paid tenders in the group. With -1, getPaidTenders returns every
        // group, but the group check keeps only tenders whose own group id is -1.
        BigDecimal amount = BigDecimal.ZERO;

        List<TxDbTender> tenders = getPaidTenders(tenderGroupId);
        for(TxDbTender tender : tenders) {

            BigDecimal changeAmount = tender.getChangeAmount();
            if(changeAmount != null && tenderGroupId == (tender.getGroupId())) {
                amount = amount.add(changeAmount);
            }

        }

        return amount;
    }

    /**
     * @return does not include tips amounts
     */
    public BigDecimal getTotalPaid() {
        return mTransaction.getTotalPaid();
    }

    /**
     * @param tenderGroupId tenderGroupId
     * @return does not include tips amounts
     */
    public BigDecimal getTotalPaid(int tenderGroupId) {
        // Sums order amounts without tips; as with change, -1 counts only tenders left in group
        // -1.
        BigDecimal paidAmount = BigDecimal.ZERO;

        List<TxDbTender> tenders = getPaidTenders(tenderGroupId);
        for (TxDbTender tender : tenders) {
            if (tenderGroupId == tender.getGroupId()) {
                paidAmount = paidAmount.add(tender.getOrderAmount());
            }
        }

        return paidAmount;
    }

    /**
     * @return tips amount
     */
    public BigDecimal getTotalTips() {
        return mTransaction.getTotalTips();
    }

    /**
     * @param tenderGroupId tenderGroupId
     * @return tips amount or zero
     */
    public BigDecimal getTotalTips(int tenderGroupId) {
        // Only paid tenders with an authorized payment type contribute tips; null tips are
        // skipped.
        BigDecimal tipsAmount = BigDecimal.ZERO;

        List<TxDbTender> tenders = getPaidAuthTenders(tenderGroupId);

        for (TxDbTender tender : tenders) {
            if (tenderGroupId == tender.getGroupId() && tender.getTipAmount() != null) {
                tipsAmount = tipsAmount.add(tender.getTipAmount());
            }
        }

        return tipsAmount;
    }

    /**
     * @param tenderGroupId tenderGroupId
     * @return total paid plus total tips of the group
     */
    public BigDecimal getGrandTotal(int tenderGroupId) {

        // Group grand total is paid plus tips, for example 40.00 + 6.00 = 46.00; change is not
        // subtracted.
        BigDecimal amount = BigDecimal.ZERO;

        BigDecimal totalPaid = getTotalPaid(tenderGroupId);
        BigDecimal totalTips = getTotalTips(tenderGroupId);

        amount = amount.add(totalPaid);
        amount = amount.add(totalTips);

        return amount;
    }

    /**
     * @return total of the non-refundable fees
     */
    public BigDecimal getNonRefundableFeeAmount() {

        // Adds up fees not marked refundable, but only when the transaction's total fees are above
        // zero; otherwise it returns zero without looking at the fees.
        BigDecimal amount = BigDecimal.ZERO;

        if (getTotalFees() != null && getTotalFees().compareTo(BigDecimal.ZERO) > 0) {
            if (getFees() != null && getFees().size() > 0) {
                for (CartFee cartFee : getFees()) {
                    if (!cartFee.isRefundable()) {
                        amount = amount.add(cartFee.getAmount());
                    }
                }
            }
        }

        return amount;
    }

    /**
     * Gets the CheckoutState from the cart meta data.
     * @return checkout state if set, otherwise null
     */
    public CheckoutState getCheckoutState() {
        if (mTransaction.getCartMetaData() != null) {
            return mTransaction.getCartMetaData().getCheckoutState();
        }
        return null;
    }

    public CartMetaData getCartMetaData() {
        return mTransaction.getCartMetaData();
    }

    @Override
    public TxDbTransaction getTransaction() {
        return mTransaction;
    }

    @Override
    public List<TxDbTender> getTenders() {
        return mTenders;
    }

    @Override
    public List<CartObject> getCartObjects() {
        // Sorts the live list in place before returning it, so this getter, and
        // getItemByCartObjectNumber through it, reorders mCartObjects itself.
        Collections.sort(mCartObjects);
        return mCartObjects;
    }

    public List<CartTax> getTaxes() {
        return mCartTaxes;
    }

    public List<CartFee> getFees() {
        return mCartFees;
    }

    @Override
    public List<CartFee> getCartFees() {
        return mCartFees;
    }

    public TxDbTender getTender() {
        return mTender;
    }

    public List<CartTax> getAssociatedTaxesForItems() {
        return getAssociatedTaxesForItems(mCartObjects);
    }

    /**
     * @param objects objects
     * @return List<CartTax> cartTax
     */
    public List<CartTax> getAssociatedTaxesForItems(List<CartObject> objects) {
        // Collects the taxes linked to any item in the list, one per inventory id, in mCartTaxes
        // order; discounts in the list are ignored.
        List<CartTax> associatedTaxes = new ArrayList<>();
        for(CartObject object : objects) {
            if(object.isItem()) {
                for (CartTax curr : mCartTaxes) { // This is not a multiset, and so double taxes will only be added once
                    boolean isDuplicate = false;
                    for (CartTax assocIter : associatedTaxes) {
                        if(curr.getInventoryId() == assocIter.getInventoryId()) isDuplicate = true;
                    }
                    if (!isDuplicate && curr.isAssociatedWithItemNumber(object.getCartItem().getItemNumber())) {
                        associatedTaxes.add(curr);
                    }
                }
            }
        }
        return associatedTaxes;
    }

    /**
     * @param object object
     * @return List<CartTax> cartTax
     */
    public List<CartTax> getAssociatedTaxesForItem(CartObject object) {
        List<CartObject> singleItem = new ArrayList<>();
        singleItem.add(object);
        return getAssociatedTaxesForItems(singleItem);
    }

    /**
     * @param itemTaxNumber itemTaxNumber
     * @return CartTax cartTax
     */
    public CartTax getCartTaxByItemTaxNumber(long itemTaxNumber) {
        // Scans every tax's item-tax numbers; returns null when none match.
        for(CartTax tax : getTaxes()) {
            for(Long _itemTaxNumber : tax.getAssociatedItemTaxNumbers()) {
                if(_itemTaxNumber == itemTaxNumber) return tax;
            }
        }
        return null;
    }

    /**
     * Only gets transaction discounts
     * @return cartDiscount
     */
    public List<CartObject> getDiscounts() {
        // Returns a new sorted list, so callers can remove objects from the cart while iterating
        // it.
        ArrayList<CartObject> array = new ArrayList<>();
        for (CartObject curr : mCartObjects) {
            if(curr.isDiscount()) {
                array.add(curr);
            }
        }
        Collections.sort(array);
        return array;
    }

    /**
     * Only gets transaction discounts
     * @param levelType levelType
     * @return cartDiscount list
     */
    public List<CartObject> getDiscounts(DiscountLevelType levelType) {
        ArrayList<CartObject> array = new ArrayList<>();
        for (CartObject curr : mCartObjects) {
            if(curr.isDiscount() && curr.getCartDiscount().getLevelType() != null && curr.getCartDiscount().getLevelType() == levelType) {
                array.add(curr);
            }
        }
        Collections.sort(array);
        return array;
    }

    /**
     * Only gets transaction discounts
     * @param objectNumber objectNumber
     * @return cartObject
     */
    public CartObject getDiscountByCartObjectNumber(long objectNumber) {
        // Matches the object number; getDiscountByDiscountNumber matches the discount number
        // instead.
        for (CartObject curr : getDiscounts()) {
            if(curr.getObjectNumber() == objectNumber) return curr;
        }
        return null;
    }

    /**
     * Only gets transaction discounts
     * @param discountNumber discountNumber
     * @return cartObject
     */
    public CartObject getDiscountByDiscountNumber(long discountNumber) {
        for (CartObject curr : getDiscounts()) {
            if(curr.getCartDiscount().getDiscountNumber() == discountNumber) return curr;
        }
        return null;
    }

    /**
     * Only gets transaction discounts
     * @param inventoryId inventoryId
     * @return cartObject
     */
    public CartObject getDiscountByInventoryId(int inventoryId) {
        for (CartObject curr : getDiscounts()) {
            if(curr.getCartDiscount().getInventoryId() == inventoryId) return curr;
        }
        return null;
    }

    /**
     * @return int objectCount
     */
    public int getObjectCount() {
        return mCartObjects.size();
    }

    /**
     * Number of item objects in the cart.
     * @return int itemCount
     */
    public int getItemCount() {
        return getItems().size();
    }

    public BigDecimal getItemCountWithQty() {
        return mItemCountWithQty;
    }

    public void setItemCountWithQty(BigDecimal itemCountWithQty) {
        mItemCountWithQty = itemCountWithQty;
    }

    /**
     * Amount of line items in the account that are printable
     * @return int count
     */
    public int getPrintableItemCount() {
        return getPrintableItems(false).size();
    }

    /**
     * Amount of line items in the account that are printable and have not yet been printed
     * @return int count
     */
    public int getUnprintedItemCount() {
        return getPrintableItems(true).size();
    }

    /**
     * Amount of line items in the account that are printable and have been printed
     * @return int count
     */
    public int getPrintedItemCount() {
        // Printable minus unprinted, for example 5 printable with 2 unprinted gives 3 printed.
        return getPrintableItems(false).size() - getPrintableItems(true).size();
    }

    /**
     * @return true if there are printable items in the cart, false otherwise
     */
    public boolean hasPrintableItems() {
        return getPrintableItemCount() > 0;
    }

    public boolean hasPrintedItems() {
        return getPrintedItemCount() > 0;
    }

    public boolean hasUnprintedItems() {
        return getUnprintedItemCount() > 0;
    }

    /**
     * @param unprintedOnly filter out items that have already been printed
     * @return printable items
     */
    public List<CartObject> getPrintableItems(boolean unprintedOnly) {
        // An item is printable when its print station id is positive; unprinted means its print
        // time is still null.
        List<CartObject> printableContent = new ArrayList<>();

        for(CartObject object : mCartObjects) {
            if(object.isItem() && object.getCartItem().getPrintStationId() > 0) {
                if (unprintedOnly) {
                    if (object.getCartItem().getPrintDateTime() == null) {
                        printableContent.add(object);
                    }
                } else {
                    printableContent.add(object);
                }
            }
        }

        return printableContent;
    }

    /**
     * Iterates through the station items to get the most recent print date time
     * @return most recent print date time, or null
     */
    public Date getMostRecentStationPrintDateTime() {

        // Latest print time among station items that have been printed; null when none have.
        Date mostRecent = null;

        for(CartObject object : mCartObjects) {
            if(object.isItem()) {
                CartItem item = object.getCartItem();

                if (item.getPrintStationId() > 0 && item.getPrintDateTime() != null) {

                    if (mostRecent != null) {

                        if (item.getPrintDateTime().after(mostRecent))
                            mostRecent = item.getPrintDateTime();

                    } else {
                        mostRecent = item.getPrintDateTime();

                    }
                }
            }
        }

        return mostRecent;
    }

    public boolean hasStationItems() {
        // Any item with a positive print station id counts, printed or not.
        for (CartObject object : mCartObjects) {
            if (object.isItem() && object.getCartItem().getPrintStationId() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only gets transaction items
     * @return list<cartObject>
     */
    public List<CartObject> getItems() {
        ArrayList<CartObject> array = new ArrayList<>();
        for (CartObject curr : mCartObjects) {
            if(curr.isItem()) {
                array.add(curr);
            }
        }
        Collections.sort(array);
        return array;
    }

    /**
     * @return inventory ids of the items
     */
    public List<Integer> getItemInventoryIds() {

        List<Integer> result = new ArrayList<>();

        for(CartObject co : getItems()) {

            // Negative inventory ids are left out.
            if (co.getCartItem().getInventoryId() > -1) {
                result.add(co.getCartItem().getInventoryId());
            }
        }

        return result;
    }

    /**
     * @param itemNumber itemNumber
     * @return cartObject
     */
    public CartObject getItemByCartObjectNumber(long itemNumber) {

        for (CartObject object : getCartObjects()) {
            if (object.getObjectNumber() == itemNumber) return object;
        }

        return null;
    }

    /**
     * Only gets transaction items
     * @param inventoryId inventory id
     * @return cartObject
     */
    public CartObject getItemByInventoryId(int inventoryId) {
        // Returns the first item with that id in sorted order, since the same item can be added as
        // more than one line.
        for (CartObject curr : getItems()) {
            CartItem item = curr.getCartItem();
            if(item.getInventoryId() == inventoryId) {
                return curr;
            }
        }
        return null;
    }

    /**
     * Order-level, non-promotion discounts are linked to every discountable item now in the cart,
     * each with a new item-discount number and a zero amount; other discounts are left unchanged.
     */
    private void setOrderLevelDiscountAssociatedItemValues(CartObject discountObject, boolean calculate) {

        // if this is a new DiscountLevelType.Order discount, assign ALL records as associated.
        if (discountObject.getCartDiscount().getLevelType() != null && discountObject.getCartDiscount().getLevelType() == DiscountLevelType.Order && discountObject.getCartDiscount().getMode() != DiscountMode.Promotion) {
            List<Long> discountNumbers = new ArrayList<>();
            List<Long> itemNumbers = new ArrayList<>();
            List<BigDecimal> discountAmounts = new ArrayList<>();

            for (CartObject item : getItems()) {
                CartItem cartItem = item.getCartItem();
                if (cartItem.isDiscountable()) {
                    discountNumbers.add(getNewNumber());
                    itemNumbers.add(cartItem.getItemNumber());
                    discountAmounts.add(BigDecimal.ZERO);
                }
            }

            // Both branches store the same lists; the calculate path also stamps the revision.
            if (calculate) {
                setDiscountItemAssns(discountObject, discountNumbers, itemNumbers, discountAmounts, false);

            } else {
                CartDiscount cd = discountObject.getCartDiscount();
                cd.setAssociatedItemDiscountNumbers(discountNumbers);
                cd.setAssociatedItemNumbers(itemNumbers);
                cd.setAssociatedItemDiscountAmounts(discountAmounts);
            }
        }
    }

    /**
     * Narrows the tender numbers an order-level, non-promotion discount already lists to those of
     * paid tenders, gives each a new discount number and a zero amount, and records the discount
     * on the tender too. Example: listed tenders A and B with only A paid leaves just A. A
     * discount with no tender list is untouched.
     */
    private void setOrderLevelDiscountAssociatedCashTenderValues(CartObject discountObject, boolean calculate) {

        // if this is a new DiscountLevelType.Order discount, assign the paid tenders it already references.
        if (discountObject.getCartDiscount().getLevelType() != null && discountObject.getCartDiscount().getLevelType() == DiscountLevelType.Order && discountObject.getCartDiscount().getMode() != DiscountMode.Promotion) {

            if (discountObject.getCartDiscount().getAssociatedTenderNumbers() != null) {

                List<Long> discountNumbers = new ArrayList<>();
                List<Long> tenderNumbers = new ArrayList<>();
                List<BigDecimal> discountAmounts = new ArrayList<>();

                for (Long currentTenderNumber : discountObject.getCartDiscount().getAssociatedTenderNumbers()) {

                    for (TxDbTender tender : getPaidTenders()) {
                        if (currentTenderNumber == tender.getTenderNumber()) {
                            discountNumbers.add(getNewNumber());
                            tenderNumbers.add(tender.getTenderNumber());
                            discountAmounts.add(BigDecimal.ZERO);
                            tender.addAssociatedDiscountNumber(discountObject.getCartDiscount().getDiscountNumber());
                            tender.addAssociatedDiscountAmount(BigDecimal.ZERO);
                            break;
                        }
                    }
                }

                if (calculate) {
                    setDiscountTenderAssns(discountObject, discountNumbers, tenderNumbers, discountAmounts, false);
                } else {
                    CartDiscount cartDiscount = discountObject.getCartDiscount();
                    cartDiscount.setAssociatedTenderDiscountNumbers(discountNumbers);
                    cartDiscount.setAssociatedTenderNumbers(tenderNumbers);
                    cartDiscount.setAssociatedTenderDiscountAmounts(discountAmounts);
                }
            }
        }
    }

    /**
     * returns list of discounts which should be removed when passed in object (item) is removed
     * @param item item
     * @return cart objects to remove
     */
    public List<CartObject> getDiscountsToRemoveFromItemRemoval(CartObject item) {

        List<CartObject> discountsToRemove = new ArrayList<>();

        // Only runs when the item has both discount numbers and discount amounts.
        if (item.getCartItem().getAssociatedDiscountNumbers() != null && item.getCartItem().getAssociatedDiscountAmounts() != null) {

            for (Long discountNumber : item.getCartItem().getAssociatedDiscountNumbers()) {

                CartObject associatedDiscountObject = null;
                for (CartObject currentDiscountObject : getDiscounts()) {

                    // The item's discount numbers are compared with discount object numbers.
                    if (currentDiscountObject.getObjectNumber() == discountNumber) {

                        associatedDiscountObject = currentDiscountObject;
                        break;
                    }
                }

                CartDiscount cartDiscount = associatedDiscountObject.getCartDiscount();
                boolean discountQualifies = true;

                // Item-level discounts always go with the item; bundle discounts go when the
                // remaining quantity no longer qualifies; other level types are kept.
                switch (cartDiscount.getLevelType()) {

                    case Item:
                        discountsToRemove.add(associatedDiscountObject);
                        break;
                    case Bundle:

                        // Quantities are truncated to int when summed, so fractional quantities
                        // count by their whole part.
                        int associatedQuantity = 0;
                        for (Long itemNumber : cartDiscount.getAssociatedItemNumbers()) {

                            associatedQuantity = associatedQuantity + getItemByCartObjectNumber(itemNumber).getCartItem().getQuantity().intValue();
                        }

                        int newAssociatedQuantity = associatedQuantity - item.getCartItem().getQuantity().intValue();

                        Integer minQuantity = cartDiscount.getMinItems() == null ? -1 : cartDiscount.getMinItems();
                        Integer maxQuantity = cartDiscount.getMaxItems() == null ? -1 : cartDiscount.getMaxItems();

                        // Missing bounds read as -1. Equal bounds need the exact count: min 3 and
                        // max 3 with quantities 1, 1, 1 minus one item leaves 2, so the discount
                        // is removed. Differing bounds need at least min; with either bound
                        // missing, only a positive min that is still met keeps it.
                        if (minQuantity > 0 && maxQuantity > 0) {
                            if (minQuantity == maxQuantity) {
                                discountQualifies = (newAssociatedQuantity == minQuantity);
                            } else {
                                discountQualifies = (newAssociatedQuantity >= minQuantity);
                            }

                        } else {
                            discountQualifies = (minQuantity > 0 && newAssociatedQuantity >= minQuantity);
                        }

                        if (!discountQualifies) discountsToRemove.add(associatedDiscountObject);
                        break;
                }
            }
        }

        return discountsToRemove;
    }

    /**
     * @param tender tender
     * @return discounts associated with the tender
     */
    public List<CartObject> getDiscountsToRemoveFromTenderRemoval(TxDbTender tender) {
        // Returns the discounts whose discount number appears in the tender's discount list; an
        // empty list when the tender has none.
        List<CartObject> itemDiscountsToBeRemoved = new ArrayList<>();

        if (tender.getAssociatedDiscountNumber() == null) return itemDiscountsToBeRemoved;

        for (CartObject discount : Cart.this.getDiscounts()) {

            for (long discountNumber : tender.getAssociatedDiscountNumber()) {

                if (discount.getCartDiscount().getDiscountNumber() == discountNumber) {
                    itemDiscountsToBeRemoved.add(discount);
                    break;
                }
            }
        }
        return itemDiscountsToBeRemoved;
    }

    /**
     * Stamps the note with a new number, this transaction, and creation and revision info from the
     * transaction's user, then appends it to the existing notes or to a new list.
     */
    public synchronized void addNote(TxDbNote note) {
        note.setNoteNumber(getNewNumber());
        note.setTransactionNumber(getTransactionNumber());
        note.setCreationDateTime(new Date());
        note.setCreationUserId(Cart.this.getTransactionUserId());
        note.setRevisionDateTime(new Date());
        note.setRevisionUserId(getTransactionUserId());

        List<TxDbNote> notes = getTransactionNotes();
        if (notes == null) {
            notes = new ArrayList<>();
        }
        notes.add(note);
        mTransaction.setNotes(notes);

        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Called when removing an item.
     * Removes the tx note for the item's message if no remaining item has that message.
     * @param item item
     */
    private void removeItemNoteAndAlertIndicator(CartObject item) {

        // Called after the item has left mCartObjects, so any match found here is another item
        // with the same message id; only when none remains is the message's note removed.
        boolean isLast = true;
        for (CartObject cartObject : mCartObjects) {
            if (cartObject.isItem() && cartObject.getCartItem().getAdditionalInfo() != null
                    && cartObject.getCartItem().getAdditionalInfo().getMessageId() == item.getCartItem().getAdditionalInfo().getMessageId()) {
                isLast = false;
                break;
            }
        }

        if (isLast) {

            TxDbNote note = getTxDbNoteFromMessageId(item.getCartItem().getAdditionalInfo().getMessageId());
            if (note != null && getTransactionNotes() != null) {

                getTransactionNotes().remove(note);
            }
        }
    }

    /**
     * Each note's meta data is parsed as MessageDto JSON on every call, and the first note whose
     * message id matches is returned.
     */
    public TxDbNote getTxDbNoteFromMessageId(int messageId) {

        if (getTransactionNotes() != null) {
            for (TxDbNote note : getTransactionNotes()) {
                MessageDto msg = GsonHelper.createPlainGson().fromJson(note.getMetaData(), MessageDto.class);
                if (msg.getId() == messageId) return note;
            }
        }

        return null;
    }

    /**
     * Same parse as getTxDbNoteFromMessageId, returning only whether any note matches.
     */
    public boolean hasMessage(int messageId) {
        if (getTransactionNotes() != null) {
            for (TxDbNote note : getTransactionNotes()) {
                MessageDto msg = GsonHelper.createPlainGson().fromJson(note.getMetaData(), MessageDto.class);
                if (msg.getId() == messageId) return true;
            }
        }

        return false;
    }

    /**
     * Removes the object from the cart and updates the discount and tax associations
     * @param cartObject cartObject
     */
    public synchronized void removeObject(CartObject cartObject) {

        // Items are unlinked from discounts and taxes before leaving the list, and unused taxes
        // are pruned, so no association points at a missing item; discounts are simply removed.
        if (cartObject.isItem()) {

            //we keep track of removed items that have already been printed at a print station
            if (cartObject.getCartItem().getPrintStationId() > 0 && cartObject.getCartItem().getPrintDateTime() != null) {
                mDeletedPrintedCartObjects.add(cartObject);
            }

            updateAssociatedItemDiscountNumbersIfNecessary(cartObject); // The removed item must be dereferenced as an associated item from all discounts in all levels
            updateAssociatedItemTaxNumbersIfNecessary(cartObject); //remove reference to cart item number from tax structure
            updateTaxesIfNecessary(); //remove cart taxes no longer associated with any item

        }

        // Removal comes before the note check so removeItemNoteAndAlertIndicator sees only the
        // remaining items.
        mCartObjects.remove(cartObject);

        if (cartObject.isItem() && cartObject.getCartItem().getAdditionalInfo() != null && cartObject.getCartItem().getAdditionalInfo().getMessageId() > 0) {
            removeItemNoteAndAlertIndicator(cartObject);
        }

        updateUnprintedItemCount();

        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Drops any tax no longer linked to an item. The removed item is still in mCartObjects at this
     * point, but its number was already taken out of the tax lists, so it does not keep a tax
     * alive.
     */
    private void updateTaxesIfNecessary() {
        List<CartTax> deletedList = new ArrayList<>();

        for(CartTax cartTax : mCartTaxes) {

            boolean requiresDelete = true;
            for (CartObject object : getItems()) {
                if (cartTax.isAssociatedWithItemNumber(object.getCartItem().getItemNumber())) {
                    requiresDelete = false;
                    break;
                }
            }

            if (requiresDelete) {
                deletedList.add(cartTax);
            }
        }

        if (deletedList.size() > 0) {
            for (CartTax cartTax : deletedList) {
                mCartTaxes.remove(cartTax);
            }
        }
    }

    /**
     * The public form always saves; it does not stamp the revision.
     */
    public synchronized void setCartMetaData(CartMetaData newCartMetaData) {
        setCartMetaData(newCartMetaData, true);
    }

    /**
     * @param metaData metaData
     * @param commit if true, commits to the database
     */
    private synchronized void setCartMetaData(CartMetaData metaData, boolean commit) {
        // commit false lets the caller make more changes and commit once itself. The revision is
        // not updated either way.
        mTransaction.setCartMetaData(metaData);
        if (commit) commitToDb();
    }

    /**
     * Returns -1 when there is no meta data, no map, or no value for the key.
     */
    public long getFromAuxiliaryNumberMap(long key) {

        CartMetaData cartMetaData = getCartMetaData();
        if (cartMetaData != null && cartMetaData.getAuxiliaryNumberMap() != null && cartMetaData.getAuxiliaryNumberMap().get(key) != null) {
            return cartMetaData.getAuxiliaryNumberMap().get(key);
        }
        return -1;
    }

    /**
     * @param key key
     * @param value value
     */
    @SuppressLint("UseSparseArrays")
    public void putInAuxiliaryNumberMap(long key, long value) {
        // Creates the meta data and map when missing, stores the value, and saves through
        // setCartMetaData without stamping the revision.
        synchronized (this) {
            CartMetaData cartMetaData = getCartMetaData();
            if (cartMetaData == null) {
                cartMetaData = new CartMetaData();
            }

            Map<Long, Long> auxiliaryNumberList = cartMetaData.getAuxiliaryNumberMap();

            if (auxiliaryNumberList == null) {
                auxiliaryNumberList = new HashMap<>();
            }

            auxiliaryNumberList.put(key, value);

            cartMetaData.setAuxiliaryNumberMap(auxiliaryNumberList);
            setCartMetaData(cartMetaData);
        }

    }

    /**
     * @param key key
     */
    public void removeFromAuxiliaryNumberMap(long key) {
        // Saves only when the key was present.
        synchronized (this) {
            CartMetaData cartMetaData = getCartMetaData();

            if (cartMetaData != null && cartMetaData.getAuxiliaryNumberMap() != null && cartMetaData.getAuxiliaryNumberMap().get(key) != null) {
                cartMetaData.getAuxiliaryNumberMap().remove(key);
                setCartMetaData(cartMetaData);
            }
        }
    }

    /**
     * @param newCheckoutState newCheckoutState
     */
    public void setCheckoutState(CheckoutState newCheckoutState) {

        // Get the meta data
        CartMetaData metaData = getCartMetaData();

        // if no meta data yet exists, create a new cart meta data object.
        if (metaData == null) {
            metaData = new CartMetaData();
        }

        // Not synchronized here, unlike the auxiliary map methods; the meta data is set without a
        // save and then saved once.
        metaData.setCheckoutState(newCheckoutState);

        setCartMetaData(metaData, false);

        commitToDb();
    }

    public long getBatchNumber() {
        return mTransaction.getBatchNumber();
    }

    /**
     * The batch number also gates checkout operations through validateSafeForCheckout.
     */
    public synchronized void setBatchNumber(long batchNumber) {
        mTransaction.setBatchNumber(batchNumber);
        updateTransactionRevision();
        commitToDb();
    }

    public String getReceiptIdentifier() {
        return mTransaction.getReceiptIdentifier();
    }

    public long getServerTransactionId() {
        return mTransaction.getServerTransactionId();
    }

    public long getTransactionNumber() {
        return mTransaction.getTransactionNumber();
    }

    public int getBatchOrderNumber() {
        return mTransaction.getBatchOrderNumber();
    }

    public synchronized void setBatchOrderNumber(int batchOrderNumber) {
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        updateTransactionRevision();
        commitToDb();
    }

    public TransactionRecordStatus getTransactionRecordStatus() {
        return mTransaction.getRecordStatus();
    }

    /**
     * Record status changes are saved without stamping the revision; the process id and error
     * message setters below do the same.
     */
    public synchronized void setTransactionRecordStatus(TransactionRecordStatus recordStatus) {
        mTransaction.setRecordStatus(recordStatus);
        commitToDb();
    }

    public int getTransactionRegisterId() {
        return mTransaction.getRegisterId();
    }

    public String getTransactionRegisterName() {
        return mTransaction.getRegisterName();
    }

    public Date getTransactionClaimDateTime() {
        return mTransaction.getClaimDateTime();
    }

    public Date getTransactionCreationDateTime() {
        return mTransaction.getCreationDateTime();
    }

    public int getTransactionCreationUserId() {
        return mTransaction.getCreationUserId();
    }

    public Date getTransactionRevisionDateTime() {
        return mTransaction.getRevisionDateTime();
    }

    public int getTransactionRevisionUserId() {
        return mTransaction.getRevisionUserId();
    }

    public Date getTransactionCompletionDateTime() {
        return mTransaction.getCompletionDateTime();
    }

    public Date getTransactionAcknowledgmentDateTime() {
        return mTransaction.getAcknowledgmentDateTime();
    }

    public Date getTransactionReadyDateTime() {
        return mTransaction.getReadyDateTime();
    }

    public Date getTransactionPickupDateTime() {
        return mTransaction.getPickupDateTime();
    }

    public TransactionSourceType getTransactionSourceType() {
        return mTransaction.getTransactionSourceType();
    }

    public TransactionType getTransactionType() {
        return mTransaction.getTransactionType();
    }

    public boolean isRefundTransaction() {
        return getTransactionType() == TransactionType.Refund;
    }

    /**
     * Changing the type requires a positive batch number; totals are not recalculated here.
     */
    public synchronized void setTransactionType(TransactionType transactionType) {
        validateSafeForCheckout();
        mTransaction.setTransactionType(transactionType);
        updateTransactionRevision();
        commitToDb();
    }

    public TransactionStatusType getTransactionStatusType() {
        return mTransaction.getTransactionStatusType();
    }

    public synchronized void setTransactionStatusType(TransactionStatusType transactionStatusType) {
        mTransaction.setTransactionStatusType(transactionStatusType);
        updateTransactionRevision();
        commitToDb();
    }

    public String getTransactionOrderType() {
        return mTransaction.getOrderType();
    }

    public synchronized void setTransactionOrderType(String orderType) {
        mTransaction.setOrderType(orderType);
        updateTransactionRevision();
        commitToDb();
    }

    public String getTransactionOrderName() {
        return mTransaction.getOrderName();
    }

    public synchronized void setTransactionOrderName(String orderName) {
        mTransaction.setOrderName(orderName);
        updateTransactionRevision();
        commitToDb();
    }

    public String getTransactionIdentifierName() {
        return mTransaction.getIdentifierName();
    }

    public synchronized void setTransactionIdentifierName(String receiptIdentifierName) {
        mTransaction.setIdentifierName(receiptIdentifierName);
        updateTransactionRevision();
        commitToDb();
    }

    public int getTransactionUserId() {
        return mTransaction.getUserId();
    }

    public String getTransactionUsername() {
        return mTransaction.getUsername();
    }

    /**
     * Not synchronized; the new user id is also what later revision stamps use.
     */
    public void setTransactionUser(String username, int userId) {
        mTransaction.setUsername(username);
        mTransaction.setUserId(userId);
        updateTransactionRevision();
        commitToDb();
    }

    public String getTransactionComments() {
        return mTransaction.getComments();
    }

    public synchronized void setTransactionComments(String transactionComments) {
        mTransaction.setComments(transactionComments);
        updateTransactionRevision();
        commitToDb();
    }

    public boolean isTransactionSendReceiptEmail() {
        return mTransaction.isSendReceiptEmail();
    }

    public String getTransactionReceiptEmail() {
        return mTransaction.getReceiptEmail();
    }

    public synchronized void setTransactionReceiptEmail(String receiptEmail, boolean sendReceiptEmail) {
        mTransaction.setReceiptEmail(receiptEmail);
        mTransaction.setSendReceiptEmail(sendReceiptEmail);
        updateTransactionRevision();
        commitToDb();
    }

    public Date getTransactionReceiptEmailSentDateTime() {
        return mTransaction.getReceiptEmailSentDateTime();
    }

    public boolean isTransactionOrderAhead() {
        return mTransaction.isOrderAhead();
    }

    public boolean isTransactionPrePaid() {
        return mTransaction.isPrePaid();
    }

    public long getParentTransactionNumber() {
        return mTransaction.getParentTransactionNumber();
    }

    public NotificationType getTransactionNotificationType() {
        return mTransaction.getNotificationType();
    }

    public synchronized void setTransactionNotificationType(NotificationType notificationType) {
        mTransaction.setNotificationType(notificationType);
        updateTransactionRevision();
        commitToDb();
    }

    public int getTransactionItemsNotPrinted() {
        return mTransaction.getItemsNotPrinted();
    }

    public List<TxDbNote> getTransactionNotes() {
        return mTransaction.getNotes();
    }

    public String getTransactionCustomerId() { return mTransaction.getCustomerId(); }

    public synchronized void setTransactionCustomerId(String customerId) {
        mTransaction.setCustomerId(customerId);
        updateTransactionRevision();
        commitToDb();
    }

    public String getTransactionCustomerLoyaltyId() { return mTransaction.getCustomerLoyaltyId(); }

    public synchronized void setTransactionCustomerLoyaltyId(String customerLoyaltyId) {
        mTransaction.setCustomerLoyaltyId(customerLoyaltyId);
        updateTransactionRevision();
        commitToDb();
    }

    public List<TransactionCustomFieldDto> getTransactionCustomFields() { return mTransaction.getTransactionCustomFields(); }

    public synchronized void setTransactionCustomFields(List<TransactionCustomFieldDto> customFields) {
        mTransaction.setTransactionCustomFields(customFields);
        updateTransactionRevision();
        commitToDb();
    }

    public String getTransactionProcessId() {
        return mTransaction.getProcessId();
    }

    public synchronized void setTransactionProcessId(String processId) {
        mTransaction.setProcessId(processId);
        commitToDb();
    }

    public String getTransactionErrorMessage() {
        return mTransaction.getErrorMessage();
    }

    public synchronized void setTransactionErrorMessage(String errorMessage) {
        mTransaction.setErrorMessage(errorMessage);
        commitToDb();
    }

    public String getTransactionTaxExemptNumber() {
        return mTransaction.getTaxExemptNumber();
    }

    /**
     * Any non-empty exempt number makes the transaction tax exempt.
     */
    public boolean isTaxExempt() {
        return !TextUtils.isEmpty(getTransactionTaxExemptNumber());
    }

    /**
     * Tax exemption affects totals, so they are recalculated before saving.
     */
    public synchronized void setTransactionTaxExemptNumber(String taxExemptNumber) {
        mTransaction.setTaxExemptNumber(taxExemptNumber);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Creates and attaches empty meta data when absent, so callers can edit the result directly;
     * such edits are saved only by a later commit such as setTransactionMetaData.
     */
    public TransactionMetaDataDto getTransactionMetaData() {
        if (mTransaction.getMetaData() == null) mTransaction.setMetaData(new TransactionMetaDataDto());
        return mTransaction.getMetaData();
    }

    public synchronized void setTransactionMetaData(TransactionMetaDataDto metaData) {
        mTransaction.setMetaData(metaData);
        updateTransactionRevision();
        commitToDb();
    }

    public TransactionPrefs getTransactionPrefs() {

        if (mTransaction.getMetaData() == null || mTransaction.getMetaData().getTransactionPrefs() == null) {
            return null;
        }
        return mTransaction.getMetaData().getTransactionPrefs();
    }

    /**
     * Edits the shared meta data object and saves it through setTransactionMetaData.
     */
    public void setTransactionPrefs(TransactionPrefs transactionPrefs) {

        TransactionMetaDataDto metaData = getTransactionMetaData();
        metaData.setTransactionPrefs(transactionPrefs);
        setTransactionMetaData(metaData);
    }

    /**
     * Iterates over the list of cart objects and sets a list of alert indicators on the transaction meta data.
     * Only items whose alert message is printed on the receipt are included in this list.
     * @param cartObjectList cartObjectList
     */
    public void setTransactionItemAlertIndicatorDetailList(List<CartObject> cartObjectList) {

        //No transaction alert notes, no work to do.
        if (getTransactionNotes() == null) return;

        // Keyed by message id, one detail per message listing every item with it. Indicators
        // follow the order in which message ids are first seen, but SparseArray.valueAt walks keys
        // in ascending order: items with message 7 then 3 give 7 "*" and 3 "**", yet the list
        // holds 3 before 7.
        SparseArray<ItemAlertIndicatorDetail> messageIdToAlertIndicatorDetailMap = new SparseArray<>();

        for (CartObject cartObject : cartObjectList) {

            if (!cartObject.isItem()) continue;

            CartItemAdditionalInfo info = cartObject.getCartItem().getAdditionalInfo();

            if (info != null && info.getMessageId() > 0 && info.isPrintMessageOnReceipt()) {

                //NOTE: Remember, one indicator can have a 1 to many relationship with a set of items
                ItemAlertIndicatorDetail alertIndicatorDetail = messageIdToAlertIndicatorDetailMap.get(info.getMessageId());

                //Check to see if we have already created an item alert indicator detail object
                // for this alert indicator
                if (alertIndicatorDetail == null) {
                    //This is the first item we are now noting for this alert indicator
                    // create the corresponding object.
                    ItemAlertIndicatorDetail newItemAlertIndicatorDetail = new ItemAlertIndicatorDetail();

                    newItemAlertIndicatorDetail.setMessageId(info.getMessageId());
                    newItemAlertIndicatorDetail.getTransactionItemNumbers().add(cartObject.getCartItem().getItemNumber());

                    // The map size before insertion is this message's index, so the first distinct
                    // message gets index 0.
                    String identifier = getAlertMessageIdentifier(messageIdToAlertIndicatorDetailMap.size());

                    newItemAlertIndicatorDetail.setIndicator(identifier);

                    //add this item alert indicator to the map, keyed by its message id
                    messageIdToAlertIndicatorDetailMap.put(info.getMessageId(), newItemAlertIndicatorDetail);

                } else {
                    //This is not the first item we are now noting for this alert indicator
                    // add the item reference to the existing object.
                    alertIndicatorDetail.getTransactionItemNumbers().add(cartObject.getCartItem().getItemNumber());
                }
            }
        }

        List<ItemAlertIndicatorDetail> itemAlertIndicatorDetails = new ArrayList<>();
        for (int i = 0; i < messageIdToAlertIndicatorDetailMap.size(); i++) {
            itemAlertIndicatorDetails.add(messageIdToAlertIndicatorDetailMap.valueAt(i));
        }

        //Now add this list to the transaction meta data.
        TransactionMetaDataDto metaData = getTransactionMetaData();
        if (metaData == null) {
            metaData = new TransactionMetaDataDto();
        }

        // Replaces the whole indicator list and saves through setTransactionMetaData, which also
        // stamps the revision.
        metaData.setItemAlertIndicatorDetails(itemAlertIndicatorDetails);

        setTransactionMetaData(metaData);

    }

    /**
     * Builds the indicator symbol for the alert at the given index.
     * @param index index
     * @return indicator
     */
    private String getAlertMessageIdentifier(int index) {
        // Indexes 0 to 17 use one symbol per block of three, repeated 1 to 3 times: 0 gives "*", 2
        // "***", 3 "†", 17 "¶¶¶"; from 18 on it falls back to "*" repeated index - 14 times, so 18
        // gives "****".
        char[] chars = {'*', '†', '‡', '§','Δ', '¶'};
        int repeatCount = (index) % 3 + 1;
        String symbol;

        if (index >= 0 && index < 3) {
            symbol = Character.toString(chars[0]);
        } else if (index >= 3 && index < 6) {
            symbol =  Character.toString(chars[1]);
        } else if (index >= 6 && index < 9) {
            symbol =  Character.toString(chars[2]);
        } else if (index >= 9 && index < 12) {
            symbol =  Character.toString(chars[3]);
        } else if (index >= 12 && index < 15) {
            symbol =  Character.toString(chars[4]);
        } else if (index >= 15 && index < 18) {
            symbol =  Character.toString(chars[5]);
        } else {
            symbol = Character.toString(chars[0]);
            repeatCount = index - 14;
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < repeatCount; i++) {
            builder.append(symbol);
        }

        return builder.toString();
    }

    /**
     * Moves the current tender and all tenders back to group -1; saves only when a tender list
     * exists.
     */
    public synchronized void resetSplitBalanceGroups() {
        validateSafeForCheckout();

        if (mTender != null) {
            mTender.setGroupId(-1);
        }

        if (mTenders != null) {
            for (TxDbTender tender : mTenders) {
                tender.setGroupId(-1);
            }

            updateTransactionRevision();
            commitToDb();
        }
    }

    // Tender methods

    /**
     * @param orderAmount orderAmount
     * @return the order amount, or zero if it is negative
     */
    private BigDecimal getExpectedTotalForSetPriceTypes(BigDecimal orderAmount) {
        // Clamps a negative amount to zero, for example -4.00 gives 0 and 12.00 stays 12.00.
        BigDecimal expectedTotal;
        if (orderAmount.compareTo(BigDecimal.ZERO) < 0) {
            expectedTotal = BigDecimal.ZERO;
        } else {
            expectedTotal = orderAmount;
        }
        return expectedTotal;
    }

    /**
     * Starts a fresh current tender with a new number, this transaction and batch, equal creation,
     * revision and completion times, and zero fees; it is neither added to mTenders nor saved
     * until addTender.
     */
    public void initNewTender() {
        validateSafeForCheckout();

        mTender = new TxDbTender();
        mTender.setTenderNumber(getNewNumber());
        mTender.setTransactionNumber(getTransactionNumber());
        mTender.setBatchNumber(getBatchNumber());

        mTender.setCreationDateTime(new Date());
        mTender.setCreationUserId(getTransactionUserId());
        mTender.setRevisionDateTime(mTender.getCreationDateTime());
        mTender.setRevisionUserId(getTransactionUserId());
        mTender.setCompletionDateTime(mTender.getRevisionDateTime());
        mTender.setTotalFees(BigDecimal.ZERO);
    }

    /**
     * Prefers the tender instance already in the cart with the same number, so later edits reach
     * the listed tender; an unknown tender becomes current as given.
     */
    public void restoreCurrentTender(TxDbTender tender) {
        for (TxDbTender existingTender : getAllTenders()) {
            if (existingTender.getTenderNumber() == tender.getTenderNumber()) {
                mTender = existingTender;
                return;
            }
        }
        mTender = tender;
    }

    /**
     * Assigns the group before adding, recomputes paid, tip, change and grand totals, then saves.
     */
    public synchronized void addTender(TxDbTender tender, int tenderGroupId) {
        validateSafeForCheckout();

        if (mTenders == null) {
            mTenders = new ArrayList<>();
        }

        tender.setGroupId(tenderGroupId);
        mTenders.add(tender);

        calculatePaymentTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTenderAmounts(TxDbTender tender, BigDecimal orderAmount
            , BigDecimal change
            , BigDecimal tip
            , BigDecimal total
            , BigDecimal received
            , SignatureMethod signatureMethod) {
        // Sets all amounts at once and then recomputes payment totals from the paid tenders, so
        // the transaction totals follow.
        validateSafeForCheckout();

        tender.setOrderAmount(orderAmount);
        tender.setChangeAmount(change);
        tender.setTipAmount(tip);
        tender.setTotalAmount(total);
        tender.setAmountReceived(received);
        tender.setSignatureMethod(signatureMethod);
        calculatePaymentTotals();
        updateTenderRevision(tender);
        updateTransactionRevision();
        commitToDb();

    }

    /**
     * Only the record status changes; no revision is stamped.
     */
    public synchronized void setTenderRecordStatus(TxDbTender tender, TenderRecordStatus recordStatus, String tenderProcessId) {
        validateSafeForCheckout();

        tender.setTenderRecordStatus(recordStatus);
        commitToDb();
    }

    @Deprecated
    public synchronized void removeTender(TxDbTender tender, boolean failedToVoid) {
        removeTender(tender, failedToVoid, null);
    }

    /**
     * Either flags the tender as failed to void, or cancels it: credit status Voided for
     * authorized types, refunded amount set to the total, tip marked refunded when positive,
     * record Finalized. Both paths take it out of the paid tenders.
     */
    public synchronized void removeTender(TxDbTender existingTender, boolean failedToVoid, String errorMessage) {
        validateSafeForCheckout();

        if (mTenders == null) return;

        if (failedToVoid) {
            existingTender.getAdditionalInfo().setFailedToVoid(true);

        } else {
            existingTender.setTenderStatusType(TenderStatusType.Cancelled);
            if (isTenderAuthorized(existingTender)) {
                existingTender.setTenderCreditStatusType(TenderCreditStatusType.Voided);
            }
            existingTender.setRefundedAmount(existingTender.getTotalAmount());
            if (existingTender.getTipAmount() != null && existingTender.getTipAmount().compareTo(BigDecimal.ZERO) > 0) {
                existingTender.setTipRefunded(true);
            }
            existingTender.setTenderRecordStatus(TenderRecordStatus.Finalized);
        }

        // Authorized, e-wallet and gift card tenders also get a negated Refund-type copy in the
        // same group, with a new number and the original as parent; it is Failed with the error
        // message when the void failed, otherwise Completed.
        if (isTenderAuthorized(existingTender) || isTenderEWallet(existingTender) || existingTender.getPaymentType().equals(PaymentType.GiftCard)) {
            TxDbTender creditTender = new TxDbTender(existingTender);

            creditTender.setTenderNumber(getNewNumber());
            creditTender.setParentTenderNumber(existingTender.getTenderNumber());
            creditTender.setCreationDateTime(new Date());
            creditTender.setRevisionDateTime(creditTender.getCreationDateTime());
            creditTender.setCompletionDateTime(creditTender.getCreationDateTime());
            creditTender.setTenderType(TenderType.Refund);


            if (failedToVoid) {

                creditTender.setTenderStatusType(TenderStatusType.Failed);
                creditTender.setTenderCreditStatusType(null);

                creditTender.getAdditionalInfo().setFailedToVoid(false);
                creditTender.getAdditionalInfo().setErrorMessage(errorMessage);

            } else {
                creditTender.setTenderStatusType(TenderStatusType.Completed);
                creditTender.setTenderCreditStatusType(TenderCreditStatusType.Completed);

            }
            // Order, tip, fee, total and received amounts are negated, for example total 25.00
            // becomes -25.00; change, refunded amount and signature are cleared.
            creditTender.setOrderAmount(creditTender.getOrderAmount().negate());
            creditTender.setChangeAmount(null);
            creditTender.setTipAmount(creditTender.getTipAmount() != null ? creditTender.getTipAmount().negate() : null);

            creditTender.setTotalFees(creditTender.getTotalFees() != null ? creditTender.getTotalFees().negate() : null);

            creditTender.setTotalAmount(creditTender.getTotalAmount().negate());
            creditTender.setAmountReceived(creditTender.getAmountReceived().negate());
            creditTender.setRefundedAmount(null);
            creditTender.setTipRefunded(false);
            creditTender.setSignature(null);

            if (isTenderEWallet(existingTender)) {

                //NOTE: wallet voids are sent through the queued tender action
                creditTender.setQueuedTenderAction(TenderAction.Void);
                creditTender.setTenderRecordStatus(TenderRecordStatus.ActionRequired);
            }

            // addTender saves the credit tender; the totals and save after it cover the original
            // tender's changes, so this path saves twice.
            addTender(creditTender, existingTender.getGroupId());
        }

        calculatePaymentTotals();
        updateTenderRevision(existingTender);
        updateTransactionRevision();
        commitToDb();

    }

    /**
     * Records the processor's credit status and auth code on the tender and stamps both revisions.
     */
    public synchronized void updateTenderForTenderResponse(TxDbTender existingTender, TenderCreditStatusType creditStatusType, String authCode) {
        validateSafeForCheckout();

        existingTender.setTenderCreditStatusType(creditStatusType);
        existingTender.setAuthCode(authCode);

        updateTenderRevision(existingTender);
        updateTransactionRevision();
        commitToDb();

    }

    public synchronized void setTenderSignature(TxDbTender _tender, String base64Signature) {

        validateSafeForCheckout();

        _tender.setSignature(base64Signature);

        updateTransactionRevision();
        commitToDb();

    }

    public synchronized void setTenderCompletionDateTime(TxDbTender paymentTender, Date completionDateTime) {
        validateSafeForCheckout();

        paymentTender.setCompletionDateTime(completionDateTime);
        updateTenderRevision(paymentTender);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Changes the status only; payment totals stay as they were until the next call that runs
     * calculatePaymentTotals.
     */
    public synchronized void setTenderStatusType(TxDbTender payment, TenderStatusType statusType) {
        validateSafeForCheckout();

        payment.setTenderStatusType(statusType);
        updateTenderRevision(payment);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTenderCustomFields(TxDbTender payment, CustomTenderFieldsDto tenderCustomFields) {

        validateSafeForCheckout();

        payment.setCustomFields(tenderCustomFields);
        updateTenderRevision(payment);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Saves the device process id without stamping revisions.
     */
    public synchronized void setTenderProcessId(TxDbTender payment, String deviceApiProcessId) {
        validateSafeForCheckout();

        payment.setProcessId(deviceApiProcessId);
        commitToDb();
    }

    public void setTenderBeingUnwound(TxDbTender mTenderBeingUnwound) {
        this.mTenderBeingUnwound = mTenderBeingUnwound;
    }

    public TxDbTender getTenderBeingUnwound() {
        return mTenderBeingUnwound;
    }

    /**
     * Group -1 in these getters means every group.
     */
    public List<TxDbTender> getValidHistoricalTenders() {
        return getValidHistoricalTenders(-1);
    }

    /**
     * Paid terminal-capture tenders whose record status is already Finalized.
     */
    public List<TxDbTender> getReversibleTerminalCaptureTenders() {
        List<TxDbTender> reversibleTxDbTenders = new ArrayList<>();

        reversibleTxDbTenders.addAll(getPaidTerminalCaptureTenders(TenderRecordStatus.Finalized));

        return reversibleTxDbTenders;
    }

    public List<TxDbTender> getAllTenders() {
        return getAllTenders(-1);
    }

    public List<TxDbTender> getAllTenders(int tenderGroupId) {
        return getTenders(false, false, false, false, false, tenderGroupId, null);
    }

    public List<TxDbTender> getPaidTenders() {
        return getPaidTenders(-1);
    }

    public List<TxDbTender> getPaidTenders (int tenderGroupId) {
        return getTenders(true, false, false, false, false, tenderGroupId, null);
    }

    public List<TxDbTender> getPaidAuthTenders(int tenderGroupId) {
        return getTenders(true, false, true, false, false, tenderGroupId, null);
    }

    public List<TxDbTender> getPaidAuthTenders() {
        return getPaidAuthTenders(-1);
    }

    public List<TxDbTender> getPaidTerminalCaptureTenders(int tenderGroupId) {
        return getTenders(true, false, false, true, false, tenderGroupId, null);
    }

    public List<TxDbTender> getPaidTerminalCaptureTenders() {
        return getPaidTerminalCaptureTenders(-1);
    }

    public List<TxDbTender> getAllTerminalCaptureTenders(TenderRecordStatus tenderRecordStatus) {
        return getTenders(false, false, false, true, false, -1, tenderRecordStatus);
    }

    public List<TxDbTender> getAllTerminalCaptureTenders() {
        return getTenders(false, false, false, true, false, -1, null);
    }

    public List<TxDbTender> getAllStoreAndForwardTenders() {
        return getTenders(false, false, false, false, true, -1, null);
    }

    public List<TxDbTender> getPaidStoreAndForwardTenders() {
        return getTenders(true, false, false, false, true, -1, null);
    }

    public List<TxDbTender> getPaidTerminalCaptureTenders(TenderRecordStatus tenderRecordStatus) {
        return getTenders(true, false, false, true, false, -1, tenderRecordStatus);
    }

    public List<TxDbTender> getValidHistoricalTenders(int tenderGroupId) {
        return getTenders(false, true, false, false, false, tenderGroupId, null);
    }

    /**
     * Each true flag, a group other than -1 and a non-null record status add one filter each, and
     * a tender must pass all of them; with none set it returns every tender. A null tender list
     * gives an empty list.
     */
    private List<TxDbTender> getTenders(boolean paidOnly, boolean validHistoricalOnly, boolean authTendersOnly, boolean terminalCaptureOnly, boolean storeAndForward, int tenderGroupId, TenderRecordStatus tenderRecordStatus) {

        List<TxDbTender> tenderList = new ArrayList<>();

        if (mTenders == null) return tenderList;

        for (TxDbTender curr : mTenders) {
            boolean satisfied = true;
            if (paidOnly && !isTenderPaid(curr)) satisfied = false;
            if (validHistoricalOnly && !isTenderHistoricallyValid(curr)) satisfied = false;
            if (authTendersOnly && !isTenderAuthorized(curr)) satisfied = false;
            if (terminalCaptureOnly && !curr.isTerminalCapture()) satisfied = false;
            if (storeAndForward && !curr.isStoreAndForward()) satisfied = false;
            if (tenderGroupId != -1 && curr.getGroupId() != tenderGroupId) satisfied = false;
            if (tenderRecordStatus != null && curr.getTenderRecordStatus() != tenderRecordStatus) satisfied = false;
            if (satisfied) {
                tenderList.add(curr);
            }
        }

        return tenderList;
    }

    /**
     * Finalizes the tender, stores the signature method and marks its credit status Completed.
     */
    public synchronized void captureTender(TxDbTender tender, SignatureMethod signatureMethod) {

        validateSafeForCheckout();

        tender.setTenderRecordStatus(TenderRecordStatus.Finalized);
        tender.setSignatureMethod(signatureMethod);

        tender.setTenderCreditStatusType(TenderCreditStatusType.Completed);
        updateTenderRevision(tender);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Creates a new surcharge fee.
     * @param newSurchargeName            newSurchargeName
     * @param newSurchargeType            newSurchargeType
     * @param newSurchargeAmount          newSurchargeAmount
     * @param newSurchargeFeeAffectsState newSurchargeFeeAffectsState
     * @return cartfee
     */
    public CartFee getNewSurchargeFee(String newSurchargeName, TenderProgramValueType newSurchargeType, BigDecimal newSurchargeAmount, FeeStatusType newSurchargeFeeAffectsState) {

        // Builds a surcharge fee with a new number but does not add it to the cart. Percentage
        // fees keep only the percentage and leave the amount unset; flat fees copy the set amount
        // into the amount; any other value type sets neither.
        CartFee newFee = new CartFee();
        newFee.setFeeNumber(getNewNumber());
        newFee.setName(newSurchargeName);
        newFee.setType(TenderProgramType.Surcharge);
        newFee.setValueType(newSurchargeType);

        if (newFee.getValueType() == TenderProgramValueType.Percentage) {
            newFee.setSetAmount(null);
            newFee.setSetPercentage(newSurchargeAmount);
        } else if (newFee.getValueType() == TenderProgramValueType.FlatAmount) {
            newFee.setSetAmount(newSurchargeAmount);
            newFee.setSetPercentage(null);
            newFee.setAmount(newFee.getSetAmount());
        }

        newFee.setFeeStatus(newSurchargeFeeAffectsState);
        return newFee;
    }

    /**
     * @param fee fee
     */
    public synchronized void addFee(CartFee fee) {

        // Ties the fee to this transaction, creates the fee list when needed, and recalculates
        // item totals before saving.
        fee.setTransactionNumber(getTransactionNumber());
        if (mCartFees == null) {
            mCartFees = new ArrayList<>();
        }

        mCartFees.add(fee);
        calculateItemTotals();

        updateTransactionRevision();
        commitToDb();
    }

    /**
     * For void.
     * Marks the fee as refunded and adds a negated copy of it.
     * @param fee fee
     * @param tenderNumber parent tender number of the tender to associate with the negated fee
     */
    public synchronized void removeFee(CartFee fee, long tenderNumber) {
        // Returns without change when there are no fees. Otherwise the fee becomes Refunded and a
        // reversal copy is added as Applied, with a new number, the original as parent and a
        // negated amount, for example 1.50 becomes -1.50.
        validateSafeForCheckout();

        if (mCartFees == null) return;
        fee.setFeeStatus(FeeStatusType.Refunded);

        CartFee reversalFee = new CartFee(fee);
        reversalFee.setFeeNumber(getNewNumber());
        reversalFee.setFeeStatus(FeeStatusType.Applied);
        reversalFee.setParentFeeNumber(fee.getFeeNumber());
        reversalFee.setAmount(reversalFee.getAmount().negate());

        //clear associated tenders and amounts
        reversalFee.getAssociatedTenderNumbers().clear();
        reversalFee.getAssociatedTenderFeeAmounts().clear();

        //associate the first tender whose parent is the given tender
        for (TxDbTender tender : mTenders) {
            // Links the reversal to the first tender whose parent tender number equals the given
            // number, using the negated amount; no link is made when none matches.
            if (tender.getParentTenderNumber() == tenderNumber) {
                reversalFee.addAssociatedTenderNumber(tender.getTenderNumber());
                reversalFee.addAssociatedTenderFeeAmount(reversalFee.getAmount());
                break;
            }
        }

        addFee(reversalFee);

    }

    /**
     * @param tender tender
     * @return the applied fee associated with the tender, or null
     */
    public CartFee getTenderFee(TxDbTender tender) {
        // Returns the first Applied fee, in fee list order, whose number is among the tender's fee
        // numbers; null when the tender has no total fees or no fee numbers.
        if (getFees() != null && getFees().size() != 0 && tender.getTotalFees() != null
                && tender.getAssociatedFeeNumbers() != null && tender.getAssociatedFeeNumbers().size() != 0) {
            for (CartFee fee : getFees()) {
                for (Long feeNumber : tender.getAssociatedFeeNumbers()) {
                    if (fee.getFeeNumber() == feeNumber && fee.getFeeStatus() == FeeStatusType.Applied) {
                        return fee;
                    }
                }
            }
        }
        return null;
    }

    // Accessors
    public boolean containsItems() {
        for (CartObject curr : mCartObjects) {
            if (curr.isItem()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns ready for checkout
     * @return if items are discountable, and they exist
     */
    public boolean isReadyForCheckout() {

        // With discounts present, at least one discountable item with a positive adjusted total is
        // needed; without discounts any object is enough.
        if (containsDiscounts()) {
            for (CartObject cartObject : getItems()) {
                if (cartObject.getCartItem().getAdjustedTotalWithModifiers().compareTo(BigDecimal.ZERO) > 0 &&
                        cartObject.getCartItem().isDiscountable()) {
                    return true;
                }
            }
        } else if (getObjectCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns if there are no discounts, or items exist and are discountable
     * @return boolean
     */
    public boolean isReadyForCheckoutWithDiscounts() {

        // Same item test, but a cart with no discounts counts as ready even when it is empty.
        if (containsDiscounts()) {
            for (CartObject cartObject : getItems()) {
                if (cartObject.getCartItem().getAdjustedTotalWithModifiers().compareTo(BigDecimal.ZERO) > 0 &&
                        cartObject.getCartItem().isDiscountable()) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Returns if the cart has any objects
     * @return boolean
     */
    public boolean isReadyForCheckoutWithoutDiscounts() {

        return getObjectCount() > 0;
    }

    /**
     * True when the discountable subtotal plus the discount total is above zero, so 10.00 + -10.00
     * = 0 is not ready.
     */
    public boolean isReadyForDiscounts() {
        return getDiscountableSubtotal().add(getDiscountTotal()).compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * Collects the gift card items on first call.
     * @return whether the cart has gift card items
     */
    public boolean hasGiftCardCartObjects() {

        // Cached after the first call; items added or removed later do not change the answer
        // unless setGiftCardObjects replaces the list.
        if (mGiftCardCartObjects == null) {
            mGiftCardCartObjects = new ArrayList<>();

            if (mCartObjects == null) return false;

            for (CartObject object : mCartObjects) {
                if (object.isItem()) {
                    CartItem item = object.getCartItem();
                    if (item.isGiftCard()) {
                        mGiftCardCartObjects.add(object);
                    }
                }
            }

        }

        return mGiftCardCartObjects.size() > 0;
    }

    /**
     * Null until hasGiftCardCartObjects or setGiftCardObjects has run.
     */
    public List<CartObject> getGiftCardCartObjects() {
        return mGiftCardCartObjects;
    }

    @Override
    public List<CartObject> getGiftCardObjects() {
        return mGiftCardCartObjects;
    }

    @Override
    public void setGiftCardObjects(List<CartObject> giftCardCartObjects) {
        mGiftCardCartObjects = giftCardCartObjects;
    }

    /**
     * Checks the obj list for discounts
     * @return boolean
     */
    public boolean containsDiscounts() {
        for (CartObject curr : mCartObjects) {
            if(curr.isDiscount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new Cart from JSON with a default Gson; on a parse error it logs and returns this
     * cart instead. The result's store stays unset because mDao is transient.
     */
    public Cart fromJson(String jsonString) {

        Cart cart;
        GsonBuilder gsonBuilder = new GsonBuilder();

        try {
            Gson gson = gsonBuilder.create();
            cart = gson.fromJson(jsonString, getClass());
        } catch (Exception e) {
            AppLogger.logThrowableWithTag(TAG, e);
            cart = this;
        }
        return cart;
    }

    /**
     * Serializes the non-transient, non-static fields with Gson's default settings.
     */
    public String toJson() {

        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    /**
     * A null argument empties the current list instead of storing null, so
     * hasDeletedPrintedCartObjects can still read its size.
     */
    public void setDeletedPrintedCartObjects(List<CartObject> deletedObjects) {
        if (deletedObjects != null) {
            mDeletedPrintedCartObjects = deletedObjects;
        } else {
            mDeletedPrintedCartObjects.clear();
        }
    }

    public boolean hasDeletedPrintedCartObjects() { return getDeletedPrintedCartObjects().size() > 0; }

    public List<CartObject> getDeletedPrintedCartObjects() {
        return mDeletedPrintedCartObjects;
    }

    // ==
    //  calculations
    // ==

    /**
     * Calculates the item totals of the transaction
     */
    private synchronized void calculateItemTotals() {

        // Builds a new calculator each time from the transaction, taxes and behavior, and passes
        // this cart as the CalculatedCart it works on.
        CartCalculator cartCalculator = new CartCalculator(mTransaction, mCartTaxes, mCartBehavior);
        cartCalculator.calculateItemTotals(this);

    }

    /**
     * Calculates the paid, tips, change and grand totals from the paid tenders
     */
    private synchronized void calculatePaymentTotals() {

        BigDecimal paidAmount = BigDecimal.ZERO;
        BigDecimal totalTipAmount = BigDecimal.ZERO;
        BigDecimal totalChangeAmount = BigDecimal.ZERO;

        // Only paid tenders count. Grand total is total due plus tips, for example due 20.00 and
        // tips 3.00 give 23.00; change is tracked separately and not subtracted.
        List<TxDbTender> tenders = getPaidTenders();

        for (TxDbTender payment : tenders) {
            paidAmount = paidAmount.add(payment.getOrderAmount());

            if (payment.getTipAmount() != null) {
                totalTipAmount = totalTipAmount.add(payment.getTipAmount());
            }
            if (payment.getChangeAmount() != null) {
                totalChangeAmount = totalChangeAmount.add(payment.getChangeAmount());
            }
        }

        // Total due is read from the transaction, not recomputed here.
        BigDecimal totalDue = getTotalDue();

        // Calc grand total
        BigDecimal grandTotal = totalDue;
        grandTotal = grandTotal.add(totalTipAmount);

        // Update the totals on the transaction record
        mTransaction.setTotalPaid(paidAmount);
        mTransaction.setTotalTips(totalTipAmount);
        mTransaction.setTotalChange(totalChangeAmount);
        mTransaction.setGrandTotal(grandTotal);

    }

    private void resyncTransactionStartDateTimesIfNeeded() {
        // an empty cart takes the time of its first addition as its start time
        if (isEmpty()) {
            Date now = new Date();
            mTransaction.setCreationDateTime(now);
            mTransaction.setRevisionDateTime(now);
        }
    }

    private CartBehavior cloneCartBehavior() {
        return new CartBehavior(mCartBehavior);
    }

    private TxDbTransaction cloneTransaction() {
        return new TxDbTransaction(mTransaction);
    }

    /**
     * Copies each object through its copy constructor, and a null list stays null; the tax, fee
     * and tender helpers follow the same pattern.
     */
    private List<CartObject> cloneCartObjects() {

        List<CartObject> objects = null;

        if (mCartObjects != null) {

            objects = new ArrayList<>(mCartObjects.size());
            for (CartObject object : mCartObjects) {
                objects.add(new CartObject(object));
            }
        }

        return objects;
    }

    private List<CartTax> cloneCartTaxes() {

        List<CartTax> taxes = null;

        if (mCartTaxes != null) {

            taxes = new ArrayList<>(mCartTaxes.size());
            for (CartTax tax : mCartTaxes) {
                taxes.add(new CartTax(tax));
            }
        }

        return taxes;
    }

    private List<CartFee> cloneCartFees() {

        List<CartFee> fees = null;

        if (mCartFees != null) {

            fees = new ArrayList<>(mCartFees.size());
            for (CartFee fee : mCartFees) {
                fees.add(new CartFee(fee));
            }
        }

        return fees;
    }

    private List<TxDbTender> cloneTenders() {

        List<TxDbTender> tenders = null;

        if (mTenders != null) {

            tenders = new ArrayList<>(mTenders.size());
            for (TxDbTender tender : mTenders) {
                tenders.add(new TxDbTender(tender));
            }
        }

        return tenders;
    }

    /**
     * Empty means no items or discounts and no tenders of any status, so a cart holding only
     * cancelled tenders is not empty.
     */
    public boolean isEmpty() {
        return mCartObjects.isEmpty() && getAllTenders().size() == 0;
    }
}
