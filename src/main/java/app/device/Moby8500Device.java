/*
 * Provides the single MOBY8500 reader manager, which, unlike the MOBY3000, reports contactless
 * support alongside Bluetooth and magnetic cards, and needs no audio pairing.
 */
package app.device;

import reader.core.ReaderManager;
import reader.core.type.DeviceType2;

public final class Moby8500Device extends BaseAudioDevice {

    private Moby8500Device() {}

    private static ReaderManager instance = null;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static ReaderManager getInstance() {
        if (instance == null) {
            instance = new Moby8500Device();
        }
        return instance;
    }

    @Override
    public DeviceType2 getType() {
        return DeviceType2.MOBY8500;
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
        return true;
    }
}
