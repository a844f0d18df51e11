/*
 * Hosts the transaction history list and, after a transaction is selected, its details fragment.
 * On phones the activity observes the repo's cart; when a selected transaction loads successfully
 * it pops the back stack, stops observing and adds MobileHistoryDetailsFragment with a back-stack
 * entry. Going up on a phone pops that fragment, clears the repo selection and observes the cart
 * again so the next selection opens details. After a refund is finalized and a receipt is wanted,
 * it stores the transaction number and launches the receipt screen with request code 193; the
 * result handler closes details, clears the selection, refreshes the list and resets the details
 * fragment. On tablets the cart is not observed here and a lock button can appear in the
 * navigation bar.
 */
package com.selbetia.posmobile.ui.flow.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.history.details.MobileHistoryDetailsFragment;
import com.selbetia.posmobile.ui.flow.receipt.MobileSelectReceiptHistoryActivity;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

public class MobileHistoryActivity extends MobileActivity<HistoryViewModel>
        implements MobileHistoryDetailsFragment.MobileHistoryDetailsCallback {

    /**
     * isUsableIgnoring with these flags decides which results get through; of those, only SUCCESS
     * and GENERAL_ERROR are acted on and any other status is ignored.
     */
    private Observer<Resource<Transaction2>> mTransactionDetailsObserver = resource -> {
        if (Resource.isUsableIgnoring(resource, true, false)) {
            if (resource.status == Resource.Status.SUCCESS) {
                // Pops any details fragment already on the back stack before adding the new one,
                // so details screens do not pile up.
                getSupportFragmentManager().popBackStack();
                showHistoryDetailsFragment();
            } else if (resource.status == Resource.Status.GENERAL_ERROR) {
                showDbError(resource);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The progress dialog is shown only while the list LiveData has no value yet; the list
        // fragment's observer calls dismissProgressDialog when data arrives.
        if (getViewModel().getTransactions(true).getValue() == null) {
            showProgressDialog(R.string.history_activity_loading_transactions);
        }

        // Tablets skip this observer, so on a tablet this activity never replaces fragments when a
        // transaction is selected.
        if (!DeviceUtils.isTablet()) {
            getViewModel().getCart().observe(this, mTransactionDetailsObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the selection held by the repo when this screen is closed, and keeps it for the
        // screen that a rotation recreates.
        if (!isChangingConfigurations()) {
            clearSelectedTransaction();
        }
    }

    private void resetTitle() {
        // The navigation bar field is checked for null before use.
        if (mNavigationBar != null) {
            mNavigationBar.setupAndShowTitle(getString(R.string.launch_history));
            mNavigationBar.setSubtitleVisibility(false);
        }
    }

    private void clearSelectedTransaction() {
        getViewModel().clearTransactionNumber();
        resetTitle();
    }

    private void proceedToReceipt(Transaction2 transaction) {
        // The saved id is stored as the repo selection before the receipt screen opens; the
        // request code 193 is matched again in onActivityResult.
        getViewModel().setTransactionNumber(transaction.getSavedId());
        Intent selectReceiptIntent = new Intent(this, MobileSelectReceiptHistoryActivity.class);
        startActivityForResult(selectReceiptIntent, 193);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // This branch runs for any result code, so cancelling the receipt screen also resets
            // the history view.
            case 193:
                // go back to history
                getSupportFragmentManager().popBackStack();

                // reset details
                clearSelectedTransaction();
                // The cart must be observed again on phones because showHistoryDetailsFragment
                // removed the observer.
                if (!DeviceUtils.isTablet()) {
                    getViewModel().getCart().observe(this, mTransactionDetailsObserver);
                }

                // refresh history list
                MobileHistoryFragment historyFragment = (MobileHistoryFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.history_fragment);

                // The list fragment is looked up by container id and may be absent, hence the null
                // check.
                if (historyFragment != null) {
                    historyFragment.onRefresh();
                }

                // reset details fragment
                MobileHistoryDetailsFragment historyDetailsFragment = (MobileHistoryDetailsFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.history_details_fragment_container);

                if (historyDetailsFragment != null) {
                    historyDetailsFragment.resetCart();
                }
                break;
        }
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowTitle(getString(R.string.launch_history));

        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // A details fragment found by tag on a phone means the up button should go back to
                // the list instead of leaving the activity.
                if (getSupportFragmentManager().findFragmentByTag(MobileHistoryDetailsFragment.TAG) != null && !DeviceUtils.isTablet()) {
                    getSupportFragmentManager().popBackStack();
                    clearSelectedTransaction();
                    // Re-attached because showing details removed this observer; adding the same
                    // observer again with the same owner is allowed by LiveData.
                    getViewModel().getCart().observe(MobileHistoryActivity.this, mTransactionDetailsObserver);
                } else {
                    finish();
                }
            }
        });

        // The lock icon is added only on tablets and is visible only when the screen-lock PIN
        // setting allows it.
        if (DeviceUtils.isTablet()) {
            mNavigationBar.setupAndShowActionIconButton(getResources().getDrawable(R.drawable.ic_lock), new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View view) {
                        lockScreen();
                }
            }).setActionIconButtonVisibility(AppSettings.isAllowScreenLockPin());
        }
    }

    @Override
    protected void setupViews() {

    }

    private void showHistoryDetailsFragment() {
        // Removing the observer first stops further cart updates from replacing the fragment again
        // until the up button or a receipt result observes it again.
        getViewModel().getCart().removeObserver(mTransactionDetailsObserver);
        replaceFragment(R.id.history_details_fragment_container, MobileHistoryDetailsFragment.newInstance(), MobileHistoryDetailsFragment.TAG, true);
    }

    /**
     * callbacks
     */
    @Override
    public void onRefundFinalizedClicked(Transaction2 originalTransaction, boolean skipReceipt) {
        // With skipReceipt true nothing happens here, so the details stay open and the selection
        // is kept.
        if (!skipReceipt) {
            proceedToReceipt(originalTransaction);
        }
    }

    @Override
    protected HistoryViewModel initViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory()).get(HistoryViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.history_activity;
    }
}
