/*
 * Shows one historical transaction and offers reprint, email and full-refund actions for it. The
 * activity-scoped HistoryViewModel delivers the cart through a LiveData observer. That observer
 * calls updateUi, which stores the cart in mCart and sets the header, totals and button
 * visibility; resetCart passes null to show the select-a-transaction prompt instead. Each action
 * button checks a permission flag filled by checkPermissions and otherwise shows a permission
 * dialog that runs the same action once access is granted. A full refund goes through
 * MobileRefundConfirmationDialog and then TerminalRefundDialogFragment, whose result is forwarded
 * to the host activity's MobileHistoryDetailsCallback.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.audit.logger.AuditLogger;
import app.printer.PrintJob;
import app.printer.PrinterListener;
import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.data.converters.DomainObjectConverter;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.EmptyPrinterListener;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.ReceiptBuilder;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.flow.history.HistoryViewModel;
import com.selbetia.posmobile.ui.flow.history.MobileEmailHistoryActivity;
import com.selbetia.posmobile.ui.flow.training.MobileTrainingOnClickListener;
import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.MobileCustomCollapsiblePanel;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.tmobile.posmobile.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

public class MobileHistoryDetailsFragment extends MobileFragment<HistoryViewModel> {
    /**
     * Used as the audit-log tag, including from the static PrinterCallbacks class.
     */
    public static final String TAG = "com.selbetia.posmobile.ui.flow.history.details.MobileHistoryDetailsFragment";
    private TextView mTransactionStatus;
    private TextView mTransactionDateTime;
    private TextView mTransactionComment;

    private ViewPager mTransactionDetailViewPager;
    private MobileFontTabLayout mTransactionDetailsTabLayout;
    private TextView mSelectTransactionTextView;
    private MobileCustomCollapsiblePanel mMobileCustomCollapsiblePanelView;
    private MobileCartTotalsView mCartTotalsView;

    private Button mRefundButton;
    private Button mEmailReceiptButton;
    private Button mPrintReceiptButton;

    /**
     * The transaction on screen, or null when none is selected. Only updateUi sets it, and every
     * action reads it, so actions work on whatever the last accepted update delivered.
     */
    private Transaction2 mCart;
    private MobileHistoryDetailsCallback mCallback;

    /**
     * These are filled in place by setPermission in checkPermissions and read with get() by the
     * click handlers. A flag left false sends that action through the permission dialog.
     */
    private AtomicBoolean mEmailCustomerReceiptPermission = new AtomicBoolean();
    private AtomicBoolean mPrintCustomerReceiptPermission = new AtomicBoolean();
    private AtomicBoolean mFullRefundPermission = new AtomicBoolean();

    private Observer<Resource<Transaction2>> mTransactionDetailsObserver = new Observer<Resource<Transaction2>>() {
        @Override
        public void onChanged(Resource<Transaction2> resource) {
            // Updates that Resource.isUsableIgnoring rejects with these flags are dropped without
            // touching the UI.
            if(!Resource.isUsableIgnoring(resource, true, false)) { return; }
            // Loading updates are skipped as well, so the progress dialog is not dismissed and the
            // previous transaction stays on screen until a finished result arrives.
            if(resource.status != Resource.Status.LOADING) {
                // While the terminal refund dialog is open, an update whose transaction has a
                // settled tender reference is ignored, leaving the progress dialog and the old
                // data in place.
                if(isItemFragmentAllowToRefresh(resource.data)) {
                    dismissProgressDialog();
                    updateUi(resource.data);
                }
            }
        }
    };

    /**
     * Implemented by the host activity. onAttach casts the context to this interface, and that
     * cast throws if the activity does not implement it.
     */
    public interface MobileHistoryDetailsCallback {
        void onRefundFinalizedClicked(Transaction2 transaction, boolean errorOccurred);
    }

    private void goToEmailReceipt() {
        Intent emailReceiptIntent = new Intent(getMobileActivity(), MobileEmailHistoryActivity.class);
        emailReceiptIntent.putExtra("enter_email_transaction_id", mCart.getServerTransactionId());
        emailReceiptIntent.putExtra("enter_email_customer", mCart.getReceiptEmail());
        startActivity(emailReceiptIntent);
    }

    /**
     * Returns true unless the refund dialog is showing and the transaction has a settled tender
     * reference. For example, with the dialog open and a settled reference present it returns
     * false.
     */
    private boolean isItemFragmentAllowToRefresh(Transaction2 transaction) {
        if (isRefundDialogPresent()) {
            return !transaction.hasSettledTenderReference();
        }
        return true;
    }

    /**
     * Looks up the tag that refundTransaction shows the dialog under, on the activity's fragment
     * manager rather than this fragment's child manager.
     */
    private boolean isRefundDialogPresent() {
        return getActivitySupportFragmentManager().findFragmentByTag("terminal_refund_dialog") != null;
    }

    public MobileHistoryDetailsFragment() { }

    public static MobileHistoryDetailsFragment newInstance() {
        return new MobileHistoryDetailsFragment();
    }

    /**
     * Runs the action at once if the email permission is held. Otherwise it opens the permission
     * dialog with goToEmailReceipt as the action to run once access is granted; print and refund
     * below follow the same pattern.
     */
    private void onEmailReceiptClicked() {
        if(mEmailCustomerReceiptPermission.get()) {
            goToEmailReceipt();
        } else {
            MobilePermissionDialogFragment.newInstance(PosPermission.TransactionsEmailCustomerReceipt, this::goToEmailReceipt).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void onPrintReceiptClicked() {
        if(mPrintCustomerReceiptPermission.get()) {
            printReceipt();
        } else {
            MobilePermissionDialogFragment.newInstance(PosPermission.TransactionsPrintCustomerReceipt, this::printReceipt).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    private void onRefundClicked() {
        if(mFullRefundPermission.get()) {
            showRefundConfirmationDialog();
        } else {
            MobilePermissionDialogFragment.newInstance(PosPermission.TransactionsFullRefund, this::showRefundConfirmationDialog).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
        }
    }

    /**
     * This class is static and holds only a weak reference to the activity, so a printer keeping
     * this listener does not keep a finished activity alive. Once the activity is gone the alert
     * is skipped, but the audit entry is still written.
     */
    private static class PrinterCallbacks extends EmptyPrinterListener {
        private WeakReference<MobileActivity> mActivityRef;

        private PrinterCallbacks(MobileActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void iM3PrinterOnError(String error) {
            MobileActivity activity = mActivityRef.get();
            if (null != activity) {
                // The same string resource serves as the title and as the format for the message,
                // with the error text filled in.
                AlertDialogs.showAlert(activity, activity.getResources().getString(R.string.settings_device_error), String.format(activity.getResources().getString(R.string.settings_device_error), error));
            }
            // Null or empty error text is not logged.
            if (!TextUtils.isEmpty(error)) {
                AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + error);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete");
        }
    }

    /**
     * Builds an itemized receipt for mCart and sends it to the printer that PrinterManager
     * creates. Without a cart nothing happens; without a printer it shows a toast, writes a log
     * entry and stops.
     */
    private void printReceipt() {
        if (mCart == null) {
            return;
        }

        PrinterListener printer = PrinterManager.createPrinter(getMobileActivity(), new PrinterCallbacks(getMobileActivity()));
        if (printer == null) {
            showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
            AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131755576");
            return;
        }

        ReceiptBuilder builder = new ReceiptBuilder(getMobileActivity());
        // The reprint is audited before the job is built and sent, so it is logged even if
        // printing later fails and PrinterCallbacks reports the error.
        PosAuditLogger.logReprintReceipt(TAG, mCart);

        PrintJob job = new PrintJob();
        job.setCutAfter(true);
        job.setItems(builder.buildItemizedReceipt(mCart, true));

        // The job is handed over through onPrintComplete; errors and completion come back through
        // the PrinterCallbacks passed to createPrinter.
        printer.onPrintComplete(job);
    }

    /**
     * Only a transaction with a settled tender opens the terminal refund dialog; for any other
     * cart this does nothing. The tag must match the one isRefundDialogPresent looks for, and the
     * dialog's result is passed unchanged to the host activity's callback.
     */
    private void refundTransaction() {
        if (mCart.hasSettledTender()) {
            TerminalRefundDialogFragment.newInstance((transaction, errorOccurred) -> mCallback.onRefundFinalizedClicked(transaction, errorOccurred), mCart).show(getActivitySupportFragmentManager(), "terminal_refund_dialog");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(MobileHistoryDetailsCallback.class);
        // The cast requires the host context to implement MobileHistoryDetailsCallback.
        setCallbacks((MobileHistoryDetailsCallback) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.history_details_fragment, container, false);
        setupViews(parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is the lifecycle owner here. LiveData hands a new observer its latest value
        // once it becomes active, so a cart selected earlier is shown again when the view is
        // rebuilt.
        getViewModel().getCart().observe(this, mTransactionDetailsObserver);
        // A refund confirmation that the system restored with the screen confirms through this view.
        Fragment confirmation = getActivitySupportFragmentManager().findFragmentByTag("refund_confirmation");
        // The dialog keeps its listener only in a field, which is lost when the dialog is
        // recreated. Without this call its Refund button would do nothing.
        if (confirmation instanceof MobileRefundConfirmationDialog) {
            ((MobileRefundConfirmationDialog) confirmation).setDialogListener(() -> refundTransaction());
        }
    }

    /**
     * Clears the selection. updateUi(null) sets mCart to null, hides the detail panel and shows
     * the prompt, but leaves the other views as they were.
     */
    public void resetCart() {
        updateUi(null);
    }

//--------------
//  Setup Views
//--------------
    private void setupViews(View parentView) {

        mMobileCustomCollapsiblePanelView = parentView.findViewById(R.id.view_user_info_collapsible_panel);
        // On phones the panel also shows a preview container and is given the background view for
        // its shadow; tablets get only the full detail. updateViews then applies these settings.
        mMobileCustomCollapsiblePanelView.setFullDetailContainer(R.layout.history_detail_secondary_container)
                .setShowPreviewContainer(!DeviceUtils.isTablet());
        if(!DeviceUtils.isTablet()) {
            mMobileCustomCollapsiblePanelView.setBackgroundShadow(parentView.findViewById(R.id.transaction_details_background));
        }
        mMobileCustomCollapsiblePanelView.updateViews();

        mTransactionStatus = parentView.findViewById(R.id.transaction_status);
        mTransactionDateTime = parentView.findViewById(R.id.transaction_datetime);
        mTransactionComment = parentView.findViewById(R.id.transaction_comment);

        mSelectTransactionTextView = parentView.findViewById(R.id.text_select_transaction);
        mSelectTransactionTextView.setText(getString(R.string.transaction_history_select_order, AppSettings.getSingularSaleLabel()));

        mTransactionDetailsTabLayout = parentView.findViewById(R.id.transaction_details_fragment_tab_layout);
        mTransactionDetailViewPager = parentView.findViewById(R.id.transaction_details_fragment_view_pager);
        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment.
        PagerAdapter adapter = new TransactionDetailsPagerAdapter(getChildFragmentManager());
        mTransactionDetailViewPager.setAdapter(adapter);
        mTransactionDetailsTabLayout.setupWithViewPager(mTransactionDetailViewPager);
        adapter.notifyDataSetChanged();

        mCartTotalsView = parentView.findViewById(R.id.view_common_totals);

        mRefundButton = parentView.findViewById(R.id.btn_refund_full);
        mRefundButton.setTextColor(StateColors.getMintColors(getMobileActivity()));
        mRefundButton.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onRefundClicked();
            }
        });

        mEmailReceiptButton = parentView.findViewById(R.id.btn_email_receipt);
        mEmailReceiptButton.setOnClickListener(new MobileTrainingOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onEmailReceiptClicked();
            }
        });

        mPrintReceiptButton = parentView.findViewById(R.id.btn_print_receipt);
        mPrintReceiptButton.setOnClickListener(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onPrintReceiptClicked();
            }
        });

        mTransactionDetailViewPager.setCurrentItem(0);
        // Before any cart arrives mCart is null, so the panel starts hidden and the prompt
        // visible. A cart kept in this fragment from before a view rebuild shows the panel
        // instead.
        mMobileCustomCollapsiblePanelView.setVisibility(mCart == null ? View.GONE : View.VISIBLE);
        mSelectTransactionTextView.setVisibility(mCart == null ? View.VISIBLE : View.GONE);
    }

