/*
 * A timer task that sets the manager's homeScreenRequested flag and calls the display controller's
 * onStatus with the manager. It does this only when the reader manager, its operations and the
 * controller all exist. Otherwise it logs the first missing level.
 */
package app.device.manager;

import timber.log.Timber;

import java.util.TimerTask;

class HomeScreenTask extends TimerTask {
	final DeviceManager manager;
	
	HomeScreenTask(DeviceManager owner) {
		super();
		this.manager = owner;
	}

	@Override
	public void run() {
		if(manager.readerManager != null) {
			Timber.d("DeviceManager instance present...");

			if (manager.readerManager.getOperations() != null) {
				Timber.d("DeviceManager Config Manager instance present...");
				if (manager.readerManager.getOperations().getController() != null) {
					Timber.d("Device Manager Config Manager Display Controls are available. Returning to home screen.");

					// The flag is set before onStatus, so the manager passed to the controller
					// already carries the request.
					manager.homeScreenRequested = true;

					manager.readerManager.getOperations().getController().onStatus(this.manager);
				}else{
					Timber.e("Display controls not available");
				}
			}else{
				Timber.e("Config Manager is not initialized.");
			}
		}else Timber.e("Device Manager not initialized.");
	}
}
