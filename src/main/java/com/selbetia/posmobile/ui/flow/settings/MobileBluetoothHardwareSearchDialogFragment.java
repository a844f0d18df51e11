/*
 * Bluetooth variant of the hardware search: BluetoothSearchHelper performs discovery and calls
 * back here, and the started, error and complete callbacks feed the base class's display methods.
 * The helper is created in onCreateView, so startScan and stopScan rely on the view existing; the
 * base onResume then starts discovery in dialog mode. A completed scan replaces discoveredDevices
 * with a copy of the results and fills a BluetoothDeviceAdapter, reusing one already set on the
 * list. newInstance can take a display name that is shown in the dialog.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.utils.BluetoothSearchHelper;
import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;
import com.selbetia.posmobile.util.AppLogger;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MobileBluetoothHardwareSearchDialogFragment extends HardwareSearchDialogFragment<BluetoothSearchDevice> implements BluetoothSearchHelper.BluetoothSearchCallbacks {

    private static final String TAG = MobileBluetoothHardwareSearchDialogFragment.class.getName();
    private String mBluetoothDisplayName;
    private BluetoothSearchHelper mSearchHelper;
    /**
     * The name is kept in a field and shown only when it is not empty.
     */
    public static MobileBluetoothHardwareSearchDialogFragment newInstance(String btDisplayName) {
        MobileBluetoothHardwareSearchDialogFragment searchDialog = new MobileBluetoothHardwareSearchDialogFragment();
        searchDialog.mBluetoothDisplayName = btDisplayName;
        return searchDialog;
    }
    /**
     * Ignored unless mIsDialogAvailable. An empty result shows the no-devices state. Otherwise the
     * results are copied into discoveredDevices so tap positions match the adapter; an adapter
     * already on the list is refilled, and the first result set creates one.
     */
    @Override
    public void OnBluetoothScanComplete(List<BluetoothSearchDevice> deviceList) {
        AppLogger.logDebug(TAG, "onBluetoothScanComplete() called");
        if (mIsDialogAvailable) {
            if (deviceList.size() > 0) {
                discoveredDevices = new ArrayList<>(deviceList);
                BluetoothDeviceAdapter deviceAdapter = (BluetoothDeviceAdapter) listDevices.getAdapter();
                if (deviceAdapter != null) {
                    deviceAdapter.clear();
                    deviceAdapter.addAll(discoveredDevices);
                } else {
                    deviceAdapter = new BluetoothDeviceAdapter(getActivity(), discoveredDevices);
                    listDevices.setAdapter(deviceAdapter);
                }

                showScanResults();
            } else {
                showNoDevicesFound();
            }
        }
    }
    @Override
    public void OnBluetoothScanError(String scanError) {
        onScanError(scanError);
    }
    @Override
    public void OnBluetoothScanStarted() {
        onScanStarted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created after the base view exists, with this fragment registered for the discovery
        // callbacks.
        mSearchHelper = new BluetoothSearchHelper(getContext(), this);
        if(!TextUtils.isEmpty(mBluetoothDisplayName) && view != null){
            TextView bluetoothDisplayName = view.findViewById(R.id.display_bluetooth_name);
            bluetoothDisplayName.setVisibility(View.VISIBLE);
            bluetoothDisplayName.setText(mBluetoothDisplayName);
        }
        return view;
    }

    @Override
    protected void startScan() {
        mSearchHelper.startDiscovery(false);
    }
    @Override
    protected void stopScan() {
        mSearchHelper.stopDiscovery();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.hardware_search_dialog_fragment;
    }
    @Override
    protected int getTitle() {
        return R.string.settings_device_search_bluetooth;
    }

    /**
     * Fills rows for BluetoothSearchDevice results; the base adapter's rendering isn't overridden
     * beyond the two text getters.
     */
    private static class BluetoothDeviceAdapter extends DiscoveredDeviceAdapter<BluetoothSearchDevice> {
        private BluetoothDeviceAdapter(Context context, List<BluetoothSearchDevice> discoveredDevices) {
            super(context, discoveredDevices, true);
        }
        // Shows the device name if it is available, otherwise the bluetooth address
        @Override
        protected String getDeviceAddress(BluetoothSearchDevice result) {
            return TextUtils.isEmpty(result.getDeviceName()) ? result.getBluetoothAddress() : result.getDeviceName();
        }
        // The name is not shown separately for bluetooth devices
        @Override
        protected String getDeviceName(BluetoothSearchDevice result) {
            return "";
        }
    }
}
