package app.device.manager;

import reader.core.info.DeviceInfo;

/**
 * Passes each device info callback unchanged to the owning DeviceManager.
 */
class DeviceEventForwarder implements DeviceListener {
	final DeviceManager owner;
	
	DeviceEventForwarder(DeviceManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDeviceInfo(DeviceInfo di, boolean flag) {
		this.owner.handleDeviceInfo(di, flag);
	}
}
