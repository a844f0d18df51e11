/*
 * Generic base for screens that scan for devices of type T and let the user pick one. Subclasses
 * supply startScan, stopScan, the layout and the title, and drive the status text, progress bar,
 * list and refresh button through onScanStarted, onScanError, showNoDevicesFound and
 * showScanResults. initSearch stores the ids, filters and callbacks that receive the outcome;
 * onDestroy drops the callbacks. When showAsDialog is true, scanning starts on each onResume and
 * both cancel and selection dismiss the dialog; otherwise cancel only reports an attempt and a
 * selection is reported while the view stays.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tmobile.posmobile.R;

import com.selbetia.posmobile.ui.adapter.DiscoveredDeviceAdapter;
import com.selbetia.posmobile.ui.dialog.MobileDialogFragment;
import com.selbetia.posmobile.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class HardwareSearchDialogFragment<T> extends MobileDialogFragment implements  View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = HardwareSearchDialogFragment.class.getName();
    int deviceId;
    int connectionTypeId;
    String[] filterStrings;
    /**
     * Shared with subclasses, which fill or replace it with results; list positions index into it,
     * so its order must match the adapter's.
     */
    List<T> discoveredDevices = new ArrayList<>();
    private Button mBtnRefresh;
    ListView listDevices;
    private HardwareSearchDialogCallbacks<T> mCallbacks;
    private TextView mLabelStatusText;
    private Button mBtnCancel;
    private ProgressBar mProgressBar;

    private void initViews(View view) {
        TextView title = view.findViewById(R.id.title);
        title.setText(getTitle());

        listDevices = view.findViewById(com.tmobile.posmobile.R.id.device_list);
        listDevices.setOnItemClickListener(HardwareSearchDialogFragment.this);

        mLabelStatusText = view.findViewById(com.tmobile.posmobile.R.id.status_text);

        mBtnCancel = view.findViewById(com.tmobile.posmobile.R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnRefresh = view.findViewById(com.tmobile.posmobile.R.id.btn_refresh);
        mBtnRefresh.setOnClickListener(this);

        mProgressBar = view.findViewById(com.tmobile.posmobile.R.id.progress_bar);
    }

    /**
     * Dialog mode stops the scan, reports cancellation and dismisses. Embedded mode reports only
     * onDeviceSearchCancelAttempt, leaving the outcome to the host.
     */
    private void onCancelClicked() {
        if (showAsDialog()) {
            stopScan();

            if(mCallbacks != null) {
                mCallbacks.onDeviceSearchCancelled();
            }
            dismiss();
        } else {

            if(mCallbacks != null) {
                mCallbacks.onDeviceSearchCancelAttempt();
            }
        }
    }

    /**
     * Restarts discovery from an empty device list.
     */
    private void onRefreshClicked() {
        stopScan();
        discoveredDevices.clear();
        startScan();
    }

    /**
     * Lets the adapter highlight the tapped row. A null adapter or any other adapter type is
     * logged instead.
     */
    private void updateSelectedPosition(int position) {
        if(listDevices.getAdapter() != null && listDevices.getAdapter() instanceof DiscoveredDeviceAdapter) {
            DiscoveredDeviceAdapter adapter = ((DiscoveredDeviceAdapter)listDevices.getAdapter());
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        } else {
            AppLogger.logError(TAG, "updateSelectedPosition(): listDevices.getAdapter is unexpectedly null");
        }
    }

    protected void initSearch(int deviceId, int connectionTypeId, String[] filterStrings, HardwareSearchDialogCallbacks<T> callbacks) {
        this.deviceId = deviceId;
        this.connectionTypeId = connectionTypeId;
        this.filterStrings = filterStrings;
        this.mCallbacks = callbacks;
    }

    /**
     * Does nothing when isClickValid() rejects the click. The cancel and refresh checks are
     * separate ifs, so each compares against its own button.
     */
    @Override
    public void onClick(View v) {
        if (!isClickValid()) {
            return;
        }

        if (v == mBtnCancel) {
            stopScan();
            onCancelClicked();
        }

        if (v == mBtnRefresh) {
            discoveredDevices.clear();
            onRefreshClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutResource(), container, false);
        initViews(contentView);
        mLabelStatusText.setVisibility(View.VISIBLE);

        if (showAsDialog()) {
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallbacks = null;
    }

    /**
     * The position indexes discoveredDevices, so the list must still hold the results the row was
     * built from. The scan is stopped before the choice is reported.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        updateSelectedPosition(position);
        stopScan();

        // When not shown as a dialog, the selection is reported without dismissing
        if (showAsDialog()) {

            if(mCallbacks != null) {
                mCallbacks.onDeviceSelected(discoveredDevices.get(position));
            }
            dismiss();
        } else {

            if(mCallbacks != null) {
                mCallbacks.onDeviceSelected(discoveredDevices.get(position));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showAsDialog()) {
            // Devices should only be scanned for once injected into the dialog
            startScan();
        }
    }

    /**
     * A null or empty message falls back to the generic search-error string.
     */
    protected void onScanError(String scanError) {
        AppLogger.logDebug(TAG, "onScanError() called with: error = [%s]", scanError);
        if (TextUtils.isEmpty(scanError)) {
            mLabelStatusText.setText(com.tmobile.posmobile.R.string.settings_device_search_error);
        } else {
            mLabelStatusText.setText(scanError);
        }
    }

    /**
     * Touches the views only when mIsDialogAvailable is true. The list is hidden and refresh
     * disabled until showScanResults or showNoDevicesFound re-enables refresh.
     */
    public void onScanStarted() {
        AppLogger.logDebug(TAG, "onScanStarted() called");
        if (mIsDialogAvailable) {
            mLabelStatusText.setText(com.tmobile.posmobile.R.string.settings_device_search_started);
            mLabelStatusText.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            listDevices.setVisibility(View.GONE);
            mBtnRefresh.setEnabled(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (showAsDialog()) {
            configureWindowWidth();
        }
    }

    /**
     * Returning false embeds the search: no automatic scan on resume, no width setup, no
     * dismissal.
     */
    protected boolean showAsDialog() {
        // Shown as a dialog unless a subclass overrides this
        return true;
    }

    /**
     * Shows only the no-results text and lets the user retry with refresh.
     */
    protected void showNoDevicesFound() {
        AppLogger.logDebug(TAG, "showNoDevicesFound() called");
        mLabelStatusText.setText(com.tmobile.posmobile.R.string.settings_device_search_no_results);
        mProgressBar.setVisibility(View.GONE);
        listDevices.setVisibility(View.GONE);
        mLabelStatusText.setVisibility(View.VISIBLE);
        mBtnRefresh.setEnabled(true);
    }

    /**
     * Swaps the status text and spinner for the list and re-enables refresh.
     */
    protected void showScanResults() {
        AppLogger.logDebug(TAG, "showScanResults() called");
        mProgressBar.setVisibility(View.GONE);
        listDevices.setVisibility(View.VISIBLE);
        mLabelStatusText.setVisibility(View.GONE);
        mBtnRefresh.setEnabled(true);
    }

    protected abstract void startScan();
    protected abstract void stopScan();
    protected abstract int getLayoutResource();
    protected abstract int getTitle();

    /**
     * The host's hooks: a cancel in dialog mode, a cancel attempt in embedded mode, and the chosen
     * device.
     */
    public interface HardwareSearchDialogCallbacks<T> {
        void onDeviceSearchCancelled();
        void onDeviceSearchCancelAttempt();
        void onDeviceSelected(T selectedDevice);
    }

    /**
     * Needs the view created, since mBtnCancel is set in initViews.
     */
    protected void updateNegativeButtonText(String negativeButtonText) {
        mBtnCancel.setText(negativeButtonText);
    }
}
