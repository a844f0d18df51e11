package app.device;

import app.emv.util.Logger2;

import java.util.List;

class BootCommandThread extends Thread {
	final Rp450cDevice.UsbHidListener owner;
	final List commands;

	BootCommandThread(Rp450cDevice.UsbHidListener owner, List commands) {
		this.owner = owner;
		this.commands = commands;
	}

	@Override
	public void run() {
		// The reconnect below is issued only after this exchange call returns, using a 10 s
		// timeout.
		owner.device.commManager.exchangeData(commands, 10000L);
		Logger2.debug(Rp450cDevice.TAG, "Sent boot command to force the reader to enter the user mode");

		owner.device.connectDevice(null, true);
	}
}
