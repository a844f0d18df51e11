/*
 * Runs one card payment against the terminal held by the terminal view model and keeps the
 * dialog's views in step with what the terminal reports. The request and callbacks given to
 * newInstance move into PaymentViewModel in initViewModel, and every later step reads them from
 * there. The view model's in-progress and completed flags decide whether initiateAction sends
 * anything and whether closing the dialog reports a cancel. Terminal events arrive through
 * CheckoutCallbacks, which switches the views between showProcessing, a prompt and showResult,
 * while replies to prompts go back to the terminal through sendInteraction.
 */
package com.selbetia.posmobile.ui.flow.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.constants.enums.TerminalInteractionType;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.FormField;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.posmobile.ui.dialog.MobileTerminalDialogFragment;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.SessionId;
import com.selbetia.posmobile.viewmodel.PaymentViewModel;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.toolkit.ui.form.iM3FormEditText;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Card payment dialog of the checkout. It sends the sale request to the terminal session, shows
 * the reader's messages and prompts (application selection, amount confirmation, additional
 * fields) and hands the approved or declined tender back through {@link TerminalDialogCallbacks}.
 * The request and the callbacks are kept in {@link PaymentViewModel}, so a re-created dialog
 * neither loses them nor sends the sale twice.
 */
public class MobileTerminalCheckoutDialogFragment extends MobileTerminalDialogFragment<MobileTerminalCheckoutDialogFragment.CheckoutCallbacks, PaymentViewModel> {
    public static final String TAG = MobileTerminalCheckoutDialogFragment.class.getName();

    /**
     * Set only by the two-argument newInstance; these fields are not saved, so a fragment the
     * system re-creates has them null and relies on the copies kept in the view model.
     */
    private ZalbeRaRequest mRequest;
    private TerminalDialogCallbacks mCallbacks;

    /**
     * The amount confirmation the reader is waiting for, or null when none is pending.
     */
    private ZalbeRaInteraction mPendingConfirmation;

    /**
     * Receives the outcome: a cancel carrying the action that was running, or the terminal's
     * tender response, which may be a decline.
     */
    public interface TerminalDialogCallbacks {
        void onTerminalDialogCancel(ZalbeRaAction action);

        void onTerminalResponse(ZalbeRaResponse response);
    }

    /**
     * Without a request the dialog only tells that the card reader is not ready.
     */
    public static MobileTerminalCheckoutDialogFragment newInstance() {
        // Leaves mRequest null, so initiateAction shows the not-ready state unless the view model
        // already holds a request from an earlier instance.
        return new MobileTerminalCheckoutDialogFragment();
    }

    public static MobileTerminalCheckoutDialogFragment newInstance(ZalbeRaRequest request, TerminalDialogCallbacks callbacks) {
        MobileTerminalCheckoutDialogFragment fragment = new MobileTerminalCheckoutDialogFragment();
        fragment.mRequest = request;
        fragment.mCallbacks = callbacks;
        return fragment;
    }

