// Stand-in for the Landi mPOS communication SDK (vendor jar, not in any registry): the audio-jack
// link. A plugged reader is standin.StandInReader.
package com.landicorp.emv.comm.api;

import android.content.Context;

public class AudioJackManager extends CommunicationManagerBase {

    private static final AudioJackManager current = new AudioJackManager();

    public static AudioJackManager getInstance(Context context) {
        return current;
    }
}
