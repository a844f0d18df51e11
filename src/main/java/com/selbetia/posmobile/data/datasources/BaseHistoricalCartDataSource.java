/*
 * Exposes a server transaction history to the UI as a paged list of TransactionInfo, along with a
 * LiveData for the single transaction currently selected. getTransactions builds the paged
 * LiveData on its first call, or again whenever refetch is true. Each build makes a new factory
 * whose create() asks the subclass for a fresh ItemKeyedDataSource. refreshTransactions
 * invalidates the current source and then rebuilds. It needs getTransactions to have run first,
 * because mDataSourceFactory is only assigned there. Subclasses supply the data source and the
 * refund, receipt and load operations.
 */
package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.model.TransactionInfo;
import com.selbetia.posmobile.viewmodel.Resource;

public abstract class BaseHistoricalCartDataSource extends MobileDataSource {

    private static final String TAG = BaseHistoricalCartDataSource.class.getName();

    /**
     * Written by subclasses and read through getSelectedTransaction, so observers hold onto this
     * one object for the whole life of the data source.
     */
    protected MutableLiveData<Resource<Transaction2>> mSelectedTransaction = new MutableLiveData<>();
    private LiveData<PagedList<TransactionInfo>> mTransactions;
    private TransactionDataSourceFactory mDataSourceFactory;
    /**
     * Used as both the page size and the prefetch distance, so the next 50 items are requested
     * once the user is within 50 items of the end.
     */
    private static final int PAGE_SIZE = 50;

    public abstract void refundTender(Transaction2 transaction, Tender tender, ZalbeRaResponse terminalResponse);
    public abstract void sendEmailReceipt(String email, MutableLiveData<Resource<Transaction2>> emailResult, long transactionNumber);
    public abstract void loadTransaction(long seqNumber);
    public abstract void createRefundTransaction(Transaction2 refundTransaction);
    protected abstract ItemKeyedDataSource<Long, TransactionInfo> buildPagedTransactionDataSource();

    public LiveData<Resource<Transaction2>> getSelectedTransaction() {
        return mSelectedTransaction;
    }

    /**
     * A rebuild replaces mTransactions with a new LiveData, so callers must observe the returned
     * value rather than one they kept from an earlier call.
     */
    public LiveData<PagedList<TransactionInfo>> getTransactions(boolean refetch){
        if(mTransactions == null || refetch){
            initTransactionList();
        }
        return mTransactions;
    }

    private void initTransactionList(){
        mDataSourceFactory = new TransactionDataSourceFactory();
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setPrefetchDistance(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        mTransactions = new LivePagedListBuilder<>(mDataSourceFactory, config).build();
    }

    public LiveData<PagedList<TransactionInfo>> refreshTransactions(){
        // Invalidates the source behind the old LiveData before a new factory and LiveData replace
        // it.
        mDataSourceFactory.invalidateDataSource();
        return getTransactions(true);
    }


    /**
     * Keeps the most recently created source so that invalidateDataSource can reach it; the paging
     * library calls create() for the first load and again after each invalidation.
     */
    private class TransactionDataSourceFactory extends DataSource.Factory<Long, TransactionInfo>{

        private ItemKeyedDataSource<Long, TransactionInfo> mDataSource;
        private MutableLiveData<ItemKeyedDataSource<Long, TransactionInfo>> mLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Long, TransactionInfo> create() {
            mDataSource = buildPagedTransactionDataSource();
            // postValue is used because the paging library may call create() off the main thread.
            mLiveData.postValue(mDataSource);
            return mDataSource;
        }

        void invalidateDataSource(){
            // Stays null until the paging library has called create() at least once.
            if(mDataSource != null){
                mDataSource.invalidate();
            }
        }
    }

}
