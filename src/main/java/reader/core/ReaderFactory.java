/*
 * Maps a DeviceType2 to the matching reader returned by that device class's getInstance, and
 * forwards logging switches to Logger2. createReader handles eight types and returns null for a
 * null type or any other value. AbstractReader reads getInitialized to decide whether deliveries
 * hop to the main thread.
 */
package reader.core;

import app.device.Moby3000Device;
import app.device.Moby8500Device;
import app.device.Rp350xDevice;
import app.device.Rp450cDevice;
import app.device.Rp45BtDevice;
import app.device.Rp45UsbDevice;
import app.device.Rp750xDevice;
import reader.bbpos.G4xReader;
import reader.core.type.DeviceType2;
import app.emv.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates implemented reader instances.
 */
public final class ReaderFactory {

    /**
     * Filled once in the static initializer with the same eight types that createReader handles.
     */
    private static final List<DeviceType2> supportedReaders;
    static {
        List<DeviceType2> supported = new ArrayList<>();
        supported.add(DeviceType2.G4x);
        supported.add(DeviceType2.MOBY3000);
        supported.add(DeviceType2.RP350x);
        supported.add(DeviceType2.RP450c);
        supported.add(DeviceType2.RP750x);
        supported.add(DeviceType2.RP45BT);
        supported.add(DeviceType2.MOBY8500);
        supported.add(DeviceType2.RP45USB);
        supportedReaders = supported;
    }

    /**
     * Starts true, and this class offers no way to change it.
     */
    private static Boolean initialized = true;

    public static Boolean getInitialized() {
        return initialized;
    }

    public static void setDebugMode(Boolean debugMode) {
        Logger2.setFrozen(debugMode);
    }

    /**
     * Creates the reader instance for the provided device type.
     *
     * @param readerType the supported reader type
     * @return an interface to the reader type, or null if unsupported.
     */
    public static ReaderManager createReader(DeviceType2 readerType) {

        // Logs the fixed API version on every call, before the null check, so even a null request
        // leaves a log line.
        Logger2.debug("RoamReaderUnifiedAPI", "API version::1.8.0.19");

        if (readerType == null) {
            return null;
        }

        // Each case returns the device class's getInstance result rather than building a reader
        // here. DeviceType2 values not listed fall to default and produce null.
        switch (readerType) {
            case RP350x:
                return Rp350xDevice.getInstance();

            case G4x:
                return G4xReader.getInstance();

            case MOBY3000:
                return Moby3000Device.getInstance();

            case MOBY8500:
                return Moby8500Device.getInstance();

            case RP450c:
                return Rp450cDevice.getInstance();

            case RP45BT:
                return Rp45BtDevice.getInstance();

            case RP45USB:
                return Rp45UsbDevice.getInstance();

            case RP750x:
                return Rp750xDevice.getInstance();

            default:
                break;
        }
        return null;
    }

    public static void setLogEnabled(Boolean enabled) {
        Logger2.setEnabled(enabled);
    }
}
