/*
 * Sends the given boot command list through the outer device's communication manager on its own
 * thread, then calls connectDevice(null, true) on that device once the exchange call returns.
 */
package app.device;

import app.emv.util.Logger2;

import java.util.List;

class BootCommandThread extends Thread {
	final Rp450cDevice.UsbHidListener owner;
	final List bootCommand;

	BootCommandThread(Rp450cDevice.UsbHidListener owner, List bootCommand) {
		this.owner = owner;
		this.bootCommand = bootCommand;
	}

	@Override
	public void run() {
		owner.device.commManager.exchangeData(bootCommand, 10000L);
		Logger2.debug(Rp450cDevice.TAG, "Sent boot command to force the reader to enter the user mode");

		owner.device.connectDevice(null, true);
	}
}