//--------------
//  Update Views
//--------------
    private void updateUi(Transaction2 cart) {
        // mCart is set first, even to null, so the actions and the visibility lines at the end use
        // the new value.
        mCart = cart;

        if(cart != null) {
            BigDecimal amount = cart.getTotal();
            TransactionStatusType status = cart.getStatus();
            // The nav bar title and subtitle are set only on phones, and only when a nav bar
            // exists.
            if(getMobileNavBar() != null && !DeviceUtils.isTablet()) {
                getMobileNavBar().setupAndShowCurrencyTitle(amount);
                getMobileNavBar().setupAndShowSubtitle(status.displayName);
            }

            boolean displayRefundButton = false;
            boolean displayEmailReceiptButton = false;
            boolean displayPrintReceiptButton = false;
            // The print button also needs printer drivers and a supported device; this is checked
            // on every update.
            boolean hasPrinterAndPrinterDeviceSupported = PrinterManager.hasDrivers() && PrinterManager.isPrinterDeviceSupported();

            TransactionType transactionType = cart.getType();

            // For Normal and Split transactions, Completed shows print, email and refund, while
            // PartiallyRefunded and Refunded show print and email only. Every other type shows
            // print and email only when Completed. For example, a Split sale that is
            // PartiallyRefunded gets receipt buttons but no refund button, and any status not
            // listed gets no buttons.
            if(TransactionType.Normal.equals(transactionType) || TransactionType.Split.equals(transactionType)) {
                if (TransactionStatusType.Completed.equals(status) || TransactionStatusType.PartiallyRefunded.equals(status)) {
                    displayPrintReceiptButton = true;
                    displayEmailReceiptButton = true;

                    if(!TransactionStatusType.PartiallyRefunded.equals(status)) {
                        displayRefundButton = true;
                    }
                } else if (TransactionStatusType.Refunded.equals(status)) {
                    displayPrintReceiptButton = true;
                    displayEmailReceiptButton = true;
                }
            } else {
                if (TransactionStatusType.Completed.equals(status)) {
                    displayPrintReceiptButton = true;
                    displayEmailReceiptButton = true;
                }
            }

            mEmailReceiptButton.setVisibility(displayEmailReceiptButton ? View.VISIBLE : View.GONE);
            // Print stays hidden whenever the printer check fails, even where the status would
            // allow it.
            mPrintReceiptButton.setVisibility(displayPrintReceiptButton && hasPrinterAndPrinterDeviceSupported ? View.VISIBLE : View.GONE);
            mRefundButton.setVisibility(displayRefundButton ? View.VISIBLE : View.GONE);

            // For transaction number 42 this gives the status display name followed by " #42".
            String transactionStatus = cart.getStatus().displayName + " #" + cart.getTransactionNumber();
            if(mTransactionStatus != null) { mTransactionStatus.setText(transactionStatus); }
            // The date and comment rows are shown only when a value is present and hidden
            // otherwise.
            if(cart.getClosedDate() != null) {
                if (mTransactionDateTime != null) {
                    mTransactionDateTime.setText(DomainObjectConverter.formatDate(cart.getClosedDate()));
                    mTransactionDateTime.setVisibility(View.VISIBLE);
                }
            } else {
                mTransactionDateTime.setVisibility(View.GONE);
            }
            if(cart.getComments() != null) {
                if (mTransactionComment != null) {
                    mTransactionComment.setText(cart.getComments());
                    mTransactionComment.setVisibility(View.VISIBLE);
                }
            } else {
                mTransactionComment.setVisibility(View.GONE);
            }

            // Totals are refreshed only for a non-null cart; a null cart leaves them unchanged,
            // hidden along with the panel below.
            mCartTotalsView.updateUi(cart);
        }

        mMobileCustomCollapsiblePanelView.setVisibility(mCart == null ? View.GONE : View.VISIBLE);
        mSelectTransactionTextView.setVisibility(mCart == null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void checkPermissions() {
        setPermission(PosPermission.TransactionsEmailCustomerReceipt, mEmailCustomerReceiptPermission);
        setPermission(PosPermission.TransactionsPrintCustomerReceipt, mPrintCustomerReceiptPermission);
        setPermission(PosPermission.TransactionsFullRefund, mFullRefundPermission);
    }

    private void setCallbacks(MobileHistoryDetailsCallback callback) {
        mCallback = callback;
    }

    private void showRefundConfirmationDialog() {
        // The dialog is given the opened date, not the closed date this screen shows, and mCart
        // must be set. Confirming calls refundTransaction, and the tag lets onViewCreated find a
        // restored dialog.
        MobileRefundConfirmationDialog.newInstance(mCart.getTransactionNumber(), mCart.getOpenedDate(), mCart.getTotal(), () -> refundTransaction()).show(getActivitySupportFragmentManager(), "refund_confirmation");
    }

    @Override
    protected HistoryViewModel initViewModel() {
        // Scoped to the activity, so this fragment shares the HistoryViewModel and its cart with
        // the payments tab.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory())
                .get(HistoryViewModel.class);
    }
}
