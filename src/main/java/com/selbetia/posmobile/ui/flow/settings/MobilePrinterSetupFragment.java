/*
 * Runs the printer part of settings. The user picks a printer model from a list, then a connection
 * type from a dialog, then grants Bluetooth or record-audio permission when that type needs it,
 * and then types a host or searches for a device. The choice is then committed through the view
 * model and the parent is told through onSetupComplete. Every selection lives in the
 * activity-scoped SettingsViewModel, so the activity and this fragment see the same values; the
 * fragment keeps only views, the adapter, the parent callback and the open connection-types
 * dialog. Later steps read the model and connection type back from the view model, so each step
 * depends on the earlier ones having been stored.
 */
package com.selbetia.posmobile.ui.flow.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.pos.library.domainobjects.TcpSearchDevice;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.flow.settings.SettingsViewModel.AvailableSetupHardware;
import com.selbetia.posmobile.ui.fragment.MobilePermissionsFragment;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.PrinterManager;
import com.selbetia.posmobile.util.TextWatcherAdapter;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link MobilePrinterSetupFragment} sets up and displays printer hardware options.
 */

public class MobilePrinterSetupFragment extends MobilePermissionsFragment<SettingsViewModel>
{
    public static final String TAG = MobilePrinterSetupFragment.class.getName();

    /**
     * Parent listener, set in onAttach and cleared in onDestroy; every notification checks it for
     * null first.
     */
    protected HardwareSetupFragmentCallbacks mCallbacks;
    private HardwareSetupAdapter mHardwareSetupAdapter;
    private RecyclerView mRecyclerViewItems;
    private iM3TextView mTxtHardwareName;
    private iM3TextView mTxtConnectionTypeName;
    /**
     * Open connection-types dialog; it stops a second copy from being shown and is dismissed and
     * dropped in onDetach.
     */
    private DialogFragment mConnectionTypesDialog;

    public static MobilePrinterSetupFragment newInstance()
    {
        return new MobilePrinterSetupFragment();
    }

    /**
     * Resets only the view model's printer selection; the on-screen labels are reset separately by
     * the callers.
     */
    private void clearHardwareSelections() {
        getViewModel().clearPrinterSelections();
    }

    /**
     * Does nothing until setupHardwareList has created the adapter; otherwise it removes the list
     * highlight and passes null to both label updaters, which makes them show the default text.
     */
    private void clearSelectedHardware() {
        if (mHardwareSetupAdapter != null) {
            mHardwareSetupAdapter.clearSelectedItem();
            updateSelectedHardwareInformation(null);
            updateSelectedConnectionTypeInformation(null);
        }
    }

    private int getSelectedConnectionTypeId() {
        return getViewModel().getPrinterConnectionTypeId();
    }

    private String getSelectedHardwareName() {
        com.selbetia.pos.library.webservices.enums.SupportedHardware printerHardware = getViewModel().getPrinterHardware();
        return printerHardware.displayName;
    }

    /**
     * Asks PrinterManager whether the printer model stored in the view model supports this
     * connection type's id; a true result sends the flow to manual entry or search instead of
     * committing at once.
     */
    private boolean isSearchSupported(ConnectionType connectionType) {
        return PrinterManager.isConnectionSupported(getViewModel().getPrinterDeviceId(), connectionType.id);
    }

    /**
     * One-shot observer tied to the activity's lifecycle. It turns the connection-type list into
     * display names in the same order, so a clicked position in the dialog indexes both lists. A
     * null or empty list shows no dialog, but the observer is still removed.
     */
    private void observeChanges(final LiveData<List<SettingsViewModel.AvailableSetupHardware>> liveDataToObserver) {
        liveDataToObserver.observe(getMobileActivity(), new Observer<List<SettingsViewModel.AvailableSetupHardware>>() {
            @Override
            public void onChanged(List<SettingsViewModel.AvailableSetupHardware> availableSetupHardwares) {
                AppLogger.logDebug(TAG, "Connection Type Adapter Objects change observed: types = [%s]", availableSetupHardwares);
                if (availableSetupHardwares != null && !availableSetupHardwares.isEmpty()) {
                    List<String> connectionTypeDisplayNames = new ArrayList<>(availableSetupHardwares.size());
                    for (SettingsViewModel.AvailableSetupHardware availableSetupHardware : availableSetupHardwares) {
                        connectionTypeDisplayNames.add(availableSetupHardware.displayName);
                    }
                    showConnectionTypesDialog(connectionTypeDisplayNames, availableSetupHardwares);
                }
                // Removing itself after the first delivery means each model pick registers one
                // fresh observer, and later emissions cannot reopen the dialog.
                liveDataToObserver.removeObserver(this);
            }
        });
    }

