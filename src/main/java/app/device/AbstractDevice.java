/*
 * Drives a card reader over the communication library's link. Each operation becomes a hex command
 * string that send hands to a CommandTask, which runs it on its own thread. The task calls
 * exchange, which writes the bytes and blocks on the answers queue until linkCallback puts the
 * reader's reply there; parseAnswer then turns a successful reply's TLV body into ResponseKey
 * results. Connection status goes the other way, from openDevice return codes and link drops to
 * the connection callback or, while one is set, the link listener. Subclasses pick the channel and
 * some command strings through the overridable hooks, and operations the reader lacks report
 * not-supported.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import app.authcode.CardEntryMode;
import app.emv.tlv.TagId;
import app.emv.tlv.TlvNode;
import app.emv.tlv.TlvParser;
import app.emv.util.HexUtil;
import app.emv.util.Logger2;

import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;

import reader.core.AbstractReader;
import reader.core.PinModeHolder;
import reader.core.ReaderOperations;
import reader.core.ReaderSession;
import reader.core.StatusListener;
import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.DeviceInfoListener;
import reader.core.callback.PairingCallback;
import reader.core.info.DeviceInfo;
import reader.core.info.DisplayMode;
import reader.core.info.SecurityMode;
import reader.core.type.ChannelType;
import reader.core.type.Command;
import reader.core.type.DisplayOption;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseKey;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Base of the readers reached through the Landi link (Bluetooth, audio jack or USB HID). A command
 * is its bytes; the reader answers with data and a two-byte status, which CommandTask parses.
 */
public abstract class AbstractDevice extends AbstractReader implements ReaderOperations, ReaderSession {

    private static final String TAG = "AbstractDevice";

    /** How long a card read waits for a card. */
    static final long CARD_TIMEOUT_MS = 60000L;

    protected Context context;
    protected CommunicationManagerBase commManager;
    protected CommunicationManagerBase.DeviceCommunicationChannel commChannel;
    protected String address;
    protected ConnectionCallback connectionCallback;
    /**
     * Every command uses this as its exchange timeout, except the card waits, which use
     * CARD_TIMEOUT_MS instead.
     */
    protected long timeoutMs = DEFAULT_TIMEOUT_MS;
    /** Hears the link's status in place of connectionCallback, when set. */
    private ConnectionCallback linkListener;
    /**
     * Carries answers from the link's callback thread to the thread blocked in exchange; an empty
     * array marks a failed exchange.
     */
    private final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();

    private final CommunicationCallBack linkCallback = new CommunicationCallBack() {
        @Override
        public void onDataExchanged(List<Byte> data, boolean success, String reason) {
            // A failed exchange yields an empty array, so the waiting exchange returns null at
            // once instead of waiting out its timeout.
            byte[] answer = new byte[success ? data.size() : 0];
            for (int i = 0; i < answer.length; i++) {
                answer[i] = data.get(i);
            }
            answers.offer(answer);
        }

        @Override
        public void onDisconnected() {
            // A dropped link is reported to the link listener while one is set, otherwise to the
            // connection callback.
            postStatus(linkListener != null ? linkListener : connectionCallback, false, null);
        }
    };

    // Hooks of the reader's features; a reader overrides those that hold for it.

    protected boolean supportsPairing() {
        return false;
    }

    protected boolean usesAudioChannel() {
        return false;
    }

    protected boolean usesBluetoothChannel() {
        return false;
    }

    protected boolean keepsConnectionAlive() {
        return false;
    }

    protected boolean supportsBluetooth() {
        return false;
    }

    protected boolean requiresAudioPairing() {
        return false;
    }

    protected boolean supportsMagneticCard() {
        return true;
    }

    protected boolean supportsContactless() {
        return false;
    }

    /**
     * Either Bluetooth hook wins over the audio jack, and a reader with none of the three hooks
     * set talks USB HID.
     */
    protected CommunicationManagerBase.DeviceCommunicationChannel selectChannel() {
        if (usesBluetoothChannel() || supportsBluetooth()) {
            return CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH;
        }
        if (usesAudioChannel()) {
            return CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK;
        }
        return CommunicationManagerBase.DeviceCommunicationChannel.USB_HID;
    }

