package app.device.manager;

import reader.core.info.DeviceInfo;

/**
 * Hears the readers a search finds: each one with last false, then null with last true.
 */
interface DeviceListener {

    void onDeviceInfo(DeviceInfo deviceInfo, boolean last);
}