    /**
     * The Bluetooth address is stored as the printer host before the selection is committed.
     */
    private void onBluetoothDeviceSelected(String bluetoothIdentifier) {
        onDeviceHostSelected(bluetoothIdentifier);
        showConnectionSetupDialogOrContinue(ConnectionType.Bluetooth);
    }

    private void onDeviceHostSelected(String identifier) {
        getViewModel().setPrinterHost(identifier);
    }

    /**
     * Cancelling a search throws away the whole printer selection, pushes the cleared state to the
     * register hardware selection and ends setup.
     */
    private void onSearchCancelled() {
        clearHardwareSelections();
        getViewModel().updateRegisterHardwareSelection();
        if (mCallbacks != null) {
            mCallbacks.onSetupComplete();
        }
    }

    private void onTcpIpDeviceSelected(String ipAddress) {
        onDeviceHostSelected(ipAddress);
        showConnectionSetupDialogOrContinue(ConnectionType.TCP_IP);
    }

    /**
     * Reads the connection type id back from the view model, where the dialog click stored it.
     * Types with search support go to manual entry or search; all others are committed straight
     * away.
     */
    private void proceedToConnectionsDialogAfterConnectionTypeSelection() {
        ConnectionType connectionType = ConnectionType.fromId(getSelectedConnectionTypeId());
        if (isSearchSupported(connectionType)) {
            showManualAndSearchConnectionDialogOrContinue(connectionType);
        } else {
            showConnectionSetupDialogOrContinue(connectionType);
        }
    }

    /**
     * Both permission-granted handlers resume the flow here, after the dialog click has already
     * stored the connection type.
     */
    private void proceedToConnectionsDialogAfterPermissionRequest() {
        proceedToConnectionsDialogAfterConnectionTypeSelection();
    }

