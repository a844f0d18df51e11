/*
 * Shows the open batch passed in the intent under "open_batch" and closes it on request. onCreate
 * renders the register name, the batch number, the deposits sorted by payment type and their
 * summed total. The close button asks for confirmation and then calls closeBatch. closeBatch sends
 * a CloseBatch request to the terminal first when a card deposit has a positive total, and only a
 * CloseBatch response from CloseBatchCallbacks moves on to closeMtmBatch. Otherwise it goes
 * straight to closeMtmBatch. mCloseBatchObserver takes the view model's result, detaches itself,
 * creates a fresh batch through BatchRepo, audit-logs the closed batch and finishes.
 */
package com.selbetia.posmobile.ui.flow.management;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalbera.ZalbeRaSession;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.posmobile.data.repos.BatchRepo;
import com.selbetia.posmobile.model.Batch2;
import com.selbetia.posmobile.model.Deposit;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ManagementActivity extends MobileActivity<ManagementViewModel> {

    private static final String TAG = ManagementActivity.class.getName();

    private iM3TextView mTxtRegisterName;
    private iM3TextView mTxtRegisterTotalAmount;
    private iM3TextView mTxtBatch;
    private RecyclerView mTendersListView;

    /**
     * Set only in onCreate from the intent extra. It stays null when the extra is absent or null,
     * which leaves the views unfilled and makes closeBatch show an error.
     */
    private Batch2 mBatch;

    /**
     * Filled by setPermission in checkPermissions and read by closeBatch to decide whether the
     * permission dialog must be shown before closing.
     */
    private AtomicBoolean mTransactionsCloseBatchPermission = new AtomicBoolean();

    @Override
    protected void checkPermissions() {
        super.checkPermissions();

        setPermission(PosPermission.TransactionsCloseBatch, mTransactionsCloseBatchPermission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra nothing is rendered, and mBatch stays null.
        if(getIntent().hasExtra("open_batch")) {
            mBatch = getIntent().getParcelableExtra("open_batch");

            if(mBatch != null) {
                setRegisterDetails(mBatch);
                setupListView(mBatch);
            }
        }
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();

        // The up button simply finishes the activity, leaving the batch open.
        mNavigationBar = (MobileNavigationBar) findViewById(R.id.navigation_bar);
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                ManagementActivity.this.finish();
            }
        }).setupAndShowTitle(getString(R.string.management_title))
            .setupAndShowSubtitle(getString(R.string.management_end_of_day_subtitle));
    }

    @Override
    protected void setupViews() {
        mTxtRegisterName = (iM3TextView) findViewById(R.id.register_name);
        mTxtRegisterTotalAmount = (iM3TextView) findViewById(R.id.value);
        mTxtBatch = (iM3TextView) findViewById(R.id.batch);

        mTendersListView = (RecyclerView) findViewById(R.id.tenders_list_view);
        mTendersListView.setLayoutManager(new LinearLayoutManager(ManagementActivity.this));
        mTendersListView.setNestedScrollingEnabled(true);

        findViewById(R.id.btn_close_register).setOnClickListener(new MobileOnClickListener() {

            @Override
            public void allowButtonClick(View v) {
                // In demo mode the close flow is replaced by a notice, so no terminal or
                // repository call is made.
                if (SessionManager.isDemoMode()) {
                    showDemoFunctionalityDisabledDialog(R.string.demo_mode_disabled_close_batch);
                } else {
                    // Only the "yes" button runs closeBatch. The "no" button has a null listener.
                    AlertDialogs.showTwoButtonAlert(
                        ManagementActivity.this,
                        getString(R.string.confirm_action),
                        getString(R.string.management_close_register_confirmation),
                        getString(R.string.yes),
                        (dialog, which) -> closeBatch(),
                        getString(R.string.no),
                        null
                    );
                }
            }
        });
    }

    @Override
    protected ManagementViewModel initViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory()).get(ManagementViewModel.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.management_activity;
    }

    private void setRegisterDetails(Batch2 batch) {
        mTxtRegisterName.setText(AppSettings.getRegisterName());
        // The localized format string receives the batch number as its single argument.
        mTxtBatch.setText(String.format(getString(R.string.management_register_batch_number), batch.getBatchNumber()));
    }

    /**
     * Returns early when the batch has no deposit list, so the list gets no adapter and the total
     * text is left unset. Otherwise it sorts the list from getDeposits in place, and the adapter
     * and the total both use that sorted list.
     */
    private void setupListView(Batch2 batch) {
        List<Deposit> deposits = batch.getDeposits();
        if (deposits == null) {
            return;
        }

        //sort the deposits by the payment type
        Collections.sort(deposits, (d1, d2) -> {
            PaymentType type1 = d1.getPaymentType();
            PaymentType type2 = d2.getPaymentType();
            // The order comes entirely from PaymentType.getUiComparator, applied to the two
            // payment types.
            return PaymentType.getUiComparator().compare(type1, type2);
        });

        mTendersListView.setAdapter(new ManagementTenderAdapter(deposits));
        updateRegisterTotalView(calculateDepositsTotal(deposits));
    }

    private void updateRegisterTotalView(BigDecimal amount) {
        mTxtRegisterTotalAmount.setText(CurrencyUtils.formatCurrency(true, amount));
    }

    /**
     * Sums getDepositAmount and skips null amounts. For example, 10.00, null and 5.50 give 15.50,
     * and an empty list gives 0.
     */
    private BigDecimal calculateDepositsTotal(List<Deposit> deposits) {
        BigDecimal total = new BigDecimal(0);

        for (Deposit deposit : deposits) {
            if (deposit.getDepositAmount() != null) {
                total = total.add(deposit.getDepositAmount());
            }
        }
        return total;
    }

    private void closeBatch() {
        if (mBatch == null) {
            // The "try again" button here only dismisses the dialog; it does not retry the close.
            showErrorMessage("No Batch exists!",
                (dialog, which) -> dialog.dismiss()
            );
            return;
        }

        // First, determine if the VT is needed or not - i.e. are there any
        // transactions in the batch that need to get cleared from the VT
        boolean hasCardPayments = false;
        // The result is true exactly when some credit or debit deposit has a total above zero. For
        // example, CreditCard with total 0 followed by DebitCard with total 20 sets false and then
        // true, and the loop stops there. The check uses getTotalAmount, not the getDepositAmount
        // shown in the list.
        for (Deposit deposit : mBatch.getDeposits()) {
            if (deposit.getPaymentType() == PaymentType.CreditCard
                    || deposit.getPaymentType() == PaymentType.DebitCard) {
                hasCardPayments = deposit.getTotalAmount().compareTo(BigDecimal.ZERO) > 0;
            }
            if (hasCardPayments) {
                break;
            }
        }

        // Then, check to see if permission is granted for that action or not.
        // Close the batch on the terminal first if needed, otherwise go
        // directly to closing the batch.
        final boolean finalHasCardPayments = hasCardPayments;
        // With the permission already held, the chosen close path runs at once.
        if (mTransactionsCloseBatchPermission.get()) {
            if (finalHasCardPayments) {
                closeTerminalBatch();
            } else {
                closeMtmBatch();
            }
        } else {
            // Without the permission, the same branch is handed to the permission dialog as a
            // callback.
            MobilePermissionDialogFragment.newInstance(
                PosPermission.TransactionsCloseBatch, () -> {
                    if (finalHasCardPayments) {
                        closeTerminalBatch();
                    } else {
                        closeMtmBatch();
                    }
                }
            ).show(getSupportFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * Shows progress, which the observer dismisses, and observes the LiveData returned by the view
     * model with this activity as lifecycle owner. That LiveData is also what getClosedBatch later
     * returns for removal.
     */
    private void closeMtmBatch() {

        showProgressDialog();

        getViewModel().closeBatch(mBatch).observe(this, mCloseBatchObserver);
    }

    private void closeTerminalBatch() {

        // Create a new VT session for this request execution
        ZalbeRaSession terminalSession = TerminalHelper.getTerminal(this, new CloseBatchCallbacks());
        // When getTerminal gives null, nothing is closed and only an error is shown.
        if (terminalSession != null) {

            // Build the VT request
            final ZalbeRaRequest request
                = new ZalbeRaRequest(ZalbeRaAction.CloseBatch);
            // The current user's id is sent as a string on the terminal request.
            request.setUserId(String.valueOf(UserHelper.getUserId()));

            // Fire and -hope- our
            // CloseBatchCallbacks.iM3TerminalOnResponse() is called back.
            terminalSession.sendRequest(request);
        } else {
            // The batch is left open and only an error dialog is shown.
            AppLogger.logDebug(TAG, "Card reader is NOT ready or VT is not selected.");
            showErrorMessage(getString(R.string.no_card_reader_configured));
        }
    }

    private void showErrorMessage(String message) {
        showErrorMessage(message, null);
    }

    /**
     * Builds a two-button error alert. "Try again" uses the given listener and "OK" has none.
     */
    private void showErrorMessage(String message, DialogInterface.OnClickListener listener) {
        AlertDialogs.showTwoButtonAlert(
            ManagementActivity.this,
            getString(R.string.error),
            message,
            getString(R.string.try_again),
            listener,
            getString(R.string.ok),
            null
        );
    }

    /**
     * Called only after the close succeeded with data. It requests a new batch with an empty first
     * argument, the current user id and a zero amount. When that finishes, it dismisses progress
     * and shows the closed-batch alert, whose button audit-logs the closed batch with the
     * displayed total text and finishes the activity.
     */
    private void createNewBatch(Batch2 closedBatch) {
        BatchRepo.getInstance().createBatch("", UserHelper.getUserId(), BigDecimal.ZERO, () -> {
            dismissProgressDialog();

            AlertDialogs.showAlert(
                ManagementActivity.this,
                getString(R.string.management_closed_batch_title),
                getString(R.string.management_closed_batch),
                (dialog, which) -> {
                    //audit log the close batch and finish out of the activity
                    PosAuditLogger.logBatchClosed(TAG, closedBatch, mTxtRegisterTotalAmount.getText().toString());

                    finish();
                }
            );
        });
    }

    /**
     * Detaches from the view model's current LiveData, which is the one closeMtmBatch observed, so
     * a later emission cannot start a second createNewBatch.
     */
    private void removeCloseBatchObserver() {
        AppLogger.logDebug(TAG, "Finished closing batch, creating new batch");

        ManagementViewModel viewModel = getViewModel();
        viewModel.getClosedBatch().removeObserver(mCloseBatchObserver);
    }

    /**
     * Progress is dismissed on every emission. Null or unusable resources are otherwise ignored. A
     * usable resource with data continues to the new batch, and one without data shows its message
     * as an error.
     */
    private Observer<Resource<Batch2>> mCloseBatchObserver = resource -> {
        dismissProgressDialog();

        if (resource != null) {
            if(Resource.isUsable(resource)){
                if(resource.data != null){
                    removeCloseBatchObserver();
                    createNewBatch(resource.data);
                } else {
                    showErrorMessage(resource.message);
                }
            }
        }
    };

    /**
     * Passed to TerminalHelper.getTerminal in closeTerminalBatch. Errors and timeouts show an
     * error and leave the batch open, and only a CloseBatch response continues to closeMtmBatch.
     */
    @SuppressWarnings("WeakerAccess")
    public class CloseBatchCallbacks extends EmptyTerminalCallbacks {

        @Override
        public void iM3TerminalOnError(String friendlyMessage, String detailedMessage) {
            super.iM3TerminalOnError(friendlyMessage, detailedMessage);

            AppLogger.logDebug(TAG, "iM3TerminalOnError() called with friendlyMessage = [%s], detailedMessage = [%s]", friendlyMessage, detailedMessage);

            showErrorMessage(friendlyMessage);
        }

        @Override
        public void iM3TerminalOnResponse(ZalbeRaResponse response) {
            super.iM3TerminalOnResponse(response);

            AppLogger.logWarning(TAG, "iM3TerminalOnResponse() called with: response = [" + response + "]");

            // Only handle the response if the correct action was executed
            if (response.getAction().equals(ZalbeRaAction.CloseBatch)) {
                closeMtmBatch();
            } else {
                AppLogger.logWarning(TAG, "Unhandled action: [%s]", response.getAction());
            }
        }

        @Override
        public void iM3TerminalOnTimeout() {
            super.iM3TerminalOnTimeout();

            // A timeout only informs the user, and closing can be started again from the button.
            AppLogger.logWarning(TAG, "iM3TerminalOnTimeout() called");

            // Alert the user about the timeout
            showErrorMessage(getResources().getString(R.string.payment_method_dialog_terminal_timeout));
        }
    }
}
