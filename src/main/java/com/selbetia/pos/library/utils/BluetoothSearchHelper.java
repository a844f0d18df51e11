/*
 * Finds Bluetooth devices on a background AsyncTask and reports results through a caller-supplied
 * callback interface. startDiscovery either copies the adapter's bonded devices or runs a live
 * discovery. In a live discovery a broadcast receiver adds each found device to a shared list
 * while the task polls the adapter once a second until discovery ends. stopDiscovery cancels a
 * running discovery, which also ends that polling loop. The one devices list is cleared at the
 * start of every scan and is the object handed to the callbacks.
 */
package com.selbetia.pos.library.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class BluetoothSearchHelper {

    //region Local Variables
    private static final String logTag = "com.selbetia.pos.library.utils.b";
    /**
     * Holds the application context rather than the caller's, so registering receivers here
     * doesn't pin an Activity.
     */
    private Context appContext;
    private BluetoothSearchCallbacks callbacks;
    /**
     * Null when the device has no Bluetooth adapter; every public entry point checks for this
     * first.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Shared by the scan task, the receiver and the callbacks; it is the exact list passed to
     * OnBluetoothScanComplete, so a caller keeping it sees it cleared by the next scan.
     */
    private List<BluetoothSearchDevice> devices;
    //endregion

    public BluetoothSearchHelper(Context context, BluetoothSearchCallbacks callbacks) {
        if (context == null || callbacks == null) {
            throw new IllegalArgumentException("Context/BluetoothSearchHelperCallbacks required");
        }
        this.appContext = context.getApplicationContext();
        this.callbacks = callbacks;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.devices = new ArrayList<>();
    }

    /**
     * A cancel that succeeds makes isDiscovering turn false, which ends the scan task's polling
     * loop and lets it report the list gathered so far.
     */
    public void stopDiscovery() {
        if (bluetoothAdapter == null) {
            AppLogger.logConfig(logTag, "Bluetooth adapter is null.");
            return;
        }

        if (bluetoothAdapter.isDiscovering()) {
            if (!bluetoothAdapter.cancelDiscovery()) {
                BluetoothSearchCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    callbacks.OnBluetoothScanError("Failed to cancel discovery.");
                }
            } else {
                AppLogger.logConfig(logTag, "Discovery cancelled.");
            }
        } else {
            AppLogger.logConfig(logTag, "Stop requested but discovery not running.");
        }
    }

    /**
     * Only starts a task when the adapter exists, is enabled and isn't already discovering; in the
     * first and last cases the caller gets OnBluetoothScanError right away and no
     * OnBluetoothScanStarted.
     */
    public void startDiscovery(boolean useBondedList) {
        if (bluetoothAdapter == null) {
            callbacks.OnBluetoothScanError("Unable to attach to Bluetooth Adapter");
        } else if (bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.isDiscovering()) {
                AppLogger.logConfig(logTag, "Discovery requested but already running.");
            } else {
                // Runs on the thread pool executor so the blocking poll in scanDevices doesn't
                // wait behind other AsyncTasks on the serial executor.
                ScanTask mTask = new ScanTask(useBondedList);
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            callbacks.OnBluetoothScanError("Bluetooth Adapter Disabled");
        }
    }

    /**
     * Interface definition for callbacks to be invoked when the Discovery of attached Bluetooth devices
     * has started, completed or failed.
     */
    public interface BluetoothSearchCallbacks {
        void OnBluetoothScanStarted();
        void OnBluetoothScanComplete(List<BluetoothSearchDevice> devices);
        void OnBluetoothScanError(String message);
    }

    @SuppressLint("StaticFieldLeak")
    private class ScanTask extends AsyncTask<Void, BluetoothSearchDevice, List<BluetoothSearchDevice>> {
        final boolean useBondedDevices;
        final DiscoveryReceiver receiver;

        ScanTask(boolean useBonded) {
            this.useBondedDevices = useBonded;
            // Bonded mode reads a stored set and needs no broadcasts, so it gets no receiver.
            if (useBonded) {
                this.receiver = null;
            } else {
                this.receiver = new DiscoveryReceiver();
            }
        }

        @Override
        protected List<BluetoothSearchDevice> doInBackground(Void... params) {
            return scanDevices();
        }

        /**
         * Runs on the main thread before doInBackground, so OnBluetoothScanStarted always comes
         * before any result or error from this task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callbacks.OnBluetoothScanStarted();
        }

        /**
         * A null list only comes from a failed startDiscovery call, and it becomes an error
         * message instead of a result.
         */
        @Override
        protected void onPostExecute(List<BluetoothSearchDevice> devices) {
            super.onPostExecute(devices);
            if (devices != null) {
                callbacks.OnBluetoothScanComplete(devices);
            } else {
                callbacks.OnBluetoothScanError("Error finding devices.");
            }
        }

        private List<BluetoothSearchDevice> scanDevices() {
            if (useBondedDevices) {
                // Clears and refills the list under the list's own lock in one block, so the list
                // is never seen half rebuilt by code that also locks on it.
                synchronized (devices) {
                    devices.clear();
                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                    if (pairedDevices.size() > 0) {
                        for (BluetoothDevice device : pairedDevices) {
                            devices.add(new BluetoothSearchDevice(device.getAddress(), device.getName()));
                        }
                    }
                }
            } else {
                // The receiver must be registered before startDiscovery, or early ACTION_FOUND
                // broadcasts would be lost.
                devices.clear();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

                appContext.registerReceiver(receiver, filter);

                //Blocks calling thread until done.
                if (bluetoothAdapter.startDiscovery()) {
                    // Sleeps in one-second steps until the adapter reports it is no longer
                    // discovering; an interrupt just starts the next sleep, so the wait ends only
                    // when discovery stops.
                    do {
                        try {
                            Thread.sleep(TimeUnit.SECONDS.toMillis(1));
                        } catch (InterruptedException ignored) {
                        }
                    } while (bluetoothAdapter.isDiscovering());
                } else {
                    // Undoes the registration made above, because DISCOVERY_FINISHED, which
                    // normally unregisters the receiver, won't arrive when discovery never
                    // started.
                    appContext.unregisterReceiver(receiver);
                    AppLogger.logAtLevel(Level.WARNING, logTag, "Failed to start Bluetooth discovery.");
                    return null;
                }
            }
            // Returns the shared field itself, not a copy.
            return devices;
        }
    }

    /**
     * Runs on the main thread for each broadcast the scan task registered it for and unregisters
     * itself once discovery finishes.
     */
    private class DiscoveryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logConfig(logTag, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) return;
                    AppLogger.logConfig(logTag, "BluetoothDevice found: " + device.getAddress() + ", " + device.getName());
                    BluetoothSearchDevice searchDevice = new BluetoothSearchDevice(device.getAddress(), device.getName());
                    // Skips a device equal to one already in the list, relying on
                    // BluetoothSearchDevice equality.
                    if (!devices.contains(searchDevice)) {
                        devices.add(searchDevice);
                    }
                    // Reports the growing list after every new broadcast, so in discovery mode
                    // OnBluetoothScanComplete fires once per ACTION_FOUND and again from
                    // onPostExecute.
                    if (callbacks != null) {
                        callbacks.OnBluetoothScanComplete(devices);
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    AppLogger.logConfig(logTag, "Bluetooth discovery started.");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    AppLogger.logConfig(logTag, "Bluetooth discovery complete. Unregistering receiver: " + this);
                    appContext.unregisterReceiver(this);
                    break;
            }
        }
    }
}