    @Override
    protected PaymentViewModel initViewModel() {
        // The view model is scoped to this fragment, so it outlives a configuration change that
        // re-creates the dialog.
        PaymentViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory()).get(PaymentViewModel.class);
        // A re-created dialog has no request of its own and keeps the one already stored.
        if (mRequest != null && viewModel.getRequest() == null) {
            // Callbacks are stored only together with a request, so both always come from the same
            // newInstance call.
            viewModel.setRequest(mRequest);
            viewModel.setCallbacks(mCallbacks);
        }
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitle.setText(R.string.payment_terminal);
        // Reads the request from the view model rather than mRequest so a re-created dialog still
        // shows the amount.
        ZalbeRaRequest request = getViewModel().getRequest();
        if (request != null && request.getAmount() != null) {
            mTransactionAmount.setText(CurrencyUtils.formatCurrency(true, new BigDecimal(request.getAmount())));
            mTransactionAmount.setVisibility(View.VISIBLE);
        }
        // The dialog opens in the processing state, with only Cancel available.
        showProcessing(getString(R.string.checkout_terminal_dialog_processing));
        return view;
    }

    /**
     * Keyed card numbers are sent to the gateway without a reader. Every other sale needs one.
     */
    @Override
    protected boolean actionRequiresCardReader() {
        // Because the constant is on the left, a null tender method is not Manual and so still
        // requires a reader.
        return !TenderMethod.Manual.equals(getViewModel().getTenderMethod2());
    }

    @Override
    protected CheckoutCallbacks getTerminalCallbacks() {
        return new CheckoutCallbacks();
    }

    @Override
    protected void initiateAction() {
        ZalbeRaRequest request = getViewModel().getRequest();
        // Without a request or a terminal nothing is sent and the dialog only shows the not-ready
        // state.
        if (request == null || getTerminalViewModel().getTerminal() == null) {
            showTerminalNotReady();
            return;
        }
        // A dialog that is resumed while its sale is under way or done does not send it again.
        if (getViewModel().isPaymentInProgress() || getViewModel().isCompleted()) {
            AppLogger.logInfo(TAG, "Payment already started. Doing nothing.");
            return;
        }
        AppLogger.logDebug(TAG, "initiateAction() sending [%s] request", request.getAction());
        // Stamps the request with the current session id; iM3TerminalOnResponse calls
        // SessionId.resetSessionId once a tender response arrives.
        request.setProcessId(SessionId.getSessionId());
        // The flag is set before sending, so a resume that runs initiateAction again during the
        // sale hits the guard above and returns.
        getViewModel().setPaymentInProgress(true);
        getTerminalViewModel().setConnected(true);
        showProcessing(getString(R.string.checkout_terminal_dialog_processing));
        getTerminalViewModel().getTerminal().sendRequest(request);
    }

    @Override
    protected void setupViewsOnTerminalNotReady() {
        // With a null message the status text and icon image are left as they were; the view only
        // switches to the final state with the OK button.
        showResult(null, false);
    }

    @Override
    protected void showIdle() {
        // Ignored when the dialog's views are not available.
        if (mIsDialogAvailable) {
            showProcessing(getString(R.string.payment_method_dialog_terminal_idle));
        }
    }

    @Override
    protected void sendAdditionalInformationInteractionResponse() {
        // On failed validation the form stays visible for correction and nothing is sent.
        if (!mFormAdditionalInfo.validate()) {
            return;
        }
        Map<FormField, String> values = new HashMap<>();
        // Each child row carries its FormField as the view tag; if two rows share a tag, the later
        // row's value replaces the earlier one in the map.
        for (int i = 0; i < mContainerAdditionalFields.getChildCount(); i++) {
            View field = mContainerAdditionalFields.getChildAt(i);
            iM3FormEditText value = field.findViewById(R.id.additional_info_value);
            values.put((FormField) field.getTag(), value.getText().toString());
        }
        // The form is hidden and the dialog returns to processing before the answers go to the
        // terminal.
        mContainerAdditionalFields.setVisibility(View.GONE);
        mIconAdditionalInfo.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.GONE);
        mTitle.setText(R.string.payment_terminal);
        showProcessing(getString(R.string.checkout_terminal_dialog_processing));
        sendInteraction(new ZalbeRaInteraction(TerminalInteractionType.FormFields).setFormResult(values));
    }

    @Override
    public void onClick(View v) {
        if (!isClickValid()) {
            return;
        }
        if (v == mBtnConfirm) {
            confirmAmount(true);
        } else if (v == mBtnCancel && mPendingConfirmation != null) {
            confirmAmount(false);
        } else if (v == mBtnCancel || v == mBtnOk) {
            // A sale that got its response has already been handed back; closing only reports the
            // ones that never finished.
            shutdown(false);
            if (!getViewModel().isCompleted()) {
                getViewModel().setPaymentInProgress(false);
                fireCancel(getAction());
            }
        }
    }

    private ZalbeRaAction getAction() {
        ZalbeRaRequest request = getViewModel().getRequest();
        // Falls back to Sale when the view model holds no request, so cancel listeners always
        // receive an action.
        return request != null ? request.getAction() : ZalbeRaAction.Sale;
    }

    private void fireCancel(ZalbeRaAction action) {
        TerminalDialogCallbacks callbacks = getViewModel().getCallbacks();
        // Null when no callbacks were ever stored, as after the no-argument newInstance; the
        // cancel then goes nowhere.
        if (callbacks != null) {
            callbacks.onTerminalDialogCancel(action);
        }
    }

    private void confirmAmount(boolean confirmed) {
        // Relies on mPendingConfirmation being set, which the AmountConfirmation case does before
        // showing Confirm; it is cleared before sending so a later Cancel takes the close path.
        ZalbeRaInteraction confirmation = mPendingConfirmation.setAmountConfirmationResult(confirmed);
        mPendingConfirmation = null;
        mBtnConfirm.setVisibility(View.GONE);
        showProcessing(getString(R.string.checkout_terminal_dialog_processing));
        sendInteraction(confirmation);
    }

    private void sendInteraction(ZalbeRaInteraction interaction) {
        // If the terminal is gone the reply is dropped and the dialog switches to the not-ready
        // state.
        if (getTerminalViewModel().getTerminal() != null) {
            getTerminalViewModel().getTerminal().handleInteraction(interaction);
        } else {
            AppLogger.logError(TAG, "sendInteraction() :: terminal is null!");
            showTerminalNotReady();
        }
    }

    /**
     * The processing state: status text and progress bar, with Cancel as the only button.
     */
    private void showProcessing(String message) {
        mStatusText.setText(message);
        mStatusText.setVisibility(View.VISIBLE);
        mStatusIcon.setVisibility(View.GONE);
        mPaymentDeclineStatusIcon.setVisibility(View.GONE);
        mIconSelectApplication.setVisibility(View.GONE);
        mItemsListView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.GONE);
        mBtnRegisterSettings.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Final state: the message (when given) with an error or decline icon and only the OK button.
     */
    private void showResult(String message, boolean declined) {
        // Does nothing once the dialog's views are no longer available.
        if (!mIsDialogAvailable) {
            return;
        }
        if (message != null) {
            mStatusText.setText(message);
            mStatusIcon.setImageResource(R.drawable.ic_error);
        }
        mStatusText.setVisibility(View.VISIBLE);
        // A decline shows the decline icon in place of the error icon.
        mStatusIcon.setVisibility(declined ? View.GONE : View.VISIBLE);
        mPaymentDeclineStatusIcon.setVisibility(declined ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mItemsListView.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
        mBtnStartNew.setVisibility(View.GONE);
        mBtnUseThis.setVisibility(View.GONE);
        mBtnConfirm.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnOk.setVisibility(View.VISIBLE);
        mBtnOk.setText(R.string.ok);
    }

    public final class CheckoutCallbacks extends EmptyTerminalCallbacks {
        @Override
        public void iM3TerminalOnCancel(ZalbeRaAction action) {
            // The base class has already closed the dialog.
            getViewModel().setPaymentInProgress(false);
            fireCancel(action);
        }

        @Override
        public void iM3TerminalOnError(String friendlyMessage, String detailedMessage) {
            // Only the in-progress flag is cleared and completed stays false, so closing
            // afterwards reports a cancel and a later initiateAction would send the request again.
            getViewModel().setPaymentInProgress(false);
            // The friendly message is preferred; when it is null or empty the detailed one is
            // shown.
            showResult(TextUtils.isEmpty(friendlyMessage) ? detailedMessage : friendlyMessage, false);
        }

        @Override
        public void iM3TerminalOnTimeout() {
            getViewModel().setPaymentInProgress(false);
            showResult(getString(R.string.payment_method_dialog_terminal_timeout), false);
        }

        @Override
        public void iM3TerminalOnInteractionRequired(ZalbeRaInteraction interaction) {
            // Prompts arriving while the views are unavailable, or without a type, are dropped.
            if (!mIsDialogAvailable || interaction.getInteractionType() == null) {
                return;
            }
            switch (interaction.getInteractionType()) {
                case AidSelection:
                    mProgressBar.setVisibility(View.GONE);
                    mIconSelectApplication.setVisibility(View.VISIBLE);
                    // The reader is told the list position of the chosen application.
                    showTerminalDialogListItems(interaction.getAids(), (parent, view, position, id) -> {
                        showProcessing(getString(R.string.checkout_terminal_dialog_processing));
                        sendInteraction(new ZalbeRaInteraction(TerminalInteractionType.AidSelection).setAidSelectionResult(position));
                    });
                    break;
                case AmountConfirmation:
                    // A fresh interaction is built and held until Confirm or Cancel fills in the
                    // result.
                    mPendingConfirmation = new ZalbeRaInteraction(TerminalInteractionType.AmountConfirmation);
                    // Without an amount from the reader the amount shown from the request stays on
                    // screen.
                    if (interaction.getTransactionAmount() != null) {
                        mTransactionAmount.setText(CurrencyUtils.formatCurrency(true, interaction.getTransactionAmount()));
                        mTransactionAmount.setVisibility(View.VISIBLE);
                    }
                    mStatusText.setText(R.string.please_confirm);
                    mProgressBar.setVisibility(View.GONE);
                    mBtnConfirm.setVisibility(View.VISIBLE);
                    mBtnCancel.setVisibility(View.VISIBLE);
                    break;
                case FormFields:
                    // Shown by the base class; the answers come back through
                    // sendAdditionalInformationInteractionResponse.
                    onAdditionalInfoRequested(interaction);
                    break;
                default:
                    AppLogger.logWarning(TAG, "Unhandled interaction: [%s]", interaction.getInteractionType());
                    break;
            }
        }

        @Override
        public void iM3TerminalOnResponse(ZalbeRaResponse response) {
            if (response.getAction() == ZalbeRaAction.SendMessage) {
                // The reader's prompts ("insert card", "remove card"...) come as messages.
                if (mIsDialogAvailable) {
                    String message = response.getMessage();
                    // When the response has no message, the event's message is used, and if that
                    // is empty too the generic processing text.
                    if (TextUtils.isEmpty(message) && response.getEvent() != null) {
                        message = response.getEvent().getMessage();
                    }
                    mStatusText.setText(TextUtils.isEmpty(message) ? getString(R.string.checkout_terminal_dialog_processing) : message);
                }
            } else if (ZalbeRaAction.isTenderAction(response.getAction())) {
                // Completed is set before the callbacks run, so closing the dialog after a decline
                // does not also report a cancel.
                SessionId.resetSessionId();
                getViewModel().setPaymentInProgress(false);
                getViewModel().setCompleted(true);
                // An approval closes the dialog; a decline stays on screen, with the gateway's answer, until OK.
                if (response.isTenderDeclined()) {
                    showResult(response.getGatewayAuthResponse(), true);
                } else {
                    shutdown(true);
                }
                // The listener gets the response for approvals and declines alike.
                TerminalDialogCallbacks callbacks = getViewModel().getCallbacks();
                if (callbacks != null) {
                    callbacks.onTerminalResponse(response);
                }
            } else {
                // Other actions change nothing and are only logged.
                AppLogger.logWarning(TAG, "Unhandled action: [%s]", response.getAction());
            }
        }
    }
}
