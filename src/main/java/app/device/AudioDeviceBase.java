package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.CommunicationManagerBase;

/**
 * Base of the readers plugged into the audio jack: the link follows the headset plug.
 */
public abstract class AudioDeviceBase extends AbstractDevice {

    protected Context appContext;
    protected boolean initialized;
    protected AudioJackManager audioJackManager;
    /** Opens the link when a reader is plugged in and closes it when it is pulled out. */
    protected final BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean plugged = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 1;
            if (plugged) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectDevice(null, false);
                    }
                }).start();
            } else if (commManager != null && commManager.isConnected()) {
                disconnectDevice(address, false, null);
            }
        }
    };

    @Override
    protected CommunicationManagerBase.DeviceCommunicationChannel selectChannel() {
        return CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK;
    }

    /** The reader draws its power from the audio signal: music volume goes to its maximum. */
    protected void prepareAudio() {
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
    }

    protected void startAudioJack(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver);
    }

    protected void stopAudioJack(Context context, BroadcastReceiver receiver) {
        unregisterReceiver(context, receiver);
        if (audioJackManager != null) {
            audioJackManager.closeResource();
        }
    }
}
