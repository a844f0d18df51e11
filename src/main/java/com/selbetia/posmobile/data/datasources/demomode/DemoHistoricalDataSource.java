/*
 * Supplies transaction history for demo mode from the local TransactionStore instead of a server.
 * A paged list source reads every row of the TRANSACTIONS table in its initial load and maps each
 * row to a TransactionInfo summary. Selecting a transaction rebuilds its Cart from storage and
 * publishes a converted copy through mSelectedTransaction. Refunds go to
 * DemoRefundTenderTransactionHelper, which is handed the same mSelectedTransaction holder. Email
 * receipts report success without sending anything.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import app.transaction.store.TransactionStore;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.DateFormats;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.data.datasources.BaseHistoricalCartDataSource;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.TransactionInfo;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class DemoHistoricalDataSource extends BaseHistoricalCartDataSource {
    private final static String TAG = DemoHistoricalDataSource.class.getName();

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static DemoHistoricalDataSource sInstance = null;
    /**
     * Local store used for existence checks, the paged table query, row mapping and note lookups.
     */
    private final TransactionStore mTransactionsDao;

    public static DemoHistoricalDataSource getInstance() {
        if (sInstance == null) {
            // The first call creates the store over the application context; later calls reuse the
            // same instance and store.
            sInstance = new DemoHistoricalDataSource(new TransactionStore(PosMobileApp.getInstance()));
        }
        return sInstance;
    }

    private DemoHistoricalDataSource(TransactionStore transactionStore) {
        mTransactionsDao = transactionStore;
    }

    @Override
    protected ItemKeyedDataSource<Long, TransactionInfo> buildPagedTransactionDataSource() {
        // Each call returns a new paged source, and each one rereads the whole table on its
        // initial load.
        return new PagedTransactionDataSource();
    }

    @Override
    public void createRefundTransaction(Transaction2 parentTransaction) {
        // The refund is keyed by the parent's transaction number. refundTender prefers a positive saved
        // ID.
        DemoRefundTenderTransactionHelper refundTenderHelper = new DemoRefundTenderTransactionHelper(parentTransaction, parentTransaction.getTransactionNumber(), mSelectedTransaction);
        refundTenderHelper.refundTender();
    }

    @Override
    public void loadTransaction(long transactionNumber) {
        // Zero and above start a load; -1 or lower clears the selection by setting null rather
        // than an error.
        if (transactionNumber > -1) {
            // Loading is published first, and rebuildCart then replaces it in the same call with
            // either success or an error.
            mSelectedTransaction.setValue(Resource.loading());
            rebuildCart(transactionNumber);
        } else {
            mSelectedTransaction.setValue(null);
        }
    }

    @Override
    public void refundTender(@NonNull Transaction2 parentTransaction, @NonNull Tender tender, @Nullable ZalbeRaResponse terminalResponse) {
        // A null terminal response counts as not declined.
        boolean isTenderDeclined = terminalResponse != null && terminalResponse.isTenderDeclined();
        // A positive saved ID takes precedence over the transaction number.
        long refundedTransactionNumber = parentTransaction.getSavedId() > 0 ? parentTransaction.getSavedId() : parentTransaction.getTransactionNumber();
        // For example, saved ID 0 with transaction number 1005 refunds 1005, while saved ID 17
        // refunds 17.
        DemoRefundTenderTransactionHelper refundTenderHelper = new DemoRefundTenderTransactionHelper(parentTransaction, refundedTransactionNumber, tender, isTenderDeclined, mSelectedTransaction);
        refundTenderHelper.refundTender();
    }

    /**
     * Sends nothing in demo mode and reports success right away
     */
    @Override
    public void sendEmailReceipt(@NonNull String emailAddress
            , @NonNull MutableLiveData<Resource<Transaction2>> observable
            , long transactionNumber) {
        // The address and transaction number are not used, and the success Resource carries no
        // transaction.
        observable.setValue(Resource.success(null));
    }

    private void rebuildCart(long transactionNumber) {
        try {
            // Only a stored transaction is rebuilt; an unknown number gives the not-available
            // error with no data.
            if (mTransactionsDao.existsTransaction(transactionNumber)) {
                Cart cart = new Cart(PosMobileApp.getInstance(), new CartBehavior(), transactionNumber);
                cart.setAsyncDb(true);
                // The published value is the cart converted by toDemoHistoricalMobileCart, not the
                // Cart object itself.
                mSelectedTransaction.setValue(Resource.success(DomainObjectConverter.toDemoHistoricalMobileCart(cart)));
            } else {
                mSelectedTransaction.setValue(Resource.generalError(getString(R.string.error_transaction_not_available), null));
            }
        } catch (IllegalStateException ex) {
            AppLogger.logThrowableWithTag(TAG, ex);
            mSelectedTransaction.setValue(Resource.generalError(ex.getMessage(), null));
        }
    }

    /**
     * Implementation of paged data source that gets data from db
     */
    private class PagedTransactionDataSource extends ItemKeyedDataSource<Long, TransactionInfo> {
        /**
         * Never calls its callback, so nothing is loaded before the initial page.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<TransactionInfo> callback) {
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<TransactionInfo> callback) {
            // All columns and rows are queried with no selection, grouping or ordering, so every
            // stored transaction arrives in this one load.
            Cursor cursor = mTransactionsDao.query("TRANSACTIONS", mTransactionsDao.getTransactionColumns(), null, null, null, null, null, null);

            List<TxDbTransaction> transactions = new ArrayList<>();
            // An empty table skips the loop and delivers an empty list.
            if (cursor.getCount() > 0) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each row is mapped by the store and then given its notes through a
                            // separate lookup by transaction number.
                            TxDbTransaction txTransaction = mTransactionsDao.cursorToTransaction(cursor);
                            txTransaction.setNotes(mTransactionsDao.getNotes(txTransaction.getTransactionNumber()));
                            transactions.add(txTransaction);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                    // An exception while reading ends the loop, but rows read before it are kept
                    // and still delivered.
                    AppLogger.logThrowableWithTag(TAG, ex);
                }
            }

            // The catch above covers reading errors, so the cursor is closed after reading whether
            // or not reading failed.
            cursor.close();
            List<TransactionInfo> transactionInfoList = toTransactionSummaries(transactions);
            callback.onResult(transactionInfoList);
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<TransactionInfo> callback) {
            // Do nothing since we load all records in "loadInitial()"
        }

        @Override
        public Long getKey(@NonNull TransactionInfo item) {
            // Items are keyed by transaction ID, the key ItemKeyedDataSource hands back when
            // asking for neighbouring pages.
            return item.getTransactionId();
        }

        private List<TransactionInfo> toTransactionSummaries(List<TxDbTransaction> transactionList) {
            List<TransactionInfo> transactionInfoList = new ArrayList<>();

            for (TxDbTransaction transactionDto : transactionList) {
                // A missing revision or completion time becomes an empty string rather than
                // formatted text.
                String revisionDateTime = "";
                if (transactionDto.getRevisionDateTime() != null) {
                    revisionDateTime = DateFormats.DATE_TIME_FORMAT.format(transactionDto.getRevisionDateTime());
                }
                String completionDateText = "";
                if (transactionDto.getCompletionDateTime() != null) {
                    completionDateText = DateFormats.DATE_TIME_FORMAT.format(transactionDto.getCompletionDateTime());
                }
                String formattedGrandTotal = CurrencyUtils.formatCurrency(true, transactionDto.getGrandTotal());
                // A null formatted total throws IllegalStateException naming the transaction
                // number; it is not caught here or in loadInitial, so one such row ends the whole
                // initial load.
                if(formattedGrandTotal == null) {
                    throw new IllegalStateException("Transforming " + TransactionListDto.class.getName() + "s to " + TransactionInfo.class.getName()
                            + "s but transactionNumber " + transactionDto.getTransactionNumber() + " has a NULL grandTotal!");
                }
                // Summaries keep the order of the rows returned by the query.
                transactionInfoList.add(new TransactionInfo(transactionDto.getTransactionNumber()
                        , transactionDto.getUsername()
                        , revisionDateTime
                        , transactionDto.getTransactionStatusType()
                        , formattedGrandTotal
                        , completionDateText)
                );
            }

            return transactionInfoList;
        }
    }
}
