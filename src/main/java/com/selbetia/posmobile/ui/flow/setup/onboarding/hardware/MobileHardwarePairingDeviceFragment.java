/*
 * Onboarding screen that shows the hardware chosen for pairing and offers to pair it or skip. Its
 * HardwareSelectionViewModel is scoped to the host activity, so it shares the selection made by
 * other screens in that activity. onActivityCreated observes the selected hardware, triggers its
 * loading and fills the name, description, instructions and image once. Pairing needs provider
 * data, otherwise an error alert is shown, and skipping needs a confirmation. Both outcomes go to
 * the host, which must implement MobileHardwarePairingDeviceFragmentCallbacks.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

public class MobileHardwarePairingDeviceFragment extends MobileFragment<HardwareSelectionViewModel>
{
    public static final String TAG = MobileHardwarePairingDeviceFragment.class.getName();

    public interface MobileHardwarePairingDeviceFragmentCallbacks
    {
        void onShowBluetoothSearchDevice();

        void onHardwareSelectionSkipClicked();
    }

    private MobileHardwarePairingDeviceFragmentCallbacks mCallbacks;

    private TextView mHardwareNameTextView;
    private TextView mHardwareDescriptionTextView;
    private TextView mHardwarePairingInstructions;
    private ImageView mHardwareImageView;

    /**
     * Set only through newInstance; a fragment created any other way keeps false and shows the
     * skip button.
     */
    private boolean mTerminalSelectionFromSettings;

    public static MobileHardwarePairingDeviceFragment newInstance(boolean fromSettings)
    {
        MobileHardwarePairingDeviceFragment fragment = new MobileHardwarePairingDeviceFragment();

        fragment.mTerminalSelectionFromSettings = fromSettings;

        return fragment;
    }

    @Override
    protected HardwareSelectionViewModel initViewModel()
    {
        // Uses the activity as the owner, so every fragment in the same activity gets the same
        // instance and shares its selection state.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(HardwareSelectionViewModel.class);
    }

    private void pairDeviceAction()
    {
        // Without provider data the Bluetooth search is never requested; the user only sees an
        // error alert.
        if (!AppSettings.hasProviderData())
        {
            showMissingProviderConfigDialog();
        }
        else
        {
            mCallbacks.onShowBluetoothSearchDevice();
        }
    }

    private void setCallbacks(MobileHardwarePairingDeviceFragmentCallbacks callbacks)
    {
        mCallbacks = callbacks;
    }

    private void setupActionViews(View v)
    {
        Button btnPositive = v.findViewById(R.id.btn_action_positive);
        btnPositive.setText(R.string.hardware_selection_pair_device);
        btnPositive.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                pairDeviceAction();
            }
        });

        Button btnNegative = v.findViewById(R.id.btn_action_negative);
        btnNegative.setText(R.string.skip);
        btnNegative.setOnClickListener(new MobileOnClickListener()
        {
            @Override
            public void allowButtonClick(View v)
            {
                skipPairingDeviceAction();
            }
        });

        // When opened from settings, skipping is not offered and only the pair button stays
        // visible.
        if (mTerminalSelectionFromSettings)
        {
            btnNegative.setVisibility(View.GONE);
        }

        // These views are bound in onCreateView, which runs before onActivityCreated, so they are
        // ready when the observer calls setupHardwareInfo.
        mHardwareNameTextView = v.findViewById(R.id.label_hardware_name);
        mHardwareDescriptionTextView = v.findViewById(R.id.label_hardware_description);
        mHardwarePairingInstructions = v.findViewById(R.id.label_hardware_pairing_instructions);
        mHardwareImageView = v.findViewById(R.id.img_device);
    }

    private void setupHardwareInfo(HardwareConfig hardwareConfig)
    {
        mHardwareNameTextView.setText(hardwareConfig.getProductPackageName());
        // A trailing newline is appended after the description.
        mHardwareDescriptionTextView.setText(String.format("%s\n", hardwareConfig.getProductPackageDescription()));
        mHardwarePairingInstructions.setText(getText(R.string.hardware_device_pairing_instructions));

        // Set image.
        if (hardwareConfig.getImageResource() != -1)
        {
            // Runs only when the image resource is not -1; otherwise the image view keeps the
            // layout's own background.
            mHardwareImageView.setBackground(ContextCompat.getDrawable(getMobileActivity(), hardwareConfig.getImageResource()));
        }
    }

    private void showMissingProviderConfigDialog()
    {
        AlertDialogs.showAlert(getMobileActivity(), getString(R.string.error), getString(R.string.hardware_selection_missing_provider), getString(R.string.ok), (d, which) -> d.dismiss());
    }

    private void skipPairingDeviceAction()
    {
        AlertDialogs.showTwoButtonAlert(getMobileActivity(), getString(R.string.hardware_pairing_skip_dialog_title), getString(R.string.hardware_selection_skip_dialog_message), getString(R.string.label_continue),
            (d, which) ->
            {
                // Only continue forwards the skip to the host; cancel just dismisses the alert.
                mCallbacks.onHardwareSelectionSkipClicked();
            }, getString(R.string.cancel), (d, which) -> d.dismiss());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Get selected hardware to pair.
        getViewModel().getSelectedTerminalHardware().observe(this, selectedHardwareSupportResource ->
        {
            // Once a usable resource arrives, the observer removes itself whether or not it
            // succeeded. The views are therefore filled at most once, and later emissions are
            // ignored.
            if (Resource.isUsable(selectedHardwareSupportResource))
            {
                if (selectedHardwareSupportResource.status.equals(Resource.Status.SUCCESS))
                {
                    setupHardwareInfo(selectedHardwareSupportResource.data);
                }

                getViewModel().getSelectedTerminalHardware().removeObservers(this);
            }
        });

        // Kicks-off population of selected hardware.
        getViewModel().populateCurrentHardwareSelection();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        checkParentImplementsCallback(MobileHardwarePairingDeviceFragmentCallbacks.class);
        // The host activity receives both callbacks; a host without the interface fails the check
        // or the cast.
        setCallbacks((MobileHardwarePairingDeviceFragmentCallbacks) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.hardware_pair_device_fragment, container, false);

        setupActionViews(view);

        return view;
    }
}
