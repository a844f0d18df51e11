// Stand-in for the Landi mPOS communication SDK (vendor jar, not in any registry): the link to a
// reader. The reader at the other end is standin.StandInReader; an exchange hands it the command
// bytes and passes its answer to the callback on a thread of its own.
package com.landicorp.emv.comm.api;

import android.content.Context;

import standin.StandInReader;

import java.util.ArrayList;
import java.util.List;

public class CommunicationManagerBase {

    public enum DeviceCommunicationChannel {
        USB_HID,
        AUDIOJACK,
        BLUETOOTH
    }

    public enum CommunicationMode {
        MODE_DUPLEX
    }

    private static final CommunicationManagerBase usb = new CommunicationManagerBase();

    private volatile boolean connected;
    private CommunicationCallBack callback;
    private Thread exchange;

    public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
        switch (channel) {
            case AUDIOJACK:
                return AudioJackManager.getInstance(context);
            case BLUETOOTH:
                return BluetoothManager.instance;
            default:
                return usb;
        }
    }

    public static String getLibVersion() {
        // This stub always gives this fixed text, where the vendor SDK reports its own library
        // version.
        return "stand-in";
    }

    public int openDevice(String address) {
        return openDevice(address, callback, CommunicationMode.MODE_DUPLEX);
    }

    public int openDevice(String address, CommunicationCallBack callback, CommunicationMode mode) {
        this.callback = callback;
        // No hardware link is opened here, unlike the vendor SDK: the address is only handed to
        // StandInReader.
        if (!StandInReader.open(address)) {
            if (callback != null) {
                callback.onConnectFailed("no reader at " + address, null);
                callback.onError(1, "no reader at " + address);
            }
            return 1;
        }
        connected = true;
        if (callback != null) {
            callback.onConnected(TransferMode.MODE_DUPLEX);
        }
        return 0;
    }

    public boolean isConnected() {
        return connected;
    }

    public int exchangeData(List<Byte> command, long timeoutMs) {
        return exchangeData(command, (int) timeoutMs, callback);
    }

    public int exchangeData(final List<Byte> command, final int timeoutMs, final CommunicationCallBack callback) {
        if (!connected) {
            return -1;
        }
        final byte[] sent = new byte[command.size()];
        for (int i = 0; i < sent.length; i++) {
            sent[i] = command.get(i);
        }
        exchange = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] answer;
                try {
                    // The answer comes from StandInReader rather than a device.
                    answer = StandInReader.answer(sent, timeoutMs);
                } catch (InterruptedException e) {
                    if (callback != null) {
                        callback.onDataExchanged(new ArrayList<Byte>(), false, "user cancelled!");
                    }
                    return;
                }
                if (callback == null) {
                    return;
                }
                if (answer == null) {
                    callback.onTimeout();
                    callback.onDataExchanged(new ArrayList<Byte>(), false, "timeout");
                    return;
                }
                List<Byte> data = new ArrayList<>();
                StringBuilder hex = new StringBuilder();
                for (byte b : answer) {
                    data.add(b);
                    hex.append(String.format("%02X", b & 0xff));
                }
                callback.onSendOK();
                callback.onReceive(answer);
                callback.onReceived(answer, data, hex.toString());
                callback.onDataExchanged(data, true, "");
            }
        });
        exchange.start();
        return 0;
    }

    public int cancelExchange() {
        if (exchange != null) {
            exchange.interrupt();
        }
        return 0;
    }

    public void closeDevice() {
        boolean was = connected;
        connected = false;
        if (was && callback != null) {
            callback.onDisconnected();
        }
    }

    public void closeResource() {
        closeDevice();
    }
}
