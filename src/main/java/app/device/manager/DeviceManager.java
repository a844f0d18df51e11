/*
 * Connects to a card reader of the configured terminal model and runs card transactions on it for
 * a terminal listener. connect makes the reader and a ReaderController and searches; the first
 * reader found is opened, and once the link is up the controller reads the reader's info. A tender
 * sends an EMV start with the amount; the card read is passed to a CardDataTask on the timer
 * thread, the host's answer goes back to a chip card as an EMV completion, and the card's
 * cryptogram then settles the decision. Every reader result comes back through onResponse, which
 * moves each flow to its next step.
 */
package app.device.manager;

import android.content.Context;

import app.authcode.CardEntryMode;
import app.authcode.ResponseCode;
import app.device.AbstractDevice;
import app.emv.flow.AuthorizationResult;
import app.emv.flow.ProcessingStep;
import app.emv.flow.SessionStep;
import app.emv.flow.TerminalStateChange;
import app.emv.tlv.TagId;
import app.emv.tlv.TlvNode;
import app.emv.tlv.TlvParser;
import app.emv.util.CryptogramParser;
import app.terminal.TerminalListener;
import app.terminal.TerminalSession;
import app.terminal.model.CardSelectionResult;
import app.terminal.model.TerminalInteractionResult;
import app.terminal.model.TerminalRequest;
import app.terminal.model.TerminalResponse;
import app.transaction.request.TransactionResult;

import com.norvivan.payments.library.domain.CardData;
import com.norvivan.payments.library.domain.TerminalConfiguration;
import com.norvivan.payments.library.domain.TerminalInfo;
import com.norvivan.payments.library.domain.TransactionConfiguration;

import payment.model.CardholderVerificationMethod;
import payment.model.DeviceErrorType;
import payment.model.EntryMode;
import payment.model.TerminalModel;
import reader.core.ReaderFactory;
import reader.core.ReaderManager;
import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.info.DeviceInfo;
import reader.core.info.ReaderVersionInfo;
import reader.core.type.Command;
import reader.core.type.DeviceType2;
import reader.core.type.ErrorCode;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseKey;

import java.util.EnumMap;
import java.util.Map;
import java.util.Timer;

/**
 * The TerminalSession of a card reader: it finds and connects the reader of the configured model,
 * has it read a card for a tender, hands the card to the host processing and, for a chip card,
 * the host's answer back to the card.
 */
public class DeviceManager implements TerminalSession, CommandCallback, ConnectionCallback {

    /**
     * Hears the reader's serial number whenever the reader's info is read.
     */
    public interface SerialNumberListener {
        void onSerialNumber(String serialNumber);
    }

    /**
     * Receives the reader controller's results for this session.
     */
    class TerminalCallbacks {
        final DeviceManager terminal = DeviceManager.this;

        /**
         * The first info read after connect reports onConnected and ends the connecting phase;
         * each later read reports the info as updated.
         */
        void onComplete() {
            if (connecting) {
                connecting = false;
                listener.onConnected(terminalInfo);
            } else {
                listener.onTerminalInfoUpdated(terminalInfo);
            }
        }
    }

    private final Context context;
    private final TerminalConfiguration terminalConfig;
    private final TransactionConfiguration transactionConfig;
    private final TerminalListener listener;
    /**
     * A daemon timer, so it never keeps the process alive; its single thread runs the card and
     * home screen tasks one after another.
     */
    private final Timer timer = new Timer("DeviceManager", true);
    private ReaderController controller;
    /**
     * True from connect until the first info read or an error; while it is set, disconnects are
     * not passed on and errors count as initialization errors.
     */
    private boolean connecting;
    /**
     * Ensures only the first reader a search finds is opened.
     */
    private boolean found;
    /**
     * The latest request; handleCardData takes the final response's action from it, so a tender
     * must have come first.
     */
    private TerminalRequest request;
    private CardData cardData;
    /**
     * Set from the host's answer in handleInteraction and read by decide once the card has
     * answered.
     */
    private boolean hostApproved;

