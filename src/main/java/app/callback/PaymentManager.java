/*
 * Runs payment transactions by coordinating a card terminal session and a gateway controller, and
 * reports status changes, cardholder prompts, final responses and errors to one transaction
 * callback. initialize picks a terminal session factory and a gateway provider from
 * ProviderRegistry. startTransaction then sends each request either to the terminal, for
 * card-present sale or auth, or straight to the gateway, for keyed data, capture, void, refund,
 * batch close and forced auth. Terminal events come back through TerminalEventHandler and gateway
 * results through GatewayListener, and both read and write the same per-transaction fields, which
 * resetFields clears before a final response is delivered. Work is submitted to a background
 * executor with runAsync, while listeners are wrapped so they are notified through the main
 * executor.
 */
package app.callback;

import android.content.Context;
import android.text.TextUtils;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.CardholderInteractionResult;
import com.norvivan.payments.library.domain.CommercialCardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.Receipt;
import com.norvivan.payments.library.domain.TerminalCapabilities;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import payment.error.PaymentException;
import payment.model.CardBrand;
import payment.model.CardType;
import payment.model.CommercialCardType;
import payment.model.CommercialField;
import payment.model.ConnectionType2;
import payment.model.DeviceErrorType;
import payment.model.EntryMode;
import payment.model.ReversalReason;
import payment.model.TerminalModel;
import payment.model.TransactionPrompt;
import payment.model.TransactionResponse2;
import payment.model.TransactionStatus;
import app.payment.service.PaymentService;
import app.payment.service.TransactionCallback;
import app.terminal.TerminalInfoListener;
import app.terminal.TerminalListener;
import app.terminal.TerminalSession;
import app.terminal.TerminalSessionFactory;
import app.emv.flow.ProcessingStep;
import app.emv.flow.SessionStep;
import app.emv.flow.TerminalStateChange;
import app.terminal.model.CardSelectionResult;
import app.terminal.model.TerminalInteractionResult;
import app.terminal.model.TerminalRequest;
import app.terminal.model.TerminalResponse;
import app.transaction.RequestListener;
import app.transaction.ResultListener;
import app.transaction.TransactionProvider;
import app.transaction.request.TransactionRequest2;
import app.transaction.request.TransactionResult;
import app.transaction.type.ProcessorType;
import app.transaction.type.TransactionType2;
import app.payment.util.CardDataUtils;
import app.payment.util.ReceiptBuilder;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single shared coordinator reached through getInstance; the private constructor leaves every
 * configuration field empty until initialize is called.
 */
public class PaymentManager implements PaymentService {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to an instance that is not fully constructed.
     */
    private static volatile PaymentManager instance;
    /**
     * Set to true only as the last step of initialize, so it stays false whenever the gateway
     * lookup or terminal setup throws.
     */
    private static boolean          initialized;
    private GatewayConfiguration    gatewayConfig;
    /**
     * May be null, in which case no terminal session is created and only the keyed and
     * gateway-only paths can complete.
     */
    TerminalConfiguration           terminalConfig;
    private CardData                cardData;
    /**
     * Null when terminalConfig is null or no factory supports the configured terminal and
     * connection type; many methods test it to choose between terminal handling and gateway-only
     * handling.
     */
    TerminalSession                 terminalController;
    private TerminalInfo            terminalInfo;
    /**
     * Listener for the connect call in progress; each path that notifies it also sets it to null,
     * so one connect call gets one answer.
     */
    private ConnectionCallbacks     connectionRequest;
    /**
     * Listener for the device-info request in progress; cleared after its single notification,
     * just like connectionRequest.
     */
    private TerminalInfoCallbacks   deviceInfoFetcher;
    /**
     * Set by onConnected and cleared by onDisconnected; it gates disconnectTerminal and the
     * card-present tender in performSale and performAuth.
     */
    private boolean                 terminalConnected;
    /**
     * Gateway side created by initGatewayController; every gateway submission checks it for null
     * and reports GatewayUnavailableNotice instead.
     */
    RequestListener               gatewayController;
    private TransactionConfiguration transactionConfig;
    /**
     * Empty until initialize copies in the registry list; with an empty array
     * initTerminalController finds nothing and terminalController stays null.
     */
    private TerminalSessionFactory[] terminalControllerFactories = new TerminalSessionFactory[0];
    Context                         context;
    private ExecutorHolder          threadPoolProvider     = ExecutorHolder.getInstance();
    /**
     * Null until setCallback or startTransaction runs; while it is null, every notification in
     * this class is dropped or only logged.
     */
    TransactionCallbacks            callbackMarshaller;
    /**
     * Records which gateway action was last started by forced auth or host processing;
     * isVoidReversalRequired compares it with VOID.
     */
    TransactionType2                gatewayAction;
    /**
     * Last gateway request built for sale, auth, forced auth or host processing;
     * isTransactionAdjustmentRequired and performTransactionAdjustment read it again after the
     * result arrives.
     */
    TransactionRequest2             gatewayRequest;
    TransactionRequest              transactionRequest;
    /**
     * Approved terminal response held while commercial card data is collected;
     * handleAdjustmentResponse delivers it for chip and contactless EMV cards.
     */
    private TransactionResponse     pendingResponse;
    /**
     * Latest SALE or AUTH gateway result, kept so that reversals, adjustments, receipts and the
     * final terminal response can read its host fields.
     */
    private TransactionResult       gatewayResponse;
    /**
     * Maps each transaction type to its display message, or to the host auth code when no message
     * was sent; a later result of the same type overwrites the earlier entry.
     */
    private Map<payment.model.TransactionType2, String> responseMap        = new HashMap<>();
    TransactionRequest2             pendingGatewayRequest;
    /**
     * Starts true and is set back to true by resetFields; while it is false, cancel answers
     * DEVICE_BUSY instead of cancelling the terminal.
     */
    AtomicBoolean                   terminalIdle           = new AtomicBoolean(true);
    /**
     * Marks that cancel already ran for this transaction; a second cancel before resetFields is
     * answered with DEVICE_BUSY.
     */
    private AtomicBoolean           cancelRequested        = new AtomicBoolean(false);
    /**
     * While true, disconnects and errors are reported to the connect listener; completeConnect,
     * onDisconnected and onError all set it back to false.
     */
    AtomicBoolean                   connectPending         = new AtomicBoolean(false);


    /**
     * Result listener handed to the gateway controller when it is created; it forwards every
     * gateway result into handleGatewayResponse.
     */
    private class GatewayListener implements ResultListener {

        @Override
        public void onResult(TransactionResult gatewayResponse) {

            handleGatewayResponse(gatewayResponse);
        }
    }

    /**
     * Listener handed to each terminal session created in initTerminalController; it turns
     * terminal events into callback notifications or into the next step of the transaction.
     */
    class TerminalEventHandler implements TerminalListener {

        private TerminalEventHandler() {}

        /**
         * Clears the pending flag first so that later disconnects and errors go to the transaction
         * callback, then answers and drops the connect listener.
         */
        private void completeConnect(TerminalInfo terminalInfo) {

            connectPending.set(false);

            if (connectionRequest != null) {

                connectionRequest.notifyConnected(terminalInfo);
                connectionRequest = null;
            }
        }

        /**
         * Answers the device-info listener at most once, then drops it so that a later info update
         * does not notify it again.
         */
        private void completeDeviceInfo(TerminalInfo terminalInfo) {

            if (deviceInfoFetcher != null) {

                deviceInfoFetcher.notifyTerminalInfo(terminalInfo);
                deviceInfoFetcher = null;
            }
        }

        @Override
        public void onTerminalInfoUpdated(TerminalInfo deviceInfo) {

            Timber.i("onTerminalInfo() called with: terminalInfo=[%s]", deviceInfo);
            // Stored before notifying because performHostProcessing later writes the terminal type
            // into this same object and sends it to the gateway.
            terminalInfo = deviceInfo;
            completeDeviceInfo(terminalInfo);
        }