    private void setCallbacks(HardwareSetupFragmentCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    private void setSelectedConnectionTypeId(AvailableSetupHardware availableSetupHardware) {
        getViewModel().setPrinterConnectionTypeId(availableSetupHardware.id);
    }

    /**
     * Highlights the row, stores the model id, then waits for the view model's connection types so
     * the next dialog can open.
     */
    private void setSelectedHardware(AvailableSetupHardware availableSetupHardware) {
        mHardwareSetupAdapter.setSelectedItem(availableSetupHardware);
        getViewModel().setPrinterDeviceId(availableSetupHardware.id);
        observeChanges(getViewModel().printerConnectionTypeAdapterObjects);
    }

    /**
     * The adapter is built from the view model's list of available printers; it needs
     * mRecyclerViewItems, which setupViews assigns first.
     */
    private void setupHardwareList() {
        mHardwareSetupAdapter = new HardwareSetupAdapter(getActivity(),
                getViewModel().getPrinterAvailableSetupHardwares());
        mRecyclerViewItems.setAdapter(mHardwareSetupAdapter);
        // clearSelectedHardware runs for every tap, so the labels reset before a new choice. A
        // null item means no printer: the selection is cleared, committed as empty and setup ends
        // without asking for a connection type.
        mHardwareSetupAdapter.setListener(position -> {
            AvailableSetupHardware availableSetupHardware = mHardwareSetupAdapter.getItem(position);
            clearSelectedHardware();
            if (availableSetupHardware == null) {
                clearHardwareSelections();
                getViewModel().updateRegisterHardwareSelection();
                if (mCallbacks != null) {
                    mCallbacks.onSetupComplete();
                }
            }
            else {
                setSelectedHardware(availableSetupHardware);
            }
        });
    }

    private void setupMenuItems() {
        mRecyclerViewItems.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
    }

    /**
     * Assigns the label fields and the RecyclerView that the rest of the fragment uses, so the
     * update methods only work after onCreateView. The layout manager and decoration are set
     * before the adapter is attached.
     */
    private void setupViews(View view)
    {
        ((ImageView) view.findViewById(R.id.first_icon)).setImageResource(R.drawable.ic_receipt_printer);
        ((ImageView) view.findViewById(R.id.second_icon)).setImageResource(R.drawable.ic_register_settings_connection);

        view.findViewById(R.id.first_icon).setBackground(ContextCompat.getDrawable(getMobileActivity(), R.drawable.bg_circular_gray));
        view.findViewById(R.id.second_icon).setBackground(ContextCompat.getDrawable(getMobileActivity(), R.drawable.bg_circular_gray));

        mTxtHardwareName = view.findViewById(R.id.first_title);
        mTxtConnectionTypeName = view.findViewById(R.id.second_title);

        ((iM3TextView) view.findViewById(R.id.initialization_step_text)).setText(R.string.settings_terminal_choose_printer);

        mRecyclerViewItems = view.findViewById(R.id.items);
        mRecyclerViewItems.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        setupMenuItems();
        setupHardwareList();
    }

    /**
     * Builds the message from three string pieces; the positive action asks for record-audio
     * permission again.
     */
    private void showAudioHardwarePermissionsDeniedDialog() {
        String permissionMessage = getString(R.string.permission_dialog_message_format,
                getString(R.string.launch_permission_message_begin),
                getString(R.string.permission_rationale_record_audio_message),
                getString(R.string.rationale_launch_permission_message_end));
        AlertDialogs.showPermissionDenied(getMobileActivity(), permissionMessage, (dialogInterface, i) -> requestRecordAudioPermission());
    }

    /**
     * Passes the stored model id, connection type id and PrinterManager's device options to the
     * search dialog. A picked device's address goes to onBluetoothDeviceSelected, and cancelling
     * discards the selection; a cancel attempt is ignored.
     */
    private  void showBluetoothDiscoveryDialog() {
        int hardwareProductId = getViewModel().getPrinterDeviceId();
        int connectionTypeId = getViewModel().getPrinterConnectionTypeId();
        String[] properties = PrinterManager.getDeviceOptions(hardwareProductId, connectionTypeId);

        MobileBluetoothHardwareSearchDialogFragment bluetoothSearchDialogFragment = MobileBluetoothHardwareSearchDialogFragment.newInstance(null);
        bluetoothSearchDialogFragment.initSearch(hardwareProductId, connectionTypeId, properties, new HardwareSearchDialogFragment.HardwareSearchDialogCallbacks<BluetoothSearchDevice>() {
            @Override
            public void onDeviceSearchCancelled() {
                onSearchCancelled();
            }

            @Override
            public void onDeviceSearchCancelAttempt() {

            }

            @Override
            public void onDeviceSelected(BluetoothSearchDevice device) {
                onBluetoothDeviceSelected(device.getBluetoothAddress());
            }
        });
        // Uses the same "hardware_search" tag as the TCP/IP search dialog.
        bluetoothSearchDialogFragment.show(getActivitySupportFragmentManager(), "hardware_search");
    }

    /**
     * The allow button asks for the Bluetooth permissions again, and cancel only closes the alert.
     */
    private void showBluetoothHardwarePermissionsDeniedDialog()
    {
        AlertDialogs.showTwoButtonAlert(getMobileActivity(),
                getString(R.string.hardware_bluetooth_enabling_denied_dialog_title),
                getString(R.string.hardware_bluetooth_enabling_denied_dialog_message),
                getString(R.string.hardware_permissions_action_allow),
                (dialogInterface, i) -> requestBluetoothHardwareRequiredPermissions(),
                getString(R.string.cancel),
                (dialogInterface, i) -> dialogInterface.dismiss());
    }

    /**
     * Shows no dialog. A null type returns with nothing saved; any other type commits the register
     * hardware selection and, if a parent is attached, ends setup.
     */
    private void showConnectionSetupDialogOrContinue(ConnectionType connectionType) {
        if (connectionType == null) {
            return;
        }

        getViewModel().updateRegisterHardwareSelection();
        if (mCallbacks != null) {
            mCallbacks.onSetupComplete();
        }
    }

    /**
     * Returns at once while an earlier dialog is still added, so repeated emissions cannot stack
     * dialogs.
     */
    private void showConnectionTypesDialog(List<String> connectionTypes, List<AvailableSetupHardware> availableHardwareObjects) {
        if (mConnectionTypesDialog != null && mConnectionTypesDialog.isAdded()) {
            return;
        }
        mConnectionTypesDialog = AlertDialogs.showConnectionTypes(getMobileActivity(),
                (dialogInterface, i) -> {
                    clearHardwareSelections();
                    updateSelectedConnectionTypeInformation(null);
                    updateSelectedHardwareInformation(null);
                    dialogInterface.dismiss();
                },
                connectionTypes,
                (adapterView, view, position, id) -> {
                    // The model label is filled only now, once a connection type is chosen, and it
                    // keeps its text when the name is null.
                    String hardwareName = getSelectedHardwareName();
                    if (hardwareName != null)
                    {
                        updateSelectedHardwareInformation(hardwareName);
                    }
                    updateSelectedConnectionTypeInformation(connectionTypes.get(position));
                    // The position indexes both lists, which observeChanges built in the same
                    // order.
                    setSelectedConnectionTypeId(availableHardwareObjects.get(position));
                    mConnectionTypesDialog.dismiss();
                    // Reads the type from the same id that was just stored; an id with no matching
                    // ConnectionType stops the flow with the type already saved.
                    ConnectionType connectionType = ConnectionType.fromId(availableHardwareObjects.get(position).id);
                    if (connectionType == null) {
                        return;
                    }

                    // Bluetooth and AudioJack wait for their permission result; the granted
                    // handlers continue the flow and the denied handlers explain. Other types
                    // continue at once.
                    if (ConnectionType.Bluetooth.equals(connectionType)) {
                        requestBluetoothHardwareRequiredPermissions();
                    }
                    else if (ConnectionType.AudioJack.equals(connectionType)){
                        requestRecordAudioPermission();
                    }
                    else {
                        proceedToConnectionsDialogAfterConnectionTypeSelection();
                    }
                });
    }

    /**
     * Only TCP/IP and Bluetooth have discovery dialogs; any other type is committed directly.
     */
    private void showHardwareSearchDialogOrContinue(ConnectionType connectionType) {
        switch (connectionType) {
            case TCP_IP:
                showTcpIpDiscoveryDialog();
                break;
            case Bluetooth:
                showBluetoothDiscoveryDialog();
                break;
            default:
                showConnectionSetupDialogOrContinue(connectionType);
                break;
        }
    }

    /**
     * A one-element array is used because the lambdas below may only capture effectively final
     * locals while the watcher must update the value.
     */
    private void showManualAndSearchConnectionDialog(final ConnectionType connectionType) {
        // Holds the latest text typed into the manual entry field
        final String[] hostIdentifier = new String[1];

        TextWatcherAdapter textWatcher = new TextWatcherAdapter(){

            @Override
            public void afterTextChanged(Editable s) {
                hostIdentifier[0] = s.toString();
            }
        };

        // The first action stores the typed text as the host; if nothing was typed the slot is
        // still null and null is stored. The second action opens device search instead.
        AlertDialogs.showManualEntry(getMobileActivity(),
                textWatcher,
                (dialogInterface, i) -> {
                    switch (connectionType) {
                        case TCP_IP:
                            onTcpIpDeviceSelected(hostIdentifier[0]);
                            break;
                        case Bluetooth:
                            onBluetoothDeviceSelected(hostIdentifier[0]);
                            break;
                        default:
                            break;
                    }
                },
                (dialogInterface, i) -> showHardwareSearchDialogOrContinue(connectionType));
    }

    /**
     * Only TCP/IP offers manual entry; Bluetooth goes straight to search.
     */
    private void showManualAndSearchConnectionDialogOrContinue(ConnectionType connectionType) {
        switch (connectionType) {
            case TCP_IP:
                showManualAndSearchConnectionDialog(connectionType);
                break;
            default:
                showHardwareSearchDialogOrContinue(connectionType);
                break;
        }
    }

    /**
     * Works like the Bluetooth search, but a picked device's IP address is routed to
     * onTcpIpDeviceSelected.
     */
    private void showTcpIpDiscoveryDialog() {
        int hardwareProductId = getViewModel().getPrinterDeviceId();
        int connectionTypeId = getViewModel().getPrinterConnectionTypeId();
        String[] properties = PrinterManager.getDeviceOptions(hardwareProductId, connectionTypeId);
        MobileTcpIpHardwareSearchDialogFragment tcpIpSearchDialogFragment = MobileTcpIpHardwareSearchDialogFragment.newInstance();
        tcpIpSearchDialogFragment.initSearch(hardwareProductId, connectionTypeId, properties, new HardwareSearchDialogFragment.HardwareSearchDialogCallbacks<TcpSearchDevice>() {
            @Override
            public void onDeviceSearchCancelled() {
                onSearchCancelled();
            }

            @Override
            public void onDeviceSearchCancelAttempt() {

            }

            @Override
            public void onDeviceSelected(TcpSearchDevice device) {
                onTcpIpDeviceSelected(device.getIpAddress());
            }
        });
        tcpIpSearchDialogFragment.show(getActivitySupportFragmentManager(), "hardware_search");
    }

    /**
     * A null or empty name shows the default placeholder string; the view must already exist.
     */
    private void updateSelectedConnectionTypeInformation(String connectionType)
    {
        if (!TextUtils.isEmpty(connectionType)) {
            mTxtConnectionTypeName.setText(connectionType);
        }
        else {
            mTxtConnectionTypeName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    private void updateSelectedHardwareInformation(String hardwareName)
    {
        if (!TextUtils.isEmpty(hardwareName)) {
            mTxtHardwareName.setText(hardwareName);
        }
        else {
            mTxtHardwareName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    /**
     * Fills the labels from the view model's current printer. The connection label changes only
     * when the stored id maps to a known ConnectionType; otherwise it keeps its current text.
     */
    private void updateSelectedHardwareLabels()
    {
        String currentHardwareName = getViewModel().getCurrentPrinterDisplayName();
        ConnectionType currentConnectionType = ConnectionType.fromId(getViewModel().getPrinterConnectionTypeId());
        updateSelectedHardwareInformation(currentHardwareName);

        if (currentConnectionType != null) {
            updateSelectedConnectionTypeInformation(currentConnectionType.displayName);
        }
    }

    /**
     * The parent must implement HardwareSetupFragmentCallbacks; the parent is cast to it and kept
     * as the completion listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        checkParentImplementsCallback(HardwareSetupFragmentCallbacks.class);
        setCallbacks((HardwareSetupFragmentCallbacks) getParent());
    }

    /**
     * If a rationale should be shown, a two-button alert lets the user ask again; otherwise a
     * notice points to the system settings.
     */
    @Override
    protected void onBluetoothHardwarePermissionsDenied() {
        super.onBluetoothHardwarePermissionsDenied();
        if (shouldShowRationaleForBluetoothPermission()) {
            showBluetoothHardwarePermissionsDeniedDialog();
        }
        else {
            AlertDialogs.showPermissionRequired(getMobileActivity(), getString(R.string.proceed_to_settings_bluetooth, getString(R.string.permissions_activity_app_title)));
        }
    }

    @Override
    protected void onBluetoothHardwarePermissionsGranted() {
        super.onBluetoothHardwarePermissionsGranted();
        proceedToConnectionsDialogAfterPermissionRequest();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_hardware_setup_fragment, container, false);
        setupViews(rootView);

        return rootView;
    }

    /**
     * Dropping the listener stops a cancelled search or a late dialog click from notifying a
     * parent that is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallbacks = null;
    }

    /**
     * Clears the reference even when the dialog is not visible, so the guard in
     * showConnectionTypesDialog does not see a stale dialog after the fragment is attached again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mConnectionTypesDialog != null) {
            if (mConnectionTypesDialog.isVisible()) {
                mConnectionTypesDialog.dismiss();
            }
            mConnectionTypesDialog = null;
        }
    }

    /**
     * Mirrors the Bluetooth denial: with a rationale the user can ask again, and without one the
     * message ends with a settings hint.
     */
    @Override
    protected void onRecordAudioPermissionDenied() {
        super.onRecordAudioPermissionDenied();
        if (shouldShowRationaleForAudioPermission())
        {
            showAudioHardwarePermissionsDeniedDialog();
        }
        else {
            String permissionNotice = getString(R.string.permission_dialog_message_format,
                    getString(R.string.launch_permission_message_begin),
                    getString(R.string.permission_rationale_record_audio_message),
                    getString(R.string.proceed_to_settings_message_end));
            AlertDialogs.showPermissionRequired(getMobileActivity(), permissionNotice);
        }
    }

    @Override
    protected void onRecordAudioPermissionGranted() {
        super.onRecordAudioPermissionGranted();
        proceedToConnectionsDialogAfterPermissionRequest();
    }

    /**
     * Labels are filled here because setupViews assigned the text views in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSelectedHardwareLabels();
    }

    /**
     * Scoped to the activity, so this fragment shares the SettingsViewModel instance that
     * MobileSettingsActivity creates with the same factory.
     */
    @Override
    protected SettingsViewModel initViewModel() {
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(SettingsViewModel.class);
    }

    public interface HardwareSetupFragmentCallbacks {
        void onSetupComplete();
    }
}