    ReaderManager readerManager;
    boolean homeScreenRequested;
    TerminalInfo terminalInfo;
    SerialNumberListener serialNumberListener;
    boolean executingCommand;
    ReaderVersionInfo readerVersionInfo;

    public DeviceManager(Context context, TerminalConfiguration terminalConfig,
                         TransactionConfiguration transactionConfig, TerminalListener listener) {
        this.context = context;
        this.terminalConfig = terminalConfig;
        this.transactionConfig = transactionConfig;
        this.listener = listener;
    }

    /**
     * Models without a reader type give null; connect reports any model for which the factory
     * yields no reader as unsupported.
     */
    private static DeviceType2 toDeviceType(TerminalModel model) {
        switch (model) {
            case INGENICO_RP450C:
                return DeviceType2.RP450c;
            case ROAM_G5X_TSYS_DECRYPTION:
                return DeviceType2.G4x;
            case INGENICO_RP350:
                return DeviceType2.RP350x;
            case INGENICO_RP45BT:
                return DeviceType2.RP45BT;
            case INGENICO_MOBY_3000:
                return DeviceType2.MOBY3000;
            case INGENICO_MOBY_8500:
                return DeviceType2.MOBY8500;
            default:
                return null;
        }
    }

    void handleError(DeviceErrorType type, String message) {
        // Ends the connecting phase, so a later disconnect is reported normally.
        connecting = false;
        listener.onError(type, message);
    }

    // TerminalSession

    @Override
    public void connect() {
        TerminalModel model = terminalConfig.getTerminalType();
        readerManager = ReaderFactory.createReader(toDeviceType(model));
        if (readerManager == null) {
            handleError(DeviceErrorType.INITIALIZATION_ERROR, "Unsupported terminal: " + model);
            return;
        }
        // Only readers built on AbstractDevice take the configured host as their address, and it
        // is set before the search can open the link.
        if (readerManager instanceof AbstractDevice) {
            ((AbstractDevice) readerManager).setAddress(terminalConfig.getHost());
        }
        controller = new ReaderController(context, readerManager, model);
        controller.setListener(new TerminalEventHandler(new TerminalCallbacks()));
        // Both flags are set before the search starts, since its results can arrive through
        // handleDeviceInfo at any point after findDevice is called.
        connecting = true;
        found = false;
        controller.findDevice(new DeviceEventForwarder(this));
    }

    void handleDeviceInfo(DeviceInfo deviceInfo, boolean last) {
        // The first reader found is opened and later finds are ignored; the closing call of a
        // search, with a null reader and last true, raises an error only when nothing was found.
        if (deviceInfo != null && !found) {
            found = true;
            readerManager.initReader(context, this);
        } else if (last && !found) {
            handleError(DeviceErrorType.INITIALIZATION_ERROR, "No " + readerManager.getType() + " reader found");
        }
    }

    /** Reads the reader's info again; the listener hears onTerminalInfoUpdated. */
    @Override
    public void start() {
        if (controller != null) {
            controller.readInfo();
        }
    }

    @Override
    public void disconnect() {
        if (readerManager != null) {
            readerManager.release();
        }
    }

    @Override
    public void cancel() {
        if (readerManager != null) {
            readerManager.getSession().cancel();
        }
    }

    /**
     * SETUP sets the reader's energy saver and shut down times and answers SETUP; a tender has the
     * reader take a card for the amount.
     */
    @Override
    public void sendRequest(TerminalRequest terminalRequest) {
        request = terminalRequest;
        switch (terminalRequest.getTerminalAction()) {
            case SETUP:
                // SETUP runs as a chain through onResponse: energy saver time, then shut down
                // time, then the SETUP response. A missing delay skips its step, and each step
                // follows whether or not the reader accepted the one before.
                Integer energySaver = terminalConfig.getEnergySaverModeDelay();
                if (energySaver != null) {
                    readerManager.getOperations().setEnergySaverModeTime(energySaver, this);
                } else {
                    setShutDownTime();
                }
                break;
            case TENDER_GOODS:
            case TENDER_SERVICES:
            case TENDER_REFUND:
                // Cleared so that a failed read leaves no card from the previous tender for
                // handleInteraction to answer.
                cardData = null;
                Map<ResponseKey, Object> command = new EnumMap<>(ResponseKey.class);
                command.put(ResponseKey.Command, Command.EMVStartTransaction);
                // The amount goes as twelve decimal digits: 1050 gives "000000001050", a six-byte
                // value.
                command.put(ResponseKey.EMVTags, tlv(TagId.AMOUNT_AUTHORIZED_NUMERIC,
                        String.format("%012d", terminalRequest.getTotalAmount())));
                readerManager.getSession().sendCommand(command, this);
                break;
            default:
                // Any other action reads the reader's info again.
                start();
                break;
        }
    }