        @Override
        public void onConnected(TerminalInfo connectedTerminalInfo) {

            Timber.i("onConnected()");

            terminalInfo      = connectedTerminalInfo;
            terminalConnected = true;

            // Terminals with a PIN pad do not complete the connect here; the only other call to
            // completeConnect is made when a SETUP terminal response arrives.
            if (terminalConfig != null && terminalConfig.getTerminalType().hasPinPad) {

                // Reads gatewayConfig without a null check, so this branch expects initialize to
                // have been given a gateway configuration.
                initControllersAsync(terminalConfig.getTerminalType(), gatewayConfig.getGatewayType());
            } else {

                completeConnect(terminalInfo);
            }
        }


        @Override
        public void onTerminalStatusUpdate(TerminalStateChange status) {

            if (status != null) {

                Timber.i("onTerminalStatusUpdate() called with status=[" + status.name() + "]");
            }

            // A null or unmapped state becomes a null status, and that null is still passed on to
            // the callback.
            dispatchTransactionStatus(toTransactionStatus(status));
        }

        private void dispatchTransactionStatus(TransactionStatus status) {

            Timber.i("dispatchTransactionStatus() called with: status=[%s]", status);

            if (callbackMarshaller != null) {

                callbackMarshaller.notifyStatus(status);
            }
        }

        /**
         * Maps each listed terminal state to the matching callback status, for example
         * BAD_READ_DETECTED to BAD_READ and CARD_DETECTED to CARD_READ; null and any state not
         * listed give null.
         */
        private TransactionStatus toTransactionStatus(TerminalStateChange status) {

            if (status == null) {

                return null;
            }

            switch (status) {

                case WAITING_FOR_CARD:                      return TransactionStatus.WAITING_FOR_CARD;
                case BAD_READ_DETECTED:                     return TransactionStatus.BAD_READ;
                case MULTIPLE_CARDS_DETECTED:               return TransactionStatus.MULTIPLE_CARDS_DETECTED;
                case ICC_SWIPE_DETECTED:                    return TransactionStatus.ICC_SWIPED;
                case TECHNICAL_FALLBACK_INITIATED:          return TransactionStatus.TECHNICAL_FALLBACK_INITIATED;
                case CARD_DETECTED:                         return TransactionStatus.CARD_READ;
                case CARD_READ_ERROR:                       return TransactionStatus.CARD_READ_ERROR;
                case CARD_REMOVED_AFTER_TRANSACTION_COMPLETE:  return TransactionStatus.CARD_REMOVED_AFTER_TRANSACTION_COMPLETE;
                case CONTACTLESS_CARD_STILL_IN_FIELD:       return TransactionStatus.CONTACTLESS_CARD_STILL_IN_FIELD;
                case CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT: return TransactionStatus.CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT;
                case DO_NOT_REMOVE_CARD:                    return TransactionStatus.DO_NOT_REMOVE_CARD;
                case ENTER_PIN:                             return TransactionStatus.ENTER_PIN;
                case LAST_PIN_ATTEMPT:                      return TransactionStatus.LAST_PIN_ATTEMPT;
                case PIN_ACCEPTED:                          return TransactionStatus.PIN_ACCEPTED;
                case RETRY_PIN:                             return TransactionStatus.RETRY_PIN;
                case REMOVE_CARD:                           return TransactionStatus.REMOVE_CARD;
                case CONFIGURING:                           return TransactionStatus.CONFIGURING;
                case SEE_PHONE:                             return TransactionStatus.SEE_PHONE;
            }

            return null;
        }

        @Override
        public void onTerminalResponseReceived(TerminalResponse response) {

            Timber.i("onTerminalResponseReceived() with: response=[" + response + "]");

            // A SETUP response only finishes the connect handshake; every other response carries a
            // transaction outcome.
            if (response.getTerminalAction() == SessionStep.SETUP) {

                completeConnect(terminalInfo);
            } else {

                handleTerminalResponse(response);
            }
        }

