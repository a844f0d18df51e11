/*
 * Feeds events from the audio communication library into the shared state of an
 * Rp450cDevice.AudioChannel: received bytes are appended to mRcvData under mLock, errors and
 * timeouts set mErrCode, and onError, onReceive and onTimeout each open mStatusChanged to wake
 * whoever waits on the channel.
 */
package app.device;

import app.emv.util.HexUtil;
import app.emv.util.Logger2;
import com.landicorp.emv.comm.api.CommunicationCallBack;

class AudioCommunicationCallback implements CommunicationCallBack {
    final Rp450cDevice.AudioChannel holder;
    private final String tag;

    AudioCommunicationCallback(Rp450cDevice.AudioChannel holder) {
        this.holder = holder;
        tag = "audioCommunicationCallback";
    }

    @Override
    public void onError(int code, String message) {
        Logger2.debug(tag, "onError--code=" + code + ", description:" + message);

        // Only codes 14 to 17 are also passed to the owning device; every error code still sets
        // mErrCode below.
        if (code == 17
                || code == 16
                || code == 15
                || code == 14)
            holder.owner.reportError(message);

        // mErrCode is written before mStatusChanged is opened, so a waiter woken by the signal
        // reads the new code.
        holder.mErrCode = 1; // 1 marks an error

        holder.mStatusChanged.open();
    }

    @Override
    public void onProgress(byte[] buffer) {
        Logger2.debug(tag, "onProgress--data len=" + buffer.length);
        Logger2.debug(tag, "onProgress--data=" + HexUtil.toHexString(buffer, false));
    }

    @Override
    public void onReceive(byte[] buffer) {
        Logger2.debug(tag, "audioUtil::onReceive--rcv data len=" + buffer.length);
        Logger2.debug(tag, "audioUtil::onReceive--rcv data=" + HexUtil.toHexString(buffer, false));

        // Guard the shared receive buffer
        holder.mLock.lock();
        for (byte b : buffer) {
            holder.mRcvData.add(Byte.valueOf(b));
        }
        holder.mLock.unlock();

        holder.mStatusChanged.open();
    }

    @Override
    public void onSendOK() {
        Logger2.debug(tag, "onSendOK");
    }

    @Override
    public void onTimeout() {
        Logger2.debug(tag, "onTimeout");

        holder.mErrCode = 2; // 2 marks a timeout
        holder.mStatusChanged.open();
    }
}
