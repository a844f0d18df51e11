/*
 * Refunds the tenders of a saved transaction through a payment terminal dialog built on a reversal
 * base dialog, which holds the cart, a queue of tenders still to reverse, the current tender pair,
 * an approved list and a declined map. Cash tenders are refunded straight through
 * HistoryViewModel, while credit tenders are sent as requests to the terminal. Terminal replies
 * come back through TerminalRefundCallbacks, which records each approval or decline and passes the
 * head of the queue on to the view model. When the base class finishes the reversal, the dialog
 * shuts down and fires its response.
 */
package com.selbetia.posmobile.ui.flow.history.details;

import android.util.Pair;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.BatchManager;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionId;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.dialog.TerminalReversalDialogFragment;
import com.selbetia.posmobile.ui.flow.history.HistoryViewModel;
import com.tmobile.posmobile.R;

import java.util.Objects;

/**
 * Uses the activity-scoped HistoryViewModel, so refund results reach the history screens that
 * share it.
 */
public class TerminalRefundDialogFragment extends TerminalReversalDialogFragment<TerminalRefundDialogFragment.TerminalRefundCallbacks, HistoryViewModel> implements View.OnClickListener {
    public static final String TAG = TerminalRefundDialogFragment.class.getName();

    /**
     * Callbacks and cart are handed straight to initReversalFragment rather than through fragment
     * arguments.
     */
    public static TerminalRefundDialogFragment newInstance(TerminalDialogCallbacks callbacks, Transaction2 cart) {
        TerminalRefundDialogFragment fragment = new TerminalRefundDialogFragment();
        fragment.initReversalFragment(callbacks, cart);
        return fragment;
    }

    class TerminalRefundCallbacks extends ReversalCallbacks {
        @Override
        public void iM3TerminalOnResponse(ZalbeRaResponse zalbeRaResponse) {
            AppLogger.logDebug(TAG, "iM3TerminalOnResponse() called with response = [%s]", zalbeRaResponse);
            if (ZalbeRaAction.isTenderAction(zalbeRaResponse.getAction())) {
                onTenderActionResponse(zalbeRaResponse);
            }
            else if (zalbeRaResponse.getAction() == ZalbeRaAction.SendMessage) {
                AppLogger.logDebug(TAG, "Terminal Response Message: [%s]", zalbeRaResponse.getMessage());
                mStatusText.setText(getProcessingMessage());
            }
            else {
                AppLogger.logWarning(TAG, "Unhandled action: [%s]", zalbeRaResponse.getAction());
            }
        }

        /**
         * True only right after the first decline with nothing approved: for example 0 approved
         * and 1 declined entry gives true, but 1 approved and 1 declined gives false.
         */
        private boolean isFirstDeclinedTender() {
            return mApprovedTenders.size() == 0 && mDeclinedTenders.size() == 1 && mCurrentTender != null && mCurrentTender.first != null;
        }

        private void onTenderActionResponse(ZalbeRaResponse zalbeRaResponse) {
            // The session id is reset for every tender result, whether approved or declined.
            SessionId.resetSessionId();
            if (zalbeRaResponse.isTenderDeclined()) {
                PosAuditLogger.logTenderDeclinedFromOrder(TAG, mCartToProcess, mCurrentTender.first, zalbeRaResponse.getMessage());
                // The decline is stored before the checks below, so after the first decline
                // isFirstDeclinedTender sees a declined map of size 1.
                mDeclinedTenders.put(mCurrentTender.first, zalbeRaResponse.getMessage());
                // With a single tender nothing is polled from the queue, and the user is offered a
                // retry instead.
                if (mCartToProcess.getTendersWithReference().size() == 1) {
                    // retry if single tender
                    showRetry(formatResponseMessage());
                }
                else if (isFirstDeclinedTender() && mCartToProcess.getSavedId() == -1L) {
                    // first declined tender and no refund transaction saved yet: create it
                    getViewModel().createRefundTransaction(mCartToProcess);
                }
                else {
                    // Removes the head of mTendersForReversal and passes it on together with the
                    // decline response.
                    getViewModel().refundTender(mCartToProcess, mTendersForReversal.poll(), zalbeRaResponse);
                }
            }
            else {
                // The approval is recorded before the queue head is polled and sent to the view
                // model.
                mApprovedTenders.add(mCurrentTender.first);
                getViewModel().refundTender(mCartToProcess , mTendersForReversal.poll(), zalbeRaResponse);
            }
        }
    }

    @Override
    protected void finishProcessingReversalOperation() {
        // The base class runs first, then the result is logged and the dialog is shut down.
        super.finishProcessingReversalOperation();
        AppLogger.logDebug(TAG, "finishProcessingReversalOperation() called with response = [%s], action = [%s]", formatResponseMessage(), getTerminalAction());
        shutdownAndFireResponse();
    }

    @Override
    public String getProcessingMessage() {
        return getString(R.string.progress_refunding_transaction);
    }

    @Override
    public String getResultMessage() {
        return getString(R.string.refunded_transaction_result);
    }

    @Override
    public String getReversalResultsTitle() {
        return getString(R.string.refunded_transaction_result_title);
    }

    @Override
    public ZalbeRaAction getTerminalAction() {
        // A tender whose batch number equals the current batch number is voided. Any other tender, or
        // no current tender, is refunded. For example, with batch 12 a tender of batch 12 gives
        // Void and one of batch 11 gives Refund.
        return (mCurrentTender == null || mCurrentTender.first.getBatchNumber() != BatchManager.getCurrentBatchNumber()) ? ZalbeRaAction.Refund : ZalbeRaAction.Void;
    }

    @Override
    protected void processCashTender() {
        // No terminal round trip for cash: an approved Refund response is built locally.
        showActionProcessing();
        getViewModel().refundTender(mCartToProcess , mTendersForReversal.poll(), new ZalbeRaResponse(ZalbeRaAction.Refund).setTenderDeclined(false));
        // The tender is counted as approved only after refundTender has been called.
        mApprovedTenders.add(mCurrentTender.first);
    }

    @Override
    protected void processCreditTender(ZalbeRaRequest request) {
        // With no terminal the request is not sent and a not-ready state is shown; otherwise the
        // answer arrives later in iM3TerminalOnResponse.
        if (getTerminalViewModel().getTerminal() != null) {
            getTerminalViewModel().getTerminal().sendRequest(request);
        }
        else {
            AppLogger.logError(TAG, "processCreditTender() :: mTerminalViewModel.getTerminal() is null!");
            showTerminalNotReady();
        }
    }

    @Override
    protected void retry() {
        // Without a current tender a retry does nothing.
        if (mCurrentTender != null) {
            showActionProcessing();
            // With one tender the whole reversal starts over; otherwise only the current tender is
            // sent again, with the value held in its pair's second.
            if (mCartToProcess.getTendersWithReference().size() == 1) {
                // if there is only 1 tender, we are doing a full reversal
                initiateReversal();
            }
            else {
                getViewModel().refundTender(mCartToProcess, mCurrentTender.first, mCurrentTender.second);
            }
        }
    }

    @Override
    protected HistoryViewModel initViewModel() {
        // Objects.requireNonNull throws if the fragment is not attached to an activity.
        return ViewModelProviders.of(Objects.requireNonNull(getActivity()), new ViewModelFactory()).get(HistoryViewModel.class);
    }

    @Override
    protected TerminalRefundCallbacks getTerminalCallbacks() {
        // A new callbacks object is built on every call.
        return new TerminalRefundCallbacks();
    }
}