    private void setShutDownTime() {
        Integer shutDown = terminalConfig.getShutdownDelay();
        if (shutDown != null) {
            readerManager.getOperations().setShutDownModeTime(shutDown, this);
        } else {
            // With no shut down delay, SETUP is answered at once.
            listener.onTerminalResponseReceived(new TerminalResponse(SessionStep.SETUP));
        }
    }

    private static String tlv(TagId tag, String valueHex) {
        // The length is the value's byte count in two hex digits: "000000001050" has 12 hex
        // digits, so its length is "06". Only values under 256 bytes fit in the two digits.
        return tag.toHex() + String.format("%02X", valueHex.length() / 2) + valueHex;
    }

    /**
     * The host's answer goes back to a chip or tapped card, as the authorisation response code;
     * a swiped card needs no answer.
     */
    @Override
    public void handleInteraction(TerminalInteractionResult result) {
        // Only the host processing step gets an answer, and only for a card read by chip or tap in
        // the current tender; any other entry mode gets no completion.
        if (result.getInteractionType() != ProcessingStep.HOST_PROCESSING || cardData == null
                || (cardData.getCardDataSource() != EntryMode.SCR && cardData.getCardDataSource() != EntryMode.CONTACTLESS_EMV)) {
            return;
        }
        TransactionResult gatewayResponse = result.getGatewayResponse();
        hostApproved = gatewayResponse != null && gatewayResponse.isApproved();
        // No gateway response means the host was not reached; otherwise approval picks the
        // approved or declined code.
        ResponseCode code = gatewayResponse == null ? ResponseCode.AUTHORIZATION_RESPONSE_CODE_UNABLE_TO_GO_ONLINE
                : hostApproved ? ResponseCode.AUTHORIZATION_RESPONSE_CODE_APPROVED
                : ResponseCode.AUTHORIZATION_RESPONSE_CODE_DECLINED;
        Map<ResponseKey, Object> command = new EnumMap<>(ResponseKey.class);
        command.put(ResponseKey.Command, Command.EMVCompleteTransaction);
        command.put(ResponseKey.EMVTags, tlv(TagId.AUTHORIZATION_RESPONSE_CODE, code.code));
        readerManager.getSession().sendCommand(command, this);
    }

    /**
     * Without a decision, the card goes to host processing; with one, the terminal's response
     * goes to the listener and the reader returns to its home screen.
     */
    void handleCardData(AuthorizationResult decision, CardData data) {
        if (decision == null) {
            // handleInteraction acts on this step when its result comes back as HOST_PROCESSING.
            CardSelectionResult interaction = new CardSelectionResult(ProcessingStep.HOST_PROCESSING);
            interaction.setCardData(data);
            listener.onInteractionRequest(interaction);
            return;
        }
        // request must still be the tender that started this read.
        TerminalResponse response = new TerminalResponse(request.getTerminalAction());
        response.setTerminalDecisionType(decision);
        response.setCardData(data);
        listener.onTerminalResponseReceived(response);
        // The home screen task runs on the timer thread after the response has been handed to the
        // listener.
        timer.schedule(new HomeScreenTask(this), 0);
    }

    // ConnectionCallback

    @Override
    public void onConnected() {
        // The connect counts as finished only once the controller has read the reader's info, not
        // when the link opens.
        controller.readInfo();
    }

