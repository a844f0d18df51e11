/*
 * Walks a user through picking an account location and then a register, and closes itself with a
 * result code that tells the caller how setup ended. Three LiveData observers drive the flow. The
 * account response fills the location list. A location pick, or one already stored, triggers a
 * register fetch. A register pick, or one already stored, triggers an auth token update whose
 * success saves the choices and returns RESULT_OK. The view model holds the selected location and
 * register ids, with -1 meaning nothing is chosen, and a single RecyclerView is reused for both
 * steps by swapping its adapter.
 */
package com.selbetia.posmobile.ui.flow.setup.provisioning;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.AccountLocationResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.adapter.MobileHalfHorizontalItemDecoration;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileInitialSetupActivity extends MobileActivity<InitialSetupViewModel> {

    public static final String TAG = MobileInitialSetupActivity.class.getName();

    private iM3TextView mTxtLocationName;
    private iM3TextView mTxtRegisterName;
    private TextView mTxtGridDetails;
    private ProgressBar mProgressItems;
    private RecyclerView mRecyclerViewItems;
    private TextView mInitializationStepText;
    private MobileAccountLocationAdapter mAdapterAccountLocations;
    private MobileRegisterAdapter mAdapterRegisters;

    /**
     * Filled from the account response. It is null until that response arrives, and the location
     * step reads it to choose between the list and an error message.
     */
    private List<AccountLocationResponseDto> mAccountLocations;
    /**
     * Filled from the register list response, so it stays null until the first register fetch
     * succeeds.
     */
    private List<RegisterResponseDto> mRegisters;

    /**
     * Selects which prompt and list the shared RecyclerView shows. Locations come first, because
     * registers are only fetched once a location id is set.
     */
    private enum InitializationStep {
        SELECT_LOCATION,
        SELECT_REGISTER
    }

    // ********************************************************************************************
    // Overridden Methods
    // ********************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The account observer is attached before loadAccount runs, so the account result starts
        // the rest of the chain through validateAccountResponse.
        getViewModel().getAccountResponse().observe(this, mAccountObserver);
        getViewModel().loadAccount(false);

        // Register results drive the register step, and auth token results close the activity.
        // Both are handled by the observers at the end of the class.
        getViewModel().getRegistersResponse().observe(this, mRegisterObserver);
        getViewModel().getAuthTokenResponse().observe(this, mUpdateAuthenticationObserver);
    }

    // ********************************************************************************************
    // UI
    // ********************************************************************************************
    @Override
    protected void setupNavigationBar() {
        mNavigationBar = (MobileNavigationBar) findViewById(R.id.navigation_bar);
        mNavigationBar.setupAndShowTitle(getString(R.string.initial_setup_content_header_title));
        mNavigationBar.setupAndShowUpNavigationButton(new MobileOnClickListener() {
            @Override
            public void allowButtonClick(View view) {
                // Leaving by the up button asks for confirmation first. Only the Yes button clears
                // the selections held in the view model and closes; No is given a null listener.
                showUnsavedChangesDialog((dialog, which) -> {
                    getViewModel().clearSetupSelectedInformation();
                    finish();
                });
            }
        });
    }

    @Override
    protected void setupViews() {
        mProgressItems = (ProgressBar) findViewById(R.id.items_progress);
        mTxtGridDetails = (TextView) findViewById(R.id.details);

        mTxtLocationName = (iM3TextView) findViewById(R.id.first_title);
        mTxtRegisterName = (iM3TextView) findViewById(R.id.second_title);
        mRecyclerViewItems = (RecyclerView) findViewById(R.id.items);
        mInitializationStepText = (TextView) findViewById(R.id.initialization_step_text);
        // The list scrolls vertically and is not reversed.
        mRecyclerViewItems.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        setupMenuItems();
    }

    @Override
    protected int getLayoutResource() {
        return (R.layout.initial_setup_activity);
    }

    // ********************************************************************************************
    // ViewModel Init
    // ********************************************************************************************
    @Override
    protected InitialSetupViewModel initViewModel() {
        // The view model is scoped to this activity, so the selections it holds survive a
        // configuration change.
        return ViewModelProviders.of(this, new ViewModelFactory()).get(InitialSetupViewModel.class);
    }

    // ********************************************************************************************
    // Class Methods
    // ********************************************************************************************
    private void showUnsavedChangesDialog(DialogInterface.OnClickListener listener) {
        AlertDialogs.showTwoButtonAlert(this,
                getString(R.string.initial_setup_content_header_title),
                getString(R.string.initial_setup_exit_dialog_message),
                getString(R.string.yes),
                listener,
                getString(R.string.no),
                null);
    }

    private void setupMenuItems() {
        mRecyclerViewItems.addItemDecoration(new MobileHalfHorizontalItemDecoration(true, false));
    }

    private void showGridView() {
        mTxtGridDetails.setVisibility(View.GONE);
        mProgressItems.setVisibility(View.GONE);
        mRecyclerViewItems.setVisibility(View.VISIBLE);
    }

    private void showDetailsMessage(String message) {
        mRecyclerViewItems.setVisibility(View.GONE);
        mProgressItems.setVisibility(View.GONE);
        mTxtGridDetails.setText(message);
        mTxtGridDetails.setVisibility(View.VISIBLE);
    }

    private void updateSelectedLocationInformation(String locationName) {
        // Null or empty names fall back to the default placeholder text, which is how passing null
        // resets the header after a selection is cleared.
        if (!TextUtils.isEmpty(locationName)) {
            mTxtLocationName.setText(locationName);
        } else {
            mTxtLocationName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    private void updateSelectedRegisterInformation(String registerName) {
        if (!TextUtils.isEmpty(registerName)) {
            mTxtRegisterName.setText(registerName);
        } else {
            mTxtRegisterName.setText(R.string.initial_setup_current_setup_default_value);
        }
    }

    private boolean isAccountLocationSelected(AccountLocationResponseDto locationDto) {
        // A row counts as selected when its id equals the id stored in the view model, so a choice
        // made earlier shows as selected when the list is built.
        return locationDto.getId() == getViewModel().getAccountLocationId();
    }

    private boolean isLocationSelected() {
        // The view model uses -1 for no location, so any id of zero or more counts as chosen.
        return getViewModel().getAccountLocationId() > -1;
    }

    private boolean isRegisterSelected(RegisterResponseDto registerDto) {
        return registerDto.getId() == getViewModel().getRegisterId();
    }

    private boolean isRegisterSelected() {
        return getViewModel().getRegisterId() > -1;
    }

    private void initAccountLocationAdapter() {
        List<MobileAccountLocationWrapper> mobileAccountLocationWrappers = new ArrayList<>();

        // With exactly one location there is nothing to choose, so it is marked selected and its
        // id is stored. validateAccountResponse then finds a selected location and goes straight
        // to fetching registers.
        if (mAccountLocations.size() == 1) {
            AccountLocationResponseDto location = mAccountLocations.get(0);
            mobileAccountLocationWrappers.add(new MobileAccountLocationWrapper(location, true));
            getViewModel().setAccountLocationId(location.getId());
            updateSelectedLocationInformation(location.getName());
        } else {
            for (AccountLocationResponseDto location : mAccountLocations) {
                mobileAccountLocationWrappers.add(new MobileAccountLocationWrapper(location, isAccountLocationSelected(location)));
            }
        }

        // This is only false for an empty list, and validateAccountResponse, the only caller,
        // already rejects an empty list before calling here.
        if (mobileAccountLocationWrappers.size() > 0) {
            Collections.sort(mobileAccountLocationWrappers);

            mAdapterAccountLocations = new MobileAccountLocationAdapter(this, mobileAccountLocationWrappers);
        } else {
            AppLogger.logWarning(TAG, "initAccountLocationAdapter() mAccountLocations is Empty");
        }
    }

    private void initRegisterAdapter() {
        List<MobileRegisterWrapper> mobileRegisterWrappers = new ArrayList<>();

        // A single register is marked selected, saved in the view model and shown in the header
        // without any tap.
        if (mRegisters.size() == 1) {
            RegisterResponseDto register = mRegisters.get(0);
            mobileRegisterWrappers.add(new MobileRegisterWrapper(register, true));
            getViewModel().saveSelectedRegisterInformation(register);
            updateSelectedRegisterInformation(register.getName());
        } else {
            for (RegisterResponseDto register : mRegisters) {
                mobileRegisterWrappers.add(new MobileRegisterWrapper(register, isRegisterSelected(register)));
            }
        }

        if (mobileRegisterWrappers.size() > 0) {
            // Uses MobileRegisterWrapper.compareTo, so registers are listed by name ignoring case,
            // e.g. "alpha" before "Bravo".
            Collections.sort(mobileRegisterWrappers);

            mAdapterRegisters = new MobileRegisterAdapter(this, mobileRegisterWrappers);
        } else {
            AppLogger.logWarning(TAG, "initRegisterAdapter mRegisters is Empty");
        }
    }

    private void setCurrentInitializationStep(InitializationStep step) {
        // Sets the step prompt and the fallback message text, then lets the matching determine
        // method choose between showing the list and showing a message.
        switch (step) {
            case SELECT_LOCATION: {
                mInitializationStepText.setText(R.string.initial_setup_choose_location_title);
                mTxtGridDetails.setText(R.string.initial_setup_select_location);
                determineAccountLocationVisualState();
                break;
            }

            case SELECT_REGISTER: {
                mInitializationStepText.setText(R.string.initial_setup_assign_register_title);
                mTxtGridDetails.setText(R.string.initial_setup_select_register);
                determineRegisterVisualState();
                break;
            }
        }
    }

    private void determineAccountLocationVisualState() {
        // A null or empty location list shows an error message instead of the list. A null adapter
        // is only logged and leaves the views as they were.
        if (mAccountLocations == null || mAccountLocations.size() == 0) {
            showDetailsMessage(getString(R.string.initial_setup_no_locations_error));
        } else if (mAdapterAccountLocations != null) {
            mRecyclerViewItems.setAdapter(mAdapterAccountLocations);

            // The listener is set again each time this step is entered. Tapping the selected row
            // tries to unselect it, and the register is cleared only if that succeeds. Tapping any
            // other row swaps the selection and fetches that location's registers.
            mAdapterAccountLocations.setListener(position -> {
                MobileAccountLocationWrapper selectedLocationWrapper = mAdapterAccountLocations.getItem(position);

                if (selectedLocationWrapper.isSelected()) {
                    // Unselecting is refused with a toast when there is only one location, so a
                    // lone location stays selected.
                    if (clearSelectedLocation(true)) {
                        clearSelectedRegister();
                    }
                } else {

                    // The toast is suppressed here because a new location is chosen right after.
                    clearSelectedLocation(false);
                    clearSelectedRegister();

                    mAdapterAccountLocations.setSelectedItem(selectedLocationWrapper);

                    getViewModel().setAccountLocationId(selectedLocationWrapper.getAccountLocation().getId());
                    updateSelectedLocationInformation(selectedLocationWrapper.getAccountLocation().getName());
                    // The registers come back through mRegisterObserver, which switches the screen
                    // to the register step.
                    getRegisters();
                }
            });

            showGridView();
        } else {
            AppLogger.logWarning(TAG, "determineAccountLocationVisualState : mAdapterLocations is NULL");
        }
    }

    private boolean clearSelectedLocation(boolean showToastError) {
        boolean isClearTaskSuccessful = false;

        // Clearing needs more than one row. With getItemCount() of 1 nothing changes and false is
        // returned.
        if (mAdapterAccountLocations != null && mAdapterAccountLocations.getItemCount() > 1) {
            mAdapterAccountLocations.clearSelectedItem();
            getViewModel().setAccountLocationId(-1);
            updateSelectedLocationInformation(null);

            isClearTaskSuccessful = true;
        } else if (showToastError) {
            showToast(getString(R.string.initial_setup_cannot_clear_location), Toast.LENGTH_SHORT);
        }

        return isClearTaskSuccessful;
    }

    private void determineRegisterVisualState() {
        // There are three outcomes. With no location chosen, the location-required message is
        // shown. With a location but no register adapter, the no-registers message is shown. With
        // both, the register list is shown.
        if (!isLocationSelected() || mAdapterRegisters != null) {
            if (isLocationSelected() && mAdapterRegisters != null) {
                mRecyclerViewItems.setAdapter(mAdapterRegisters);

                mAdapterRegisters.setListener(position -> {
                    MobileRegisterWrapper selectedRegisterWrapper = mAdapterRegisters.getItem(position);

                    // Tapping the selected register unselects it. Tapping another row clears the
                    // old one first, so at most one row is flagged.
                    if (selectedRegisterWrapper.isSelected()) {
                        clearSelectedRegister();
                    } else {
                        clearSelectedRegister();

                        mAdapterRegisters.setSelectedItem(position);

                        getViewModel().setRegisterId(selectedRegisterWrapper.getRegister().getId());
                        getViewModel().setRegisterName(selectedRegisterWrapper.getRegister().getName());
                        // The order number series is copied only when present. A null series
                        // leaves whatever the view model already held.
                        if (selectedRegisterWrapper.getRegister().getOrderNumberSeries() != null) {
                            getViewModel().setRegisterOrderNumberSeries(selectedRegisterWrapper.getRegister().getOrderNumberSeries());
                        }
                        updateSelectedRegisterInformation(selectedRegisterWrapper.getRegister().getName());
                        // Picking a register starts the save at once, by requesting a new auth
                        // token behind a progress dialog.
                        updateAuthentication();
                    }
                });
                showGridView();
            } else {
                showDetailsMessage(getString(R.string.initial_setup_location_required));
            }
        } else {
            showDetailsMessage(getString(R.string.initial_setup_no_registers_error));
        }
    }

    private void clearSelectedRegister() {
        // This does nothing until a register list has loaded, so the view model's register
        // selection is untouched before then.
        if (mAdapterRegisters != null) {
            mAdapterRegisters.clearSelectedItem();
            getViewModel().clearSelectedRegister();
            updateSelectedRegisterInformation(null);
        }
    }

    private void finishWithServerError(Response response) {
        Intent errorIntent = new Intent();
        // Result code 302 carries the failed Response under the "server_error" extra.
        errorIntent.putExtra("server_error", response);
        setResult(302, errorIntent);
        finish();
    }

    private void finishWithError(String keyError, String errorMsg) {
        Intent errorIntent = new Intent();
        errorIntent.putExtra(keyError, errorMsg);
        // The key "no_registers_error", matched ignoring case, returns 350, and any other key
        // returns 303. In both cases the message travels in an extra named by the key.
        if ("no_registers_error".equalsIgnoreCase(keyError)) {
            setResult(350, errorIntent);
        } else {
            setResult(303, errorIntent);
        }
        finish();
    }

    private void updateAuthentication() {
        // The reply arrives through mUpdateAuthenticationObserver, which ends the activity either
        // way.
        AlertDialogs.showProgress(this, getString(R.string.initial_setup_dialog_progress_saving));
        getViewModel().updateAuthToken();
    }

    private void getRegisters() {
        getViewModel().updateRegisters();
    }

    private void validateAccountResponse(Response<AccountResponseDto> response) {
        if (response.isSuccessful()) {
            AccountResponseDto accountDto = response.getDto();
            // The account id is stored even if the account turns out to have no locations.
            getViewModel().setAccountId(accountDto.getId());

            mAccountLocations = accountDto.getLocations();
            if (mAccountLocations != null && mAccountLocations.size() > 0) {
                initAccountLocationAdapter();

                // A location that is already chosen, whether stored earlier or auto-picked as the
                // only one, skips the location step and fetches registers directly.
                if (isLocationSelected()) {
                    getRegisters();
                } else {
                    setCurrentInitializationStep(InitializationStep.SELECT_LOCATION);
                }
            } else {
                // An account with no locations closes the activity with result 303.
                finishWithError("other_error", getString(R.string.initial_setup_no_locations_error));
            }
        } else {
            finishWithServerError(response);
        }
    }

    private void validateRegisterListResponse(Response<RegisterListResponseDto> response) {
        // On failure, the stored selections are cleared before closing, so a half-finished setup
        // is not left in the view model.
        if (response != null && response.isSuccessful()) {
            RegisterListResponseDto responseDto = response.getDto();
            mRegisters = responseDto.getRegisters();

            if (mRegisters != null && mRegisters.size() > 0) {
                initRegisterAdapter();

                setCurrentInitializationStep(InitializationStep.SELECT_REGISTER);

                // When both a location and a register are already selected, for example a stored
                // setup, the token update starts without waiting for a tap.
                if (isLocationSelected() && isRegisterSelected()) {
                    updateAuthentication();
                }
            } else {
                getViewModel().clearSetupSelectedInformation();
                finishWithError("no_registers_error", getString(R.string.initial_setup_no_registers_error));
            }
        } else {
            getViewModel().clearSetupSelectedInformation();
            finishWithServerError(response);
        }
    }

    private void handleAuthenticationResponse(Response<AuthTokenResponseDto> response) {
        if (response.isSuccessful()) {
            // The selections are saved only after the token update succeeds.
            getViewModel().saveSetupSelectedData();
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            finishWithServerError(response);
        }
    }

    // ********************************************************************************************
    // Listeners
    // ********************************************************************************************
    private Observer<Resource<Response<AccountResponseDto>>> mAccountObserver = resource -> {
        // Only resources that Resource.isUsable accepts reach the handlers; any others are
        // ignored.
        if (Resource.isUsable(resource)) {
            validateAccountResponse(resource.data);
        }
    };

    private Observer<Resource<Response<RegisterListResponseDto>>> mRegisterObserver = resource -> {
        if (Resource.isUsable(resource)) {
            validateRegisterListResponse(resource.data);
        }
    };

    private Observer<Resource<Response<AuthTokenResponseDto>>> mUpdateAuthenticationObserver = resource -> {
        if (Resource.isUsable(resource)) {
            handleAuthenticationResponse(resource.data);
        }
    };
}
