/*
 * Relays each device-info callback, along with its last flag, unchanged to the owning
 * DeviceManager.
 */
package app.device.manager;

import reader.core.info.DeviceInfo;

class DeviceEventForwarder implements DeviceListener {
	final DeviceManager owner;
	
	DeviceEventForwarder(DeviceManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDeviceInfo(DeviceInfo deviceInfo, boolean last) {
		this.owner.handleDeviceInfo(deviceInfo, last);
	}
}
