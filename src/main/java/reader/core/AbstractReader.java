/*
 * Provides the shared plumbing that reader implementations use to report connection status,
 * command results, command errors and reader events. For status, result and event delivery, it
 * checks ReaderFactory.getInitialized and the current thread. Off the main thread, it wraps the
 * call in NotifyStatusTask, CommandResultTask or DispatchEventTask and posts it to a main-Looper
 * Handler; otherwise it calls back directly. Results and events are dropped unless notifyEnabled
 * is true. The class also registers and unregisters a receiver for audio jack broadcasts.
 */
package reader.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import reader.core.callback.CommandCallback;
import reader.core.callback.ConnectionCallback;
import reader.core.callback.EventListener;
import reader.core.type.Command;
import reader.core.type.ErrorCode;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseCode;
import reader.core.type.ResponseKey;
import app.emv.util.Logger2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Base class for reader implementations.
 */
public abstract class AbstractReader implements ReaderManager {


    private static final String TAG = "f";
    /**
     * Starts false, so a subclass must set it before notifyResult or notifyEvent will deliver
     * anything. postStatus and sendCommandError ignore it.
     */
    protected boolean notifyEnabled;
    private final List<EventListener> statusListeners = new ArrayList<>();
    /**
     * Both defaults keep a back reference to this reader. The status listener answers every
     * request with a not-supported error for DisplayControl.
     */
    private StatusListener statusListener = new DisplayControlListener(this);
    private PinModeHolder pinMode = new DefaultPinModeProvider(this);


    /**
     * Skips when either argument is null, and logs failures instead of rethrowing them, such as
     * the IllegalArgumentException Android throws for a receiver that was never registered.
     */
    protected void unregisterReceiver(final Context context, final BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (final Exception e) {
                Logger2.warnWithTrace("unregisterAudioJackListener", e);
            }
        }
    }

    protected StatusListener getStatusListener() {
        return statusListener;
    }

    protected PinModeHolder getPinMode() {
        return pinMode;
    }

    public PinModeHolder getConfig() {
        return getPinMode();
    }

    public StatusListener getController() {
        return getStatusListener();
    }

    /**
     * Compares the calling thread's Looper with the main one. A thread without a Looper gets null
     * and so counts as not main.
     */
    protected boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        return myLooper == mainLooper;
    }

    /**
     * Builds the failure response shape: the command under Command, ResponseCode.Error, and the
     * given ErrorCode. EnumMap keeps the entries in ResponseKey declaration order.
     */
    protected EnumMap<ResponseKey, Object> buildErrorMap(Object command, ErrorCode errorCode) {
        EnumMap<ResponseKey, Object> errorMap = new EnumMap<>(ResponseKey.class);
        errorMap.put(ResponseKey.Command, command);
        errorMap.put(ResponseKey.ResponseCode, ResponseCode.Error);
        errorMap.put(ResponseKey.ErrorCode, errorCode);
        return errorMap;
    }

    /**
     * A null handler is only logged. The hop to the main thread happens only when the factory
     * reports initialized and the caller is on another thread. ReaderFactory's flag starts true
     * and nothing changes it, so in practice the hop depends on the thread alone.
     */
    protected void postStatus(ConnectionCallback handler, boolean success, String errorMessage) {
        if (handler == null) {
            Logger2.debug(TAG, "null status handler cannot post status::" + success + "::error::" + errorMessage);
            return;
        }
        if (ReaderFactory.getInitialized() && !isMainThread()) {
            NotifyStatusTask task = new NotifyStatusTask(this, handler, success, errorMessage);
            runOnMainThread(task);
        } else {
            notifyStatus(handler, success, errorMessage);
        }
    }

    /**
     * Delivers on the caller's thread, unlike notifyResult, and regardless of notifyEnabled. With
     * no handler, it logs the error code and command instead.
     */
    protected void sendCommandError(Object command, ErrorCode errorCode, CommandCallback handler) {
        if (handler != null) {
            EnumMap<ResponseKey, Object> errorMap = buildErrorMap(command, errorCode);
            handler.onResponse(errorMap);
        } else {
            String message = "failed to notify handler of error:" + errorCode.toString() + " for cmd: " + command;
            Logger2.debug(AbstractReader.class.getSimpleName(), message);
        }
    }

    /**
     * Listens only for ACTION_HEADSET_PLUG and ACTION_AUDIO_BECOMING_NOISY. A null context or
     * receiver skips registration, matching unregisterReceiver.
     */
    protected void registerReceiver(final Context context, final BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Builds a new Handler for each post; the posted tasks run in posting order on the main
     * Looper.
     */
    protected void runOnMainThread(Runnable task) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(task);
    }

    protected void notifyNotSupported(Command command, CommandCallback callback) {
        sendCommandError(command, ErrorCode.NOT_SUPPORTED_BY_READER, callback);
    }

    /**
     * Hands the event to each registered EventListener in list order, on the calling thread.
     */
    void notifyListeners(ReaderEvent event, String message) {
        if (!statusListeners.isEmpty()) {
            for (EventListener statusListener : statusListeners) {
                statusListener.onEvent(event, message);
            }
        }
    }

    /**
     * The handler must be non-null, which postStatus ensures. Connected or disconnected is
     * reported first, then onError when a message is present, so a failure with a message gives
     * onDisconnected followed by onError.
     */
    protected void notifyStatus(ConnectionCallback handler, boolean success, String errorMessage) {
        if (success) {
            handler.onConnected();
        } else {
            handler.onDisconnected();
        }
        if (errorMessage != null) {
            handler.onError(errorMessage);
        }
    }

    /**
     * A null callback or disabled notifications drop the result silently before any thread hop, so
     * no task is posted in those cases.
     */
    protected void notifyResult(CommandCallback callback, EnumMap<ResponseKey, Object> results) {
        if (callback == null) {
            return;
        }
        if (!notifyEnabled) {
            return;
        }
        if (ReaderFactory.getInitialized() && !isMainThread()) {
            CommandResultTask task = new CommandResultTask(this, callback, results);
            runOnMainThread(task);
        } else {
            callback.onResponse(results);
        }
    }

    /**
     * Unlike notifyResult, a null callback still lets the event reach the registered listeners. On
     * the direct path both are served here; otherwise DispatchEventTask repeats the same two steps
     * on the main thread.
     */
    protected void notifyEvent(CommandCallback callback, ReaderEvent event, String message) {
        if (!notifyEnabled) {
            return;
        }
        if (ReaderFactory.getInitialized() && !isMainThread()) {
            DispatchEventTask task = new DispatchEventTask(this, callback, event, message);
            runOnMainThread(task);
        } else {
            if (callback != null) {
                callback.onEvent(event, message);
            }

            notifyListeners(event, message);
        }
    }


}
