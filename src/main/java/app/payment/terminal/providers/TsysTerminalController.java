/*
 * Bridges ZalbeRaRequest actions to the PaymentManager singleton and turns its listener callbacks
 * back into responses, messages, interactions, cancels and errors sent through a
 * CallbackDispatcher. sendRequest stores each supported request in currentRequest. It then either
 * answers the request directly, initializes the manager, connects the card reader, or hands the
 * request to dispatchRequest, which builds a TransactionRequest or queries device info.
 * ConnectionCallback and GatewayCallback read currentRequest when their events arrive, and after a
 * reader connects most requests re-enter sendRequest so the same request finishes once
 * initialization and connection are in place. A host-to-serial map in private SharedPreferences
 * marks a terminal as set up, and the last TerminalInfo is kept in a static field shared by every
 * instance.
 */
package app.payment.terminal.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import payment.model.TransactionStatus;
import payment.model.TransactionType2;
import payment.model.CardType;
import payment.model.TerminalCapability;
import app.sdk.payments.core.enums.CardReadCapability;
import payment.model.TerminalLocation;
import payment.model.OutputCapability;
import payment.model.TransactionResponse2;
import payment.model.CardholderVerificationMethod;
import com.selbetia.pos.library.constants.enums.CvmResult;
import payment.model.EntryMode;
import payment.model.TransactionPrompt;
import payment.model.CommercialField;
import payment.model.ConnectionType2;
import payment.model.TerminalErrorType;

import app.transaction.type.ProcessorType;
import app.callback.PaymentManager;
import app.terminal.enummap.payment.PaymentMappers;
import app.terminal.TerminalInfoListener;
import app.zalbera.ZalbeRaCallback;
import app.zalbera.ZalbeRaSession;
import app.pos.api.PosApiClient;
import payment.error.PaymentError;
import payment.error.PaymentException;
import terminal.callback.TerminalListener;
import app.payment.service.TransactionCallback;
import app.sdk.payments.core.logging.LoggingConfig;
import timber.log.Timber;

import com.google.gson.Gson;
import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.FormField;
import com.selbetia.pos.library.domainobjects.ZalbeRaEvent;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.AppConfig;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.ProviderConfigDto;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.norvivan.payments.library.domain.Address;
import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.CardholderInteractionRequest;
import com.norvivan.payments.library.domain.CardholderInteractionResult;
import com.norvivan.payments.library.domain.CommercialCardData;
import com.norvivan.payments.library.domain.GatewayConfiguration;
import com.norvivan.payments.library.domain.Receipt;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;
import com.norvivan.payments.library.domain.TransactionRequest;
import com.norvivan.payments.library.domain.TransactionResponse;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static payment.model.CountryCode.US;
import static payment.model.CurrencyCode.USD;
import static app.transaction.type.ProcessorType.PROPAY;
import static app.transaction.type.ProcessorType.TRANSIT;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.Auth;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.BeginSession;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.CancelRequest;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.ForceDisconnect;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.GetBatteryLevel;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.GetInfo;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.GetLogFile;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.Sale;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.Setup;
import static com.selbetia.pos.library.constants.enums.ZalbeRaAction.Test;
import static com.selbetia.pos.library.constants.enums.TerminalInteractionType.AidSelection;
import static com.selbetia.pos.library.constants.enums.TerminalInteractionType.AmountConfirmation;
import static com.selbetia.pos.library.constants.enums.TerminalInteractionType.FormFields;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.CARD_READ_ERROR;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.CONNECTING;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.CONTACTLESS_FAILED;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.DEVICE_BUSY;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.ENTER_PIN;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.FALLBACK_SWIPE;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.GATEWAY_RESPONSE;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.INSERT_CARD_INSTEAD;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.PROCESSING;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.READY_FOR_TRANSACTION;
import static com.selbetia.pos.library.domainobjects.ZalbeRaEvent.Type.REMOVE_CARD;

/**
 * This is the ZalbeRaSession for the terminal library. It routes each
 * ZalbeRaRequest through initialization, reader connection and the transaction calls, and
 * converts library callbacks into CallbackDispatcher responses, messages and errors.
 */
public class TsysTerminalController implements ZalbeRaSession {
    /**
     * applyTerminalDelays hands these three delays to TerminalConfiguration. Shutdown and
     * screen-off are both 0, and the energy saver delay evaluates to 60.
     */
    private static final Integer shutdownDelay = 0;
    private static final Integer energySaverModeDelay = 1 * 60;
    private static final Integer screenTurnOffDelay = shutdownDelay;
    private static final String controllerName = TsysTerminalController.class.getName();
    /**
     * Static, so a TerminalInfo stored by one controller instance is seen by every other instance.
     * It is filled by the connect and device-info callbacks and cleared on disconnects and
     * connection errors. processDeviceActionRequest reads it to decide whether device info must be
     * requested again.
     */
    private static TerminalInfo terminalInfo;

    private Context context;
    /**
     * Holds one JSON string under terminal_details, written by saveSerialNumber and parsed by
     * restoreSavedTerminal.
     */
    private SharedPreferences preferences;
    private TerminalModel supportedDevice;

    private TerminalConnection connectionType;
    /**
     * The host string is also the key of the saved serial map, so setup state is tied to exactly
     * the host passed to the constructor.
     */
    private String host;
    private int port;
    private String serialNumber;
    /**
     * Stays null when the constructor returns early for an unsupported connection type;
     * handleInteraction checks for that case.
     */
    private PaymentManager transactionManager;
    private ProviderConfigDto providerConfig;
    /**
     * Created lazily by connectCardReader and set back to null after a disconnect or connection
     * error, so the next connect registers a fresh listener.
     */
    private ConnectionCallback connectionCallback;
    private GatewayCallback gatewayCallback;
    private ProcessorType gatewayType;
    private String terminalId;
    /**
     * The most recent supported request and the only link between a callback and the request that
     * caused it. sendRequest replaces it unconditionally, so a callback arriving after a newer
     * request is matched to the newer one.
     */
    private ZalbeRaRequest currentRequest;
    private CallbackDispatcher callbackMarshaller;

    /**
     * Stores the configuration. Only for connection types that PaymentMappers accepts does it go
     * on to set up logging, bind the PaymentManager singleton and read TerminalId from the
     * provider data. If an earlier controller already initialized the manager, this instance's
     * GatewayCallback replaces the registered listener through setCallback.
     */
    TsysTerminalController(Context context, TerminalModel supportedDevice, TerminalConnection connectionType, String host, int port, String serialNumber,
                           ProviderConfigDto providerConfig, ProcessorType gatewayType, ZalbeRaCallback callbacks) {
        // The application context is kept instead of the caller's context. The same context is
        // handed to initialize and to the log file lookup.
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences("tsys_controller_prefs", Context.MODE_PRIVATE);
        this.supportedDevice = supportedDevice;
        this.connectionType = connectionType;
        this.host = host;
        // Non-positive ports are stored as -1, so 0 and -5 both become -1.
        // buildTerminalConfiguration passes the port on only for TCP_IP connections.
        this.port = port > 0 ? port : -1;
        this.serialNumber = serialNumber;
        this.providerConfig = providerConfig;
        this.callbackMarshaller = new CallbackDispatcher(this.context, callbacks);
        this.gatewayType = gatewayType;

        boolean isSupportedConnection = PaymentMappers.isSupportedConnection(connectionType);
        // Returning here leaves transactionManager, gatewayCallback and terminalId null for the
        // lifetime of this instance.
        if (!isSupportedConnection) {
            Timber.e("Transaction manager was not initialized since connection type is: %s", connectionType.name());
            return;
        }

        // Test mode follows the server environment: any environment other than Production turns it
        // on.
        LoggingConfig.setTestMode(PosApiClient.getEnvironment() != PosApiClient.ServerEnvironment.Production);
        LoggingConfig.setDebugMode(AppConfig.isDebugMode());
        LoggingConfig.setLogger(PlatformLogger.instance);

        if (LoggingConfig.isAsyncEnabled()) {
            LoggingConfig.setAsyncLogger(AsyncLogger.instance);
        }

        Timber.i("TsysTerminalController() called with: context = [%s], supportedDevice = [%s], connectionType = [%s], host = [%s], port = [%d], " +
                        "providerConfigDto = [%s], gatewayType = [%s], callbacks = [%s]", context, supportedDevice, connectionType, host, port, providerConfig,
                gatewayType, callbacks);

        this.transactionManager = PaymentManager.getInstance();

        this.gatewayCallback = new GatewayCallback();

        // An uninitialized manager gets no listener here; gateway listeners are instead passed per
        // transaction in processTenderActionRequest and processBatchActionRequest.
        if (transactionManager.isInitialized()) {
            transactionManager.setCallback(gatewayCallback);
        }

        // terminalId feeds validateGatewayConfig and the device_id built in
        // buildTransitGatewayConfig.
        if (this.providerConfig != null && this.providerConfig.getData() != null) {
            this.terminalId = this.providerConfig.getData().get("TerminalId");
        }

    }

