/*
 * Reverses a cart's tenders (void or refund) one at a time through the payment terminal.
 * initReversalFragment stores the cart and result callback and queues the tenders still eligible;
 * it must run before initiateAction, which reads that queue. Each tender goes through
 * processTender, which sends card tenders to the subclass as a terminal request and hands cash
 * tenders to the subclass directly. Successful cart updates seen by the observer in onCreate move
 * on to the next queued tender until the queue is empty. The approved and declined collections
 * feed formatResponseMessage, and the OK button reports the latest cart and the error flag through
 * TerminalDialogCallbacks.
 */
package com.selbetia.posmobile.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.flow.history.details.TerminalRefundDialogFragment;
import com.selbetia.posmobile.ui.fragment.CartViewModel;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.SessionId;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Queue;

/**
 * Base class for processing of void/refund actions using terminal hardware.
 */

public abstract class TerminalReversalDialogFragment<T extends TerminalReversalDialogFragment.ReversalCallbacks, E extends CartViewModel>
        extends MobileTerminalDialogFragment<T, E>
        implements View.OnClickListener {

    public static final String TAG = TerminalReversalDialogFragment.class.getName();

    /**
     * Maps each declined tender to its failure text; the insertion order is kept, so
     * formatResponseMessage lists failures in the order they were added.
     */
    protected LinkedHashMap<Tender, String> mDeclinedTenders = new LinkedHashMap<>();
    /**
     * Tenders reported as reversed, listed in this order under the result header by
     * formatResponseMessage.
     */
    protected ArrayList<Tender> mApprovedTenders = new ArrayList<>();

    private TerminalDialogCallbacks mDialogCallbacks;
    /**
     * Set by showError and showRetry and cleared by finishProcessingReversalOperation; this is the
     * flag passed to onTerminalReversalComplete.
     */
    private boolean mReversalErrorOccurred;
    /**
     * Once true, the cart observer in onCreate no longer moves the queue forward.
     */
    private boolean mReversalFinished;

    /**
     * Null until initReversalFragment runs, which the cart observer checks before advancing; the
     * head is the tender being worked on.
     */
    protected Queue<Tender> mTendersForReversal;
    protected Transaction2 mCartToProcess;
    /**
     * The tender in flight paired with its terminal response; processTender always stores a null
     * response. The observer compares the first element with the queue head to detect that this
     * tender has been dequeued.
     */
    protected Pair<Tender, ZalbeRaResponse> mCurrentTender;

    public interface TerminalDialogCallbacks {
        /**
         * Receives the cart as last updated by the observer and whether an error was flagged and
         * not later cleared.
         */
        void onTerminalReversalComplete(Transaction2 cart, boolean errorOccurred);
    }

    /**
     * Terminal callbacks for reversal dialogs: terminal errors and timeouts both end in showError,
     * which flags the error and leaves only the OK button.
     */
    public abstract class ReversalCallbacks extends EmptyTerminalCallbacks {
        @Override
        public void iM3TerminalOnError(String message, String errorDescription) {
            super.iM3TerminalOnError(message, errorDescription);
            showError(message);
        }

        @Override
        public void iM3TerminalOnTimeout() {
            super.iM3TerminalOnTimeout();
            showError(getResources().getString(R.string.payment_method_dialog_terminal_timeout));
        }
    }

    /**
     * Returns the last four characters of the account number, or the placeholder string when it is
     * empty; for example, "4111111111111111" gives "1111".
     */
    private String getLastFour(Tender item) {
        String tenderLast4Digits = getResources().getString(R.string.payment_method_card_unknown_last4digits);
        if (!TextUtils.isEmpty(item.getAccountNumber())) {
            tenderLast4Digits = item.getAccountNumber().substring((item.getAccountNumber().length() - 4));
        }
        return tenderLast4Digits;
    }

    /**
     * Reversal runs report that no card reader is required for the action.
     */
    @Override
    protected boolean actionRequiresCardReader() {
        return false;
    }

    /**
     * Records the queue head, not the argument, as the current tender, so callers pass the head.
     * Credit cards get a request built from the gateway identifier, the scaled amount and the
     * session id, handed to processCreditTender. Cash goes to processCashTender, and any other
     * payment type ends in an error that shows only OK.
     */
    private void processTender(Tender tender) {
        mCurrentTender = new Pair<>(mTendersForReversal.peek(), null);
        getTerminalViewModel().setProcessing(true);
        showActionProcessing();
        if (PaymentType.CreditCard.equals(tender.getPaymentType())) {
            ZalbeRaRequest zalbeRaRequest = new ZalbeRaRequest(getTerminalAction())
                    .setGatewayIdentifier(tender.getGatewayIdentifier())
                    .setAmount(CurrencyUtils.toScaledString(tender.getAmount()))
                    .setPaymentType(tender.getPaymentType());
            zalbeRaRequest.setProcessId(SessionId.getSessionId());
            processCreditTender(zalbeRaRequest);
        } else if (PaymentType.Cash.equals(tender.getPaymentType())) {
            processCashTender();
        } else {
            showError("Tender not supported for " + getTerminalAction() + " action");
        }
    }

    /**
     * The error flag is set even when the dialog is not available; only the views are skipped. OK
     * then leads to shutdownAndFireResponse.
     */
    private void showError(String errorMessage) {
        AppLogger.logDebug(TAG, "showError() called with message = [%s]", errorMessage);
        mReversalErrorOccurred = true;
        if (mIsDialogAvailable) {
            mStatusText.setText(errorMessage);
            mStatusIcon.setImageResource(R.drawable.ic_error);
            mStatusIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            // we only support OK button currently
            mBtnRetry.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnStartNew.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.VISIBLE);
            mBtnOk.setText(R.string.ok);
        }
    }

    /**
     * Shows the subclass's processing message with a spinner and hides every button, so the user
     * cannot act while a tender is in flight.
     */
    private void showProcessing() {
        AppLogger.logDebug(TAG, "showProcessing() called");
        mTitle.setText(R.string.payment_terminal);
        mStatusText.setText(getProcessingMessage());
        mStatusIcon.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.GONE);
    }

    /**
     * Triggered by the "use this" button: asks the terminal to accept its last result instead of
     * starting a new reversal, and falls back to the not-ready view when there is no terminal.
     */
    private void useLastResult() {
        ZalbeRaAction action = ZalbeRaAction.AcceptLastResult;
        AppLogger.logDebug(TAG, "useLastResult() called with action = [%s] ", action);
        getTerminalViewModel().setProcessing(true);
        showActionProcessing();
        if (getTerminalViewModel().getTerminal() != null) {
            getTerminalViewModel().getTerminal().sendRequest(new ZalbeRaRequest(action));
        } else {
            AppLogger.logError(TAG, "useLastResult() :: getTerminalViewModel().getTerminal() is null!");
            showTerminalNotReady();
        }
    }

    /**
     * Marks the run as finished and clears the error flag, so the callback receives false unless
     * showError or showRetry runs afterward.
     */
    protected void finishProcessingReversalOperation() {
        mReversalFinished = true;
        mReversalErrorOccurred = false;
    }

    /**
     * Builds the summary: the result header and one line per approved tender ("Cash: amount" or
     * "cardType*last4: amount"), then "Failures:" with each declined tender's line followed by its
     * message. With no approved and no declined tenders it returns an empty string.
     */
    protected String formatResponseMessage() {
        StringBuilder message = new StringBuilder();
        if (mApprovedTenders != null && mApprovedTenders.size() > 0) {
            message.append(getResultMessage()).append('\n');
            for (Tender tender : mApprovedTenders) {
                if (tender.getPaymentType().equals(PaymentType.Cash)) {
                    message.append(getString(R.string.payment_type_cash))
                            .append(':')
                            .append(' ')
                            .append(CurrencyUtils.formatCurrency(true, tender.getAmount()))
                            .append("\n");
                } else {
                    message.append(tender.getCardType())
                            .append('*')
                            .append(getLastFour(tender))
                            .append(':')
                            .append(' ')
                            .append(CurrencyUtils.formatCurrency(true, tender.getAmount()))
                            .append("\n");
                }
            }
        }
        // Declined tenders always use the card-style line, even when the tender is cash.
        if (mDeclinedTenders.size() > 0) {
            message.append("Failures:").append('\n');
            for (Tender tender : mDeclinedTenders.keySet()) {
                message.append(tender.getCardType())
                        .append('*')
                        .append(getLastFour(tender))
                        .append(':')
                        .append(' ')
                        .append(CurrencyUtils.formatCurrency(true, tender.getAmount()))
                        .append("\n");
                message.append(mDeclinedTenders.get(tender)).append("\n");
            }
        }
        return message.toString();
    }

    protected abstract String getProcessingMessage();

    protected abstract String getResultMessage();

    /**
     * Must return Refund or Void or initReversalFragment throws; it is also the action placed on
     * each credit request.
     */
    protected abstract ZalbeRaAction getTerminalAction();

    protected abstract void processCashTender();

    /**
     * Receives the fully built request for the current credit tender from processTender.
     */
    protected abstract void processCreditTender(ZalbeRaRequest request);

    protected abstract String getReversalResultsTitle();

    /**
     * Must be called before initiateAction. It validates the action first, then rebuilds the queue
     * from the cart's tenders in their list order.
     */
    protected void initReversalFragment(TerminalDialogCallbacks callbacks, Transaction2 cart) {
        AppLogger.logDebug(TAG, "initReversalFragment() called");
        mCartToProcess = cart;
        mDialogCallbacks = callbacks;
        if (!(ZalbeRaAction.Refund.equals(getTerminalAction()) || (ZalbeRaAction.Void.equals(getTerminalAction())))) {
            throw new IllegalStateException("Only Refund and Void Actions are supported by " + TerminalRefundDialogFragment.TAG);
        }
        mTendersForReversal = new ArrayDeque<>();
        for (Tender tender : mCartToProcess.getTenders()) {
            // Skips tenders already refunded, cancelled, of refund type, or credit-voided, so a
            // second run on the same cart does not reverse them again.
            if (!TenderStatusType.Refunded.equals(tender.getStatus())
                    && !TenderStatusType.Cancelled.equals(tender.getStatus())
                    && !TenderType.Refund.equals(tender.getTenderType())
                    && !TenderCreditStatusType.Voided.equals(tender.getCreditStatus())) {
                mTendersForReversal.add(tender);
            }
        }
        AppLogger.logInfo(TAG, "Tenders count for reversal: %s", mTendersForReversal.size());
    }

    @Override
    protected void initiateAction() {
        // An empty queue only logs a warning; no tender is processed and no callback fires.
        if (mTendersForReversal.isEmpty()) {
            AppLogger.logWarning(TAG, "Initiate action called with an empty tender queue");
        } else {
            initiateReversal();
        }
    }

    protected void initiateReversal() {
        // The processing flag keeps a repeated call from starting a second reversal while one is
        // running; showRetry clears it to allow another attempt.
        if (!getTerminalViewModel().isProcessing()) {
            getTerminalViewModel().setProcessing(true);
            processTender(mTendersForReversal.peek());
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that isClickValid rejects. Cancel dismisses without reporting, "use this"
        // accepts the last terminal result, Retry defers to the subclass, and OK reports the
        // result.
        if (!isClickValid()) {
            return;
        }

        if (v == mBtnCancel) {
            dismiss();
        } else if (v == mBtnUseThis) {
            useLastResult();
        } else if (v == mBtnRetry) {
            retry();
        } else if (v == mBtnOk) {
            shutdownAndFireResponse();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getViewModel().getCart().observe(this, resource -> {
            if (resource != null) {
                // A cart update advances the queue only if initReversalFragment has run, the
                // reversal has not finished, the tender in flight has left the queue head, and
                // either a terminal is present or the cart has no tender reference. The updated cart
                // then replaces the one that will be reported.
                if (resource.status == Resource.Status.SUCCESS
                        && mTendersForReversal != null && !mReversalFinished
                        && (mCurrentTender == null || mCurrentTender.first != mTendersForReversal.peek())
                        && (getTerminalViewModel().getTerminal() != null
                        || !mCartToProcess.hasTenderReference())) {
                    mCartToProcess = resource.data;
                    processNextTenderOrFinishReversal();
                } else if (resource.message != null) {
                    showRetry(resource.message);
                }
            }
        });
    }

    /**
     * With an empty queue it clears processing, and it marks the run finished only while the
     * dialog is available. Otherwise it shows the spinner and processes the head tender.
     */
    protected void processNextTenderOrFinishReversal() {
        Tender tender = mTendersForReversal.peek();
        if (tender == null) {
            getTerminalViewModel().setProcessing(false);

            if (mIsDialogAvailable) {
                finishProcessingReversalOperation();
            }
        } else {
            showProcessing();
            processTender(tender);
        }
    }

    protected abstract void retry();

    @Override
    protected void setupViewsOnTerminalNotReady() {
        mProgressBar.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
    }

    @Override
    protected abstract T getTerminalCallbacks();

    /**
     * Hook used by processTender and useLastResult; subclasses may override it to show a different
     * in-progress state.
     */
    protected void showActionProcessing() {
        showProcessing();
    }

    @Override
    protected void showIdle() {
        AppLogger.logDebug(TAG, "showIdle() called");
        if (mIsDialogAvailable) {
            mStatusText.setTextColor(getResources().getColor(R.color.primary_dark));
            mStatusText.setText(getResources().getString(R.string.payment_method_dialog_terminal_idle));
            mProgressBar.setVisibility(View.VISIBLE);
            mBtnRetry.setVisibility(View.GONE);
            mBtnStartNew.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.GONE);
        }
    }

    /**
     * Clears processing so initiateReversal can start again, flags the error, and offers Retry and
     * Cancel instead of OK.
     */
    protected void showRetry(String errorMessage) {
        AppLogger.logDebug(TAG, "showRetry() called with message = [%s]", errorMessage);
        getTerminalViewModel().setProcessing(false);
        mReversalErrorOccurred = true;
        if (mIsDialogAvailable) {
            mStatusText.setText(errorMessage);
            mStatusIcon.setImageResource(R.drawable.ic_error);
            mStatusIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.VISIBLE);
            mBtnStartNew.setVisibility(View.GONE);
            mBtnUseThis.setVisibility(View.GONE);
            mBtnOk.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shuts down the terminal session, then reports the cart, which the observer may have
     * replaced, and the current error flag to the callback given to initReversalFragment.
     */
    protected void shutdownAndFireResponse() {
        shutdown(false);
        mDialogCallbacks.onTerminalReversalComplete(mCartToProcess, mReversalErrorOccurred);
    }
}
