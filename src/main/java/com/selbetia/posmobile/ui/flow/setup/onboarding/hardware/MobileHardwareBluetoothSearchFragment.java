/*
 * Bluetooth device search step of hardware onboarding, built on
 * MobileBluetoothHardwareSearchDialogFragment. newInstance configures the base search with the
 * chosen hardware and this class's search callbacks, and scanning begins in onActivityCreated. The
 * host activity must implement MobileHardwareBluetoothSearchFragmentCallbacks. It receives either
 * the selected device's Bluetooth address or a skip after the user confirms leaving the search.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selbetia.pos.library.domainobjects.BluetoothSearchDevice;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.ui.flow.settings.HardwareSearchDialogFragment;
import com.selbetia.posmobile.ui.flow.settings.MobileBluetoothHardwareSearchDialogFragment;
import com.tmobile.posmobile.R;

public class MobileHardwareBluetoothSearchFragment extends MobileBluetoothHardwareSearchDialogFragment
{
    public static final String TAG = MobileHardwareBluetoothSearchFragment.class.getName();

    public interface MobileHardwareBluetoothSearchFragmentCallbacks
    {
        void onBluetoothSearchSkipClicked();

        void onDeviceHostSelected(String bluetoothAddress);
    }

    /**
     * Stays null when the fragment was not built by newInstance; setTitleText then falls back to a
     * generic name.
     */
    private HardwareConfig mMobileAvailableSupportHardware = null;

    private MobileHardwareBluetoothSearchFragmentCallbacks mCallbacks;

    /**
     * When true, the negative button reads cancel instead of its default text.
     */
    private boolean mTerminalSelectionFromSettings;

    /**
     * availableHardware must not be null, because getHardware().id and getConnectionTypeId() are read from it.
     * Both values are held in fields, not the arguments bundle, so they live only on this
     * instance.
     */
    public static MobileHardwareBluetoothSearchFragment newInstance(HardwareConfig availableHardware, boolean fromSettings)
    {
        MobileHardwareBluetoothSearchFragment mobileHardwareSearchFragment = new MobileHardwareBluetoothSearchFragment();

        mobileHardwareSearchFragment.mMobileAvailableSupportHardware = availableHardware;

        mobileHardwareSearchFragment.mTerminalSelectionFromSettings = fromSettings;

        // mHardwareSearchCallbacks is already set at this point, because instance field
        // initializers run in the constructor before newInstance touches the object.
        mobileHardwareSearchFragment.initSearch(availableHardware.getHardware().id, availableHardware.getConnectionTypeId(), null, mobileHardwareSearchFragment.mHardwareSearchCallbacks);

        return mobileHardwareSearchFragment;
    }

    private void setCallbacks(MobileHardwareBluetoothSearchFragmentCallbacks callbacks)
    {
        mCallbacks = callbacks;
    }

    private void setTitleText(View v)
    {
        String bluetoothDeviceName;

        // With known hardware the label shows its Bluetooth name; otherwise the title is hidden
        // and a default name from resources is used.
        if (mMobileAvailableSupportHardware != null)
        {
            bluetoothDeviceName = mMobileAvailableSupportHardware.getBluetoothName();
        }
        else
        {
            // remove title
            View titleView = v.findViewById(R.id.title);
            if (titleView != null)
                titleView.setVisibility(View.GONE);

            // set label hardware bluetooth device to a default name
            bluetoothDeviceName = getString(R.string.settings_device_search_bluetooth_no_name);
        }

        TextView labelHardwareBluetoothName = v.findViewById(R.id.label_hardware_bluetooth_name);

        // A layout without this label is tolerated, and the name is then simply not shown.
        if (labelHardwareBluetoothName != null)
        {
            labelHardwareBluetoothName.setText(bluetoothDeviceName);
        }
    }

    private HardwareSearchDialogFragment.HardwareSearchDialogCallbacks<BluetoothSearchDevice> mHardwareSearchCallbacks = new HardwareSearchDialogFragment.HardwareSearchDialogCallbacks<BluetoothSearchDevice>()
    {
        @Override
        public void onDeviceSelected(BluetoothSearchDevice device)
        {
            // Relies on onAttach having set mCallbacks.
            mCallbacks.onDeviceHostSelected(device.getBluetoothAddress());
        }

        @Override
        public void onDeviceSearchCancelled()
        {
            // Do nothing
        }

        @Override
        public void onDeviceSearchCancelAttempt()
        {
            // Leaving the search needs confirmation. Continue stops the scan before telling the
            // host to skip; cancel only closes the alert, and stopScan is not called.
            AlertDialogs.showTwoButtonAlert(getMobileActivity(), getString(R.string.hardware_search_skip_dialog_title), getString(R.string.hardware_selection_skip_dialog_message), getString(R.string.label_continue),
                (d, which) ->
                {
                    stopScan();
                    mCallbacks.onBluetoothSearchSkipClicked();
                }, getString(R.string.cancel), (d, which) -> d.dismiss());
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Scanning starts only once the activity is created, after onCreateView has prepared the
        // view.
        startScan();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The context, which is the host activity, becomes the only callback target, so it must
        // implement the interface or the cast below throws ClassCastException.
        checkParentImplementsCallback(MobileHardwareBluetoothSearchFragmentCallbacks.class);
        setCallbacks((MobileHardwareBluetoothSearchFragmentCallbacks) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base class may return no view; the customization is then skipped and null is
        // returned as is.
        if (view == null)
        {
            return null;
        }

        setTitleText(view);

        if (mTerminalSelectionFromSettings)
        {
            updateNegativeButtonText(getString(R.string.cancel));
        }

        return view;
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.hardware_search_device_fragment;
    }

    @Override
    protected int getTitle()
    {
        return R.string.settings_device_search_bluetooth;
    }

    @Override
    protected void startScan()
    {
        super.startScan();
    }

    @Override
    protected boolean showAsDialog()
    {
        return false;
    }
}