    @Override
    public boolean isActive() {
        // isActive has a side effect: a matching saved entry overwrites serialNumber.
        return restoreSavedTerminal();
    }

    /**
     * Parses the saved JSON map and reports whether it has a key equal to host, copying that key's
     * serial into serialNumber. saveSerialNumber writes a one-entry map each time, so only the
     * most recently set-up host is remembered. After setting up host A and then host B, a
     * controller for A returns false. A missing or empty preference returns false before Gson
     * runs.
     */
    private boolean restoreSavedTerminal() {
        boolean foundDevice = false;
        String savedDetails = preferences.getString("terminal_details", "");
        if (TextUtils.isEmpty(savedDetails)) {
            return false;
        }

        // Gson deserializes the saved string into the Type obtained from ProviderTypeToken, and
        // the result is used as a Map<String, String>.
        Type type = new ProviderTypeToken(this).getType();
        Map<String, String> details = new Gson().fromJson(savedDetails, type);
        Set<Map.Entry<String, String>> entrySet = details.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            if (entry.getKey().equals(host)) {
                serialNumber = details.get(entry.getKey());
                return true;
            }
        }

        return foundDevice;
    }

    @Override
    public void sendRequest(ZalbeRaRequest request) {

        Timber.i("sendRequest() called with: action = [%s]", request.getAction());

        if (!isSupportedAction(request)) {
            Timber.e("Requested action [%s] is not supported by [%s]", request.getAction(), controllerName);

            if (isClearBatchAction(request)) {
                respondBatchAction(request);
            }

            return;
        }

        // Must happen before every branch, because buildTerminalConfiguration and both listener
        // classes read currentRequest, and ConnectionCallback passes it back into this method.
        currentRequest = request;

        if (currentRequest.getAction() == Setup) {
            Timber.i("Starting setup....");
            processSetupRequest();
        } else if (currentRequest.getAction() == GetLogFile) {
            // The log file is answered at once and needs neither the manager nor the reader.
            callbackMarshaller.dispatchResponse(new ZalbeRaResponse(GetLogFile).setLogFile(LogFileWriter.getLogsFile(context)));
        } else if (currentRequest.getAction() == BeginSession) {
            // BeginSession does nothing until a completed Setup saved a serial for this host. In
            // that case no response or error is sent.
            if (!isActive()) {
                Timber.i("Terminal has not been setup yet. Ignoring action: [%s]", currentRequest.getAction());
                return;
            }

            if (!transactionManager.isInitialized()) {
                Timber.i("Transaction Manager NOT initialized. Initializing...");
                // On success initializeTransactionManager connects the reader. ConnectionCallback
                // then resends BeginSession, which this time reaches the connected branch and only
                // logs.
                initializeTransactionManager();
            } else {
                Timber.i("Transaction Manager initialized.");
                if (!transactionManager.isTerminalConnected()) {
                    Timber.i("Card reader not connected. Attempting to connect...");
                    connectCardReader();
                } else {
                    Timber.i("Card reader is connected. Terminal session has begun.");
                }
            }
        } else {
            // Example: a Sale with Manual tender is dispatched straight away whether or not the
            // reader is connected, because isTerminalConnectionRequired returns false for keyed
            // Sale and Auth.
            if (transactionManager.isInitialized()) {
                Timber.i("Transaction Manager already initialized.");

                if (isTerminalConnectionRequired(currentRequest.getAction())) {
                    Timber.i("Terminal connection required for action.");
                    if (transactionManager.isTerminalConnected()) {
                        Timber.i("Card reader is connected. Performing requested action...");
                        this.dispatchRequest(currentRequest);
                    } else {
                        Timber.i("Card reader not connected. Attempting to connect...");
                        // The request waits in currentRequest, and
                        // ConnectionCallback.onTerminalInfo2 resends it once the reader reports
                        // connected.
                        connectCardReader();
                    }
                } else {
                    Timber.i("Terminal connection NOT required. Performing action...");
                    this.dispatchRequest(currentRequest);
                }
            } else {
                Timber.i("Transaction Manager NOT initialized. Initializing...");
                // ForceDisconnect is not allowed to trigger initialization here; it is logged and
                // nothing is sent back.
                if (currentRequest.getAction() == ForceDisconnect) {
                    Timber.i("ForceDisconnect received before Transaction Manager initialized. Ignoring request.");
                } else {
                    try {
                        // Unlike initializeTransactionManager, this path does not connect the
                        // reader itself. The recursive sendRequest decides whether a connection is
                        // needed for the action.
                        transactionManager.initialize(
                                context,
                                buildTerminalConfiguration(),
                                buildTransactionConfiguration(),
                                buildGatewayConfiguration()
                        );
                        Timber.i("Transaction Manager initialized successfully. Sending request...");
                        // This re-enters with the same request. Once isInitialized() reports true,
                        // the request goes through the connection-required check above instead of
                        // initializing again. An initialization failure is logged and reported
                        // to the caller as an error.
                        sendRequest(request);
                    } catch (PaymentException e) {
                        Timber.i(e, "Failed to initialize controller.");
                        // The caller sees the same generic reader message as for a failure in
                        // initializeTransactionManager.
                        callbackMarshaller.dispatchError("Error encountered. Could not connect to reader");
                    }
                }
            }
        }
    }

    @Override
    public void handleInteraction(ZalbeRaInteraction interaction) {
        switch (interaction.getInteractionType()) {
            case FormFields:
                if (transactionManager != null) {
                    CardholderInteractionResult result = new CardholderInteractionResult(TransactionPrompt.COMMERCIAL_CARD_DATA_ENTRY);
                    Map<FormField, String> formResult = interaction.getFormResult();

                    // A null or empty form still sends a result, just with no commercial card data
                    // attached.
                    if (formResult != null && formResult.size() > 0) {
                        Map<CommercialField, String> convertedResult = convertFormResult(formResult);

                        CommercialCardData data = new CommercialCardData();
                        data.setCommercialCardDataValues(convertedResult);

                        result.setCommercialCardData(data);
                    } else {
                        Timber.e("No commercial card data values were received for the interaction result");
                    }

                    transactionManager.sendCardholderInteractionResult(result);
                }
                break;
            case AidSelection:
                if (transactionManager != null) {
                    CardholderInteractionResult result = new CardholderInteractionResult(TransactionPrompt.EMV_APPLICATION_SELECTION);
                    result.setSelectedAidIndex(interaction.getAidSelectionResult());
                    // The selected index is passed through unchanged, so it must refer to the
                    // position in the AID list that onCardholderInteraction dispatched.
                    transactionManager.sendCardholderInteractionResult(result);
                }
                break;
            case AmountConfirmation:
                if (transactionManager != null) {
                    CardholderInteractionResult result = new CardholderInteractionResult(TransactionPrompt.FINAL_AMOUNT_CONFIRMATION);
                    result.setFinalAmountConfirmed(interaction.getAmountConfirmationResult());
                    transactionManager.sendCardholderInteractionResult(result);
                }
                break;
        }
    }

    /**
     * Maps each form field to a CommercialField by its key string. Keys that fromKey does not
     * recognise are dropped, so a form with two known keys and one unknown key yields a two-entry
     * map.
     */
    private Map<CommercialField, String> convertFormResult(Map<FormField, String> formResult) {
        Map<CommercialField, String> result = new HashMap<>();
        for (Map.Entry<FormField, String> entry : formResult.entrySet()) {
            FormField key = entry.getKey();
            String data = entry.getValue();

            CommercialField formKey = CommercialField.fromKey(key.getKey());
            if (formKey != null) {
                result.put(formKey, data);
            }
        }
        return result;
    }

    /**
     * Whitelist checked first in sendRequest. Any action outside it, ClearBatch included, never
     * becomes currentRequest.
     */
    private boolean isSupportedAction(ZalbeRaRequest zalbeRaRequest) {
        boolean supported;
        switch (zalbeRaRequest.getAction()) {
            case GetInfo:
            case GetSerial:
            case Setup:
            case Test:
            case ForceDisconnect:
            case ForceAuth:
            case Auth:
            case Capture:
            case Sale:
            case Void:
            case Refund:
            case CancelRequest:
            case SendMessage:
            case CloseBatch:
            case BeginSession:
            case GetLogFile:
            case GetBatteryLevel:
            case RejectCancelRequest:
                supported = true;
                break;
            default:
                supported = false;
                break;
        }

        return supported;
    }

    /**
     * ClearBatch is the only action that receives a reply despite being unsupported;
     * respondBatchAction sends it.
     */
    private boolean isClearBatchAction(ZalbeRaRequest zalbeRaRequest) {
        switch (zalbeRaRequest.getAction()) {
            case ClearBatch:
                return true;
        }
        return false;
    }

    /**
     * Runs before every tender action except CancelRequest. Each failure sends one error and
     * returns false, so at most one error is reported per request, checked in order: provider
     * type, then the gateway-specific fields. A gateway type other than TRANSIT and PROPAY passes
     * once the provider type is Gateway. Missing config or data fails with the generic message.
     */
    private boolean validateGatewayConfig() {
        if (providerConfig != null && providerConfig.getData() != null) {
            if (providerConfig.getProviderType() != ProviderType.Gateway) {
                callbackMarshaller.dispatchError("Current Provider Type is not Supported");
                return false;
            }

            if (gatewayType == ProcessorType.TRANSIT) {
                if (TextUtils.isEmpty(providerConfig.getData().get("TransactionKey"))) {
                    callbackMarshaller.dispatchError("Transaction key required.");
                    return false;
                }

                if (TextUtils.isEmpty(terminalId)) {
                    callbackMarshaller.dispatchError("Register Terminal ID required.");
                    return false;
                }
            } else if (gatewayType == ProcessorType.PROPAY) {
                // All three credentials must be non-empty; the first empty one in the order
                // username, password, PIN decides the message.
                Map<String, String> providerConfigData = providerConfig.getData();
                String username = providerConfigData.get("Username");
                String password = providerConfigData.get("Password");
                String pin = providerConfigData.get("PIN");

                if (TextUtils.isEmpty(username)) {
                    callbackMarshaller.dispatchError("Username required.");
                    return false;
                }

                if (TextUtils.isEmpty(password)) {
                    callbackMarshaller.dispatchError("Password required.");
                    return false;
                }

                if (TextUtils.isEmpty(pin)) {
                    callbackMarshaller.dispatchError("Pin required.");
                    return false;
                }
            }
        } else {
            callbackMarshaller.dispatchError("Gateway not properly configured");
            return false;
        }

        return true;
    }

    /**
     * There are three outcomes. If this host is already recorded, Setup is answered at once, with
     * the saved serial when there is one. If a reader is connected, it is disconnected and
     * initialization is left to the Setup branch of handleDisconnect, which runs when
     * GatewayCallback receives a NOT_CONNECTED error. Otherwise the manager is initialized and the
     * reader connected, and ConnectionCallback sends the Setup response.
     */
    private void processSetupRequest() {
        if (isActive()) {
            if (!TextUtils.isEmpty(serialNumber)) {
                Timber.i("Setup already complete. Responding with success::serial number: %s", serialNumber);
                ZalbeRaResponse response = new ZalbeRaResponse(Setup);
                response.setTerminalSerialNumber(serialNumber);
                callbackMarshaller.dispatchResponse(response);
            } else {
                Timber.i("Setup already complete. Responding with success without serial number: ");
                callbackMarshaller.dispatchResponse(new ZalbeRaResponse(Setup));
            }
        } else {
            Timber.i("Setup not complete. Initializing and connecting to card reader.");
            if (transactionManager.isTerminalConnected()) {
                transactionManager.disconnectTerminal();
            } else {
                initializeTransactionManager();
            }
        }
    }

    /**
     * Answers ClearBatch with a GATEWAY_RESPONSE event without contacting the gateway; any other
     * action only logs.
     */
    private void respondBatchAction(ZalbeRaRequest zalbeRaRequest) {
        switch (zalbeRaRequest.getAction()) {
            case ClearBatch:
                callbackMarshaller.dispatchResponse(new ZalbeRaResponse(zalbeRaRequest.getAction())
                        .setEvent(new ZalbeRaEvent(GATEWAY_RESPONSE, "Batch Clear Successful")));
                break;
            default:
                Timber.e("fireUnsupportedActionResponse():: Action [%s] is not supported by [%s]",
                        zalbeRaRequest.getAction(), controllerName);
        }
    }

    /**
     * Initializes with configurations built from currentRequest and the provider data, then
     * connects the reader if the manager reports itself initialized. A PaymentException becomes
     * one error to the caller. An initialize call that returns without the manager becoming
     * initialized only logs, and the caller hears nothing.
     */
    private void initializeTransactionManager() {
        try {
            transactionManager.initialize(
                    context,
                    buildTerminalConfiguration(),
                    buildTransactionConfiguration(),
                    buildGatewayConfiguration()
            );
            boolean terminalIsInitialized = transactionManager.isInitialized();
            if (terminalIsInitialized) {
                connectCardReader();
            } else {
                Timber.i("processDeviceActionRequest() called: Could not connect to Transaction Manager: It could not be initialized");
            }
        } catch (PaymentException e) {
            Timber.e("processDeviceActionRequest() called :: %s", "Could not initialize Transaction Manager");
            callbackMarshaller.dispatchError("Error encountered. Could not connect to reader");
        }
    }

    /**
     * Reuses the existing ConnectionCallback when one exists. The outcome of connect arrives later
     * through that listener, so this method only announces the attempt.
     */
    private void connectCardReader() {
        // register the terminal callback
        if (connectionCallback == null) {
            connectionCallback = new ConnectionCallback();
        }

        transactionManager.connect(connectionCallback);
        boolean shouldNotifyConnection = true;
        // The Connecting message is suppressed only when the current request is a state-flow
        // action equal to BeginSession, which connects without notifying the caller.
        if (currentRequest != null && ZalbeRaAction.isStateFlowAction(currentRequest.getAction())) {
            if (currentRequest.getAction() == BeginSession) {
                shouldNotifyConnection = false;
            }
        }

        if (shouldNotifyConnection) {
            notifyConnecting(CONNECTING);
        }
    }

    /**
     * Only CONNECTING produces a message; any other type is ignored.
     */
    private void notifyConnecting(ZalbeRaEvent.Type zalbeRaEventType) {
        if (zalbeRaEventType == CONNECTING) {
            callbackMarshaller.dispatchMessage(zalbeRaEventType, "Connecting...");
        }
    }

    /**
     * These three actions are answered from TerminalInfo, and both processDeviceActionRequest and
     * handleDeviceInfo branch on them.
     */
    private boolean isDeviceInfoAction(ZalbeRaAction zalbeRaAction) {
        return (zalbeRaAction == ZalbeRaAction.GetSerial)
                || (zalbeRaAction == ZalbeRaAction.GetInfo)
                || (zalbeRaAction == GetBatteryLevel);
    }

    /**
     * Decides whether an action needs the physical reader. The VirtualTerminal model never does.
     * Device actions do, except ForceDisconnect. Among tender actions, only Sale and Auth with a
     * non-Manual tender do, and among state-flow actions only BeginSession does. Example: Auth
     * with a non-Manual tender returns true and Auth with Manual returns false. The tender method
     * is read from currentRequest, so currentRequest must be set.
     */
    private boolean isTerminalConnectionRequired(ZalbeRaAction zalbeRaAction) {
        Timber.i("isTerminalConnectionRequired() called with: action = [%s]", zalbeRaAction);
        boolean result;

        if (TerminalModel.VirtualTerminal == supportedDevice) {
            result = false;
        } else if (ZalbeRaAction.isDeviceAction(zalbeRaAction)) {
            result = zalbeRaAction != ZalbeRaAction.ForceDisconnect;
        } else if (ZalbeRaAction.isTenderAction(zalbeRaAction)) {
            result = (zalbeRaAction == Sale || zalbeRaAction == Auth)
                    && currentRequest.getTenderMethod() != TenderMethod.Manual;
        } else if (ZalbeRaAction.isStateFlowAction(zalbeRaAction)) {
            result = zalbeRaAction == BeginSession;
        } else {
            result = false;
        }

        Timber.i("isTerminalConnectionRequired() returned: %s", result);
        return result;
    }

    /**
     * Splits by the category helpers on ZalbeRaAction. An action that falls in none of the three
     * categories is only logged and receives no response.
     */
    private void dispatchRequest(ZalbeRaRequest zalbeRaRequest) {

        if (ZalbeRaAction.isDeviceAction(zalbeRaRequest.getAction())) {
            processDeviceActionRequest();
        } else if (ZalbeRaAction.isTenderAction(zalbeRaRequest.getAction())) {
            processTenderActionRequest();
        } else if (ZalbeRaAction.isBatchAction(zalbeRaRequest.getAction())) {
            processBatchActionRequest(zalbeRaRequest);
        } else {
            Timber.e("Unsupported terminal request action = [%s]", zalbeRaRequest.getAction());
        }

    }

    /**
     * Serves device actions once the manager is ready. Info actions query the device when no
     * TerminalInfo is cached. With a cached value, GetSerial and GetInfo answer directly, while
     * GetBatteryLevel always queries again so the level comes from freshly received info.
     */
    private void processDeviceActionRequest() {
        Timber.i("processDeviceActionRequest() called");

        ZalbeRaAction zalbeRaAction = currentRequest.getAction();
        if (isDeviceInfoAction(zalbeRaAction)) {
            // Get the Terminal Info
            if (terminalInfo == null) {
                notifyConnecting(CONNECTING);
                transactionManager.getDeviceInfo(new TerminalInfoCallback());
            } else {
                if (zalbeRaAction == GetBatteryLevel) {
                    notifyConnecting(CONNECTING);
                    transactionManager.getDeviceInfo(new TerminalInfoCallback());
                } else if (zalbeRaAction == ZalbeRaAction.GetSerial) {
                    ZalbeRaResponse response = new ZalbeRaResponse(zalbeRaAction);
                    response.setTerminalSerialNumber(terminalInfo.getSerialNumber());
                    callbackMarshaller.dispatchResponse(response);
                } else if (zalbeRaAction == ZalbeRaAction.GetInfo) {
                    sendDeviceInfo(zalbeRaAction);
                }
            }
        } else if (zalbeRaAction == Setup) {
            // Setup and Test that reach this point go through connectCardReader, so that
            // ConnectionCallback sends their completion response.
            if (transactionManager.isInitialized()) {
                connectCardReader();
            } else {
                initializeTransactionManager();
            }
        } else if (zalbeRaAction == Test) {
            // A saved terminal for this host only needs a reconnect. Without one, the manager is
            // initialized first if needed. ConnectionCallback answers Test with an otherwise empty
            // response.
            boolean terminalIsActive = restoreSavedTerminal();

            if (!terminalIsActive) {
                if (transactionManager.isInitialized()) {
                    connectCardReader();
                } else {
                    initializeTransactionManager();
                }
            } else {
                connectCardReader();
            }
        } else if (zalbeRaAction == ZalbeRaAction.ForceDisconnect) {
            // No disconnect call is made and no response is sent. Only the gateway listener
            // reference is dropped, and the tender and batch paths create a new one when they find
            // it null.
            Timber.i("ForceDisconnect received. Explicitly ignoring request.");
            gatewayCallback = null;
        }
    }

    /**
     * Sends CloseBatch as a BATCH_CLOSE transaction through the gateway listener, so its result
     * arrives in GatewayCallback.onTransactionResponse like any tender result.
     */
    private void processBatchActionRequest(ZalbeRaRequest zalbeRaRequest) {

        if (zalbeRaRequest == null) {
            Timber.w("processBatchActionRequest():: Payment terminal request is null");
            callbackMarshaller.dispatchError("Error encountered while attempting to close batch");
        }

        ZalbeRaAction zalbeRaAction = zalbeRaRequest.getAction();

        Timber.i("processBatchActionRequest() called with: request = [%s]", zalbeRaRequest);

        if (ZalbeRaAction.CloseBatch == zalbeRaAction) {

            if (gatewayCallback == null) {
                gatewayCallback = new GatewayCallback();
            }

            transactionManager.startTransaction(buildBatchCloseRequest(zalbeRaRequest), gatewayCallback);
        }
    }

    /**
     * CancelRequest bypasses validation and cancels whatever the manager is running. Every other
     * tender action is validated, filled by its populate method, and started only if a transaction
     * type was set. An action without a branch here leaves the type null, so nothing is started or
     * reported.
     */
    private void processTenderActionRequest() {
        Timber.i("processTenderActionRequest() called");

        ZalbeRaAction zalbeRaAction = currentRequest.getAction();

        if (zalbeRaAction == ZalbeRaAction.CancelRequest) {
            cancelCurrentRequest();
        } else if (validateGatewayConfig()) {
            TransactionRequest transactionRequest = new TransactionRequest();

            if (zalbeRaAction == ZalbeRaAction.ForceAuth) {
                populateForcedAuthRequest(transactionRequest, currentRequest);
            } else if (zalbeRaAction == ZalbeRaAction.Auth) {
                // Auth reuses the sale population, including keyed card data for Manual tender,
                // and differs only in its transaction type.
                populateSaleRequest(transactionRequest, currentRequest);
                transactionRequest.setTransactionType(TransactionType2.AUTH);
            } else if (zalbeRaAction == ZalbeRaAction.Capture) {
                populateCaptureRequest(transactionRequest, currentRequest);
            } else if (zalbeRaAction == ZalbeRaAction.Sale) {
                populateSaleRequest(transactionRequest, currentRequest);
                transactionRequest.setTransactionType(TransactionType2.SALE);
            } else if (zalbeRaAction == ZalbeRaAction.Void) {
                populateVoidRequest(transactionRequest, currentRequest);
            } else if (zalbeRaAction == ZalbeRaAction.Refund) {
                populateRefundRequest(transactionRequest, currentRequest);
            }

            // The listener may have been cleared by ForceDisconnect or handleDisconnect, so it is
            // recreated before any transaction starts.
            if (gatewayCallback == null) {
                gatewayCallback = new GatewayCallback();
            }

            if (transactionRequest.getTransactionType() != null)
                transactionManager.startTransaction(transactionRequest, gatewayCallback);
        }
    }

    /**
     * Copies each CommercialField's constraints into a FormField in array order. Null or empty
     * input returns null, and onCardholderInteraction then skips the prompt.
     */
    private List<FormField> toFormFields(CommercialField[] commercialCardDataFields) {
        if (commercialCardDataFields == null) return null;
        if (commercialCardDataFields.length == 0) return null;

        List<FormField> formFields = new ArrayList<>();
        for (CommercialField field : commercialCardDataFields) {
            FormField ff = new FormField();
            ff.setKey(field.key);
            ff.setMinLength(field.minLength);
            ff.setMaxLength(field.maxLength);
            ff.setDescription(field.description);
            ff.setHint(field.hint);
            ff.setRegex(field.regex);
            ff.setRequired(field.required);
            formFields.add(ff);
        }
        return formFields;
    }

    /**
     * Returns null when the current action needs no reader or the connection is Internal, and
     * initialize receives that null as the terminal configuration. Otherwise the device model
     * decides read, PIN and output capabilities. A model without a case keeps only the connection
     * type, host, port and operating environment. Two of the listed cases do not call
     * applyTerminalDelays.
     */
    private TerminalConfiguration buildTerminalConfiguration() {
        boolean isConnectionRequired = isTerminalConnectionRequired(currentRequest.getAction());
        boolean isNotInternalConnection = !TerminalConnection.Internal.equals(connectionType);
        Timber.e("getTerminalConfiguration called with isConnectionRequired = [%s], isNotInternalConnection = [%s]",
                isConnectionRequired, isNotInternalConnection);
        if (isTerminalConnectionRequired(currentRequest.getAction()) && isNotInternalConnection) {
            TerminalConfiguration terminalConfiguration = new TerminalConfiguration();
            terminalConfiguration.setTerminalType(PaymentMappers.toDeviceModel(supportedDevice));
            ConnectionType2 libConnectionType = PaymentMappers.toLibraryConnectionType(connectionType);
            terminalConfiguration.setConnectionType(libConnectionType);

            // Host is set for every library connection type except AUDIO_JACK, and port is set
            // only for TCP_IP. A Bluetooth-style connection therefore carries a host but no port.
            if (libConnectionType != ConnectionType2.AUDIO_JACK) {
                terminalConfiguration.setHost(host);
            }

            if (libConnectionType == ConnectionType2.TCP_IP) {
                terminalConfiguration.setPort(port);
            }

            terminalConfiguration.setOperatingEnvironment(TerminalLocation.ON_MERCHANT_PREMISES_ATTENDED);

            switch (supportedDevice) {
                case Moby8500ProPay:
                case Moby8500ProPay_Mobile:
                    terminalConfiguration.setCapability(CardReadCapability.MAGSTRIPE_ICC_KEYED_ENTRY_ONLY);
                    terminalConfiguration.setAuthenticationCapability(TerminalCapability.PIN_ENTRY);
                    terminalConfiguration.setOutputCapability(OutputCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfiguration);
                    break;
                case Moby3000ProPay:
                case Moby3000ProPay_Mobile:
                    terminalConfiguration.setCapability(CardReadCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfiguration.setAuthenticationCapability(TerminalCapability.NO_CAPABILITY);
                    terminalConfiguration.setOutputCapability(OutputCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfiguration);
                    break;
                case Moby3000TransIT:
                    terminalConfiguration.setCapability(CardReadCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfiguration.setAuthenticationCapability(TerminalCapability.NO_CAPABILITY);
                    terminalConfiguration.setOutputCapability(OutputCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfiguration);
                    break;
                case Moby8500TansIT:
                    terminalConfiguration.setCapability(CardReadCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfiguration.setAuthenticationCapability(TerminalCapability.PIN_ENTRY);
                    terminalConfiguration.setOutputCapability(OutputCapability.DISPLAY_ONLY);
                    break;
                case RP450TransIT:
                    terminalConfiguration.setCapability(CardReadCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfiguration.setAuthenticationCapability(TerminalCapability.NO_CAPABILITY);
                    terminalConfiguration.setOutputCapability(OutputCapability.DISPLAY_ONLY);
                    break;
                case RP450BtTransIT:
                    terminalConfiguration.setCapability(CardReadCapability.ICC_CHIP_CONTACT_CONTACTLESS);
                    terminalConfiguration.setAuthenticationCapability(TerminalCapability.NO_CAPABILITY);
                    terminalConfiguration.setOutputCapability(OutputCapability.DISPLAY_ONLY);
                    applyTerminalDelays(terminalConfiguration);
                    break;
            }

            Timber.i("getTerminalConfiguration() returned: [%s]", terminalConfiguration);
            return terminalConfiguration;
        } else {
            Timber.i("getTerminalConfiguration() returned: null");
            return null;
        }
    }

    /**
     * Applies the three static delays only for the PROPAY and TRANSIT gateway types. For a null or
     * any other gateway type, none of the delay setters are called.
     */
    private void applyTerminalDelays(TerminalConfiguration configuration) {
        if (gatewayType != null && (gatewayType == PROPAY || gatewayType == TRANSIT)) {
            Timber.i("Setting terminal delays: shutdown delay = [%s], energy saver mode delay = [%s], screen turn off delay = [%s]",
                    shutdownDelay, energySaverModeDelay, screenTurnOffDelay);
            configuration.setShutdownDelay(shutdownDelay);
            configuration.setEnergySaverModeDelay(energySaverModeDelay);
            configuration.setScreenTurnOffDelay(screenTurnOffDelay);
        }
    }

    /**
     * Currency and country are fixed to USD and US. Contactless is disabled only for PROPAY; a
     * null or any other gateway type enables it.
     */
    private TransactionConfiguration buildTransactionConfiguration() {
        TransactionConfiguration transactionConfiguration = new TransactionConfiguration();
        transactionConfiguration.setCurrencyCode(USD);
        transactionConfiguration.setCountryCode(US);

        if (gatewayType == PROPAY) {
            Timber.i("Contactless not supported by Gateway: %s", PROPAY);
            transactionConfiguration.setContactlessEnabled(false);
        } else {
            transactionConfiguration.setContactlessEnabled(true);
        }

        return transactionConfiguration;
    }

    /**
     * Picks the gateway-specific builder only when provider data exists and the provider type is
     * Gateway. Missing config, missing data, a non-Gateway provider, or a gateway type other than
     * TRANSIT or PROPAY all log and return an empty GatewayConfiguration, so initialize still
     * runs. validateGatewayConfig reports the missing and non-Gateway cases, but only when a
     * tender action runs.
     */
    private GatewayConfiguration buildGatewayConfiguration() {
        Timber.i("getGatewayConfiguration() called");
        GatewayConfiguration gatewayConfiguration = new GatewayConfiguration();

        if (providerConfig != null) {
            if (providerConfig.getData() != null) {
                if (providerConfig.getProviderType() == ProviderType.Gateway) {
                    if (gatewayType == TRANSIT) {
                        return buildTransitGatewayConfig();
                    } else if (gatewayType == PROPAY) {
                        return propayGatewayConfig();
                    }
                } else {
                    Timber.e("Non-Gateway Providers not supported.");
                }
            } else {
                Timber.e("No provider config data present.");
            }
        } else {
            Timber.e("No provider config available");
        }

        return gatewayConfiguration;
    }

    /**
     * Copies Username, Password and PIN under lowercase keys into the provider data map itself and
     * passes that whole map as credentials. The capitalised entries therefore travel along with
     * the lowercase ones. Because the map belongs to providerConfig, the added keys stay on it
     * after this call.
     */
    private GatewayConfiguration propayGatewayConfig() {
        Timber.i("getPropayGatewayConfig() called");
        GatewayConfiguration propayGatewayConfig = new GatewayConfiguration();
        propayGatewayConfig.setGatewayType(PROPAY);

        Map<String, String> currentConfig = providerConfig.getData();

        String username = currentConfig.get("Username");
        String password = currentConfig.get("Password");
        String pin = currentConfig.get("PIN");

        currentConfig.put("username", username);
        currentConfig.put("password", password);
        currentConfig.put("pin", pin);

        propayGatewayConfig.setCredentials(currentConfig);

        return propayGatewayConfig;
    }

    private GatewayConfiguration buildTransitGatewayConfig() {
        Timber.i("getTransitGatewayConfig() called");
        GatewayConfiguration transitGatewayConfig = new GatewayConfiguration();
        transitGatewayConfig.setGatewayType(TRANSIT);

        Map<String, String> providerDetails = providerConfig.getData();
        // device_id is MerchantId followed directly by terminalId: MerchantId 8800 with terminalId
        // 15 gives 880015. It is written into the provider data as well as into the credentials.
        String deviceId = providerDetails.get("MerchantId") + terminalId;
        providerDetails.put("device_id", deviceId);

        // A fresh map holds only these four entries, so unlike the PROPAY builder, no other
        // provider data reaches the gateway.
        Map<String, String> credentials = new HashMap<>();
        credentials.put("transaction_key", providerDetails.get("TransactionKey"));
        credentials.put("device_id", deviceId);
        credentials.put("app_version", AppConfig.getDeviceToken());
        credentials.put("GatewayUrl", providerDetails.get("GatewayUrl"));

        transitGatewayConfig.setCredentials(credentials);

        return transitGatewayConfig;
    }

    private void handleDisconnect() {
        // Called when the gateway listener sees NOT_CONNECTED. It clears the cached TerminalInfo,
        // then answers according to the current request. CancelRequest becomes a cancel. Setup
        // continues with initialization, the step that processSetupRequest leaves out when it
        // disconnects a connected reader. Any other action becomes an error.
        setTerminalInfo(null);
        if (currentRequest != null && currentRequest.getAction() != null) {
            ZalbeRaAction zalbeRaAction = currentRequest.getAction();

            if (ZalbeRaAction.CancelRequest == zalbeRaAction) {
                callbackMarshaller.dispatchCancel(zalbeRaAction);
            } else if (ZalbeRaAction.Setup == zalbeRaAction) {
                Timber.d("Disconnected previous terminal to prepare for terminal setup. Setting up new terminal.");
                initializeTransactionManager();

            } else {
                callbackMarshaller.dispatchError("Device disconnected.");
            }
        } else {
            // With no current request, the disconnect is reported as a ForceDisconnect cancel.
            callbackMarshaller.dispatchCancel(ZalbeRaAction.ForceDisconnect);
        }

        // Both listener fields are dropped here. connectCardReader creates a new
        // ConnectionCallback on its next call, and processBatchActionRequest creates a new
        // GatewayCallback when the field is null.
        gatewayCallback = null;
        connectionCallback = null;
    }

    private void cancelCurrentRequest() {
        // GatewayCallback handles the replies seen while currentRequest is CancelRequest. A
        // transaction response is dispatched as a cancel, and a DEVICE_BUSY status becomes a
        // RejectCancelRequest response.
        Timber.i("processCancelRequest() called");
        transactionManager.cancel();
    }

    private void setTerminalInfo(TerminalInfo terminalInfo) {
        // Writes the same static field as ConnectionCallback.storeTerminalInfo.
        this.terminalInfo = terminalInfo;
    }

    /**
     * Listener for getDeviceInfo, used only by processDeviceActionRequest. On success it caches
     * the info and answers the current request. On failure it forwards only the error message.
     */
    private class TerminalInfoCallback implements TerminalInfoListener {

        @Override
        public void onTerminalInfoReceived(TerminalInfo terminalInfo) {
            Timber.i("onTerminalInfo() called with: terminalInfo=[%s]", terminalInfo);
            setTerminalInfo(terminalInfo);

            // The action is read from currentRequest at callback time, so a request sent after
            // getDeviceInfo was called decides what is answered.
            if (currentRequest != null) {
                Timber.i("ZalbeRaAction is " + currentRequest.getAction());
                handleDeviceInfo(currentRequest, terminalInfo);
            } else {
                Timber.e("Payment Terminal Request is null");
                callbackMarshaller.dispatchError("Something went wrong. Try again");
            }
        }

        @Override
        public void onFailure(PaymentError error) {
            Timber.i("onError() called with: error=[%s]", error);
            callbackMarshaller.dispatchError(error.getMessage());
        }

        /**
         * Answers the three info actions from the info just received. Any other action that is
         * current at that moment gets no response.
         */
        private void handleDeviceInfo(ZalbeRaRequest request, TerminalInfo terminalInfo) {
            Timber.i("handleDeviceInfoResponse() called with: request=[%s], terminalInfo=[%s]", request, terminalInfo);
            ZalbeRaAction zalbeRaAction = request.getAction();

            ZalbeRaResponse response = new ZalbeRaResponse(zalbeRaAction);
            if (zalbeRaAction == ZalbeRaAction.GetSerial) {
                response.setTerminalSerialNumber(terminalInfo.getSerialNumber());
                callbackMarshaller.dispatchResponse(response);
            } else if (zalbeRaAction == GetInfo) {
                sendDeviceInfo(zalbeRaAction);
            } else if (zalbeRaAction == GetBatteryLevel) {
                // A null level sends an error and then still sends a response carrying 0 percent.
                // A present level is widened from Integer to long, so 87 stays 87.
                Integer batteryLevel = terminalInfo.getBatteryLevel();
                long batteryPercentage = 0;
                if (batteryLevel != null) {
                    try {
                        batteryPercentage = batteryLevel;
                    } catch (NumberFormatException e) {
                        Timber.e("processDeviceActionRequest():: Error parsing battery level");
                        callbackMarshaller.dispatchError("Could not retrieve battery level.");
                    }
                } else {
                    callbackMarshaller.dispatchError("Could not retrieve battery level.");
                }
                response.setBatteryPercentage(batteryPercentage);
                callbackMarshaller.dispatchResponse(response);
            }
        }

    }

    /**
     * Builds a three-entry map from the cached static terminalInfo: App Name, App Version and
     * Terminal Type. When the type is null, Terminal Type gets a fixed text instead. Without
     * cached info the caller receives an error instead of a response.
     */
    private void sendDeviceInfo(ZalbeRaAction zalbeRaAction) {

        if (terminalInfo != null) {
            ZalbeRaResponse response = new ZalbeRaResponse(zalbeRaAction);
            Map<String, String> info = new HashMap<>();
            info.put("App Name", terminalInfo.getAppName());
            info.put("App Version", terminalInfo.getAppVersion());

            if (terminalInfo.getTerminalType() != null) {
                info.put("Terminal Type", terminalInfo.getTerminalType().name());
            } else {
                Timber.e("Terminal type could not be retrieved.");
                info.put("Terminal Type", "Could not retrieve terminal type");
            }

            response.setDeviceInfoMap(info);
            callbackMarshaller.dispatchResponse(response);
        } else {
            Timber.e("Terminal Info is null");
            callbackMarshaller.dispatchError("Terminal information could not be retrieved");
        }

    }

    /**
     * Listener passed to connect. onTerminalInfo2 is the success path and onError2 the failure
     * path. Both replace the static terminalInfo and read currentRequest to decide what the caller
     * hears.
     */
    private class ConnectionCallback implements TerminalListener {

        @Override
        public void onError2(PaymentError paymentError) {
            storeTerminalInfo(null);
            if (currentRequest != null && currentRequest.getAction() != null) {
                ZalbeRaAction zalbeRaAction = currentRequest.getAction();

                if (ZalbeRaAction.CancelRequest == zalbeRaAction) {
                    callbackMarshaller.dispatchCancel(zalbeRaAction);
                } else {
                    callbackMarshaller.dispatchError("Device disconnected.");
                }
            } else {
                callbackMarshaller.dispatchCancel(ZalbeRaAction.ForceDisconnect);
            }
            connectionCallback = null;
            connectionCallback = null;
        }

        @Override
        public void onTerminalInfo2(TerminalInfo terminalInfo) {
            Timber.i("onConnected() called with: terminalInfo = [%s]", terminalInfo);
            storeTerminalInfo(terminalInfo);
            if (currentRequest != null) {
                Timber.i("ZalbeRaRequest is NOT null.");
                ZalbeRaAction zalbeRaAction = currentRequest.getAction();
                Timber.i("ZalbeRaAction is " + zalbeRaAction);

                if (ZalbeRaAction.isDeviceAction(zalbeRaAction)) {
                    Timber.i("ZalbeRaAction is a DeviceAction.");
                    if (zalbeRaAction == Setup) {
                        Timber.i("Connection established. Operation complete for Setup.");
                        ZalbeRaResponse response = new ZalbeRaResponse(zalbeRaAction);

                        // The serial is saved only when the device model declares serial support
                        // and the reported serial is non-empty. Without a saved serial, isActive
                        // stays false for this host, so BeginSession keeps being ignored and the
                        // next Setup repeats the full connection.
                        if (supportedDevice != null && supportedDevice.capabilities != null) {
                            if (supportedDevice.capabilities.isSerialNumberSupported() && terminalInfo != null) {
                                String serialNumber = terminalInfo.getSerialNumber();
                                if (!TextUtils.isEmpty(serialNumber)) {
                                    saveSerialNumber(serialNumber);
                                    response.setTerminalSerialNumber(serialNumber);
                                }
                            }
                        }

                        callbackMarshaller.dispatchResponse(response);
                    } else if (zalbeRaAction == Test) {
                        Timber.i("Connection established. Operation complete for Test.");
                        ZalbeRaResponse response = new ZalbeRaResponse(ZalbeRaAction.Test);
                        callbackMarshaller.dispatchResponse(response);
                    } else {
                        // Other device actions re-enter sendRequest. Now that the reader is
                        // connected, the request is dispatched.
                        Timber.i("Connection established. Resending request with action: %s", currentRequest.getAction());
                        sendRequest(currentRequest);
                    }
                } else {
                    Timber.i("ZalbeRaAction is NOT DeviceAction. Resending request with action: %s", currentRequest.getAction());
                    sendRequest(currentRequest);
                }
            } else {
                Timber.e("Payment Terminal Request is null");
                callbackMarshaller.dispatchError("Something went wrong. Try again");
            }
        }

        private void storeTerminalInfo(TerminalInfo terminalInfo) {
            TsysTerminalController.terminalInfo = terminalInfo;
        }
    }

    /**
     * Replaces the whole saved map with a single host-to-serial entry, so any serial saved for
     * another host is lost. apply writes to disk asynchronously, but the in-memory
     * SharedPreferences returns the new value at once, so an isActive call right after sees it.
     */
    private void saveSerialNumber(String serialNumber) {
        Map<String, String> details = new HashMap<>();
        details.put(host, serialNumber);

        String detailJson = new Gson().toJson(details);

        preferences.edit().putString("terminal_details", detailJson).apply();
    }

    /**
     * Listener for transactions, and also the manager-wide listener set in the constructor. Status
     * updates become user-facing messages, prompts become interactions, and results become
     * responses built by buildResponse. Errors become either handleDisconnect or a plain error
     * message.
     */
    private class GatewayCallback implements TransactionCallback {
        @Override
        public void onStatusUpdate(TransactionStatus transactionStatus) {
            // Statuses without a case below are dropped without any message.
            if (callbackMarshaller == null) {
                Timber.w("mCallbackMarshaller is null. The status update cannot be delivered.");
                return;
            }

            switch (transactionStatus) {
                case ENTER_PIN:
                    callbackMarshaller.dispatchMessage(ENTER_PIN, "Enter PIN");
                    break;
                case LAST_PIN_ATTEMPT:
                    callbackMarshaller.dispatchMessage(ENTER_PIN, "Last PIN Attempt");
                    break;
                case RETRY_PIN:
                    callbackMarshaller.dispatchMessage(ENTER_PIN, "PIN entered was incorrect.Try Again");
                    break;
                case PIN_ACCEPTED:
                    callbackMarshaller.dispatchMessage(PROCESSING, "PIN Accepted");
                    break;
                case REMOVE_CARD:
                    callbackMarshaller.dispatchMessage(REMOVE_CARD, "Please Remove Card");
                    break;
                case BAD_READ:
                    callbackMarshaller.dispatchMessage(CARD_READ_ERROR, "Swipe or Insert Card Again");
                    break;
                case CARD_READ:
                    callbackMarshaller.dispatchMessage(PROCESSING, "Processing");
                    break;
                case CARD_READ_ERROR:
                    callbackMarshaller.dispatchMessage(CARD_READ_ERROR, "An Irrecoverable error occurred reading the card data. Cancel this transaction and start a new one");
                    break;
                case CONTACTLESS_INTERFACE_FAILED_TRY_CONTACT:
                    callbackMarshaller.dispatchMessage(INSERT_CARD_INSTEAD, "NFC Failed. Insert Card.");
                    break;
                case DO_NOT_REMOVE_CARD:
                    callbackMarshaller.dispatchMessage(PROCESSING, "Do not Remove Card");
                    break;
                case FALLBACK_INITIATED:
                case TECHNICAL_FALLBACK_INITIATED:
                    callbackMarshaller.dispatchMessage(FALLBACK_SWIPE, "Chip Read Failed. Swipe Card");
                    break;
                case MULTIPLE_CARDS_DETECTED:
                    callbackMarshaller.dispatchMessage(CONTACTLESS_FAILED, "Multiple Cards Detected. Use a Single Card");
                    break;
                case ICC_SWIPED:
                    callbackMarshaller.dispatchMessage(INSERT_CARD_INSTEAD, "Chip Detected. Insert Card");
                    break;
                case SEE_PHONE:
                    callbackMarshaller.dispatchMessage(CONTACTLESS_FAILED, "See Contactless Device for Instruction");
                    break;
                case WAITING_FOR_CARD:
                    callbackMarshaller.dispatchMessage(READY_FOR_TRANSACTION, "Insert/Tap/Swipe");
                    break;
                case DEVICE_BUSY:
                    // While a cancel is pending, DEVICE_BUSY is reported as a RejectCancelRequest
                    // response, which answers the cancel, instead of the busy message.
                    if (currentRequest != null
                            && currentRequest.getAction() == ZalbeRaAction.CancelRequest) {
                        ZalbeRaResponse response = new ZalbeRaResponse(ZalbeRaAction.RejectCancelRequest);
                        callbackMarshaller.dispatchResponse(response);
                    } else {
                        callbackMarshaller.dispatchMessage(DEVICE_BUSY, "The terminal is busy. Your request cannot be processed.");
                    }
                    break;
            }
        }

        @Override
        public void onCardholderInteraction(CardholderInteractionRequest cardholderInteractionRequest) {

            // Raises a prompt whose answer returns through handleInteraction. Nothing is raised
            // for an amount that longToString cannot convert, for commercial fields that are null
            // or empty, or for an interaction type without a case.
            switch (cardholderInteractionRequest.getCardholderInteractionType()) {
                case EMV_APPLICATION_SELECTION:
                    callbackMarshaller.dispatchInteraction(new ZalbeRaInteraction(AidSelection)
                            .setAids(Arrays.asList(cardholderInteractionRequest.getSupportedApplications())));
                    break;
                case FINAL_AMOUNT_CONFIRMATION:
                    // The cent count string is converted by CurrencyUtils.centsToDecimalString
                    // before it becomes the BigDecimal shown for confirmation.
                    String finalAmount = PaymentMappers.longToString(cardholderInteractionRequest.getFinalTransactionAmount());
                    if (finalAmount != null) {
                        finalAmount = CurrencyUtils.centsToDecimalString(finalAmount);
                        callbackMarshaller.dispatchInteraction(new ZalbeRaInteraction(AmountConfirmation)
                                .setTransactionAmount(new BigDecimal(finalAmount)));
                    }
                    break;
                case COMMERCIAL_CARD_DATA_ENTRY:
                    if (cardholderInteractionRequest.getCommercialCardDataFields() != null) {
                        List<FormField> formFields = toFormFields(cardholderInteractionRequest.getCommercialCardDataFields());
                        if (formFields != null) {
                            callbackMarshaller.dispatchInteraction(new ZalbeRaInteraction(FormFields)
                                    .setFormKeys(formFields.toArray(new FormField[0])));
                        }
                    }
            }
        }

        @Override
        public void onTransactionResponse(TransactionResponse transactionResponse) {
            Timber.i("onTransactionComplete() called with: response = [" + transactionResponse + "]");
            // Without a current request the action to report is unknown, so only a generic error
            // goes out.
            if (currentRequest == null) {
                if (callbackMarshaller != null)
                    callbackMarshaller.dispatchError("Could not retrieve response from gateway");
                Timber.w("mZalbeRaRequest is null. The response [%s] cannot be delivered because the request action is unknown.", transactionResponse);
                return;
            }

            if (currentRequest.getAction() != null) {
                Timber.i("onTransactionComplete() called with: response = [" + new ZalbeRaResponse(currentRequest.getAction()).getAction() + "]");
                ZalbeRaResponse response = buildResponse(transactionResponse);

                if (response != null) {
                    // buildResponse forces the action to CancelRequest whenever the request was a
                    // cancel. A finished cancel is therefore sent as a cancel, and everything else
                    // as a normal response.
                    if (response.getAction() == CancelRequest && currentRequest.getAction() == CancelRequest) {
                        callbackMarshaller.dispatchCancel(response.getAction());
                    } else {
                        callbackMarshaller.dispatchResponse(response);
                    }
                } else {
                    // With a current request present, buildResponse returns null only for a null
                    // transaction response. The caller still receives a response for the request's
                    // action, with only the swiper type set.
                    callbackMarshaller.dispatchResponse(new ZalbeRaResponse(currentRequest.getAction()).setSwiperType(resolveSwiperType()));
                }
            } else {
                if (callbackMarshaller != null)
                    callbackMarshaller.dispatchError("Could not retrieve response from gateway");
                Timber.i("onTransactionComplete() called:: Payment Terminal Action is null. Transaction Response: %s", transactionResponse);
            }

        }

        @Override
        public void onError(PaymentError paymentError) {
            // NOT_CONNECTED is the one error type routed to handleDisconnect; all others are
            // forwarded as their message.
            if (TerminalErrorType.NOT_CONNECTED == paymentError.getType()) {
                handleDisconnect();
            } else {
                callbackMarshaller.dispatchError(paymentError.getMessage());
            }
        }

        /**
         * Merges gateway data with the current request. Gateway id, auth code and payment type
         * fall back to the request's values when the gateway leaves them null. The approved amount
         * falls back to 0 and the masked PAN to an empty string. Tip, card type and tender method
         * are set only when present.
         */
        private ZalbeRaResponse buildResponse(TransactionResponse transactionResponse) {
            if (transactionResponse == null) {
                return null;
            }

            TerminalModel deviceModel = supportedDevice;
            ZalbeRaResponse response = null;

            if (currentRequest != null) {
                // The action is CancelRequest for a cancel, whatever type the transaction response
                // carries. Otherwise it is the mapped transaction type, falling back to the
                // request's own action when the mapping gives null.
                ZalbeRaAction zalbeRaAction = currentRequest.getAction() == CancelRequest ? CancelRequest : null;

                if (zalbeRaAction == null) {
                    zalbeRaAction = PaymentMappers.toZalbeRaAction(transactionResponse.getTransactionType());
                    if (zalbeRaAction == null) {
                        zalbeRaAction = currentRequest.getAction();
                    }
                }

                response = new ZalbeRaResponse(zalbeRaAction);

                // Check to see if any fields in the response is null
                // If they are, set the corresponding data from the request to be returned
                response.setGatewayIdentifier(transactionResponse.getGatewayTransactionId());
                if (response.getGatewayIdentifier() == null) {
                    Timber.e("Gateway returned a null [GatewayIdentifier]");
                    response.setGatewayIdentifier(currentRequest.getGatewayIdentifier());
                }

                response.setGatewayAuthCode(transactionResponse.getGatewayAuthCode());
                if (response.getGatewayAuthCode() == null) {
                    Timber.e("Gateway returned a null [GatewayAuthCode]");
                    response.setGatewayAuthCode(currentRequest.getGatewayAuthCode());
                }

                Map<TransactionType2, String> responseMessages = transactionResponse.getResponseMessages();

                if (responseMessages != null) {
                    StringBuilder stringBuilder = new StringBuilder();

                    // Messages are joined in the map's iteration order with a newline between
                    // them, so two messages A and B give A, newline, B. The same text becomes both
                    // the auth response and the event. An empty map yields an empty string here;
                    // only a null map produces the Empty Gateway Response event.
                    for (Map.Entry<TransactionType2, String> entry : responseMessages.entrySet()) {
                        if (stringBuilder.length() != 0) {
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(entry.getValue());
                    }
                    response.setGatewayAuthResponse(stringBuilder.toString());
                    response.setEvent(new ZalbeRaEvent(GATEWAY_RESPONSE, stringBuilder.toString()));
                } else {
                    response.setGatewayAuthResponse("");
                    response.setEvent(new ZalbeRaEvent(GATEWAY_RESPONSE, "Empty Gateway Response"));
                }

                PaymentCardType cardType = PaymentMappers.toPaymentCardType(transactionResponse.getCardType());
                if (cardType != null) {
                    response.setPaymentCardType(cardType);
                }

                // Approved and tip amounts pass through centsToDecimalString. A missing tip leaves
                // the field unset, while a missing approved amount is reported as 0.
                String amt = PaymentMappers.longToString(transactionResponse.getApprovedAmount());
                if (amt != null) {
                    response.setApprovedAmount(CurrencyUtils.centsToDecimalString(amt));
                } else {
                    // If the approved amount is null, set it to zero
                    response.setApprovedAmount(BigDecimal.ZERO.toPlainString());
                }

                String tipAmount = PaymentMappers.longToString(transactionResponse.getTipAmount());
                if (tipAmount != null) {
                    response.setTipAmount(CurrencyUtils.centsToDecimalString(tipAmount));
                }

                // Only CREDIT and DEBIT map to a payment type. Any other tender type falls through
                // to the request's payment type below.
                if (transactionResponse.getTenderType() != null) {
                    if (CardType.CREDIT == transactionResponse.getTenderType()) {
                        response.setPaymentType(PaymentType.CreditCard);
                    } else if (CardType.DEBIT == transactionResponse.getTenderType()) {
                        response.setPaymentType(PaymentType.DebitCard);
                    }
                }

                if (response.getPaymentType() == null) {
                    Timber.e("Gateway returned a null [PaymentType]");
                    response.setPaymentType(currentRequest.getPaymentType());
                }

                TenderMethod tenderMethod = PaymentMappers.toTenderMethod(transactionResponse.getCardDataSourceType());
                if (tenderMethod != null) {
                    response.setTenderMethod(tenderMethod);
                }

                // APPROVED and PARTIALLY_APPROVED count as not declined and any other result as
                // declined. A null result leaves the flag unset.
                if (transactionResponse.getTransactionResult() != null) {
                    if ((transactionResponse.getTransactionResult() == TransactionResponse2.APPROVED)
                            || (transactionResponse.getTransactionResult() == TransactionResponse2.PARTIALLY_APPROVED)) {
                        response.setTenderDeclined(false);
                    } else {
                        response.setTenderDeclined(true);
                    }
                }

                if (!TextUtils.isEmpty(transactionResponse.getMaskedPan())) {
                    response.setRedactedInfo(transactionResponse.getMaskedPan());
                } else {
                    response.setRedactedInfo("");
                }

                if (deviceModel != null) {
                    response.setTerminalCapture(deviceModel.capabilities.isTerminalCapture());
                }

                response.setSwiperType(resolveSwiperType());
                // Only the SIGNATURE verification method marks the response as needing a
                // signature. Every other method, or null, gives NotAvailable and false.
                response.setCvmResult(transactionResponse.getCvmResult() == CardholderVerificationMethod.SIGNATURE
                        ? CvmResult.SignatureRequired : CvmResult.NotAvailable);
                response.setSignatureRequired(transactionResponse.getCvmResult() == CardholderVerificationMethod.SIGNATURE);

                if (transactionResponse.getReceipt() != null) {
                    response.setReceiptMetaData(buildReceiptMetaData(transactionResponse.getReceipt()));
                }
            }

            return response;
        }

        /**
         * Copies the EMV receipt fields one to one. The chip indicator label comes from the
         * receipt's POS entry mode through PaymentMappers.
         */
        private ReceiptMetaDataDto buildReceiptMetaData(Receipt receipt) {
            ReceiptMetaDataDto metaData = new ReceiptMetaDataDto();
            metaData.setAid(receipt.getAid());
            metaData.setApplicationLabel(receipt.getApplicationLabel());
            metaData.setCryptogram(receipt.getCryptogram());
            metaData.setTerminalVerificationResults(receipt.getTerminalVerificationResult());
            metaData.setIssuerApplicationData(receipt.getIssuerApplicationData());
            metaData.setAuthorizationResponseCode(receipt.getAuthorizationCode());
            metaData.setEmvChipIndicator(PaymentMappers.toCardDataSourceLabel(receipt.getPosEntryMode()));

            return metaData;
        }
    }

    /**
     * Fills all four amounts. Total and cash back default to 0 when unparsable, while tax and tip
     * stay null.
     */
    private void populateAmounts(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        transactionRequest.setTotal(convertAmount(zalbeRaRequest));
        transactionRequest.setTax(convertTaxAmount(zalbeRaRequest));
        transactionRequest.setTip(convertTipAmount(zalbeRaRequest));
        transactionRequest.setCashBack(convertCashBackAmount(zalbeRaRequest));
    }

    /**
     * The amount string is reduced by CurrencyUtils.stripToDigits and parsed. A null or unparsable
     * result becomes 0 instead of failing the request.
     */
    private Long convertAmount(final ZalbeRaRequest zalbeRaRequest) {
        final String digits = CurrencyUtils.stripToDigits(zalbeRaRequest.getAmount());
        final Long amount = PaymentMappers.parseLongOrNull(digits);

        if (amount == null) {
            return 0L;
        }

        return amount;
    }

    /**
     * Unlike the total, a missing or unparsable tax is returned as null, and so is the tip below.
     */
    private Long convertTaxAmount(final ZalbeRaRequest zalbeRaRequest) {
        final String digits = CurrencyUtils.stripToDigits(zalbeRaRequest.getTaxAmount());
        return PaymentMappers.parseLongOrNull(digits);
    }

    private Long convertTipAmount(final ZalbeRaRequest zalbeRaRequest) {
        final String digits = CurrencyUtils.stripToDigits(zalbeRaRequest.getTipAmount());
        return PaymentMappers.parseLongOrNull(digits);
    }

    private Long convertCashBackAmount(final ZalbeRaRequest zalbeRaRequest) {
        final String digits = CurrencyUtils.stripToDigits(zalbeRaRequest.getCashBackAmount());
        final Long result = PaymentMappers.parseLongOrNull(digits);

        return result != null ? result : 0;
    }

    /**
     * Shared by Sale and Auth. The invoice number is the request's transaction number as text, and
     * the card type comes from mapTenderType.
     */
    private void populateSaleRequest(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        if (zalbeRaRequest != null) {
            populateAmounts(transactionRequest, zalbeRaRequest);
            transactionRequest.setInvoiceNumber(String.valueOf(zalbeRaRequest.getTransactionNumber()));

            transactionRequest.setTenderType(mapTenderType(zalbeRaRequest));

            // The tax set by populateAmounts is set again here with Long.valueOf whenever
            // stripToDigits returns a non-null string.
            String taxAmt = CurrencyUtils.stripToDigits(zalbeRaRequest.getTaxAmount());
            if (taxAmt != null) {
                transactionRequest.setTax(Long.valueOf(taxAmt));
            }

            transactionRequest.setTaxCategory(PaymentMappers.toTaxCategory(zalbeRaRequest.getTaxCategory()));

            // Manual tender attaches keyed card data. Together with isTerminalConnectionRequired,
            // a keyed Sale or Auth does not need the reader.
            if (zalbeRaRequest.getTenderMethod() == TenderMethod.Manual) {
                transactionRequest.setKeyedCardData(buildKeyedCardData(zalbeRaRequest));
            }
        }
    }

    /**
     * Follow-up transactions reference the original by its gateway transaction id and use the
     * process id as the POS reference number.
     */
    private void copyReferenceIds(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        transactionRequest.setGatewayTransactionId(zalbeRaRequest.getGatewayIdentifier());
        transactionRequest.setPosReferenceNumber(zalbeRaRequest.getProcessId());
    }

    /**
     * A forced auth carries the approval code from the request and, for Manual tender, keyed card
     * data. It sets no invoice number, tender type or reference ids.
     */
    private void populateForcedAuthRequest(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        if (zalbeRaRequest != null) {
            populateAmounts(transactionRequest, zalbeRaRequest);
            transactionRequest.setForcedAuthCode(zalbeRaRequest.getForceAuthGatewayCode());

            if (zalbeRaRequest.getTenderMethod() == TenderMethod.Manual) {
                transactionRequest.setKeyedCardData(buildKeyedCardData(zalbeRaRequest));
            }

            transactionRequest.setTransactionType(TransactionType2.FORCED_AUTH);
        }
    }

    /**
     * Refund, Void and Capture all combine amounts with copyReferenceIds and differ only in their
     * transaction type.
     */
    private void populateRefundRequest(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        if (zalbeRaRequest != null) {
            populateAmounts(transactionRequest, zalbeRaRequest);
            copyReferenceIds(transactionRequest, zalbeRaRequest);

            transactionRequest.setTransactionType(TransactionType2.REFUND);
        }
    }

    private void populateVoidRequest(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        populateAmounts(transactionRequest, zalbeRaRequest);
        copyReferenceIds(transactionRequest, zalbeRaRequest);

        transactionRequest.setTransactionType(TransactionType2.VOID);
    }

    private void populateCaptureRequest(TransactionRequest transactionRequest, ZalbeRaRequest zalbeRaRequest) {
        if (zalbeRaRequest != null) {
            populateAmounts(transactionRequest, zalbeRaRequest);
            copyReferenceIds(transactionRequest, zalbeRaRequest);

            transactionRequest.setTransactionType(TransactionType2.CAPTURE);
        }
    }

    /**
     * Batch close carries only its type and the operating user id, with no amounts or reference
     * ids.
     */
    private TransactionRequest buildBatchCloseRequest(ZalbeRaRequest zalbeRaRequest) {
        TransactionRequest transactionRequest = new TransactionRequest();
        transactionRequest.setTransactionType(TransactionType2.BATCH_CLOSE);
        transactionRequest.setOperatingUserId(zalbeRaRequest.getUserId());
        return transactionRequest;
    }

    /**
     * Payment types other than CreditCard and DebitCard leave the tender type null.
     */
    private CardType mapTenderType(ZalbeRaRequest zalbeRaRequest) {
        if (zalbeRaRequest.getPaymentType() == PaymentType.CreditCard) {
            return CardType.CREDIT;
        } else if (zalbeRaRequest.getPaymentType() == PaymentType.DebitCard) {
            return CardType.DEBIT;
        }
        return null;
    }

    /**
     * Null when the device model or its hardware is unknown. Otherwise it is the hardware's swiper
     * type, which is attached to every transaction response.
     */
    private SwiperType resolveSwiperType() {
        SwiperType type = null;
        if (supportedDevice != null) {
            SupportedHardware supportedHardware = supportedDevice.supportedHardware;
            if (supportedHardware != null) {
                type = supportedHardware.swiperType;
            }
        }

        return type;
    }

    private CardData buildKeyedCardData(ZalbeRaRequest zalbeRaRequest) {
        Timber.i("TenderMethod is Manual. Populating card data with keyed info.");
        CardData cardData = new CardData();
        cardData.setPan(zalbeRaRequest.getKeyedCardNumber());
        cardData.setCvv2(zalbeRaRequest.getKeyedCvv());
        cardData.setExpirationDate(zalbeRaRequest.getCardExpMonth() + zalbeRaRequest.getCardExpYear());
        // Card-present requests are marked KEYED and all others PHONE, and the AVS type is mapped
        // through PaymentMappers.
        cardData.setCardDataSource(zalbeRaRequest.isCardPresent() ? EntryMode.KEYED : EntryMode.PHONE);
        cardData.setPostalCode(zalbeRaRequest.getKeyedPostalCode());
        cardData.setAvsType(PaymentMappers.toAvsCode(zalbeRaRequest.getAvsType()));

        Address cardholderAddress = buildCardholderAddress(zalbeRaRequest);
        cardData.setCardholderAddress(cardholderAddress);

        return cardData;
    }

    private Address buildCardholderAddress(ZalbeRaRequest zalbeRaRequest) {
        Address address = new Address();
        address.setAddressLine1(zalbeRaRequest.getKeyedAddress());
        address.setPostalCode(zalbeRaRequest.getKeyedPostalCode());
        return address;
    }
}