        @Override
        public void onInteractionRequest(CardSelectionResult request) {

            // Only application selection, final amount confirmation and host processing are acted
            // on; any other interaction type is ignored.
            switch (request.getInteractionType()) {

                case EMV_APPLICATION_SELECTION:

                    sendApplicationSelection(request);
                    break;
                case FINAL_AMOUNT_CONFIRMATION:

                    requestFinalAmountConfirmation(request);
                    break;
                case HOST_PROCESSING:

                    performHostProcessing(request);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDisconnected() {
            terminalConnected = false;

            // A disconnect during a connect attempt counts as a failed connect and ends that
            // attempt; outside a connect it is reported as a transaction error and no state is
            // reset.
            if (connectPending.get()) {

                // Must come before connectionRequest is set to null, because notifyConnectFailed
                // reads that field to find the listener.
                notifyConnectFailed();
                connectionRequest = null;
                connectPending.set(false);
            } else if(callbackMarshaller != null){
                callbackMarshaller.notifyError(new TerminalDisconnectNotice(this));
            }
        }

        private void notifyConnectFailed() {

            if (connectionRequest != null) {

                connectionRequest.notifyError(new TerminalConnectionError(this));
            }
        }

        @Override
        public void onError(DeviceErrorType type, String message) {

            // Same split as onDisconnected: a connect failure goes to the connect listener, and
            // any other error goes to the transaction callback.
            if (connectPending.get()) {

                notifyConnectFailed();
                connectPending.set(false);
                connectionRequest = null;

            } else if(callbackMarshaller != null){

                callbackMarshaller.notifyError(new MessageError(this, message));
                // Clears the transaction state after the error is reported; this happens only when
                // a callback exists.
                resetFields();
            }
        }
    }

    /**
     * Clears the per-transaction state but keeps the configuration, controllers, callback,
     * terminalInfo and pendingResponse. responseMap is given a new map object rather than cleared,
     * so a builder that was already handed the old map object still finds its entries there.
     */
    final void resetFields() {

        Timber.i("resetFields() called.");
        cardData                     = null;
        gatewayRequest               = null;
        cancelRequested.set(false);
        terminalIdle.set(true);
        responseMap                  = new HashMap<>();
        gatewayAction                = null;
        gatewayResponse              = null;
        transactionRequest           = null;
        pendingGatewayRequest        = null;

    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private PaymentManager() {}

    /**
     * Stores the configuration, then sets up the gateway before the terminal. If no gateway
     * provider matches, the exception leaves initialized false and no terminal session is created.
     */
    public void initialize(Context context, TerminalConfiguration terminalConfig, TransactionConfiguration transactionConfig, GatewayConfiguration gatewayConfig) throws PaymentException {

        Timber.i("initialize() called with: terminalConfig = [%s], transactionConfig = [%s]", terminalConfig, transactionConfig);

        this.transactionConfig  = transactionConfig;
        this.terminalConfig     = terminalConfig;
        this.gatewayConfig      = gatewayConfig;
        // Keeps the application context rather than the caller's context, because the singleton
        // outlives any single screen.
        this.context            = context.getApplicationContext();
        terminalControllerFactories = ProviderRegistry.terminalSessionFactories;
        initGatewayController(gatewayConfig, terminalConfig);

        // A terminal is optional; without one, only the gateway-only transaction types can run.
        if (this.terminalConfig != null) {

            initTerminalController(this.context, this.terminalConfig);
        }

        initialized = true;
    }

    /**
     * Reports through the transaction callback only; it neither throws nor returns a value, so
     * each caller carries on with its own work after calling it.
     */
    private void reportNotInitialized() {
        if (!initialized) {

            if (callbackMarshaller != null) {

                callbackMarshaller.notifyError(new NotInitializedNotice(this));
            }
        }
    }

    /**
     * A null listener makes this do nothing. Otherwise any earlier pending connect listener is
     * replaced, and the connect runs on the background executor when a terminal session exists.
     */
    public void connect(terminal.callback.TerminalListener connectionRequestListener) {

        Timber.i("connect() called.");

        reportNotInitialized();

        if (connectionRequestListener != null) {

            connectionRequest = new ConnectionCallbacks(connectionRequestListener, ExecutorHolder.getInstance().getMainExecutor());

            if (terminalController != null) {

                runAsync(new ConnectRunnable(this));
            } else {

                // connectionRequest was assigned just above, so this check always passes and the
                // listener receives the error.
                if (connectionRequest != null) {

                    connectionRequest.notifyError(new ConnectCompleteRunnable(this));
                }
            }
        }
    }

    /**
     * Does nothing when there is no terminal session or it is not connected, so repeated calls are
     * harmless.
     */
    public void disconnectTerminal() {

        Timber.i("disconnect()");

        if (terminalController != null && terminalConnected) {

            runAsync(new DisconnectRunnable(this));
        }
    }

    public boolean isInitialized() {

        return initialized;
    }

    public boolean isTerminalConnected() {

        return terminalConnected;
    }

    /**
     * Works like connect: it replaces any pending info listener and reports an error at once when
     * no terminal session exists.
     */
    public void getDeviceInfo(TerminalInfoListener terminalInfoListener) {

        Timber.i("getDeviceInfo() called.");

        reportNotInitialized();

        if (terminalInfoListener != null) {

            deviceInfoFetcher = new TerminalInfoCallbacks(terminalInfoListener, ExecutorHolder.getInstance().getMainExecutor());

            if (terminalController != null) {

                runAsync(new DeviceInfoRunnable(this));
            } else {
                deviceInfoFetcher.notifyError(new DeviceInfoCallback(this));
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads from each creating an instance.
     */
    public static PaymentManager getInstance() {

        if (instance == null) {

            synchronized (PaymentManager.class) {

                if (instance == null) {

                    instance = new PaymentManager();
                }
            }
        }

        return instance;
    }

    /**
     * Reuses an existing wrapper by swapping its listener; a new wrapper is created only when none
     * exists yet.
     */
    public void setCallback(TransactionCallback listener) {

        if (callbackMarshaller != null) {

            callbackMarshaller.setListener(listener);
        } else {

            callbackMarshaller = new TransactionCallbacks(listener, ExecutorHolder.getInstance().getMainExecutor());
        }
    }

    /**
     * Cancel runs through three guards in order. A repeated cancel answers DEVICE_BUSY. With no
     * terminal, a CANCELLED response is reported at once. With a busy terminal, it answers
     * DEVICE_BUSY. Only an idle terminal is told to cancel. For example, a second cancel after an
     * earlier one with no terminal hits the first guard, because cancelRequested stays true until
     * resetFields runs.
     */
    public void cancel() {

        if (cancelRequested.get()) {

            if (callbackMarshaller != null) {

                callbackMarshaller.notifyStatus(TransactionStatus.DEVICE_BUSY);
            } else {

                Timber.i("Transaction callback marshaller is null, could not broadcast status [%s]", TransactionStatus.DEVICE_BUSY);
            }

            return;
        }

        if (terminalController == null) {

            cancelRequested.set(true);
            TransactionResponse.Builder responseBuilder = new TransactionResponse.Builder();
            responseBuilder.setTransactionResult(TransactionResponse2.CANCELLED);

            if (callbackMarshaller != null) {

                callbackMarshaller.notifyResponse(responseBuilder.build());
            } else {

                Timber.i("Transaction callback marshaller is null, could not broadcast transaction response");
            }

            return;
        }

        // A terminal that is mid-operation is not interrupted; the caller only learns that the
        // device is busy.
        if (!terminalIdle.get()) {

            if (callbackMarshaller != null) {

                callbackMarshaller.notifyStatus(TransactionStatus.DEVICE_BUSY);
            } else {

                Timber.i("Transaction callback marshaller is null, could not broadcast status [%s]", TransactionStatus.DEVICE_BUSY);
            }

            return;
        }

        cancelRequested.set(true);
        terminalController.cancel();
    }

    /**
     * Always replaces the callback wrapper, so a listener set earlier through setCallback stops
     * receiving events. The request is stored before dispatch because the result handlers read
     * this.transactionRequest later, and types without a case, such as TIP_ADJUST, send nothing.
     */
    public void startTransaction(TransactionRequest transactionRequest, TransactionCallback callback) {

        Timber.i("startTransaction() called with: request=[%s]", transactionRequest);

        reportNotInitialized();

        callbackMarshaller = new TransactionCallbacks(callback, ExecutorHolder.getInstance().getMainExecutor());
        this.transactionRequest = transactionRequest;

        switch (transactionRequest.getTransactionType()) {
            case SALE:
                performSale(this.transactionRequest);
                break;
            case AUTH:
                performAuth(this.transactionRequest);
                break;
            case CAPTURE:
                performCapture(this.transactionRequest);
                break;
            case VOID:
                performVoid(this.transactionRequest);
                break;
            case REFUND:
                performRefund(this.transactionRequest);
                break;
            case BATCH_CLOSE:
                performBatchClose(this.transactionRequest);
                break;
            case FORCED_AUTH:
                performForceAuth(this.transactionRequest);
                break;
            default:
                break;
        }
    }

    /**
     * With no keyed card data the sale is tendered to the terminal as TENDER_GOODS; with keyed
     * data it bypasses the terminal and goes straight to the gateway.
     */
    private void performSale(TransactionRequest transactionRequest) {

        Timber.i("performSale()");

        if (transactionRequest.getKeyedCardData() == null) {

            TerminalRequest terminalRequest = new TerminalRequest(SessionStep.TENDER_GOODS);
            terminalRequest.setTransactionType(transactionRequest.getTransactionType());
            terminalRequest.setTotalAmount(transactionRequest.getTotal());
            terminalRequest.setTipAmount(transactionRequest.getTip());
            terminalRequest.setCashBackAmount(transactionRequest.getCashBack());
            terminalRequest.setTenderType(transactionRequest.getTenderType());

            if (terminalController != null) {

                if (terminalConnected) {

                    runAsync(new SaleTenderRunnable(this, terminalRequest));
                } else {

                    // Either failure is reported as an error, and no request is sent anywhere.
                    notifyTerminalUnavailable();
                }
            } else {

                notifyTerminalNotInitialized();
            }
        } else {

            performGatewaySale(transactionRequest);
        }
    }

    private void notifyTerminalUnavailable() {

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyError(new TerminalUnavailableNotice(this));
        }
    }

    private void notifyTerminalNotInitialized() {

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyError(new TerminalNotInitializedNotice(this));
        }
    }

    /**
     * Same routing as performSale; the keyed path shares performGatewaySale, which turns the
     * request type into AUTH or SALE.
     */
    private void performAuth(TransactionRequest transactionRequest) {

        Timber.i("performAuth()");

        if (transactionRequest.getKeyedCardData() == null) {

            TerminalRequest terminalRequest = new TerminalRequest(SessionStep.TENDER_GOODS);
            terminalRequest.setTransactionType(transactionRequest.getTransactionType());
            terminalRequest.setTotalAmount(transactionRequest.getTotal());
            terminalRequest.setTipAmount(transactionRequest.getTip());
            terminalRequest.setCashBackAmount(transactionRequest.getCashBack());
            terminalRequest.setTenderType(transactionRequest.getTenderType());

            if (terminalController != null) {

                if (terminalConnected) {

                    runAsync(new AuthTenderRunnable(this, terminalRequest));
                } else {

                    notifyTerminalUnavailable();
                }
            } else {

                notifyTerminalNotInitialized();
            }
        } else {

            performGatewaySale(transactionRequest);
        }
    }

    private void performGatewaySale(TransactionRequest transactionRequest) {

        // An AUTH request becomes a gateway AUTH, and every other type reaching here, SALE
        // included, becomes a gateway SALE.
        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(transactionRequest.getTransactionType() == payment.model.TransactionType2.AUTH ? TransactionType2.AUTH : TransactionType2.SALE);
        builder.setTotalAmount(transactionRequest.getTotal());
        builder.setTaxAmount(transactionRequest.getTax());
        builder.setTipAmount(transactionRequest.getTip());
        builder.setTenderType(transactionRequest.getTenderType());
        builder.setCardData(transactionRequest.getKeyedCardData());
        builder.setTaxCategory(transactionRequest.getTaxCategory());
        builder.setInvoiceNumber(transactionRequest.getInvoiceNumber());
        // Keeps the keyed data so that the final response can carry masked PAN, card type and
        // receipt.
        cardData = transactionRequest.getKeyedCardData();

        // Terminal capabilities are attached only when a terminal configuration exists.
        if (terminalConfig != null) {

            TerminalCapabilities terminalCapabilities = new TerminalCapabilities();
            terminalCapabilities.setAuthenticationCapability(terminalConfig.getAuthenticationCapability());
            terminalCapabilities.setOutputCapability(terminalConfig.getOutputCapability());
            terminalCapabilities.setOperatingEnvironment(terminalConfig.getOperatingEnvironment());
            terminalCapabilities.setInputCapability(terminalConfig.getCapability());
            builder.setTerminalCapabilities(terminalCapabilities);
        }

        // Stored in the field rather than passed on, because the task receives only this manager
        // and isTransactionAdjustmentRequired reads the same request later.
        gatewayRequest = builder.build();

        if (gatewayController != null) {

            runAsync(new TransactionRefresh(this));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Capture refers to the earlier gateway transaction id; the builder is handed to the task
     * unbuilt.
     */
    private void performCapture(TransactionRequest transactionRequest) {

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.CAPTURE);
        builder.setTotalAmount(transactionRequest.getTotal());
        builder.setTaxAmount(transactionRequest.getTax());
        builder.setTipAmount(transactionRequest.getTip());
        builder.setReferenceId(transactionRequest.getGatewayTransactionId());

        if (gatewayController != null) {

            runAsync(new CaptureTask(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Forced auth always goes to the gateway with keyed data, the reference id and the forced auth
     * code.
     */
    private void performForceAuth(TransactionRequest transactionRequest) {

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.FORCE_AUTH);
        builder.setTotalAmount(transactionRequest.getTotal());
        builder.setTaxAmount(transactionRequest.getTax());
        builder.setTipAmount(transactionRequest.getTip());
        builder.setCardData(transactionRequest.getKeyedCardData());
        builder.setReferenceId(transactionRequest.getGatewayTransactionId());
        builder.setForcedAuthCode(transactionRequest.getForcedAuthCode());

        // Set before the gateway check, so gatewayAction records FORCE_AUTH even when the request
        // cannot be sent.
        gatewayAction = TransactionType2.FORCE_AUTH;

        if (gatewayController != null) {

            gatewayRequest = builder.build();
            runAsync(new StatusNotifier(this));
        } else {

            notifyGatewayUnavailable();
        }
    }

    private void notifyGatewayUnavailable() {

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyError(new GatewayUnavailableNotice(this));
        }
    }

    /**
     * Amounts are read from this.transactionRequest, which startTransaction set to the same
     * request. The reference is the gateway transaction id when present, else the POS reference
     * number; with neither, VoidError is reported and nothing is sent.
     */
    private void performVoid(TransactionRequest transactionRequest) {

        Timber.i("performVoid() called with: transactionRequest =[%s]", transactionRequest);

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.VOID);
        builder.setTotalAmount(this.transactionRequest.getTotal());
        builder.setTaxAmount(this.transactionRequest.getTax());
        builder.setTipAmount(this.transactionRequest.getTip());
        builder.setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER);

        if (!TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {

            builder.setReferenceId(transactionRequest.getGatewayTransactionId());
        } else {

            if(TextUtils.isEmpty(transactionRequest.getPosReferenceNumber())) {

                notifyMissingReference();
                return;
            }

            builder.setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
        }

        if (gatewayController != null) {

            runAsync(new VoidTask(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Used when host processing cannot start for a chip or contactless EMV card, so the terminal
     * stops waiting.
     */
    private void cancelTerminalOperation() {

        if (terminalController != null) {

            terminalController.cancel();
        }
    }


    /**
     * Non-null responses become a final transaction response; a null response is reported as an
     * error.
     */
    private void handleTerminalResponse(TerminalResponse response) {

        if (response != null) {

            processTerminalResponse(response);
        } else {
            callbackMarshaller.notifyError(new NullTerminalResponseNotice(this));
        }
    }

    private void notifyRemoveCard() {

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyError(new RemoveCardNotice(this));
        }
    }

    /**
     * Results whose type has no mapping are not stored. A non-empty display message wins over the
     * host auth code: a SALE result with message "APPROVED" stores SALE → "APPROVED", while the
     * same result with an empty message stores SALE → its auth code.
     */
    private void storeResponseField(TransactionResult response) {

        if (toTransactionType(response.getTransactionType()) == null) {

            return;
        }

        if (!TextUtils.isEmpty(response.getDisplayMessage())) {

            if (response.getTransactionType() != null) {

                responseMap.put(toTransactionType(response.getTransactionType()), response.getDisplayMessage());
            }
        } else {

            responseMap.put(toTransactionType(response.getTransactionType()), response.getHostAuthCode());
        }
    }

    /**
     * Reported when a void, refund or reversal has neither a gateway transaction id nor a POS
     * reference number.
     */
    private void notifyMissingReference() {

        if(callbackMarshaller != null) {

            callbackMarshaller.notifyError(new VoidError(this));
        }
    }

    /**
     * Batch close carries only the operating user id; no amounts or card data are sent.
     */
    private void performBatchClose(TransactionRequest transactionRequest) {

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.BATCH_CLOSE);
        builder.setOperatingUserId(transactionRequest.getOperatingUserId());

        if (gatewayController != null) {

            runAsync(new BatchCloseTask(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Uses the same reference choice as performVoid, with VOIDED_BY_CUSTOMER as the reason.
     */
    private void performRefund(TransactionRequest transactionRequest) {

        Timber.i("performRefund() called with: transactionRequest =[%s]", transactionRequest);

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.REFUND);
        builder.setTotalAmount(this.transactionRequest.getTotal());
        builder.setTaxAmount(this.transactionRequest.getTax());
        builder.setReversalReason(ReversalReason.VOIDED_BY_CUSTOMER);
        builder.setTipAmount(this.transactionRequest.getTip());

        if (!TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {

            builder.setReferenceId(transactionRequest.getGatewayTransactionId());
        } else {

            if(TextUtils.isEmpty(transactionRequest.getPosReferenceNumber())) {

                notifyMissingReference();
                return;
            }

            builder.setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
        }

        if (gatewayController != null) {

            runAsync(new RefundRunnable(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Results with a null type are ignored. Every other result is recorded in responseMap first
     * and then routed by type. SALE and AUTH also become the stored gatewayResponse, and
     * TIP_ADJUST and REFUND share the refund handler.
     */
    private void handleGatewayResponse(TransactionResult response) {

        Timber.i("handleGatewayResponse() called with: gatewayResponse=[%s]", response);

        if (response == null || response.getTransactionType() == null) {
            return;
        }
        storeResponseField(response);

        switch (response.getTransactionType()) {

            case SALE:

                processGatewayResponse(response);
                break;
            case TIP_ADJUST:

                handleRefundResponse(response);
                break;
            case AUTH:

                recordGatewayResponse(response);
                break;
            case REFUND:

                handleRefundResponse(response);
                break;
            case VOID:
            case CAPTURE:

                // A VOID or CAPTURE result counts as a reversal of this manager's own approval
                // only when gatewayAction is VOID and the original request was AUTH, SALE or
                // FORCED_AUTH. In that case the earlier sale/auth result held in gatewayResponse
                // supplies the card and host fields. A result arriving after the transaction
                // fields were reset has already been reported and is only logged.
                if (transactionRequest == null) {

                    Timber.w("No transaction request present for result [%s].", response);
                    break;
                }

                if (isVoidReversalRequired(transactionRequest.getTransactionType())) {

                    // Passes the stored sale or auth result as the original, so the reversal
                    // response takes its card type, auth code and host transaction id.
                    handleReversalResponse(gatewayResponse, response);
                } else {

                    handleRefundResponse(response);
                }

                break;
            case FORCE_AUTH:

                handleForceAuthResponse(response);
                break;
            case BATCH_CLOSE:

                // Batch close finishes with only the type, result and response map, and carries no
                // card fields.
                finishTransaction(response);
                break;
            case TRANSACTION_ADJUSTMENT:

                // The stored sale or auth result serves as the original that the adjustment
                // referred to.
                handleAdjustmentResponse(gatewayResponse, response);
                break;
            default:

                if (callbackMarshaller != null) {

                    callbackMarshaller.notifyError(new UnknownGatewayResponseNotice(this, response));
                }

                break;
        }
    }

    /**
     * Builds the response from the original request type and the stored response map, then clears
     * state and delivers it only when a callback exists.
     */
    private void finishTransaction(TransactionResult response) {

        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setTransactionType(transactionRequest.getTransactionType()).setResponseMap(responseMap);

        setTransactionResult(builder, response);

        if (callbackMarshaller != null) {

            resetFields();
            callbackMarshaller.notifyResponse(builder.build());
        }
    }

    /**
     * A forced auth result is finished the same way as a sale result.
     */
    private void handleForceAuthResponse(TransactionResult response) {
        handleSaleResponse(response);
    }

    /**
     * True only when both hold: the last gateway action was VOID and the original request was
     * AUTH, SALE or FORCED_AUTH. For example, gatewayAction VOID with a SALE request gives true,
     * while gatewayAction FORCE_AUTH gives false whatever the request type.
     */
    private boolean isVoidReversalRequired(payment.model.TransactionType2 type) {
        return gatewayAction == TransactionType2.VOID && (type == payment.model.TransactionType2.AUTH || type == payment.model.TransactionType2.SALE || type == payment.model.TransactionType2.FORCED_AUTH);
    }

    /**
     * Checks are made in order. A completed or declined result gives CANCELLED. A void reversal of
     * this manager's own approval gives POST_AUTH_REVERSAL. Otherwise the approved flag chooses
     * APPROVED or DECLINED_ONLINE.
     */
    private void setTransactionResult(TransactionResponse.Builder responseBuilder, TransactionResult response) {

        if (response.isCompleted() || response.isDeclined()) {

            responseBuilder.setTransactionResult(TransactionResponse2.CANCELLED);
        } else if (isVoidReversalRequired(transactionRequest.getTransactionType())) {

            responseBuilder.setTransactionResult(TransactionResponse2.POST_AUTH_REVERSAL);
        } else {

            responseBuilder.setTransactionResult(response.isApproved() ? TransactionResponse2.APPROVED : TransactionResponse2.DECLINED_ONLINE);
        }
    }

    /**
     * A declined adjustment resets responseMap to the original result's entry, so the reply
     * reflects the earlier sale or auth. Swiped or keyed cards, or any card when there is no
     * terminal, are finished from the original result; chip and contactless EMV cards deliver the
     * response that processTerminalResponse held back.
     */
    private void handleAdjustmentResponse(TransactionResult original, TransactionResult response) {
        Timber.i("handleTransactionAdjustmentResponse() called with: originalGatewayResponse=[" + original + "] and lastGatewayResponse=[" + response + "]");

        if (!response.isApproved()) {

            Timber.w("TransactionAdjustment failed. Proceed with regular response of previous operation.");
            responseMap.clear();
            storeResponseField(original);
        }

        EntryMode cardDataSource = original.getCardDataSource();

        if (terminalController == null || (cardDataSource != EntryMode.SCR && cardDataSource != EntryMode.CONTACTLESS_EMV)) {

            handleSaleResponse(original);
        } else if (pendingResponse != null) {

            if (callbackMarshaller != null) {

                resetFields();
                callbackMarshaller.notifyResponse(pendingResponse);
            }
        } else {

            Timber.w("No Transaction Response present for Adjustment.");
        }
    }

    /**
     * An approved reversal replaces every map entry with one reversal message under the original's
     * type; a declined reversal keeps the existing entries. The approved amount is always zero.
     */
    private void handleReversalResponse(TransactionResult original, TransactionResult response) {

        if (response.isApproved()) {

            responseMap.clear();

            if (toTransactionType(original.getTransactionType()) != null) {

                responseMap.put(toTransactionType(original.getTransactionType()), "Tender authorization reversed");
            }
        }

        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(original.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(0L)
                .setResponseMap(responseMap)
                .setHostAuthCode(original.getHostAuthCode())
                .setHostTransactionId(original.getHostTransactionId())
                .setTenderType(transactionRequest.getTenderType());

        if (cardData != null) {

            populateCardFields(builder, cardData, original);
        }

        // Set after populateCardFields so that the original result's masked PAN overrides the one
        // derived from card data.
        builder.setMaskedPan(original.getMaskedPan());
        setTransactionResult(builder, response);

        if (callbackMarshaller != null) {

            resetFields();
            callbackMarshaller.notifyResponse(builder.build());
        }
    }

    /**
     * Stores the sale result first because handleAuthSaleResponse and the later handlers read
     * gatewayResponse.
     */
    private void processGatewayResponse(TransactionResult response) {

        gatewayResponse = response;
        handleAuthSaleResponse(response);
    }

    /**
     * Same as processGatewayResponse but for AUTH results; both keep the result for reversal,
     * adjustment and the receipt.
     */
    private void recordGatewayResponse(TransactionResult response) {

        gatewayResponse = response;
        handleAuthSaleResponse(response);
    }

    /**
     * With a terminal and a chip or contactless EMV card, the host result is handed back to the
     * terminal, whose decision later arrives in processTerminalResponse. Every other card finishes
     * here, unless a commercial card first needs the cardholder's commercial data.
     */
    private void handleAuthSaleResponse(TransactionResult hostResponse) {

        Timber.i("handleAuthSaleResponse() called with: hostResponse=[" + hostResponse + "]");
        EntryMode cardDataSource = hostResponse.getCardDataSource();

        if (terminalController == null || (cardDataSource != EntryMode.SCR && cardDataSource != EntryMode.CONTACTLESS_EMV)) {

            if (isTransactionAdjustmentRequired()) {

                requestCommercialCardData();
            } else {

                handleSaleResponse(hostResponse);
            }
        } else {

            // Chip and contactless EMV cards hand the host response back to the terminal
            TerminalInteractionResult result = new TerminalInteractionResult();
            result.setInteractionType(ProcessingStep.HOST_PROCESSING);
            result.setGatewayResponse(hostResponse);

            runAsync(new HostResponseRunnable(this, result));
        }
    }

    /**
     * Builds the final sale-style response from the given result. The card fields and receipt
     * still come from the stored cardData and gatewayResponse.
     */
    private void handleSaleResponse(TransactionResult response) {

        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(response.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(response.getApprovedAmount())
                .setTipAmount(response.getTipAmount())
                .setHostAuthCode(response.getHostAuthCode())
                .setResponseMap(responseMap);

        if (cardData != null) {
            populateCardFields(builder, cardData, gatewayResponse);
        }

        builder.setHostTransactionId(response.getHostTransactionId()).setTenderType(transactionRequest.getTenderType());

        // A completed result that has any reference is reported as POST_AUTH_REVERSAL, and a
        // reversal void is started; the response is still delivered below.
        if (response.isCompleted() && isTransactionReversible(transactionRequest, response)) {

            builder.setTransactionResult(TransactionResponse2.POST_AUTH_REVERSAL);
            performReversalVoid(transactionRequest, response);
        } else {

            // Otherwise declined wins, and after that the approved flag chooses between APPROVED
            // and DECLINED_ONLINE.
            if (response.isDeclined()) {

                builder.setTransactionResult(TransactionResponse2.DECLINED_ONLINE);
            } else {

                builder.setTransactionResult(response.isApproved() ? TransactionResponse2.APPROVED : TransactionResponse2.DECLINED_ONLINE);
            }
        }

        if (callbackMarshaller != null) {

            resetFields();
            callbackMarshaller.notifyResponse(builder.build());
        }
    }

    /**
     * Reverses a completed result. The reference is the host transaction id from the result, then
     * the request's gateway transaction id, then its POS reference number; with none of these,
     * VoidError is reported and nothing is sent.
     */
    private void performReversalVoid(TransactionRequest request, TransactionResult response) {

        Timber.i("performVoid() called with: transactionRequest =[%s]", request);

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.VOID);
        // Amounts are taken from the transactionRequest field rather than from the request
        // parameter.
        builder.setTotalAmount(transactionRequest.getTotal());
        builder.setTaxAmount(transactionRequest.getTax());
        builder.setReversalReason(DeclineReasonMapper.toDeclineReason(null));

        if (!TextUtils.isEmpty(response.getHostTransactionId())) {

            builder.setReferenceId(response.getHostTransactionId());
        } else if (!TextUtils.isEmpty(request.getGatewayTransactionId())) {

            builder.setReferenceId(request.getGatewayTransactionId());
        } else {

            if(TextUtils.isEmpty(request.getPosReferenceNumber())) {

                notifyMissingReference();
                return;
            }

            builder.setPosReferenceNumber(request.getPosReferenceNumber());
        }

        if (gatewayController != null) {

            runAsync(new ReversalVoidTask(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Finishes refund, tip adjust and plain void or capture results. Without stored card data the
     * response lacks source, masked PAN, card type and receipt, and the missing data is only
     * logged.
     */
    private void handleRefundResponse(TransactionResult response) {

        TransactionResponse.Builder builder = new TransactionResponse.Builder();
        builder.setCardType(response.getCardType())
                .setTransactionType(transactionRequest.getTransactionType())
                .setApprovedAmount(response.getApprovedAmount())
                .setTipAmount(response.getTipAmount())
                .setResponseMap(responseMap)
                .setHostAuthCode(response.getHostAuthCode());

        if (cardData != null) {

            populateCardFields(builder, cardData, gatewayResponse);

        } else {

            Timber.w("Unable to add card data source, masked PAN, Card Type and receipt because mCardData is null.");
        }

        builder.setHostTransactionId(response.getHostTransactionId()).setTenderType(transactionRequest.getTenderType());

        setTransactionResult(builder, response);

        if (callbackMarshaller != null) {

            resetFields();
            callbackMarshaller.notifyResponse(builder.build());
        }
    }

    /**
     * True when either argument is non-null and any one of three references is non-empty. For
     * example, an empty host id with POS reference "A1" gives true, and three empty values give
     * false.
     */
    private boolean isTransactionReversible(TransactionRequest posRequest, TransactionResult gatewayResponse) {

        Timber.i("isTransactionReversible() called.");

        if (posRequest == null) {

            Timber.d("transactionRequest is null.");
            return false;
        }

        if (gatewayResponse == null) {

            Timber.d("gatewayResponse is null.");
            return false;
        }

        return !TextUtils.isEmpty(gatewayResponse.getHostTransactionId()) ||
                !TextUtils.isEmpty(posRequest.getPosReferenceNumber()) ||
                !TextUtils.isEmpty(posRequest.getGatewayTransactionId());
    }

    /**
     * Builds the final card-present response from the terminal's decision together with the stored
     * gateway result, which supplies the amount, auth code, tip and host transaction id.
     */
    private void processTerminalResponse(TerminalResponse response) {

        Timber.i("processTerminalResponse() called with: response=[%s]", response);

        TransactionResponse.Builder builder = new TransactionResponse.Builder();

        if (transactionRequest != null) {

            builder.setTransactionType(transactionRequest.getTransactionType()).setTenderType(transactionRequest.getTenderType());
        } else {

            Timber.w("mTransactionRequest is null. The transaction type and tender type cannot be determined.");
        }

        // New card data from the terminal replaces the stored copy; when the terminal sends none,
        // earlier card data is kept.
        if (response.getCardData() != null) {

            cardData = response.getCardData();
        }

        if (cardData != null) {

            populateCardFields(builder, cardData, gatewayResponse);
        } else {

            Timber.i("Unable to get receipt because card data is missing.");
        }

        if (gatewayResponse != null) {

            builder.setApprovedAmount(gatewayResponse.getApprovedAmount())
                    .setHostAuthCode(gatewayResponse.getHostAuthCode())
                    .setTipAmount(gatewayResponse.getTipAmount())
                    .setHostTransactionId(gatewayResponse.getHostTransactionId());

            TextUtils.isEmpty(gatewayResponse.getMaskedPan());

            builder.setHostTransactionId(gatewayResponse.getHostTransactionId());
        }

        // Approved online and offline both map to APPROVED, and any decision not listed maps to
        // DECLINED_ONLINE.
        switch (response.getTerminalDecisionType()) {

            case APPROVED_ONLINE:
            case APPROVED_OFFLINE:
                builder.setTransactionResult(TransactionResponse2.APPROVED);
                break;
            case DECLINED_ONLINE:
                builder.setTransactionResult(TransactionResponse2.DECLINED_ONLINE);
                break;
            case DECLINED_OFFLINE:
                builder.setTransactionResult(TransactionResponse2.DECLINED_OFFLINE);
                break;
            case TRANSACTION_CANCELLED:
                builder.setTransactionResult(TransactionResponse2.CANCELLED);
                break;
            // When reversal is required and a reference exists, a void is sent and no response is
            // delivered from this method. Without a reference, the result falls back to
            // DECLINED_ONLINE.
            case REVERSAL_REQUIRED:
                if (isTransactionReversible(transactionRequest, gatewayResponse)) {

                    builder.setTransactionResult(TransactionResponse2.POST_AUTH_REVERSAL);
                    sendReversal(response);
                    return;
                } else {

                    builder.setTransactionResult(TransactionResponse2.DECLINED_ONLINE);
                }
                break;
            default:
                builder.setTransactionResult(TransactionResponse2.DECLINED_ONLINE);
                break;
        }

        builder.setResponseMap(responseMap);

        TransactionResponse mResponse = builder.build();

        // Approved commercial cards may still need the cardholder's commercial data before completing
        if (TransactionResponse2.APPROVED == mResponse.getTransactionResult() && isTransactionAdjustmentRequired()) {

            // Held so that handleAdjustmentResponse can deliver this exact response once the
            // commercial data round trip ends.
            pendingResponse = mResponse;
            requestCommercialCardData();
        } else {

            sendResponse(mResponse);
        }
    }

    /**
     * The reversal reason is derived from the terminal's decision, and the reference is chosen in
     * the same order as in performReversalVoid.
     */
    private void sendReversal(TerminalResponse terminalResponse) {

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.VOID);
        builder.setTotalAmount(transactionRequest.getTotal());
        builder.setTaxAmount(transactionRequest.getTax());

        // This order matches isTransactionReversible, which had to pass before sendReversal is
        // called.
        if (!TextUtils.isEmpty(gatewayResponse.getHostTransactionId())) {

            builder.setReferenceId(gatewayResponse.getHostTransactionId());
        } else if (!TextUtils.isEmpty(transactionRequest.getGatewayTransactionId())) {

            builder.setReferenceId(transactionRequest.getGatewayTransactionId());
        } else {

            // No empty check is needed here, because isTransactionReversible passed: with the
            // first two references empty, the POS reference must be non-empty.
            builder.setPosReferenceNumber(transactionRequest.getPosReferenceNumber());
        }
        // The card data reported by the terminal goes with the void.
        builder.setCardData(terminalResponse.getCardData());
        builder.setReversalReason(DeclineReasonMapper.toDeclineReason(terminalResponse.getTerminalDecisionType()));

        if (gatewayController != null) {

            runAsync(new VoidRequestTask(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    // Uses the stored card data and gateway response rather than the passed values
    private void populateCardFields(TransactionResponse.Builder builder, CardData cardData, TransactionResult response) {

        // The receipt is built from the stored request, card data and gateway result.
        builder.setCardDataSourceType(this.cardData.getCardDataSource());
        builder.setMaskedPan(CardDataUtils.getMaskedPan(this.cardData));
        builder.setCardType(CardDataUtils.getCardType(this.cardData));
        builder.setReceipt(buildReceipt(transactionRequest, this.cardData, gatewayResponse));
        builder.setCvmResult(this.cardData.getCvmResult());
    }

    /**
     * Checks are made in order. A missing stored result or card type gives false. A SALE or AUTH
     * whose request already carried commercial data gives false. Otherwise a SALE or AUTH result
     * from a BUSINESS, CORPORATE or PURCHASE card gives true only for Visa, Mastercard or American
     * Express, so a CORPORATE Visa sale with no commercial data gives true.
     */
    private boolean isTransactionAdjustmentRequired() {

        Timber.i("isTransactionAdjustmentRequired() called.");

        if (gatewayResponse == null) {

            Timber.w("Gateway response is null. Not able to request specific card type commercial fields.");
            return false;
        }

        if (gatewayResponse.getCardType() == null) {

            Timber.w("cardType is null. Unable to request commercial fields.");
            return false;
        }

        if (gatewayRequest != null) {

            if (gatewayRequest.getCommercialCardData() != null && (TransactionType2.SALE == gatewayResponse.getTransactionType() || TransactionType2.AUTH == gatewayResponse.getTransactionType())) {
                return false;
            } else {

                Timber.w("Initial gateway request is null.");
            }
        }

        boolean transactionAdjustmentRequired = false;

        if ((TransactionType2.SALE == gatewayResponse.getTransactionType() || TransactionType2.AUTH == gatewayResponse.getTransactionType()) && gatewayResponse.getCommercialCardType() != null) {

            boolean isCommercialCard = CommercialCardType.BUSINESS == gatewayResponse.getCommercialCardType() || CommercialCardType.CORPORATE == gatewayResponse.getCommercialCardType() || CommercialCardType.PURCHASE == gatewayResponse.getCommercialCardType();

            if (isCommercialCard) {

                transactionAdjustmentRequired = isSupportedCommercialBrand(gatewayResponse.getCardType());

                if (!transactionAdjustmentRequired) {

                    Timber.w("Commercial card: %s detected but no fields are requested according to requirements.", gatewayResponse.getCardType());
                }
            }
        }

        Timber.i("isTransactionAdjustmentRequired() called with return value: %s", Boolean.valueOf(transactionAdjustmentRequired));
        return transactionAdjustmentRequired;
    }

    /**
     * The card brands for which commercial fields are requested.
     */
    private boolean isSupportedCommercialBrand(CardBrand cardBrand) {

        return CardBrand.VISA == cardBrand || CardBrand.MASTERCARD == cardBrand || CardBrand.AMERICAN_EXPRESS == cardBrand;
    }

    /**
     * Asks the cardholder for commercial data; the answer comes back as COMMERCIAL_CARD_DATA_ENTRY
     * in sendCardholderInteractionResult.
     */
    private void requestCommercialCardData() {

        Timber.i("requestCommercialCardData() called");

        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(TransactionPrompt.COMMERCIAL_CARD_DATA_ENTRY);
        cardholderInteractionRequest.setCommercialCardDataFields(getNecessaryCommercialFields());

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyInteraction(cardholderInteractionRequest);
        }
    }

    /**
     * Purchase order number is always requested, and American Express adds four more fields. An
     * Amex card therefore asks for five fields and a Visa or Mastercard for one.
     */
    private CommercialField[] getNecessaryCommercialFields() {

        Timber.i("getNecessaryCommercialFieldsToRequest() called");

        List<CommercialField> fields = new ArrayList<>();
        fields.add(CommercialField.PURCHASE_ORDER_NUMBER);

        if (CardBrand.AMERICAN_EXPRESS == gatewayResponse.getCardType()) {

            fields.add(CommercialField.SUPPLIER_REF_NUMBER);
            fields.add(CommercialField.CUSTOMER_REF_ID);
            fields.add(CommercialField.SHIP_TO_ZIP);
            fields.add(CommercialField.CHARGE_DESCRIPTOR);
        }

        CommercialField[] result = fields.toArray(new CommercialField[fields.size()]);

        Timber.i("getNecessaryCommercialFieldsToRequest() return called with fields: [%s]", Arrays.toString(result));

        return result;
    }

    /**
     * Passes the terminal's list of supported applications to the cardholder prompt; the chosen
     * index comes back through sendCardholderInteractionResult.
     */
    private void sendApplicationSelection(CardSelectionResult request) {

        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(TransactionPrompt.EMV_APPLICATION_SELECTION);
        cardholderInteractionRequest.setSupportedApplications(request.getSupportedApplications());

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyInteraction(cardholderInteractionRequest);
        }
    }

    /**
     * Asks the cardholder to confirm the final amount; the answer is returned to the terminal as
     * FINAL_AMOUNT_CONFIRMATION.
     */
    private void requestFinalAmountConfirmation(CardSelectionResult request) {

        CardholderInteractionRequest cardholderInteractionRequest = new CardholderInteractionRequest();
        cardholderInteractionRequest.setCardholderInteractionType(TransactionPrompt.FINAL_AMOUNT_CONFIRMATION);
        cardholderInteractionRequest.setFinalTransactionAmount(request.getFinalTransactionAmount());

        if (callbackMarshaller != null) {

            callbackMarshaller.notifyInteraction(cardholderInteractionRequest);
        }
    }

    /**
     * Clears state and then delivers the response; when no callback exists, nothing is cleared or
     * delivered.
     */
    private void sendResponse(TransactionResponse response) {

        if (callbackMarshaller != null) {

            resetFields();
            callbackMarshaller.notifyResponse(response);
        }
    }

    /**
     * Builds the online request for a card the terminal has read. The tender is always CREDIT, and
     * the amounts, tax and invoice come from the stored transaction request. When no gateway
     * action applies, the card is handled by handleMissingHostAction instead.
     */
    private void performHostProcessing(CardSelectionResult request) {

        Timber.i("performHostProcessing() called with:  request = [%s]", request);

        TerminalCapabilities terminalCapabilities = new TerminalCapabilities();

        if (terminalConfig != null) {

            terminalCapabilities.setAuthenticationCapability(terminalConfig.getAuthenticationCapability());
            terminalCapabilities.setInputCapability(terminalConfig.getCapability());
            terminalCapabilities.setOperatingEnvironment(terminalConfig.getOperatingEnvironment());
            terminalCapabilities.setOutputCapability(terminalConfig.getOutputCapability());
            // Writes the configured terminal type into terminalInfo, which expects onConnected or
            // an info update to have set it already.
            terminalInfo.setTerminalType(terminalConfig.getTerminalType());
        }


        if (getGatewayProcessingAction() != null) {

            cardData = request.getCardData();
            TransactionRequest2.Builder builder = new TransactionRequest2.Builder(getGatewayProcessingAction());
            builder.setTenderType(CardType.CREDIT);
            builder.setTotalAmount(transactionRequest.getTotal());
            builder.setTipAmount(transactionRequest.getTip());
            builder.setCardData(cardData);
            builder.setInvoiceNumber(transactionRequest.getInvoiceNumber());
            builder.setTaxAmount(transactionRequest.getTax());
            builder.setTaxCategory(transactionRequest.getTaxCategory());

            if (cardData != null) {

                builder.setCvmResult(cardData.getCvmResult());
            }

            builder.setTerminalCapabilities(terminalCapabilities);
            builder.setTerminalInfo(terminalInfo);
            builder.build();

            gatewayRequest = builder.build();
            // Records the action so that isVoidReversalRequired can later tell whether this host
            // request was a VOID.
            gatewayAction = gatewayRequest.getTransactionType();
            runAsync(new HostProcessingRunnable(this));
        } else {

            handleMissingHostAction(request.getCardData());
        }
    }


    /**
     * Swiped cards, magnetic or contactless, get a remove-card notice; chip and contactless EMV
     * cards cancel the terminal operation; other sources get nothing. Null card data is reported
     * as an error.
     */
    private void handleMissingHostAction(CardData cardData) {

        Timber.i("handleMissingHostAction called with cardData=[%s]", cardData);

        if (cardData != null) {

            if (cardData.getCardDataSource() == EntryMode.MSR || cardData.getCardDataSource() == EntryMode.CONTACTLESS_MSR) {

                notifyRemoveCard();
            } else if (cardData.getCardDataSource() == EntryMode.CONTACTLESS_EMV || cardData.getCardDataSource() == EntryMode.SCR) {

                cancelTerminalOperation();
            }
        } else if (callbackMarshaller != null) {

            callbackMarshaller.notifyError(new NullCardDataNotice(this));
        }
    }

    /**
     * Maps the request type to a gateway action, turning FORCED_AUTH into FORCE_AUTH. A null type
     * and any unlisted type, such as BATCH_CLOSE, are reported as errors and give null.
     */
    private TransactionType2 getGatewayProcessingAction() {

        Timber.i("getGatewayProcessingAction() called.");

        if (transactionRequest == null) {

            Timber.i("Transaction request is null.");
            return null;
        }

        if (transactionRequest.getTransactionType() == null) {

            if (callbackMarshaller != null) {

                callbackMarshaller.notifyError(new NullTransactionTypeNotice(this));
            }

            return null;
        }

        switch (transactionRequest.getTransactionType()) {

            case SALE:
                return TransactionType2.SALE;
            case AUTH:
                return TransactionType2.AUTH;
            case VOID:
                return TransactionType2.VOID;
            case REFUND:
                return TransactionType2.REFUND;
            case CAPTURE:
                return TransactionType2.CAPTURE;
            case FORCED_AUTH:
                return TransactionType2.FORCE_AUTH;
            case TIP_ADJUST:
                return TransactionType2.TIP_ADJUST;
            default:

                if (callbackMarshaller != null) {

                    callbackMarshaller.notifyError(new UnsupportedTransactionNotice(this));
                }

                return null;
        }
    }

    /**
     * Chip, contactless EMV and contactless swipe receipts are built from the gateway result
     * alone. Keyed, swiped and fallback receipts are built from the request and the result. Any
     * other entry mode gives no receipt.
     */
    private Receipt buildReceipt(TransactionRequest transactionRequest, CardData cardData, TransactionResult gatewayResponse) {

        Timber.i(String.format("getReceipt() called with: transactionRequest=[%s], cardData=[%s], gatewayResponse=[%s]", transactionRequest, cardData, gatewayResponse));

        EntryMode cardDataSourceType = cardData.getCardDataSource();

        if (cardDataSourceType != EntryMode.SCR && cardDataSourceType != EntryMode.CONTACTLESS_MSR
                && cardDataSourceType != EntryMode.CONTACTLESS_EMV) {

            if (cardDataSourceType != EntryMode.KEYED && cardDataSourceType != EntryMode.MSR
                    && cardDataSourceType != EntryMode.FALLBACK) {

                Timber.w("Unable to build receipt for: CardDataSourceType=[%s]", cardDataSourceType);
                return null;
            }

            return ReceiptBuilder.buildFromRequest(transactionRequest, gatewayResponse, cardData);
        }

        return ReceiptBuilder.buildFromResponse(gatewayResponse, cardData);
    }

    /**
     * Maps gateway types to request types by name, except FORCE_AUTH, which becomes FORCED_AUTH;
     * unlisted types such as TRANSACTION_ADJUSTMENT and null give null.
     */
    private payment.model.TransactionType2 toTransactionType(TransactionType2 type) {

        if(type == null) {

            return null;
        }

        switch (type) {

            case SALE:      return payment.model.TransactionType2.SALE;
            case TIP_ADJUST:    return payment.model.TransactionType2.TIP_ADJUST;
            case AUTH:      return payment.model.TransactionType2.AUTH;
            case REFUND:    return payment.model.TransactionType2.REFUND;
            case VOID:      return payment.model.TransactionType2.VOID;
            case CAPTURE:   return payment.model.TransactionType2.CAPTURE;
            case BATCH_CLOSE: return payment.model.TransactionType2.BATCH_CLOSE;
            case FORCE_AUTH: return payment.model.TransactionType2.FORCED_AUTH;
            default:        return null;
        }
    }

    /**
     * Reuses the amounts of the stored gateway request and refers to the stored result's host
     * transaction id, so both fields must still be set when the cardholder answers.
     */
    private void performTransactionAdjustment(CommercialCardData commercialCardData) {

        TransactionRequest2.Builder builder = new TransactionRequest2.Builder(TransactionType2.TRANSACTION_ADJUSTMENT);
        builder.setTotalAmount(gatewayRequest.getTotalAmount());
        builder.setTaxAmount(gatewayRequest.getTaxAmount());
        builder.setTipAmount(gatewayRequest.getTipAmount());
        builder.setReferenceId(gatewayResponse.getHostTransactionId());
        builder.setCommercialCardData(commercialCardData);

        if (gatewayController != null) {

            runAsync(new AdjustmentTask(this, builder));
        } else {

            notifyGatewayUnavailable();
        }
    }

    /**
     * Commercial card data goes to the gateway as an adjustment and returns early. Application
     * selection and amount confirmation go back to the terminal. Any other type is still
     * submitted, with a terminal result whose fields were never filled in.
     */
    public void sendCardholderInteractionResult(CardholderInteractionResult interactionResult) {

        Timber.i("sendCardholderInteractionResult() called with: interactionResult = [%s]", interactionResult);

        TerminalInteractionResult terminalInteractionResult = new TerminalInteractionResult();

        switch (interactionResult.getCardholderInteractionType()) {

            case EMV_APPLICATION_SELECTION:
                terminalInteractionResult.setInteractionType(ProcessingStep.EMV_APPLICATION_SELECTION);
                terminalInteractionResult.setSelectedApplicationIndex(interactionResult.getSelectedAidIndex());
                break;
            case FINAL_AMOUNT_CONFIRMATION:
                terminalInteractionResult.setInteractionType(ProcessingStep.FINAL_AMOUNT_CONFIRMATION);
                terminalInteractionResult.setFinalAmountConfirmed(interactionResult.getFinalAmountConfirmed());
                break;
            case COMMERCIAL_CARD_DATA_ENTRY:

                performTransactionAdjustment(interactionResult.getCommercialCardData());
                return;
            default:
                break;
        }

        runAsync(new SendInteractionResultRunnable(this, interactionResult, terminalInteractionResult));
    }

    /**
     * Runs controller setup on the background executor so that onConnected returns at once.
     */
    private void initControllersAsync(final TerminalModel terminalType, final ProcessorType processorType) {

        runAsync(new InitControllersRunnable(this, terminalType, processorType));
    }

    /**
     * Scans the factories in registry order, keeping the first session that supports both the
     * configured terminal type and connection type. With no match the method returns and
     * terminalController is left unchanged, and any exception from a factory is wrapped in
     * PaymentException.
     */
    private void initTerminalController(Context context, TerminalConfiguration terminalConfig) throws PaymentException {

        Timber.i("initTerminalController()");

        if (this.terminalConfig == null) {

            return;
        }

        try {

            // Picks the first factory supporting both the configured terminal type and connection type
            for (TerminalSessionFactory factory : terminalControllerFactories) {

                TerminalModel[] terminalTypes = factory.getTerminalTypes();

                if (terminalTypes != null) {

                    for (TerminalModel model : terminalTypes) {

                        if (model == terminalConfig.getTerminalType()) {

                            ConnectionType2[] connectionTypes = factory.getConnectionTypes(model);

                            if (connectionTypes != null) {

                                for (ConnectionType2 type : connectionTypes) {

                                    if (type == terminalConfig.getConnectionType()) {

                                        terminalController = factory.createSession(context, terminalConfig, transactionConfig, new TerminalEventHandler());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } catch (Exception e) {

            throw new PaymentException(e, "Error while initializing Terminal Controller.");
        }
    }

    /**
     * Without a terminal type, the first provider that supports the gateway type wins. With a
     * terminal type, the provider must support that terminal type as well. An empty registry and a
     * failed match both end in the same exception.
     */
    private void initGatewayController(GatewayConfiguration gatewayConfiguration, TerminalConfiguration terminalConfiguration) throws PaymentException {

        TransactionProvider[] provider  = ProviderRegistry.transactionProviders;

        if (provider.length > 0) {

            if (terminalConfiguration == null || terminalConfiguration.getTerminalType() == null) {

                for (TransactionProvider controllerFactory : provider) {

                    ProcessorType[] processorTypes = controllerFactory.getProcessorTypes();

                    if (processorTypes != null) {

                        for (ProcessorType type : processorTypes) {

                            if (type == gatewayConfiguration.getGatewayType()) {

                                gatewayController = controllerFactory.createGatewayController(gatewayConfiguration, new GatewayListener());
                                return;
                            }
                        }
                    }
                }
            } else {

                for (TransactionProvider controllerFactory : provider) {

                    ProcessorType[] processorTypes = controllerFactory.getProcessorTypes();

                    if (processorTypes != null) {

                        for (ProcessorType type : processorTypes) {

                            if (type == gatewayConfiguration.getGatewayType()) {

                                TerminalModel[] terminalTypes = controllerFactory.getTerminalTypes();

                                if (terminalTypes != null) {

                                    for (TerminalModel terminalType : terminalTypes) {

                                        if (terminalType == terminalConfiguration.getTerminalType()) {

                                            gatewayController = controllerFactory.createGatewayController(gatewayConfiguration, new GatewayListener());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new PaymentException("initGatewayController() :: No gateway controller factories are provided.");
    }

    /**
     * Every terminal and gateway call made by the tasks runs on the background executor, so the
     * public methods return at once.
     */
    private void runAsync(Runnable runnable) {
        threadPoolProvider.getBackgroundExecutor().execute(runnable);
    }

}
