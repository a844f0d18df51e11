/*
 * Shows the paged list of past transactions with swipe-to-refresh and an empty-state text. It
 * shares the host activity's HistoryViewModel instance by scoping the view model to
 * getMobileActivity. onViewCreated observes the return-eligible list, and onRefresh observes the
 * refreshed list with the same observer; that observer dismisses the progress dialog, toggles the
 * empty view and submits the list, and when a refresh is in progress it stops the spinner and
 * scrolls to the top. Tapping a row with a non-negative id shows a progress dialog and hands that
 * id to the repo as the selected transaction.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.paging.PagedList;

import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.model.TransactionInfo;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

public class MobileHistoryFragment extends MobileFragment<HistoryViewModel>
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = MobileHistoryFragment.class.getName();

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private iM3TextView mEmptyView;

    private MobileTransactionAdapter mTransactionAdapter;

    /**
     * Shared by the first load and every refresh, so both paths update the adapter, the empty view
     * and the spinner the same way.
     */
    private Observer<PagedList<TransactionInfo>> mTransactionListObserver = transactions -> {
        AppLogger.logDebug(TAG, "onChangeDetected called with transactionList [%s]", transactions);
        dismissProgressDialog();
        showEmptyStateIfNeeded(transactions);
        mTransactionAdapter.submitList(transactions);
        // Forces every visible row to rebind, which also redraws the selection highlight.
        mTransactionAdapter.notifyDataSetChanged();

        // Only onRefresh turns the spinner on, so the first load does not scroll to the top here.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
            scrollListToTheTop();
        }
    };

    public static MobileHistoryFragment newInstance() {
        return new MobileHistoryFragment();
    }

    private void refreshHistoryTransactions() {
        // Observed with the fragment as owner, so the observer is removed when the fragment is
        // destroyed.
        getViewModel().
                refreshTransactionList().
                observe(this, mTransactionListObserver);
    }

    private void scrollListToTheTop() {
        // Posted through the shared main-thread executor, so the scroll runs on the UI thread.
        AppExecutors.getInstance().mainThread.
                execute(() -> mRecyclerView.smoothScrollToPosition(0));
    }

    /**
     * Decide whether to show an empty state
     * <p/>
     *
     * @param transactions
     */
    private void showEmptyStateIfNeeded(PagedList<TransactionInfo> transactions) {
        // A null or empty list shows the empty view: a list of 0 items gives VISIBLE, a list of 3
        // items gives GONE.
        mEmptyView.setVisibility(transactions != null && !transactions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, container, false);

        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        // Starts without the spinner; onRefresh turns it on and the list observer turns it off.
        mSwipeRefresh.setRefreshing(false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.transaction_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mEmptyView = (iM3TextView) view.findViewById(R.id.empty_view);

        mTransactionAdapter = new MobileTransactionAdapter(transactionNumber-> {
            // A negative id is ignored; otherwise a progress dialog is shown and the id becomes
            // the repo selection through the shared view model.
            if (transactionNumber > -1) {
                showProgressDialog(R.string.history_activity_loading_transaction, true);
                getViewModel().setTransactionNumber(transactionNumber);
            }
        });

        mRecyclerView.setAdapter(mTransactionAdapter);

        return view;
    }

    /**
     * on swipe refresh
     */
    @Override
    public void onRefresh() {
        // The host activity also calls onRefresh directly after a receipt, so the spinner is
        // turned on here instead of relying on the swipe gesture.
        mSwipeRefresh.setRefreshing(true);
        refreshHistoryTransactions();
        // The highlight is stored by position, so it is cleared because positions in the old list
        // no longer match the new one.
        mTransactionAdapter.resetSelectedItem();
        scrollListToTheTop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // get List<Transactions
        getViewModel().getTransactions(true).observe(this, mTransactionListObserver);
    }

    @Override
    protected HistoryViewModel initViewModel() {
        // Scoped to the activity, not the fragment, so the fragment and its host use one
        // HistoryViewModel instance.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory())
                .get(HistoryViewModel.class);
    }
}
