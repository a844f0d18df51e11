/*
 * Runs the checkout screen for one cart. It builds a sorted payment-type menu, shows a cash or
 * credit fragment, and moves the cart forward in response to the view model's LiveData callbacks.
 * The steps run in order: tender added, then cart saved, then update (non-cash only), then tender
 * uploaded, then an optional signature, then payment finished, then cart completed, and finally
 * receipt handling. Most steps share mCurrentCart, which only the cart observer sets. Card
 * payments first go through optional tip selection, then a terminal dialog built from the credit
 * data stored in the view model. Subclasses supply the menu adapter and the navigation bar title.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.logger.AuditLogger;
import app.printer.PrintItem;
import app.printer.PrintJob;
import app.printer.PrinterListener;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.constants.enums.TaxCategory;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CheckoutState;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.posmobile.model.CardData2;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.ActivityResolver;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.EmptyPrinterListener;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.ReceiptBuilder;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.flow.checkout.details.TerminalVoidDialogFragment;
import com.selbetia.posmobile.ui.flow.signature.MobileSignatureActivity;
import com.tmobile.posmobile.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Subclasses choose the adapter class through the type parameter and build it in
 * createPaymentAdapter. The credit fragment calls back through the implemented interface to start
 * the manual or swipe flow.
 */
public abstract class MobileCheckoutActivity<PaymentTypeAdapterType extends RecyclerView.Adapter>
    extends MobileActivity<CheckoutViewModel>
        implements MobileCreditCheckoutFragment.MobileCreditCheckoutFragmentCallbacks {

    /**
     * Also used by the static PrinterCallbacks class for audit logging.
     */
    private static final String TAG = MobileCheckoutActivity.class.getName();
    /**
     * Indexes the sorted wrapper list. setupViews throws before using it if that list is empty, so
     * index 0 always exists there.
     */
    protected static final int DEFAULT_UI_INDEX = 0;

    protected PaymentTypeAdapterType mPaymentTypeAdapter;
    protected RecyclerView mPaymentTypeRecyclerView;
    protected List<MobilePaymentTypeMenuItemWrapper> mPaymentTypeWrappers;

    /**
     * Read from the starting intent and cleared by the first successful cart update, so the resume
     * check runs once.
     */
    private boolean mResumingCartAfterAppDestroyed;
    /**
     * Holds the data of the latest successful cart emission and is null until one arrives. Tip,
     * terminal, printing, completion and void steps all read it.
     */
    private Transaction2 mCurrentCart;
    /**
     * Kept in a field so the same instance can be removed when the cart completes or a void dialog
     * opens, and then re-added.
     */
    private Observer<Resource<Transaction2>> mCartResourceObserver = new Observer<Resource<Transaction2>>() {
        @Override
        public void onChanged(@Nullable Resource<Transaction2> modelData) {
            if (modelData == null) {
                return;
            }

            if (modelData.status == Resource.Status.SUCCESS) {
                mCurrentCart = modelData.data;
                AppLogger.logVerbose(TAG, "cart change detected: modelData#data = [%s]", modelData.data);

                // Runs before the balance checks. A resumed cart whose saved screen is Signature
                // reopens the signature screen and returns early, which also skips the title
                // update for that emission.
                if (mResumingCartAfterAppDestroyed) {
                    mResumingCartAfterAppDestroyed = false;
                    switch (mCurrentCart.getScreen()) {
                        case Signature:
                            showSignatureScreen();
                            return;

                        default:
                            break;
                    }
                }

                // A cart with a zero total and no tenders asks for confirmation instead of calling
                // the zero-balance hook. For example, a total of 10.00 with 10.00 tendered has a
                // zero balance and calls onRemainingBalanceChangedToZero.
                if (mCurrentCart.getTotal().compareTo(BigDecimal.ZERO) == 0 && !mCurrentCart.hasTenders()) {
                    showZeroDollarCartConfirmation(mCurrentCart);
                } else if (mCurrentCart.getBalanceDue().compareTo(BigDecimal.ZERO) == 0) {
                    onRemainingBalanceChangedToZero();
                }

                // Checked on its own, so a cart can trigger both a balance branch and this hook.
                if (mCurrentCart.hasTenders()) {
                    onCartContainsAtLeastOneTender();
                }

                BigDecimal cartBalance = mCurrentCart.getBalanceDue();
                updateNavbarTitle(cartBalance);
            } else {
                dismissProgressDialog();
                showDbError(modelData);
            }
        }
    };

    /**
     * Called once from setupViews with the sorted wrapper list, after that list is filled.
     */
    protected abstract PaymentTypeAdapterType createPaymentAdapter(List<MobilePaymentTypeMenuItemWrapper> paymentTypeWrappers);

    protected abstract void updateNavbarTitle(BigDecimal newAmount);

    /**
     * Empty by default; subclasses override these to react to cart changes.
     */
    protected void onCartContainsAtLeastOneTender(){}
    protected void onRemainingBalanceChangedToZero(){}

    @Override
    protected int getLayoutResource() {
        return R.layout.checkout_activity;
    }

    @Override
    protected void getIntentExtras() {
        Intent startingIntent = getIntent();
        // Defaults to false when the extra is absent.
        mResumingCartAfterAppDestroyed = startingIntent.getBooleanExtra(
                "resuming_cart_after_app_destroyed", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so data is only read when the result is RESULT_OK.
        if (resultCode != RESULT_OK) { return; }

        switch (requestCode) {
            // 841 is the request code showTipSelection uses. The returned tip is passed on and
            // added to the tender amount in the terminal request.
            case 841:
                BigDecimal selectedTipAmount = (BigDecimal) data.getSerializableExtra("selected_tip_amount");
                startTerminalPayment(selectedTipAmount);
                break;
            // 251 is the request code showSignatureScreen uses. After signing, the current cart
            // goes through payment finishing.
            case 251:
                onPaymentFinishedProcessing(mCurrentCart);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().getCart().observe(this, mCartResourceObserver);

        // Tries to switch the credit fragment to swipe entry first. A cart not yet saved then gets
        // its screen set to Main, and a save is requested in every case.
        getViewModel().getTenderAddedCallback().observe(this, modelData -> {
            if (modelData != null) {
                goToCreditEntryPaymentUiIfNecessary();

                final Transaction2 transaction = modelData.data;
                if (!transaction.isSavedToDb()) {
                    getViewModel().updateCheckoutFlowScreen(CheckoutState.CurrentScreen.Main, transaction.getServerTransactionId());
                }
                getViewModel().saveActiveCartToDbIfNotAlready();
            }
        });

        // A non-cash primary tender goes to updateTransaction. A cash tender, or a cart with no
        // primary tender, finishes processing directly.
        getViewModel().getCartSavedToDbCallback().observe(this, modelData -> {
            if (modelData != null) {
                Transaction2 transaction = modelData.data;
                Tender tender = transaction.getPrimaryTender();
                if (tender != null && !PaymentType.Cash.equals(tender.getPaymentType())) {
                    updateTransaction();
                } else {
                    onPaymentFinishedProcessing(transaction);
                }
            }
        });

        // When a signature is needed, the flow continues when the signature activity returns
        // through the 251 result. Otherwise payment finishing runs now.
        getViewModel().getTenderUploadedCallback().observe(this, modelData -> {
            if (modelData != null) {
                Transaction2 transaction = modelData.data;
                Tender tender = transaction.getPrimaryTender();
                if (tender != null && needsSignature(tender)) {
                    showSignatureScreen();
                    dismissProgressDialog();
                } else {
                    onPaymentFinishedProcessing(transaction);
                }
            }
        });

        // The cart observer is removed after completion, so later cart emissions do not re-run the
        // balance and tender hooks.
        getViewModel().getCartCompletedCallback().observe(this, modelData -> {
            if (modelData != null) {
                onCartCompleted();
                getViewModel().getCart().removeObserver(mCartResourceObserver);
            }
        });
    }

    /**
     * Only Cash and CreditCard swap the fragment; any other payment type does nothing. Both use
     * the same container and are not added to the back stack.
     */
    protected void onPaymentTypeClicked(@Nullable MobilePaymentTypeMenuItemWrapper paymentTypeMenuItemWrapper) {
        if (paymentTypeMenuItemWrapper == null) {return;}
        MobilePaymentTypeMenuItemWrapper.PaymentResourceWrapper paymentTypeUiModel = paymentTypeMenuItemWrapper.getWrappedObject();
        switch (paymentTypeUiModel.paymentType) {
            case Cash:
                MobileCashCheckoutFragment cashCheckoutFragment = MobileCashCheckoutFragment.newInstance();
                replaceFragment(R.id.payment_type_fragment_container, cashCheckoutFragment,
                        MobileCashCheckoutFragment.TAG, false);
                break;

            case CreditCard:
                MobileCreditCheckoutFragment creditCheckoutFragment = MobileCreditCheckoutFragment.newInstance();
                replaceFragment(R.id.payment_type_fragment_container, creditCheckoutFragment,
                        MobileCreditCheckoutFragment.TAG, false);
                break;
        }
    }

    @Override
    public void onProcessManualPayment(MobileCreditCheckoutFragment.CreditDataToProcess creditDataToProcess) {
        // The credit data must be stored before the flow starts, because showTipSelection and
        // startTerminalPayment read it back from the view model.
        getViewModel().setCreditTenderDataToProcess(creditDataToProcess);
        beginManualProcessingFlow();
    }

    @Override
    public void onProcessSwipePayment(MobileCreditCheckoutFragment.CreditDataToProcess creditDataToProcess) {
        // Unlike the manual path, the swipe path checks that a real terminal is ready before
        // offering tip selection.
        getViewModel().setCreditTenderDataToProcess(creditDataToProcess);
        beginCreditProcessingFlow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Carts saved to the database get their screen reset to Main on every resume.
        if (mCurrentCart != null && mCurrentCart.isSavedToDb()) {
            getViewModel().updateCheckoutFlowScreen(CheckoutState.CurrentScreen.Main, mCurrentCart.getServerTransactionId());
        }
    }

    @Override
    protected void setupNavigationBar() {
        super.setupNavigationBar();
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View v) {
                onUpNavigationClicked();
            }
        });
        // Until a cart arrives, the title shows a zero amount.
        updateNavbarTitle(BigDecimal.ZERO);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setupViews() throws IllegalStateException {
        mPaymentTypeRecyclerView = (RecyclerView) findViewById(R.id.payment_type_recycler_view);

        mPaymentTypeWrappers = new ArrayList<>();

        List<PaymentType> supportedPaymentTypes =
                getViewModel().getAvailablePaymentTypes();

        // Throwing here guarantees that the DEFAULT_UI_INDEX lookup below has an element.
        if (supportedPaymentTypes.isEmpty()) {
            throw new IllegalStateException("There are no supported tenders, should check that " +
                    "before showing Checkout screen!");
        }

        // Sorting before wrapping makes the menu order and the default item both follow the UI
        // comparator.
        Collections.sort(supportedPaymentTypes, PaymentType.getUiComparator());

        for (PaymentType paymentType : supportedPaymentTypes) {
            MobilePaymentTypeMenuItemWrapper paymentMenuItem = MobilePaymentTypeMenuItemWrapper.build(paymentType);
            mPaymentTypeWrappers.add(paymentMenuItem);
        }

        mPaymentTypeAdapter = createPaymentAdapter(mPaymentTypeWrappers);

        mPaymentTypeRecyclerView.setAdapter(mPaymentTypeAdapter);

        // show the menu item at index 0 by default
        MobilePaymentTypeMenuItemWrapper defaultPaymentTypeMenuItem =
                mPaymentTypeWrappers.get(DEFAULT_UI_INDEX);

        PaymentType paymentType = defaultPaymentTypeMenuItem
                .getWrappedObject().paymentType;

        // A CreditCard default shows the credit fragment; any other default type shows the cash
        // fragment.
        if (PaymentType.CreditCard.equals(paymentType)) {
            replaceFragment(R.id.payment_type_fragment_container,
                    MobileCreditCheckoutFragment.newInstance(),
                    MobileCreditCheckoutFragment.TAG,
                    false);
        } else {
            replaceFragment(R.id.payment_type_fragment_container,
                    MobileCashCheckoutFragment.newInstance(),
                    MobileCashCheckoutFragment.TAG,
                    false);
        }
    }

    @Override
    protected CheckoutViewModel initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes.
        return ViewModelProviders.of(this, new ViewModelFactory())
                .get(CheckoutViewModel.class);
    }

    @MainThread
    private void onCartCompleted() {
        AppLogger.logDebug(TAG, "onCartCompleted() called");

        if (mCurrentCart != null) {
            // outside training mode the completed cart is queried before handling the receipt
            if (!SessionManager.isTrainingMode()) {
                // The transaction number is set before observing the completed cart, because the
                // observer reads the cart for that number.
                getViewModel().setUploadedTransactionNumber(mCurrentCart.getTransactionNumber());

                getViewModel().getCompletedCart().observe(this, modelData -> {
                    // Only emissions that Resource.isUsable accepts are handled. On success, the
                    // completed cart is deleted, the receipt is handled, completion is audited and
                    // the observer is detached. On failure, the observer stays attached and a
                    // failure audit is written unless the error is a connection error.
                    if (Resource.isUsable(modelData)) {
                        dismissProgressDialog();
                        if (modelData.status == Resource.Status.SUCCESS) {
                            getViewModel().deleteCompletedCart();
                            handleReceiptOptions(modelData.data);
                            PosAuditLogger.logTransactionComplete(TAG, modelData.data, BatchManager.getCurrentBatchNumber());
                            getViewModel().getCompletedCart().removeObservers(this);
                        } else {
                            if (modelData.status != Resource.Status.CONNECTION_ERROR) {
                                PosAuditLogger.logTransactionCompletionFailed(TAG, mCurrentCart, BatchManager.getCurrentBatchNumber());
                            }
                            showDbError(modelData);
                        }
                    }
                });
                //Training Mode
            } else {
                // Training mode skips the completed-cart query and handles the receipt for the
                // in-memory cart.
                dismissProgressDialog();
                handleReceiptOptions(mCurrentCart);
            }
        }
    }

    @MainThread
    private void onPaymentFinishedProcessing(Transaction2 transaction) {
        // The credit slip prints before the processing tender is removed. A positive balance keeps
        // the screen open for more tenders, for example a 50.00 total with 30.00 paid leaves 20.00
        // due. A zero or negative balance completes the cart.
        printCreditSlipIfNecessary(transaction.getPrimaryTender());
        getViewModel().removeCurrentlyProcessingTender();

        if (transaction.getBalanceDue().compareTo(BigDecimal.ZERO) > 0) {
            dismissProgressDialog();
        } else {
            completeCart();
        }
    }

    /**
     * A signature is needed only for a non-cash tender with no signature, and only if the CVM
     * result asks for one or on-screen signing is allowed and the amount is over the threshold.
     */
    private boolean needsSignature(Tender tender) {
        boolean isNotCash = !PaymentType.Cash.equals(tender.getPaymentType());
        boolean hasNoSignature = tender.getSignature() == null;
        boolean signatureRequired = tender.getCvmResult() == CvmResult.SignatureRequired;
        // When on-screen signing is off, the threshold is never checked, so only a
        // SignatureRequired CVM result can ask for a signature.
        boolean tenderAmountExceedsThreshold = AppSettings.isAllowSignOnScreen() &&
                tenderAmountExceedsThreshold(tender);

        return (isNotCash && hasNoSignature && (signatureRequired || tenderAmountExceedsThreshold));
    }

    private boolean tenderAmountExceedsThreshold(Tender tender) {
        // A null amount never exceeds. The comparison is strict. With a threshold of
        // 25.00, an amount of 25.00 does not exceed it but 25.01 does.
        return tender.getAmount() != null && tender.getAmount().compareTo(AppSettings.getSignatureThreshold()) > 0;
    }

    private void showSignatureScreen() {
        Intent signatureIntent = new Intent(this, MobileSignatureActivity.class);
        // The result comes back to onActivityResult under request code 251.
        startActivityForResult(signatureIntent, 251);
    }

    private void updateTransaction() {
        AppLogger.logDebug(TAG, "updateTransaction() called");

        // The progress dialog is shown before the connection check. When offline, the retry button
        // re-runs this whole method, so nothing is sent until the user retries while connected.
        showProgressDialog();
        if (SessionManager.isConnectionConnected()) {
            getViewModel().updateActiveCart();
        } else {
            AlertDialogs.showCommunicationErrorRetry(this, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                updateTransaction();
            });
        }
    }

    private void completeCart() {
        AppLogger.logDebug(TAG, "completeCart() called");

        // Same offline retry pattern as updateTransaction, with a completing-transaction message
        // on the progress dialog.
        showProgressDialog(R.string.sale_completing_transaction);
        if (SessionManager.isConnectionConnected()) {
            getViewModel().completeActiveCart();
        } else {
            AlertDialogs.showCommunicationErrorRetry(this, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                completeCart();
            });
        }
    }

    private void goToCreditEntryPaymentUiIfNecessary() {
        // Acts only when the current cart's primary tender was keyed manually and is Completed,
        // and the credit fragment is found by its tag.
        if (mCurrentCart == null) { return; }

        Tender tender = mCurrentCart.getPrimaryTender();

        if (tender != null && TenderMethod.Manual.equals(tender.getMethod()) &&
                TenderStatusType.Completed.equals(tender.getStatus())) {

            MobileCreditCheckoutFragment creditCheckoutFragment =
                    (MobileCreditCheckoutFragment) getSupportFragmentManager()
                            .findFragmentByTag(MobileCreditCheckoutFragment.TAG);

            if (creditCheckoutFragment != null) {

                creditCheckoutFragment.showSwipeFragment();
            }
        }
    }

    private void beginCreditProcessingFlow() {
        AppLogger.logDebug(TAG, "beginCreditProcessingFlow() called");
        
        // Tips are collected only when the configured tip method is Retail.
        if (needsTip()) {
            AppLogger.logDebug(TAG, "Tip IS required. Verifying terminal is available to process transaction...");

            // Tip selection is offered only on a ready, non-virtual terminal. Otherwise the tip is
            // skipped and the terminal dialog opens with no tip, where it shows that the reader is
            // not set up.
            if (TerminalHelper.isTerminalReady(TerminalHelper.getTerminal(this, null))
                    && !TerminalHelper.isVirtualTerminal()) {
                AppLogger.logDebug(TAG, "Card reader IS ready. Showing tip selection...");
                showTipSelection();
            } else {
                AppLogger.logDebug(TAG, "Card reader is NOT ready or VT is selected. Starting " +
                        "terminal dialog to display card reader not setup...");
                startTerminalPayment(null);
            }

        } else {
            AppLogger.logDebug(TAG, "Tip is NOT needed. Starting terminal payment.");
            startTerminalPayment(null); // start terminal if not doing tipping
        }
    }

    private void beginManualProcessingFlow() {
        AppLogger.logDebug(TAG, "beginManualProcessingFlow() called");
        // Manual entry does not need a card reader, so tip selection is shown without checking the
        // terminal.
        if (needsTip()) {
            AppLogger.logDebug(TAG, "Tip IS required. Showing tip selection.");
            showTipSelection();

        } else {
            AppLogger.logDebug(TAG, "Tip is NOT required. Starting terminal payment.");
            startTerminalPayment(null); // start terminal if not doing tipping

        }
    }

    private void showTipSelection() {
        // The tender amount is sent to the tip screen. The chosen tip comes back in the
        // selected_tip_amount extra.
        BigDecimal creditTenderAmount = getViewModel()
                .getCreditTenderDataToProcess().amount;

        Intent selectTipActivity = new Intent(this, ActivityResolver.getSelectTipActivity());
        selectTipActivity.putExtra("process_tender_after_tip", true);
        selectTipActivity.putExtra("tender_amount", creditTenderAmount);
        startActivityForResult(selectTipActivity, 841);
    }

    private void printCreditSlipIfNecessary(Tender creditTender) {
        if (creditTender == null) { return; }

        // A slip prints only for a card tender on a device with printer drivers that is also
        // supported; a null tender prints nothing.
        if (PaymentType.CreditCard == creditTender.getPaymentType() &&
                PrinterManager.hasDrivers() && PrinterManager.isPrinterDeviceSupported()) {
            printCreditSlip(creditTender);
        }
    }

    private void printCreditSlip(Tender tender) {
        String label = getString(R.string.receipt_label_customer_copy);
        // PrinterCallbacks holds the activity weakly so the printer listener does not keep it
        // alive.
        PrinterListener printer = PrinterManager.createPrinter(this, new PrinterCallbacks(this));

        // With no printer, a toast is shown and an audit error is logged, and nothing is printed.
        if (printer == null) {
            showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
            AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131755576");
        } else {
            if (mCurrentCart != null) {
                Date tenderDate = tender.getDate();
                // The receipt is built on a background thread. The tender date is captured now,
                // but mCurrentCart is read when the task runs.
                AsyncTask.execute(() -> {
                    String labelUserName = UserHelper.getFullName(UserHelper.getUserId(), true);
                    long transactionNumber = mCurrentCart.getTransactionNumber();
                    int batchNumber = BatchManager.getCurrentLocalBatchNumber();
                    PaymentCardType cardType = tender.getCardType();
                    // Only the last four digits of the account number go on the slip.
                    String creditCardNumberForPrinting = CardNumberUtils.getLastFour(tender.getAccountNumber());
                    TenderMethod tenderMethod = tender.getMethod();
                    String authCode = tender.getAuthCode();
                    CardData2 cardData = tender.getCardDetails();
                    BigDecimal tenderAmount = tender.getAmount();
                    BigDecimal tenderTipAmount = tender.getTip();
                    PaymentType paymentType = tender.getPaymentType();
                    CvmResult cvmResult = tender.getCvmResult();

                    ReceiptBuilder builder = new ReceiptBuilder(this);
                    List<PrintItem> printItems = builder.buildPaymentReceipt(tenderDate,
                            labelUserName,
                            transactionNumber, batchNumber, cardType, cvmResult, creditCardNumberForPrinting,
                            tenderMethod, authCode,
                            cardData, tenderAmount, tenderTipAmount,
                            tender.getSignature(), label,
                            paymentType);
                    PrintJob job = new PrintJob();
                    job.setItems(printItems);
                    job.setCutAfter(true);
                    // The finished job is passed to the printer listener with a cut after
                    // printing.
                    printer.onPrintComplete(job);
                });
            }
        }
    }

    /**
     * Static so it holds no hidden reference to the outer activity; a WeakReference does not stop
     * the activity from being garbage collected.
     */
    private static class PrinterCallbacks extends EmptyPrinterListener {

        private WeakReference<MobileActivity> mActivity;

        private PrinterCallbacks(MobileActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void iM3PrinterOnError(String message) {
            // If the activity is gone, the toast is skipped but the audit log still runs.
            MobileActivity activity = mActivity.get();

            if (activity != null) {
                // The cast holds because this class creates PrinterCallbacks only with itself as
                // the activity.
                String errorMessage = String.format(activity.getResources().getString(R.string.settings_device_error), message);
                ((MobileCheckoutActivity<?>) activity).showToast(errorMessage, Toast.LENGTH_SHORT);

            }

            // Empty or null printer messages are not written to the audit log.
            if (!TextUtils.isEmpty(message)) {
                AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:" + message);
            }
        }

        @Override
        public void iM3PrinterOnPrintComplete() {
            AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnPrintComplete");
        }
    }

    private void onTerminalPaymentComplete(ZalbeRaResponse response,
                                           MobileCreditCheckoutFragment.CreditDataToProcess creditTenderData) {
        // The record status is set to ReadyToUpload before the tender is added. Manual tenders
        // also pass the card-present flag, and the three terminal entry methods share one path.
        // Any other tender method adds nothing.
        showProgressDialog();
        getViewModel()
                .updateTransactionRecordStatusToUpload(TransactionRecordStatus.ReadyToUpload);
        switch (response.getTenderMethod()) {
            case Manual:
                getViewModel()
                        .addManualTender(response, creditTenderData.isPresent);
                break;

            case EMV:
            case NFC:
            case Swipe:
                getViewModel()
                        .addTerminalTender(response);
                break;
        }
    }

    private boolean needsTip() {
        return TipMethod.Retail.equals(AppSettings.getTipMethod());
    }

    private void startTerminalPayment(BigDecimal tipAmount) {
        AppLogger.logDebug(TAG, "startTerminalPayment() called with: tipAmount = [%s]", tipAmount);

        // A null cart only logs a warning, so no terminal dialog opens.
        if(mCurrentCart == null) {
            AppLogger.logWarning(TAG, "determineTerminalAction() called with null cart");
            return;
        }

        startTerminalPayment(tipAmount, mCurrentCart);
    }

    private void startTerminalPayment(BigDecimal tipAmount, Transaction2 transaction) {
        final long transactionSeq = transaction.getTransactionNumber();

        AppLogger.logDebug(TAG, "startTerminalPayment() called with: tipAmount = [" + tipAmount + "], transactionNumber = [" + transactionSeq + "]");

        // Kept final so the response callback can ignore responses for any action other than Sale.
        final ZalbeRaAction action = ZalbeRaAction.Sale;
        ZalbeRaRequest request = new ZalbeRaRequest(action);
        final MobileCreditCheckoutFragment.CreditDataToProcess tenderData = getViewModel()
                .getCreditTenderDataToProcess();

        TenderMethod method = tenderData.tenderMethod;
        // Only manual entry copies the keyed card fields into the request; any other method is
        // sent as EMV.
        if (TenderMethod.Manual.equals(method)) {
            request.setKeyedCardNumber(tenderData.cardNumber);
            request.setCardExpYear(tenderData.expYear);
            request.setCardExpMonth(tenderData.expMonth);
            request.setKeyedCvv(tenderData.cvv);
            request.setKeyedAddress(tenderData.address);
            request.setKeyedPostalCode(tenderData.cardZip);
            request.setCardPresent(tenderData.isPresent);
        } else {
            method = TenderMethod.EMV;
        }

        // If there is a tip make sure we send the total amount to be charged on the card
        if (tipAmount != null) {
            // For example, a 40.00 tender with a 6.00 tip sends a charge amount of 46.00 and a tip
            // amount of 6.00, both scaled by CurrencyUtils.
            request.setAmount(CurrencyUtils.toScaledString(tenderData.amount.add(tipAmount)))
                    .setTipAmount(CurrencyUtils.toScaledString(tipAmount));
        } else {
            request.setAmount(CurrencyUtils.toScaledString(tenderData.amount));
        }

        // The tax category stays null unless the transaction has a tax exempt number.
        TaxCategory taxCategory = null;
        BigDecimal partialTaxAmount = BigDecimal.ZERO;
        // A non-empty tax exempt number sends the request as tax-exempt and leaves partial tax at zero.
        // Otherwise tax is prorated by the share of totalDue this tender covers. For example,
        // tax 2.00, tender 50.00 and totalDue 100.00 give a ratio of 0.5 and tax 1.00. The
        // ratio is rounded to the currency scale but the product is not. A null or zero
        // totalDue leaves tax at zero.
        if (!TextUtils.isEmpty(transaction.getTaxExemptNumber())) {
            taxCategory = TaxCategory.TaxExempt;
        } else {
            if (transaction.getTaxTotal() != null && transaction.getTotalDue() != null &&
                    transaction.getTotalDue().compareTo(BigDecimal.ZERO) != 0) {
                partialTaxAmount = transaction.getTaxTotal().multiply(tenderData.amount.divide(transaction.getTotalDue(),
                        CurrencyUtils.getScale(), CurrencyUtils.getRoundingMode()));
            }
        }

        // Register, session, tip, signature and AVS settings are read at call time, so the request
        // reflects the current configuration.
        request.setRegisterId(AppSettings.getRegisterId())
                .setAuthToken(SessionManager.getAuthToken())
                .setTransactionNumber(transactionSeq)
                .setPaymentType(PaymentType.CreditCard)
                .setTenderMethod(method)
                .setTipMethod(AppSettings.getTipMethod())
                .setSignatureThreshold(AppSettings.getSignatureThreshold())
                .setAllowSignOnScreen(AppSettings.isAllowSignOnScreen())
                .setAvsType(AppSettings.getAvsType())
                .setTaxAmount(CurrencyUtils.toScaledString(partialTaxAmount))
                .setTaxCategory(taxCategory);

        // Cancelling the dialog leaves the cart and view model unchanged.
        MobileTerminalCheckoutDialogFragment.newInstance(request, new MobileTerminalCheckoutDialogFragment.TerminalDialogCallbacks() {
            @Override
            public void onTerminalDialogCancel(ZalbeRaAction action) {
                // noop
            }

            @Override
            public void onTerminalResponse(ZalbeRaResponse response) {
                // A declined Sale is only audit-logged through buildAndPrintDeclineReceipt. An
                // approved one adds the tender using the credit data captured when this request
                // was built.
                if (response.getAction().equals(action)) {
                    if (response.isTenderDeclined()) {
                        buildAndPrintDeclineReceipt(response);
                    } else {
                        onTerminalPaymentComplete(response, tenderData);
                    }
                }
            }
        }).show(getSupportFragmentManager(), MobileTerminalCheckoutDialogFragment.TAG);
    }

    private void buildAndPrintDeclineReceipt(ZalbeRaResponse response) {
        // Nothing is logged when no cart is loaded.
        if (mCurrentCart != null) {
            PosAuditLogger.logTenderDeclinedFromResponse(TAG, response, "Authorization Failed",
                    mCurrentCart.getTransactionNumber());
        }
    }

    private void handleReceiptOptions(Transaction2 transaction) {
        // Options not listed fall to default and leave the activity open.
        switch(AppSettings.getReceiptOption()) {
            case AutoPrintAndDismiss:
                autoPrintReceiptAndStartNewTransaction(transaction);
            break;
            case NoReceiptAndDismiss:
                onFinishedCheckout();
            break;
            case AllowSelectionAndDismiss:
            case AllowSelectionNoDismiss:
                goToReceiptSelection(transaction);
            break;
            default:
            break;
        }
    }

    private void goToReceiptSelection(@NonNull Transaction2 transaction) {
        // The screen is recorded as ReceiptSelection before the receipt activity starts with the
        // server transaction id, and then this activity finishes.
        getViewModel().updateCheckoutFlowScreen(CheckoutState.CurrentScreen.ReceiptSelection, transaction.getServerTransactionId());

        Intent receiptSelection = new Intent(this, ActivityResolver.getReceiptActivity());
        receiptSelection.putExtra("receipt_screen_transaction_identifier", transaction.getServerTransactionId());
        startActivity(receiptSelection);
        finish();
    }

    private void autoPrintReceiptAndStartNewTransaction(Transaction2 transaction) {
        // Without printer drivers, nothing prints, but checkout still finishes; a missing printer
        // shows a toast and also finishes.
        if (PrinterManager.hasDrivers()) {
            PrinterListener printer = PrinterManager.createPrinter(this, new PrinterCallbacks(this));

            if (printer == null) {
                showToast(R.string.select_receipt_no_printer, Toast.LENGTH_LONG);
                AuditLogger.logError(TAG, AuditEvent.Generic, "iM3PrinterOnError:2131755576");
            } else {
                ReceiptBuilder builder = new ReceiptBuilder(this);
                PrintJob job = new PrintJob();
                job.setCutAfter(true);
                job.setItems(builder.buildItemizedReceipt(transaction, true));
                printer.onPrintComplete(job);
            }
        }
        onFinishedCheckout();
    }

    private void showZeroDollarCartConfirmation(Transaction2 transaction) {
        // Confirming adds a zero cash tender, which then goes through the tender-added and
        // cart-saved observers. Going back finishes the activity.
        AlertDialogs.showTwoButtonAlert(
                this,
                getString(R.string.please_confirm),
                getString(R.string.checkout_zero_dollar_cart),
                getString(R.string.yes),
                (dialog, which) -> getViewModel().addCashTender(transaction, BigDecimal.ZERO),
                getString(R.string.go_back),
                (dialog, which) -> finish());
    }

    private void onUpNavigationClicked() {
        // A cart with a settled tender needs confirmation before its tenders are voided. When
        // offline, the retry button re-runs this method, so the confirmation appears again.
        if (mCurrentCart != null && mCurrentCart.hasSettledTender()) {
            AlertDialogs.showTwoButtonAlert(this,
                    getString(R.string.please_confirm),
                    getString(R.string.checkout_go_back_void_tenders_message),
                    getString(R.string.ok),
                    (dialog, which) -> {
                        if (SessionManager.isConnectionConnected()) {
                            voidTenders();
                        } else {
                            dialog.dismiss();
                            AlertDialogs.showCommunicationErrorRetry(MobileCheckoutActivity.this, ((dialog1, which1) -> {
                                dialog1.dismiss();
                                onUpNavigationClicked();
                            }));
                        }
                    },
                    getString(R.string.cancel),
                    null);
        } else {
            // Without a settled tender, the activity just finishes and voids nothing.
            finish();
        }
    }

    private void voidTenders() {
        // While the void dialog is open, the cart observer is detached. It is re-attached only if
        // settled references remain; otherwise a new sale starts. Carts with no settled reference
        // are voided through the view model and move straight to a new sale.
        if (mCurrentCart != null && mCurrentCart.hasSettledTenderReference()) {
            getViewModel().getCart().removeObserver(mCartResourceObserver);
            TerminalVoidDialogFragment.newInstance((transaction, isFullVoid) -> {
                if (!transaction.hasSettledTenderReference()) {
                    proceedToNewSale();
                } else {
                    getViewModel().getCart().observe(this, mCartResourceObserver);
                }
            }, mCurrentCart).show(getSupportFragmentManager(), "terminal_void_dialog");
        } else {
            getViewModel().voidAllTenders();
            proceedToNewSale();
        }
    }

    private void proceedToNewSale() {
        finish();
        // The sale activity is launched with FLAG_ACTIVITY_CLEAR_TOP, so an existing sale activity
        // in the task is brought to the top and the activities above it are cleared.
        Intent saleActivity = new Intent(this, ActivityResolver.getSaleActivity());
        saleActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchActivity(saleActivity, false);
    }

}
