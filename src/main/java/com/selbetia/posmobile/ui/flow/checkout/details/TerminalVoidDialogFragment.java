/*
 * Terminal reversal dialog set to the Void action. It works through the base class's queue of
 * tenders: cash tenders are polled and voided in the view model, and credit tenders are sent as
 * requests to the terminal. Each tender-action response applies to the head of the queue, which is
 * voided when approved or recorded as declined with a message before the next tender is processed.
 * When finished, the dialog shows a results screen with only an OK button, adding an error icon if
 * any void was declined. Retrying is not supported.
 */
package com.selbetia.posmobile.ui.flow.checkout.details;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.posmobile.model.Tender;
import com.selbetia.posmobile.model.Transaction2;
import com.selbetia.posmobile.ui.dialog.TerminalReversalDialogFragment;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.PosAuditLogger;
import com.selbetia.posmobile.util.SessionId;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

import java.util.NoSuchElementException;
import java.util.Objects;

public class TerminalVoidDialogFragment extends TerminalReversalDialogFragment<TerminalVoidDialogFragment.TerminalVoidCallbacks, CheckoutDetailsViewModel> implements View.OnClickListener {

    public final static String TAG = TerminalVoidDialogFragment.class.getCanonicalName();

    /**
     * Interprets terminal responses for the tender at the head of the reversal queue.
     */
    public final class TerminalVoidCallbacks extends ReversalCallbacks {
        /**
         * On terminal response.
         *
         * @param response the response
         */
        @Override
        public void iM3TerminalOnResponse(final ZalbeRaResponse response) {
            AppLogger.logDebug(TAG, "iM3TerminalOnResponse() called with response = [%s]", response);
            if (ZalbeRaAction.isTenderAction(response.getAction())) {
                // A new session id is started for every tender-action response, whether approved
                // or declined.
                SessionId.resetSessionId();

                // The head is only peeked here; the approved or declined handler removes it after
                // deciding the outcome.
                Tender tender = mTendersForReversal.peek();

                if (response.isTenderDeclined()) {
                    processDeclinedTender(response, tender);
                } else {
                    // void tender if approved
                    processApprovedTender(tender);
                }
            } else if (response.getAction() == ZalbeRaAction.SendMessage) {
                AppLogger.logDebug(TAG, "Terminal Response Message: [%s]", response.getMessage());
                mStatusText.setText(getProcessingMessage());
            } else {
                AppLogger.logDebug(TAG, "Unhandled action: [%s]", response.getAction());
            }
        }

        private void processApprovedTender(Tender tender) {
            if (tender != null) {
                mApprovedTenders.add(tender);
                try {
                    // remove takes the same head that was peeked, and it throws
                    // NoSuchElementException if the queue has been emptied meanwhile, which is
                    // logged.
                    getViewModel().voidTender(mTendersForReversal.remove());
                } catch (NoSuchElementException e) {
                    AppLogger.logError(TAG, e, "Unable to void tender because no tenders in Queue");
                }
            } else {
                AppLogger.logWarning(TAG, "Tender retrieved from queue is null");
            }
        }

        private void processDeclinedTender(ZalbeRaResponse response, Tender tender) {
            if (tender != null) {
                // use the declined event message if present, otherwise the response message
                String message;
                // The event message is preferred; the top-level response message is used when
                // there is no event.
                if (response.getEvent() != null) {
                    message = response.getEvent().getMessage();
                } else {
                    message = response.getMessage();
                }

                PosAuditLogger.logTenderDeclinedFromOrder(TAG, mCartToProcess, tender, message);

                // remove the declined tender from queue and put into declined tenders list
                try {
                    // The declined tender is taken off the queue and mapped to its message, and
                    // then the next tender or the final results screen follows.
                    mDeclinedTenders.put(mTendersForReversal.remove(), message);
                    processNextTenderOrFinishReversal();
                } catch (NoSuchElementException e) {
                    AppLogger.logError(TAG, e, "Unable to void tender from queue. Using in memory reference %s", tender.getRecordId());
                    // If the queue was already empty, the peeked reference is recorded instead,
                    // and no further processing is started.
                    mDeclinedTenders.put(tender, message);
                }
            } else {
                AppLogger.logWarning(TAG, "Tender retrieved from queue is null");
            }
        }
    }

    /**
     * Call to create new instance of this dialog
     *
     * @param callback the callback
     * @return terminal void dialog fragment
     */
    public static TerminalVoidDialogFragment newInstance(TerminalDialogCallbacks callback, Transaction2 cart) {
        TerminalVoidDialogFragment fragment = new TerminalVoidDialogFragment();
        fragment.initReversalFragment(callback, cart);
        return fragment;
    }

    @Override
    public String getProcessingMessage() {
        return getString(R.string.progress_voiding_transaction);
    }

    @Override
    protected void finishProcessingReversalOperation() {
        super.finishProcessingReversalOperation();

        AppLogger.logDebug(TAG, "finishProcessingReversalOperation() called with response = [%s], action = [%s]", formatResponseMessage(), getTerminalAction());

        // The result is logged even when the dialog can no longer be shown, but the views are
        // updated only while it is available.
        if (!mIsDialogAvailable) {
            return;
        }

        mTitle.setText(getReversalResultsTitle());
        mStatusText.setText(formatResponseMessage());

        // Results are shown as success unless at least one tender appears in the declined map.
        if (!mDeclinedTenders.isEmpty()) {
            // at least one tender failed to void - show error icon
            mStatusIcon.setVisibility(View.VISIBLE);
            mStatusIcon.setImageResource(R.drawable.ic_error);
        }

        // All action buttons except OK are hidden, so the results screen can only be acknowledged.
        mProgressBar.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);

        mBtnOk.setVisibility(View.VISIBLE);
        mBtnOk.setText(android.R.string.ok);
    }

    @Override
    protected void retry() {
        // this dialog is incapable of retrying
    }

    @Override
    public ZalbeRaAction getTerminalAction() {
        return ZalbeRaAction.Void;
    }

    @Override
    protected void processCashTender() {
        // poll removes the head of the queue without throwing when it is empty.
        getViewModel().voidTender(mTendersForReversal.poll());
    }

    @Override
    protected void processCreditTender(ZalbeRaRequest request) {
        // With no terminal available, the request is not sent, and the not-ready state is shown
        // instead.
        if (getTerminalViewModel().getTerminal() != null) {
            getTerminalViewModel().getTerminal().sendRequest(request);
        } else {
            AppLogger.logError(TAG, "processCreditTender() :: mTerminalViewModel.getTerminal() is null!");
            showTerminalNotReady();
        }
    }

    @Override
    protected CheckoutDetailsViewModel initViewModel() {
        // Throws if the fragment is not attached to an activity. The view model is shared with the
        // other checkout detail screens.
        return ViewModelProviders.of(Objects.requireNonNull(getActivity()), new ViewModelFactory()).get(CheckoutDetailsViewModel.class);
    }

    @Override
    protected TerminalVoidCallbacks getTerminalCallbacks() {
        // A fresh callback object is created on each call.
        return new TerminalVoidCallbacks();
    }

    @Override
    public String getResultMessage() {
        return getString(R.string.voided_transaction_result);
    }

    @Override
    public String getReversalResultsTitle() {
        return getString(R.string.voided_transaction_result_title);
    }
}
