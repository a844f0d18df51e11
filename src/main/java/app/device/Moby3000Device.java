/*
 * Provides the single MOBY3000 reader manager, which reports Bluetooth and magnetic-card support,
 * no contactless support and no audio pairing, and hands out getPinMode() as its config and
 * getStatusListener() as its controller.
 */
package app.device;

import reader.core.PinModeHolder;
import reader.core.ReaderManager;
import reader.core.ReaderSession;
import reader.core.StatusListener;
import reader.core.type.DeviceType2;

public class Moby3000Device extends AbstractDevice implements ReaderSession {

    private Moby3000Device() {
    }

    @Override
    public PinModeHolder getConfig() {
        return getPinMode();
    }

    @Override
    public DeviceType2 getType() {
        return DeviceType2.MOBY3000;
    }

    private static ReaderManager instance = null;

    /**
     * Built on the first call and returned unchanged afterwards; the private constructor leaves
     * this as the only way to obtain one.
     */
    public static ReaderManager getInstance() {
        if (instance == null) {
            instance = new Moby3000Device();
        }
        return instance;
    }

    @Override
    protected boolean supportsBluetooth() {
        return true;
    }

    @Override
    protected boolean requiresAudioPairing() {
        return false;
    }

    @Override
    protected boolean supportsMagneticCard() {
        return true;
    }

    @Override
    protected boolean supportsContactless() {
        return false;
    }

    @Override
    public StatusListener getController() {
        return getStatusListener();
    }
}
