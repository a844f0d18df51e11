/*
 * Runs one reader command on a new thread: it raises a waiting event for the two card-wait
 * commands, sends the hex data through the device's exchange, and parses the reply into a result
 * map that the device delivers to the callback. The last two reply bytes form the status; only
 * 0x9000 gives Success and lets the device parse the body.
 */
package app.device;

import app.emv.util.HexUtil;
import app.emv.util.Logger2;
import reader.core.ReaderSession;
import reader.core.callback.CommandCallback;
import reader.core.type.Command;
import reader.core.type.ErrorCode;
import reader.core.type.ReaderEvent;
import reader.core.type.ResponseCode;
import reader.core.type.ResponseKey;

import java.util.EnumMap;

/**
 * Sends one command (its bytes as hex) to the reader on a thread of its own and reports the
 * parsed answer. An answer ends with a two-byte status: 9000 is success.
 */
class CommandTask {

    private static final String TAG = "CommandTask";

    private final Command command;
    private final String data;
    private final long timeoutMs;

    CommandTask(Command command, String data, long timeoutMs) {
        this.command = command;
        this.data = data;
        this.timeoutMs = timeoutMs;
    }

    void execute(ReaderSession session, final AbstractDevice device, final CommandCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The event goes out before the exchange, which can block for up to the card
                // timeout.
                if (command == Command.WaitForMagneticCardSwipe) {
                    device.raiseEvent(callback, ReaderEvent.WaitingforCardSwipe, "Waiting for card swipe...");
                } else if (command == Command.EMVStartTransaction) {
                    device.raiseEvent(callback, ReaderEvent.WaitingForCard, "Insert, tap or swipe card...");
                }
                // Blocks this thread until the answer or null arrives; the device lets only one
                // exchange run at a time.
                byte[] answer = device.exchange(HexUtil.hexToBytes(data), timeoutMs);
                device.deliverResult(callback, parse(device, answer));
            }
        }).start();
    }

    private EnumMap<ResponseKey, Object> parse(AbstractDevice device, byte[] answer) {
        EnumMap<ResponseKey, Object> results = new EnumMap<>(ResponseKey.class);
        results.put(ResponseKey.Command, command);
        // A failed link, an elapsed wait and a one-byte answer are all reported as ReaderTimeout.
        if (answer == null || answer.length < 2) {
            Logger2.debug(TAG, command + ": no answer");
            results.put(ResponseKey.ResponseCode, ResponseCode.Error);
            results.put(ResponseKey.ErrorCode, ErrorCode.ReaderTimeout);
            return results;
        }
        // Example: an answer ending in 6A 81 gives status 0x6A81 and CardInterfaceGeneralError;
        // the bytes before the status form the body.
        int status = ((answer[answer.length - 2] & 0xff) << 8) | (answer[answer.length - 1] & 0xff);
        byte[] body = new byte[answer.length - 2];
        System.arraycopy(answer, 0, body, 0, body.length);
        Logger2.debug(TAG, command + ": status " + Integer.toHexString(status));
        switch (status) {
            case 0x9000:
                results.put(ResponseKey.ResponseCode, ResponseCode.Success);
                // Success returns here, so the Error code set below never overwrites it.
                device.parseAnswer(command, body, results);
                return results;
            case 0x6A81:
                results.put(ResponseKey.ErrorCode, ErrorCode.CardInterfaceGeneralError);
                break;
            case 0x6400:
                results.put(ResponseKey.ErrorCode, ErrorCode.TimeoutExpired);
                break;
            case 0x6F00:
                results.put(ResponseKey.ErrorCode, ErrorCode.NOT_SUPPORTED_BY_READER);
                break;
            default:
                results.put(ResponseKey.ErrorCode, ErrorCode.UnknownError);
                break;
        }
        results.put(ResponseKey.ResponseCode, ResponseCode.Error);
        return results;
    }
}
