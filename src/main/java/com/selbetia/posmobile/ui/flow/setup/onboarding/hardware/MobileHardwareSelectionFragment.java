/*
 * Shows the configured hardware for the user to pick from, reading the list once from an
 * activity-scoped view model and reporting the choice to the host activity. The host must
 * implement the callback interface, which onAttach casts and stores. onCreateView finds the views.
 * onActivityCreated observes the available-selection LiveData, builds the list on the first usable
 * successful result and then stops observing. A null or empty result goes straight to the host as
 * "no configured hardware". Picking the virtual terminal raises a confirm dialog that is reported
 * as a skip, and any other pick is forwarded unchanged.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding.hardware;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.posmobile.model.HardwareConfig;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.training.MobileItemSpaceDecoration;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileHardwareSelectionFragment extends MobileFragment<HardwareSelectionViewModel>
                                             implements MobileHardwareSelectionAdapter.HardwareSelectionCallbacks
{
    public static final String TAG = MobileHardwareSelectionFragment.class.getName();

    /**
     * On tablets this container's gravity is set to center, so the horizontal row of items sits in
     * the middle.
     */
    private LinearLayout mContainerHardwareSelection;
    private RecyclerView mHardwareSelectionRecyclerView;
    /**
     * Host activity cast in onAttach; every callback path dereferences it, so it must be set
     * before the view model delivers data or a row is tapped.
     */
    private MobileHardwareSelectionFragmentCallbacks mCallbacks;

    public static MobileHardwareSelectionFragment newInstance()
    {
        MobileHardwareSelectionFragment result = new MobileHardwareSelectionFragment();
        return result;
    }

    private void setCallbacks(MobileHardwareSelectionFragmentCallbacks callbacks)
    {
        mCallbacks = callbacks;
    }

    /**
     * Reports "no hardware" to the host when the list is null or empty, leaving the RecyclerView
     * without an adapter; otherwise it builds the adapter and picks a layout for the device type.
     */
    private void setupHardwareSelectionList(List<HardwareConfig> hardwareList)
    {
        if (hardwareList == null || hardwareList.isEmpty())
        {
            mCallbacks.onNoConfiguredHardwareFound();
        }
        else
        {
            MobileHardwareSelectionAdapter adapter = new MobileHardwareSelectionAdapter(hardwareList, this);
            final LinearLayoutManager layoutManager;

            // Tablets lay the items out in a centered horizontal row; phones use a vertical list
            // with bottom-only spacing between items.
            if (getResources().getBoolean(R.bool.is_tablet))
            {
                mContainerHardwareSelection.setGravity(Gravity.CENTER);
                layoutManager = new LinearLayoutManager(getMobileActivity(), RecyclerView.HORIZONTAL, false);
            }
            else
            {
                layoutManager = new LinearLayoutManager(getMobileActivity());
                mHardwareSelectionRecyclerView.addItemDecoration(new MobileItemSpaceDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_view_linear_item_decoration_space), MobileItemSpaceDecoration.SpacingStyle.BOTTOM_ONLY));
            }
            mHardwareSelectionRecyclerView.setLayoutManager(layoutManager);
            mHardwareSelectionRecyclerView.setAdapter(adapter);
        }
    }

    private void setupViews(View view)
    {
        mHardwareSelectionRecyclerView = view.findViewById(R.id.recycler_view_hardware_selection);
        mContainerHardwareSelection = view.findViewById(R.id.container_view_hardware_selection);
    }

    private void showSkipHardwareSelectionDialog()
    {
        // Continue reports the skip to the host; Cancel only dismisses the dialog and leaves the
        // user on the list.
        AlertDialogs.showTwoButtonAlert(getMobileActivity(),
                getString(R.string.hardware_selection_skip_dialog_title),
                getString(R.string.hardware_selection_no_hardware_dialog_message),
                getString(R.string.label_continue),
                (dialog, which) -> mCallbacks.onHardwareSelectionSkipClicked(),
                getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Observes with the fragment as owner; loading or error resources are ignored, so the list
        // stays empty until a usable successful result arrives.
        getViewModel().getTerminalAvailableSelection().observe(this, resource -> {
            if(Resource.isUsable(resource) && Resource.Status.SUCCESS.equals(resource.status))
            {
                setupHardwareSelectionList(resource.data);
                // Dropping the observers after the first success stops later emissions from
                // building the list again and adding a second item decoration.
                getViewModel().getTerminalAvailableSelection().removeObservers(this);
            }
        });
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast on the next line needs the context to implement
        // MobileHardwareSelectionFragmentCallbacks; otherwise it throws ClassCastException.
        checkParentImplementsCallback(MobileHardwareSelectionFragmentCallbacks.class);
        setCallbacks((MobileHardwareSelectionFragmentCallbacks) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.hardware_selection_fragment, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onHardwareClicked(HardwareConfig hardware)
    {
        // Choosing the virtual terminal is treated as skipping hardware selection: it needs
        // confirmation and reaches the host through onHardwareSelectionSkipClicked, not
        // onHardwareClicked.
        if(hardware.getHardware() == SupportedHardware.VirtualTerminal)
        {
            showSkipHardwareSelectionDialog();
        }
        else
        {
            mCallbacks.onHardwareClicked(hardware);
        }
    }

    @Override
    @NonNull
    protected HardwareSelectionViewModel initViewModel()
    {
        // Scoped to the activity, so this fragment shares one view model instance with the
        // activity and with any fragment that uses the activity as owner.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getMobileActivity(), new ViewModelFactory());
        return viewModelProvider.get(HardwareSelectionViewModel.class);
    }

    /**
     * Contract the host activity implements: one event for a hardware pick, one for a confirmed
     * skip, and one for a null or empty loaded list.
     */
    public interface MobileHardwareSelectionFragmentCallbacks
    {
        void onHardwareClicked(HardwareConfig hardware);

        void onHardwareSelectionSkipClicked();

        void onNoConfiguredHardwareFound();
    }
}
