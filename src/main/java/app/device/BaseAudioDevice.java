package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reader.core.callback.ConnectionCallback;

/**
 * Base of the readers that have an audio jack beside Bluetooth: while the audio channel is in use,
 * pulling the reader out closes the link.
 */
public abstract class BaseAudioDevice extends AbstractDevice {

    private final BroadcastReceiver unplugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || intent.getIntExtra("state", 0) == 0) {
                disconnectDevice(address, false, null);
            }
        }
    };

    @Override
    public boolean initReader(Context context, ConnectionCallback connectionCallback) {
        boolean result = super.initReader(context, connectionCallback);
        if (usesAudioChannel() && !usesBluetoothChannel()) {
            registerReceiver(this.context, unplugReceiver);
        }
        return result;
    }

    @Override
    public boolean release() {
        unregisterReceiver(context, unplugReceiver);
        return super.release();
    }
}
