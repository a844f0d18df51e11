/*
 * Provides the single RP350x reader manager, reached over the audio jack. initReader starts
 * audio-jack handling on the application context and sets initialized, release stops it and clears
 * the flag, and both then defer to the base class. Commands are hex strings run by a CommandTask
 * on getSession() with the caller's callback wrapped, and discovery reports one fixed device
 * without scanning.
 */
package app.device;

import android.content.Context;

import app.emv.util.Logger2;
import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import reader.core.PinModeHolder;
import reader.core.ReaderManager;
import reader.core.ReaderSession;
import reader.core.StatusListener;
import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.DeviceInfoListener;
import reader.core.info.DeviceInfo;
import reader.core.type.ChannelType;
import reader.core.type.Command;
import reader.core.type.DeviceType2;
import reader.core.type.DisplayOption;
import reader.core.type.ErrorCode;
import reader.core.type.ResponseCode;
import reader.core.type.ResponseKey;

import java.util.EnumMap;

public final class Rp350xDevice extends AudioDeviceBase implements ReaderSession {

    private Rp350xDevice() {
        Logger2.debug("RP350XDeviceManager", "RP350x API version::" + CommunicationManagerBase.getLibVersion());
    }

    private static ReaderManager instance = null;

    public static ReaderManager getInstance() {
        if (instance == null) {
            instance = new Rp350xDevice();
        }
        return instance;
    }

    @Override
    public boolean initReader(Context context, ConnectionCallback connectionCallback) {
        Logger2.debug("RP350XDeviceManager", "initialize");
        // On a repeat call the jack started under the earlier appContext is stopped with that same
        // context before the field is overwritten.
        if (appContext != null && initialized) {
            stopAudioJack(appContext, headsetPlugReceiver);
        }
        this.appContext = context.getApplicationContext();
        this.connectionCallback = connectionCallback;
        prepareAudio();

        audioJackManager = AudioJackManager.getInstance(appContext);

        startAudioJack(appContext, headsetPlugReceiver);

        // initialized becomes true only after the jack is started for the new context.
        initialized = true;
        return super.initReader(context, connectionCallback);
    }

    @Override
    public final void generateBeep(CommandCallback resultCallback) {
        new CommandTask(Command.GenerateBeep, getBeepCommandData(), timeoutMs)
                .execute(getSession(), this, new ResultCallbackWrapper(resultCallback));
    }

    @Override
    public final DeviceType2 getType() {
        return DeviceType2.RP350x;
    }

    @Override
    public final void readCapabilities(CommandCallback resultCallback) {
        new CommandTask(Command.ReadCapabilities, getCapabilitiesCommandData(), timeoutMs)
                .execute(getSession(), this, new ResultCallbackWrapper(resultCallback));
    }

    @Override
    protected boolean supportsContactless() {
        return false;
    }

    @Override
    public PinModeHolder getConfig() {
        return getPinMode();
    }

    @Override
    public StatusListener getController() {
        return getStatusListener();
    }

    @Override
    public boolean release() {
        Logger2.debug("RP350XDeviceManager", "release");
        if (initialized) {
            stopAudioJack(appContext, headsetPlugReceiver);
        }
        // The flag is cleared before the base release, so a second release skips stopAudioJack.
        initialized = false;
        return super.release();
    }

    @Override
    public void discoverDevices(Context appContext, Boolean enablePairing, Long timeoutMs, DeviceInfoListener deviceInfoListener) {
        // enablePairing and timeoutMs are ignored; the listener gets one RP350x audio-jack
        // DeviceInfo, then onSearchFinished, on the calling thread.
        reportAudioJack(appContext, true, deviceInfoListener);
    }

    public void reportAudioJack(Context appContext, Boolean enablePairing, DeviceInfoListener deviceInfoListener) {
        deviceInfoListener.onDeviceFound(new DeviceInfo(
                getType(), ChannelType.AudioJack, "RP350x", "Audio Jack"));
        deviceInfoListener.onSearchFinished();
    }

    @Override
    protected boolean supportsBluetooth() {
        throw new AbstractMethodError();
    }

    @Override
    protected boolean requiresAudioPairing() {
        throw new AbstractMethodError();
    }

    @Override
    protected boolean supportsMagneticCard() {
        throw new AbstractMethodError();
    }

    @Override
    public void configureUserInterfaceOptions(
            Integer timeoutMs,
            DisplayOption displayOption,
            Byte colorScheme,
            Byte screenBrightness,
            final CommandCallback resultCallback
    ) {
        // The value is multiplied by 1000 and must then fit four hex digits: 30 becomes 30000
        // (7530) and passes, while 66 becomes 66000 and is rejected with InvalidParameters before
        // anything is sent. A null timeoutMs or screenBrightness throws NullPointerException on
        // unboxing.
        timeoutMs *= 1000;
        if (timeoutMs > 65535
                || displayOption == null
                || (screenBrightness != 0 && screenBrightness != 1)) {
            EnumMap<ResponseKey, Object> results = new EnumMap<ResponseKey, Object>(ResponseKey.class);
            results.put(ResponseKey.Command,Command.DisplayControl);
            results.put(ResponseKey.ResponseCode, ResponseCode.Error);
            results.put(ResponseKey.ErrorCode, ErrorCode.InvalidParameters);
            reportErrors(resultCallback,results);
            return;
        }
        // Timeout as four hex digits, displayOption's code, then colorScheme and screenBrightness
        // as two digits each: 30000, code 01, scheme 0 and brightness 1 give 7530010001.
        final String optionApdu = String.format("%04X%s%02X%02X", timeoutMs, displayOption.getCode(), colorScheme,screenBrightness);
        // Prefixed by the payload's byte count, half its hex length, and followed by 00, the
        // example becomes 0005753001000100.
        final String DisplayControlApdu = String.format("%04X%s00", optionApdu.length() / 2, optionApdu);

        // Sent after FF810600 under this.timeoutMs, the device's own command timeout, not the
        // parameter.
        new CommandTask(Command.ConfigureUserInterfaceOptions, "FF810600" + DisplayControlApdu, this.timeoutMs)
                .execute(getSession(), this, new ResultCallbackWrapper(resultCallback));
    }
}