    protected PinModeHolder createConfig() {
        return getPinMode();
    }

    protected StatusListener createController() {
        return getStatusListener();
    }

    /**
     * generateBeep and readCapabilities send these strings as they are, so a reader with other
     * command bytes overrides only these two hooks.
     */
    protected String getBeepCommandData() {
        return "FF01";
    }

    protected String getCapabilitiesCommandData() {
        return "FF02";
    }

    /** The Bluetooth address the next connect opens. */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Takes the link for the reader's channel and opens it on a thread of its own; the callback
     * hears onConnected, or onDisconnected and onError.
     */
    @Override
    public boolean initReader(Context context, ConnectionCallback connectionCallback) {
        // Only the application context is kept; isAudioPlugged later looks up the audio service
        // through it.
        this.context = context.getApplicationContext();
        this.connectionCallback = connectionCallback;
        // Turns result notifications back on, since setEnabled may have turned them off.
        notifyEnabled = true;
        commChannel = selectChannel();
        // The manager must exist before connectDevice runs, because connectDevice treats a missing
        // manager as a failed open.
        commManager = CommunicationManagerBase.getInstance(commChannel, this.context);
        // The open runs off the caller's thread, so initReader returns true before the link is
        // open; the outcome reaches the caller only through the callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectDevice(address, false);
            }
        }).start();
        return true;
    }

    protected void setLinkListener(ConnectionCallback listener) {
        linkListener = listener;
    }

    /**
     * Opens the link at the address (null: the last one). The status goes to the link listener when
     * one is set, unless direct.
     */
    public void connectDevice(String address, boolean direct) {
        // A null address keeps the one from setAddress or from an earlier connect.
        if (address != null) {
            this.address = address;
        }
        // A missing manager counts as return code -1, so it fails like any open error.
        int ret = commManager == null ? -1
                : commManager.openDevice(this.address, linkCallback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
        Logger2.debug(TAG, "openDevice " + this.address + ": " + ret);
        // direct forces the connection callback; otherwise the link listener, when set, takes the
        // status.
        ConnectionCallback target = direct || linkListener == null ? connectionCallback : linkListener;
        // Example: with a link listener set, direct false and a return of 5, the listener hears
        // onConnectFailed with "open failed: 5"; with no listener the connection callback gets a
        // failed status with the same reason.
        if (ret == 0) {
            postStatus(target, true, null);
        } else if (target != null && linkListener != null && !direct) {
            target.onConnectFailed("open failed: " + ret);
        } else {
            postStatus(target, false, "open failed: " + ret);
        }
    }

    protected void openDevice() {
        // Does nothing when the link is already up or no manager has been made yet; no status is
        // posted from here.
        if (commManager != null && !commManager.isConnected()) {
            commManager.openDevice(address, linkCallback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
        }
    }

    protected void disconnectDevice(String address, boolean direct, String reason) {
        if (commManager != null) {
            commManager.closeDevice();
        }
        // The status goes to the connection callback even while a link listener is set, unlike
        // connectDevice.
        postStatus(connectionCallback, false, reason);
    }

    protected void closeDeviceTask(final CommandCallback callback) {
        // closeResource runs on a new thread, so the caller does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (commManager != null) {
                    commManager.closeResource();
                }
            }
        }).start();
    }

    protected boolean isAudioPlugged() {
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Gives false when initReader has not yet stored a context.
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    protected boolean shouldCloseDevice() {
        // Readers that keep the connection alive report that the link should not be closed.
        return !keepsConnectionAlive();
    }

    protected void reportError(String message) {
        if (connectionCallback != null) {
            // Copied into finals so the runnable reports to the callback that was set when the
            // error was raised, even if connectionCallback changes before it runs.
            final ConnectionCallback callback = connectionCallback;
            final String error = message;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }

    protected void reportErrors(CommandCallback callback, EnumMap<ResponseKey, Object> results) {
        notifyResult(callback, results);
    }

    void deliverResult(CommandCallback callback, EnumMap<ResponseKey, Object> results) {
        notifyResult(callback, results);
    }

    void raiseEvent(CommandCallback callback, ReaderEvent event, String message) {
        notifyEvent(callback, event, message);
    }

    /**
     * Sends the command bytes and waits for the answer; null when the link fails or nothing
     * comes in time. One command at a time.
     */
    synchronized byte[] exchange(byte[] command, long timeout) {
        if (commManager == null) {
            return null;
        }
        // Drops any answer left over from an earlier exchange that timed out, so it is not taken
        // as this command's answer.
        answers.clear();
        List<Byte> bytes = new ArrayList<>();
        for (byte b : command) {
            bytes.add(b);
        }
        // A nonzero return means the library did not take the command; no answer will come, so the
        // wait is skipped.
        if (commManager.exchangeData(bytes, timeout) != 0) {
            return null;
        }
        try {
            // Waits two seconds beyond the link's own timeout for the callback to queue the
            // answer; an empty failure answer and no answer at all both give null.
            byte[] answer = answers.poll(timeout + 2000, TimeUnit.MILLISECONDS);
            return answer == null || answer.length == 0 ? null : answer;
        } catch (InterruptedException e) {
            // An interrupted wait is treated like a missing answer.
            return null;
        }
    }

    /**
     * Puts the fields of a successful answer into the results: version and serial number, battery
     * level, or the card's EMV tags.
     */
    void parseAnswer(Command command, byte[] body, EnumMap<ResponseKey, Object> results) {
        // A battery answer is a bare byte, not TLV: a body of 0x5A reports level 90.
        if (command == Command.BatteryInfo) {
            if (body.length > 0) {
                results.put(ResponseKey.BatteryLevel, body[0] & 0xff);
            }
            return;
        }
        if (body.length == 0) {
            return;
        }
        // A body that does not parse as TLV adds nothing, so the caller sees success with only the
        // command and response code.
        List<TlvNode> nodes = TlvParser.parse(body, 0, body.length);
        if (nodes == null) {
            return;
        }
        // Every answer except the version answer also carries the whole body as hex under EMVTags,
        // which DeviceManager parses again for the card's tags and the cryptogram.
        if (command != Command.ReadVersion) {
            results.put(ResponseKey.EMVTags, HexUtil.toHexString(body, false));
        }
        for (TlvNode node : nodes) {
            // Values are hex text; the serial number, version and cardholder name hold character
            // codes and are decoded to text.
            String value = node.toHexString(false);
            switch (node.getTagId()) {
                case IFD_SERIAL_NUMBER:
                    results.put(ResponseKey.SerialNumber, HexUtil.hexToString(value));
                    break;
                case APPLICATION_VERSION_NUMBER_TERMINAL:
                    results.put(ResponseKey.ReaderVersion, HexUtil.hexToString(value));
                    break;
                case PAN:
                    results.put(ResponseKey.PAN, stripPadding(value));
                    break;
                case APPLICATION_EXPIRATION_DATE:
                    // Keeps the first four hex digits; a shorter value is kept whole.
                    results.put(ResponseKey.CardExpDate, value.substring(0, Math.min(4, value.length())));
                    break;
                case CARDHOLDER_NAME:
                    results.put(ResponseKey.CardHolderName, HexUtil.hexToString(value).trim());
                    break;
                case TRACK_2_EQUIVALENT_DATA:
                    results.put(ResponseKey.Track2Data, stripPadding(value));
                    break;
                case PAN_SEQUENCE_NUMBER:
                    results.put(ResponseKey.PANSequenceNumber, value);
                    break;
                case BBPOS_TRACK_2_EQUIVALENT_DATA_KSN:
                    results.put(ResponseKey.KSN, value);
                    break;
                case POS_ENTRY_MODE:
                    results.put(ResponseKey.CardEntryMode, CardEntryMode.fromCode(value));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops trailing F digits: "541234F" gives "541234", and a value made only of F digits gives
     * an empty string.
     */
    private static String stripPadding(String digits) {
        int end = digits.length();
        while (end > 0 && digits.charAt(end - 1) == 'F') {
            end--;
        }
        return digits.substring(0, end);
    }

    private void send(Command command, String data, long timeout, CommandCallback callback) {
        // The wrapper lets callers pass a null callback, as cancel and
        // stopWaitingForMagneticCardSwipe do.
        new CommandTask(command, data, timeout).execute(getSession(), this, new ResultCallbackWrapper(callback));
    }

    // ReaderManager

    @Override
    public void startPairing(PairingCallback callback) {
        // No pairing is ever done here; the callback is always told it was skipped.
        callback.onPairingSkipped();
    }

    /** The user's answer to whether the passkeys shown match; pairing readers take it. */
    public void setPasskeysMatch(Boolean passkeysMatch) {
    }

    @Override
    public void discoverDevices(Context context, Boolean debug, Long timeout, DeviceInfoListener listener) {
        // No scan is made: the reader at the set address is reported, and without an address the
        // search just ends. Any channel other than Bluetooth, the audio jack included, is reported
        // as Usb.
        if (address != null) {
            ChannelType channel = selectChannel() == CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH
                    ? ChannelType.Bluetooth : ChannelType.Usb;
            listener.onDeviceFound(new DeviceInfo(getType(), channel, address, getType().name()));
        }
        listener.onSearchFinished();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        notifyEnabled = enabled;
    }

    @Override
    public boolean release() {
        // Closes the library's resources; release always reports true.
        if (commManager != null) {
            commManager.closeResource();
        }
        return true;
    }

    @Override
    public void refresh() {
    }

    @Override
    public ReaderSession getSession() {
        // The device is its own session and its own operations, so getSession and getOperations
        // both return this object.
        return this;
    }

    @Override
    public ReaderOperations getOperations() {
        return this;
    }

    // ReaderSession

    /**
     * Sends the command named under ResponseKey.Command, with the TLV data under
     * ResponseKey.EMVTags: an EMV start (amount), completion (host answer code) or stop.
     */
    @Override
    public void sendCommand(Map<ResponseKey, Object> message, CommandCallback callback) {
        // A missing Command key leaves command null, which matches no branch and goes to
        // notifyNotSupported.
        Command command = (Command) message.get(ResponseKey.Command);
        Object tags = message.get(ResponseKey.EMVTags);
        // Tags are appended as text, so they must already be hex: tags "ABCD" on a start give
        // "E101ABCD".
        String data = tags == null ? "" : tags.toString();
        if (command == Command.EMVStartTransaction) {
            // A start waits for a card, so it uses CARD_TIMEOUT_MS rather than timeoutMs.
            send(command, "E101" + data, CARD_TIMEOUT_MS, callback);
        } else if (command == Command.EMVCompleteTransaction) {
            send(command, "E102" + data, timeoutMs, callback);
        } else if (command == Command.EMVTransactionStop) {
            // The stop carries no tag data, even when tags are given.
            send(command, "E103", timeoutMs, callback);
        } else if (command == Command.ResetDevice) {
            send(command, "FF06", timeoutMs, callback);
        } else {
            notifyNotSupported(command, callback);
        }
    }

    @Override
    public void waitForMagneticCardSwipe(CommandCallback callback) {
        send(Command.WaitForMagneticCardSwipe, "E001", CARD_TIMEOUT_MS, callback);
    }

    @Override
    public void stopWaitingForMagneticCardSwipe() {
        // cancelExchange comes first: exchange is synchronized, so the stop command's thread
        // cannot send until the pending card wait has returned.
        if (commManager != null) {
            commManager.cancelExchange();
        }
        send(Command.StopWaitingForMagneticCardSwipe, "E002", timeoutMs, null);
    }

    @Override
    public void cancel() {
        // Same order as stopWaitingForMagneticCardSwipe: end the pending exchange, then send the
        // stop with no callback.
        if (commManager != null) {
            commManager.cancelExchange();
        }
        send(Command.EMVTransactionStop, "E103", timeoutMs, null);
    }

    // ReaderOperations

    @Override
    public Boolean isSupported(DeviceInfo deviceInfo) {
        // Matches on reader type only; a null device is not supported.
        return deviceInfo != null && deviceInfo.getType() == getType();
    }

    @Override
    public void readCapabilities(CommandCallback callback) {
        send(Command.ReadCapabilities, getCapabilitiesCommandData(), timeoutMs, callback);
    }

    @Override
    public void generateBeep(CommandCallback callback) {
        send(Command.GenerateBeep, getBeepCommandData(), timeoutMs, callback);
    }

    @Override
    public void readVersion(CommandCallback callback) {
        send(Command.ReadVersion, "FF03", timeoutMs, callback);
    }

    @Override
    public void readBatteryInfo(CommandCallback callback) {
        send(Command.BatteryInfo, "FF04", timeoutMs, callback);
    }

    @Override
    public void setEnergySaverModeTime(Integer seconds, CommandCallback callback) {
        // The seconds go out as four hex digits: 300 gives "FF07012C". Only 0 to 65535 fit in four
        // digits; 70000 gives five and a longer command.
        send(Command.EnergySaverModeTime, String.format("FF07%04X", seconds), timeoutMs, callback);
    }

    @Override
    public void setShutDownModeTime(Integer seconds, CommandCallback callback) {
        // Same encoding as setEnergySaverModeTime: 60 gives "FF08003C".
        send(Command.ShutDownModeTime, String.format("FF08%04X", seconds), timeoutMs, callback);
    }

    @Override
    public void configureUserInterfaceOptions(Integer timeout, DisplayOption displayOption, Byte colorScheme,
            Byte screenBrightness, CommandCallback callback) {
        // Only reports not-supported through the callback; none of the options reach the reader.
        notifyNotSupported(Command.ConfigureUserInterfaceOptions, callback);
    }

    @Override
    public void submitPublicKey(DisplayMode mode, CommandCallback callback) {
        notifyNotSupported(Command.SubmitPublicKey, callback);
    }

    @Override
    public void configureContactless(Boolean isNfcEnabled, Boolean isIdleTimeoutEnabled, Boolean isBleEnabled, Boolean isAudioJackEnabled,
            Boolean isAudioJackFallbackEnabled, Boolean is_emvReadEnabled, Boolean isManualReadEnabled, Boolean isMsrEnabled, Boolean isAdminLockEnabled, Boolean isHcsIdleEnabled,
            Boolean isForcedUsbEnabled, Integer noSleepTimeout, CommandCallback callback) {
        notifyNotSupported(Command.ConfigureContactlessTransaction, callback);
    }

    @Override
    public void submitAidsList(Set<SecurityMode> aids, CommandCallback callback) {
        notifyNotSupported(Command.SubmitAIDsList, callback);
    }

    @Override
    public void submitContactlessAidsList(Set<SecurityMode> aids, CommandCallback callback) {
        notifyNotSupported(Command.SubmitContactlessAIDsList, callback);
    }

    @Override
    public void clearAidsList(CommandCallback callback) {
        notifyNotSupported(Command.ClearAIDsList, callback);
    }

    @Override
    public void clearPublicKeys(CommandCallback callback) {
        notifyNotSupported(Command.ClearPublicKeys, callback);
    }

    @Override
    public void enableContactless(CommandCallback callback) {
        notifyNotSupported(Command.EnableContactless, callback);
    }

    @Override
    public void configureAmountDolData(List<ResponseKey> keys, CommandCallback callback) {
        notifyNotSupported(Command.ConfigureAmountDOLData, callback);
    }

    @Override
    public void configureOnlineDolData(List<ResponseKey> keys, CommandCallback callback) {
        notifyNotSupported(Command.ConfigureOnlineDOLData, callback);
    }

    @Override
    public void configureResponseDolData(List<ResponseKey> keys, CommandCallback callback) {
        notifyNotSupported(Command.ConfigureResponseDOLData, callback);
    }

    @Override
    public void configureContactlessResponseDolData(List<ResponseKey> keys, CommandCallback callback) {
        notifyNotSupported(Command.ConfigureContactlessResponseDOLData, callback);
    }

    @Override
    public void configureContactlessOnlineDolData(List<ResponseKey> keys, CommandCallback callback) {
        notifyNotSupported(Command.ConfigureContactlessOnlineDOLData, callback);
    }

    /**
     * This setter and the four after it have no effect on these readers.
     */
    @Override
    public void setAmountDolData(List<ResponseKey> keys) {
    }

    @Override
    public void setOnlineDolData(List<ResponseKey> keys) {
    }

    @Override
    public void setResponseDolData(List<ResponseKey> keys) {
    }

    @Override
    public void setContactlessResponseDolData(List<ResponseKey> keys) {
    }

    @Override
    public void setContactlessOnlineDolData(List<ResponseKey> keys) {
    }
}