    @Override
    public void onDisconnected() {
        // Disconnects during connect are not passed on; a failed connect reaches the listener
        // through onConnectFailed or onError instead.
        if (!connecting) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onConnectFailed(String reason) {
        handleError(DeviceErrorType.INITIALIZATION_ERROR, reason);
    }

    @Override
    public void onError(String message) {
        handleError(connecting ? DeviceErrorType.INITIALIZATION_ERROR : DeviceErrorType.GENERAL_ERROR, message);
    }

    // CommandCallback

    @Override
    public void onEvent(ReaderEvent event, String message) {
        // Both card-wait events show as the same WAITING_FOR_CARD status.
        if (event == ReaderEvent.WaitingForCard || event == ReaderEvent.WaitingforCardSwipe) {
            listener.onTerminalStatusUpdate(TerminalStateChange.WAITING_FOR_CARD);
        }
    }

    @Override
    public void onResponse(Map<ResponseKey, Object> response) {
        Command command = (Command) response.get(ResponseKey.Command);
        // Compared with the reader library's ResponseCode; the unqualified ResponseCode in this
        // file is the authorisation code type.
        boolean success = response.get(ResponseKey.ResponseCode) == reader.core.type.ResponseCode.Success;
        switch (command) {
            case EMVStartTransaction:
            case WaitForMagneticCardSwipe:
                // A successful read keeps the card for the completion step and hands it to the
                // timer thread with no decision.
                if (success) {
                    cardData = toCardData(response);
                    listener.onTerminalStatusUpdate(TerminalStateChange.CARD_DETECTED);
                    timer.schedule(new CardDataTask(this, null, cardData), 0);
                } else {
                    cardReadFailed((ErrorCode) response.get(ResponseKey.ErrorCode));
                }
                break;
            case EMVCompleteTransaction:
                // The completion is decided even when it failed; decide then finds no cryptogram.
                timer.schedule(new CardDataTask(this, decide(success, response), cardData), 0);
                break;
            case EnergySaverModeTime:
                setShutDownTime();
                break;
            case ShutDownModeTime:
                listener.onTerminalResponseReceived(new TerminalResponse(SessionStep.SETUP));
                break;
            case DisplayControl:
                // Clears the flag once the reader has answered a display command.
                homeScreenRequested = false;
                break;
            default:
                break;
        }
    }

    /**
     * The card's cryptogram after the host's answer: a TC approves, an AAC declines, and a card
     * that declines what the host approved needs the authorisation reversed.
     */
    private AuthorizationResult decide(boolean success, Map<ResponseKey, Object> response) {
        String cryptogramInfo = null;
        // Only a successful completion with tags is searched; if the tag repeats, the last one
        // counts.
        if (success && response.get(ResponseKey.EMVTags) != null) {
            for (TlvNode node : TlvParser.parse((String) response.get(ResponseKey.EMVTags))) {
                if (node.getTagId() == TagId.CRYPTOGRAM_INFORMATION_DATA) {
                    cryptogramInfo = node.toHexString(false);
                }
            }
        }
        if (cryptogramInfo == null) {
            // Without a cryptogram, a host approval must be reversed; otherwise the transaction is
            // cancelled.
            return hostApproved ? AuthorizationResult.REVERSAL_REQUIRED : AuthorizationResult.TRANSACTION_CANCELLED;
        }
        // Example: the host approved and the card returns an AAC, so the result is
        // REVERSAL_REQUIRED; any cryptogram type other than TC and AAC cancels.
        switch (CryptogramParser.fromHexString(cryptogramInfo)) {
            case TC:
                return hostApproved ? AuthorizationResult.APPROVED_ONLINE : AuthorizationResult.APPROVED_OFFLINE;
            case AAC:
                return hostApproved ? AuthorizationResult.REVERSAL_REQUIRED : AuthorizationResult.DECLINED_ONLINE;
            default:
                return AuthorizationResult.TRANSACTION_CANCELLED;
        }
    }

    private void cardReadFailed(ErrorCode errorCode) {
        String message;
        // A null code is matched as UnknownError and takes the default message.
        switch (errorCode == null ? ErrorCode.UnknownError : errorCode) {
            case TimeoutExpired:
                message = "No card was presented in time";
                break;
            case CommandCancelledUponReceiptOfACancelWaitCommand:
                message = "Card read cancelled";
                break;
            case CardExpired:
                message = "Card expired";
                break;
            case CardBlocked:
            case ApplicationBlocked:
                message = "Card blocked";
                break;
            case NoMutuallySupportedAIDs:
                message = "Card not supported";
                break;
            case CardInterfaceGeneralError:
            case NonEMVCardOrCardError:
                // Interface errors also raise CARD_READ_ERROR before the error goes to the
                // listener.
                listener.onTerminalStatusUpdate(TerminalStateChange.CARD_READ_ERROR);
                message = "Card read error";
                break;
            default:
                message = "Card read failed: " + errorCode;
                break;
        }
        listener.onError(DeviceErrorType.TRANSACTION_ERROR, message);
    }

    /** The method that the card's CVM results (9F34) name: its first byte, without the "next rule" bit. */
    private static CardholderVerificationMethod toCvm(String cvmResults) {
        // Masking with 0x3F clears the top two bits: "5E0300" gives 0x5E & 0x3F = 0x1E, which is
        // SIGNATURE, and "42" gives 0x02, which is PIN.
        switch (Integer.parseInt(cvmResults.substring(0, 2), 16) & 0x3F) {
            case 0x01:
            case 0x02:
            case 0x04:
                return CardholderVerificationMethod.PIN;
            case 0x03:
            case 0x05:
            case 0x1E:
                return CardholderVerificationMethod.SIGNATURE;
            default:
                return CardholderVerificationMethod.NONE;
        }
    }

    private static CardData toCardData(Map<ResponseKey, Object> response) {
        CardData data = new CardData();
        CardEntryMode mode = (CardEntryMode) response.get(ResponseKey.CardEntryMode);
        // A missing or unmapped entry mode counts as a swipe.
        EntryMode entryMode = EntryMode.MSR;
        if (mode != null) {
            switch (mode) {
                case ICC:
                    entryMode = EntryMode.SCR;
                    break;
                case CONTACTLESS_ICC:
                    entryMode = EntryMode.CONTACTLESS_EMV;
                    break;
                case CONTACTLESS_MSR:
                    entryMode = EntryMode.CONTACTLESS_MSR;
                    break;
                case ICC_FALLBACK_TO_MSR:
                    entryMode = EntryMode.FALLBACK;
                    break;
                case MANUAL:
                case E_COMMERCE:
                    entryMode = EntryMode.KEYED;
                    break;
                default:
                    break;
            }
        }
        data.setCardDataSource(entryMode);
        data.setPan((String) response.get(ResponseKey.PAN));
        data.setExpirationDate((String) response.get(ResponseKey.CardExpDate));
        data.setCardholderName((String) response.get(ResponseKey.CardHolderName));
        String track2 = (String) response.get(ResponseKey.Track2Data);
        // Every D becomes =, so "1234D5678" is stored as "1234=5678".
        data.setTrack2(track2 == null ? null : track2.replace('D', '='));
        // The track as the reader sent it, under the key serial number of the read
        data.setPackedEncryptedData(track2);
        data.setKsn((String) response.get(ResponseKey.KSN));
        String tags = (String) response.get(ResponseKey.EMVTags);
        // EMV tags are kept only for chip and contactless EMV reads, so other reads carry neither
        // tags nor a CVM result.
        if (tags != null && (entryMode == EntryMode.SCR || entryMode == EntryMode.CONTACTLESS_EMV)) {
            data.setEmvTlvData(TlvParser.parse(tags));
            for (TlvNode node : data.getEmvTlvData()) {
                // If the CVM results tag repeats, the last one counts.
                if (node.getTagId() == TagId.CVM_RESULT) {
                    data.setCvmResult(toCvm(node.toHexString(false)));
                }
            }
        }
        return data;
    }
}
