package reader.core.callback;

import reader.core.info.DeviceInfo;

/**
 * Receives the readers a discovery finds.
 */
public interface DeviceInfoListener {

    void onDeviceFound(DeviceInfo deviceInfo);

    void onSearchFinished();
}
