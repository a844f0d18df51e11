/*
 * A number-pad fragment that collects a PIN twice and submits it once the two entries match. The
 * mode set by the host decides what an entry does. CREATE stores the entry and asks the host to
 * switch to CONFIRM. CONFIRM compares the new entry with the stored one and then either restarts
 * or submits through the activity-scoped view model. WELCOME ignores entries. When the activity is
 * created, the fragment loads the current user, which savePin needs, and observes the submission
 * result. Success completes the flow, a connection error offers a retry, and any other failure
 * restarts entry and shows an alert. The callbacks come from the parent, are set in onAttach and
 * are cleared in onDestroy.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.ui.flow.pin.MobilePinFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

public class MobileCreatePinFragment extends MobilePinFragment<CreatePinViewModel>
        implements MobileNumberPadLayout.OnNumberPadClickListener {

    public static final String TAG = MobileCreatePinFragment.class.getName();

    private CreatePinFragmentCallbacks mCallbacks;
    private MobileCreatePinActivity.Mode mMode;
    private String mPinCreated;
    private User mUser;

    public MobileCreatePinFragment() {}

    /**
     * A new instance starts in CREATE, unlike the layout-declared instance, which gets WELCOME
     * from the activity.
     */
    public static MobileCreatePinFragment newInstance(boolean loginMatchedUser) {
        MobileCreatePinFragment pinFragment = new MobileCreatePinFragment();
        pinFragment.setLoginMatchedUser(loginMatchedUser);
        pinFragment.mMode = MobileCreatePinActivity.Mode.CREATE;
        pinFragment.setDarkKeypadButtonBackground(true);

        return pinFragment;
    }

    private void onConnectionError() {
        // Retry resubmits the stored first PIN. The other button ends the flow as if the PIN had
        // been created.
        AlertDialogs.showCreatePinConnectionError(getMobileActivity(), (dialog, which) -> {
            savePin();
        }, (dialog, which) -> mCallbacks.onDonePinCreation());
    }

    private void savePin() {
        // Until the user has loaded, or when the lookup failed, submission silently does nothing.
        if (mUser == null) {
            return;
        }

        getViewModel().createPin(mPinCreated, mUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog stays up until isUsable accepts a user resource.
        showProgressDialog();
        getViewModel().getUser().observe(this, resource -> {
            if (Resource.isUsable(resource)) {
                dismissProgressDialog();
                if (resource.status == Resource.Status.SUCCESS) {
                    mUser = resource.data;
                } else {
                    AlertDialogs.showAlert(getMobileActivity(), resource.message);
                }
            }
        });

        getViewModel().getCreatePinResult().observe(this, response -> {
            if (Resource.isUsable(response)) {
                dismissProgressDialog();
                if (response.status == Resource.Status.SUCCESS) {
                    mCallbacks.onDonePinCreation();
                } else if (response.status == Resource.Status.CONNECTION_ERROR) {
                    onConnectionError();
                } else {
                    // Switching the host back to CREATE clears the pad before the alert appears.
                    mCallbacks.onPinStartOver();
                    // An InvalidPin exception code gets its own alert. Every other failure goes to
                    // the general server error display.
                    if (response.data != null
                            && response.data.getExceptionCode() != null
                            && response.data.getExceptionCode().equals(ExceptionCode.InvalidPin)) {
                        AlertDialogs.showInvalidPinAlert(getMobileActivity());
                    } else {
                        showServerError(response.data);
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent's type is checked before the cast below.
        checkParentImplementsCallback(CreatePinFragmentCallbacks.class);
        mCallbacks = (CreatePinFragmentCallbacks) getParent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallbacks = null;
    }

    @Override
    public void onPinEntered(String pinEntered) {
        switch (mMode) {
            case CREATE:
                mPinCreated = pinEntered;
                mCallbacks.onPinFirstEntered();
                break;
            case CONFIRM:
                // Compares the first entry with the digits held by the base fragment, not with the
                // pinEntered argument.
                if(!mPinCreated.equals(getEnteredPin())) {
                    showToast(R.string.create_pin_mismatch_error, Toast.LENGTH_LONG);
                    mCallbacks.onPinStartOver();
                } else {
                    savePin();
                }
                break;
            case WELCOME:
                break;
        }
    }

    public void setMode(MobileCreatePinActivity.Mode mode) {
        mMode = mode;
        // Clearing the pad means each mode starts with no digits entered.
        clearPin();
    }

    @Override
    protected CreatePinViewModel initViewModel() {
        // Uses the activity's scope, so this fragment shares the activity's view model instance.
        return ViewModelProviders.of(getMobileActivity(), new ViewModelFactory()).get(CreatePinViewModel.class);
    }

    public interface CreatePinFragmentCallbacks {

        void onDonePinCreation();

        void onPinFirstEntered();

        void onPinStartOver();
    }
}
