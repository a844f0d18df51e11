package app.device.manager;

import diagnostics.logging.ErrorLogger;

import java.util.TimerTask;

class HomeScreenTask extends TimerTask {
	final DeviceManager manager;
	
	HomeScreenTask(DeviceManager owner) {
		super();
		this.manager = owner;
	}

	@Override
	public void run() {
		// Each link in the chain is null-checked before use. A missing one is logged, and no home
		// screen is requested.
		if(manager.deviceManager != null) {
			ErrorLogger.debug("DeviceManager instance present...");

			if (manager.deviceManager.getConfigManager() != null) {
				ErrorLogger.debug("DeviceManager Config Manager instance present...");
				if (manager.deviceManager.getConfigManager().getDisplayControls() != null) {
					ErrorLogger.debug("Device Manager Config Manager Display Controls are available. Returning to home screen.");

					// Set only once display controls exist, and before the request is issued.
					manager.homeScreenRequested = true;

					manager.deviceManager.getConfigManager().getDisplayControls().showHomeScreen(this.manager);
				}else{
					ErrorLogger.error("Display controls not available");
				}
			}else{
				ErrorLogger.error("Config Manager is not initialized.");
			}
		}else ErrorLogger.error("Device Manager not initialized.");
	}
}
