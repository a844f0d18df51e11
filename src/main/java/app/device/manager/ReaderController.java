/*
 * Chains the reader's commands for one session and reports everything through one
 * TerminalEventListener. findDevice forwards discovery results to a DeviceListener. readInfo fills
 * a single TerminalInfo across two nested callbacks, and the version read must succeed before the
 * battery read starts. Each callback goes through Step, which turns a failed command into onError
 * and stops the chain. The listener is used without a null check, so setListener has to come
 * before readInfo.
 */
package app.device.manager;

import android.content.Context;

import com.norvivan.payments.library.domain.TerminalInfo;

import payment.model.DeviceErrorType;
import payment.model.TerminalModel;
import reader.core.ReaderManager;
import reader.core.callback.CommandCallback;
import reader.core.callback.DeviceInfoListener;
import reader.core.info.DeviceInfo;
import reader.core.info.ReaderVersionInfo;
import reader.core.type.ErrorCode;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseCode;
import reader.core.type.ResponseKey;

import java.util.Map;

/**
 * Runs the reader's lookups for a session: the search for the reader, and its version, serial
 * number and battery level, which make up the TerminalInfo.
 */
class ReaderController {

    /**
     * Hears what the controller learns from the reader.
     */
    interface TerminalEventListener {

        void onTerminalInfo(TerminalInfo terminalInfo);

        void onWaitingForCommand();

        void onExecutingCommand();

        void onReaderVersionInfo(ReaderVersionInfo readerVersionInfo);

        void onComplete();

        void onError(DeviceErrorType errorType, String errorMessage);
    }

    /**
     * Ten seconds, passed to the reader's discovery as its search time limit.
     */
    private static final long SEARCH_TIMEOUT_MS = 10000L;

    private final Context context;
    private final ReaderManager reader;
    private final TerminalModel model;
    /**
     * Not final: it is set after construction through setListener and read by every readInfo
     * callback and by Step.
     */
    private TerminalEventListener listener;

    ReaderController(Context context, ReaderManager reader, TerminalModel model) {
        this.context = context;
        this.reader = reader;
        this.model = model;
    }

    void setListener(TerminalEventListener listener) {
        this.listener = listener;
    }

    void findDevice(final DeviceListener deviceListener) {
        // Each device found is forwarded with false; when the search ends, a null device with true
        // tells the listener that no more results follow.
        reader.discoverDevices(context, false, SEARCH_TIMEOUT_MS, new DeviceInfoListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                deviceListener.onDeviceInfo(deviceInfo, false);
            }

            @Override
            public void onSearchFinished() {
                deviceListener.onDeviceInfo(null, true);
            }
        });
    }

    /**
     * Reads the version and serial number, then the battery level, and reports the TerminalInfo
     * and onComplete; a failed read reports onError.
     */
    void readInfo() {
        final TerminalInfo info = new TerminalInfo();
        info.setTerminalType(model);
        // The app name is the reader type's enum constant name, not a value read from the device.
        info.setAppName(reader.getType().name());
        // Paired with onWaitingForCommand, which is sent once the chain ends, either when the
        // battery step completes or when Step reports an error.
        listener.onExecutingCommand();
        reader.getOperations().readVersion(new Step() {
            @Override
            void onSuccess(Map<ResponseKey, Object> response) {
                String version = (String) response.get(ResponseKey.ReaderVersion);
                info.setAppVersion(version);
                info.setSerialNumber((String) response.get(ResponseKey.SerialNumber));
                listener.onReaderVersionInfo(new ReaderVersionInfo(version));
                // Runs only after the version step succeeded, so a failed version read never
                // reaches the battery read.
                reader.getOperations().readBatteryInfo(new Step() {
                    @Override
                    boolean isOptional(Object errorCode) {
                        // A reader powered through the audio jack has no battery to report
                        return errorCode == ErrorCode.NOT_SUPPORTED_BY_READER;
                    }

                    @Override
                    void onSuccess(Map<ResponseKey, Object> response) {
                        info.setBatteryLevel((Integer) response.get(ResponseKey.BatteryLevel));
                        // The order is fixed: first the reader is idle again, then the filled
                        // TerminalInfo goes out, then onComplete ends the lookup.
                        listener.onWaitingForCommand();
                        listener.onTerminalInfo(info);
                        listener.onComplete();
                    }
                });
            }
        });
    }

    /**
     * A lookup step: success goes on, an error ends the lookup unless the step can do without it.
     */
    private abstract class Step implements CommandCallback {

        abstract void onSuccess(Map<ResponseKey, Object> response);

        boolean isOptional(Object errorCode) {
            return false;
        }

        @Override
        public void onResponse(Map<ResponseKey, Object> response) {
            // A response passes when its response code is Success, or when the step's isOptional
            // accepts its error code; in the battery step, NOT_SUPPORTED_BY_READER lets onSuccess
            // run even though the read failed.
            if (response.get(ResponseKey.ResponseCode) == ResponseCode.Success
                    || isOptional(response.get(ResponseKey.ErrorCode))) {
                onSuccess(response);
            } else {
                listener.onWaitingForCommand();
                // The message takes the form "<command> failed: <error code>", with both values
                // taken from the response map as they are.
                listener.onError(DeviceErrorType.INITIALIZATION_ERROR,
                        response.get(ResponseKey.Command) + " failed: " + response.get(ResponseKey.ErrorCode));
            }
        }

        /**
         * Reader events during a step are ignored; only the final response drives the chain.
         */
        @Override
        public void onEvent(ReaderEvent event, String message) {
        }
    }
}
