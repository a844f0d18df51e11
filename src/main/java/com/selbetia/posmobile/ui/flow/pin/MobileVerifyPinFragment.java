/*
 * A PIN fragment that checks each full entry through VerifyPinViewModel and reports to its parent
 * through VerifyPinFragmentCallbacks. The parent is captured in onAttach and released in
 * onDestroy. Results arrive through LiveData observed from onActivityCreated, and each one shows
 * or dismisses a progress dialog. A result then maps to success, a connection-error alert or a
 * counted failure, and after that the entry is cleared.
 */
package com.selbetia.posmobile.ui.flow.pin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ViewModelProviders;

import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.tmobile.posmobile.R;

@SuppressWarnings({ "unused", "WeakerAccess" })
public class MobileVerifyPinFragment extends MobilePinFragment<VerifyPinViewModel>
		implements MobileNumberPadLayout.OnNumberPadClickListener {

	public static final String TAG = MobileVerifyPinFragment.class.getName();

	// The number of failures allowed before the parent is told that no tries remain.
	private static final int MAX_FAILED_ATTEMPTS = 10;
	// Counts failures across entries for this fragment instance. Connection errors and successes
	// leave it unchanged.
	private int mFailedAttempts;
	private VerifyPinFragmentCallbacks mCallbacks;

	/**
	 * Initialize a new instance of {@link MobileVerifyPinFragment}
	 *
	 * @param verifyPinMatchesActiveUser passed to the view model together with each entered pin.
	 * @param isLoginScreen          determines if the keypad buttons get the light gray button background.
	 */
	public static MobileVerifyPinFragment newInstance(boolean verifyPinMatchesActiveUser, boolean isLoginScreen) {
		MobileVerifyPinFragment fragment = new MobileVerifyPinFragment();
		fragment.setLoginMatchedUser(verifyPinMatchesActiveUser);
		fragment.setDarkKeypadButtonBackground(isLoginScreen);
		return fragment;
	}

	@Override
	protected VerifyPinViewModel initViewModel() {
		return ViewModelProviders.of(this, new ViewModelFactory()).get(VerifyPinViewModel.class);
	}

	@Override
	public void onPinEntered(String newPinEntry) {
		VerifyPinViewModel viewModel = getViewModel();
		// The second argument is the verifyPinMatchesActiveUser flag given to newInstance.
		viewModel.verifyPin(newPinEntry, shouldLoginMatchedUser());
	}

	/**
	 * Clears the number of failed attempts.
	 */
	public void clearPinAttempts() {
		mFailedAttempts = 0;
	}

	private void onFailedPinAttempt() {
		mFailedAttempts++;
		// Example: the tenth failure gives 10 - 10 = 0 remaining. The counter is reset before the
		// callback, so the parent receives 0 and 0, and the next failure starts again at 1 of 10.
		int remainingAttempts = MAX_FAILED_ATTEMPTS - mFailedAttempts;
		if (remainingAttempts == 0) {
			clearPinAttempts();
		}
		mCallbacks.onPinMatchFailure(mFailedAttempts, remainingAttempts);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The parent must implement VerifyPinFragmentCallbacks, and this is checked before the
		// cast below.
		checkParentImplementsCallback(VerifyPinFragmentCallbacks.class);
		mCallbacks = (VerifyPinFragmentCallbacks) getParent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCallbacks = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getViewModel().getPinVerificationResult().observe(this, resource -> {
			onMatchedUserChanged(resource);
		});
	}

	private void onMatchedUserChanged(Resource<User> resource) {
		// A resource that does not pass isUsableIgnoring with these flags is dropped without
		// touching the dialog or the entered PIN.
		if (!Resource.isUsableIgnoring(resource, true, false)) {
			return;
		}

		if (resource.status == Resource.Status.LOADING) {
			AlertDialogs.showProgress(getActivity(), getString(R.string.login_verifying_pin));
		} else {
			AlertDialogs.dismissProgress(getActivity());
			if (resource.status == Resource.Status.SUCCESS) {
				mCallbacks.onPinMatchSuccess(resource.data);
			} else if (resource.status == Resource.Status.CONNECTION_ERROR) {
				onConnectionError();
			} else {
				onFailedPinAttempt();
			}

			// Clear the pin after a short delay rather than immediately.
			new Handler().postDelayed(this::clearPin, 1);
		}
	}

	private void onConnectionError() {
		AlertDialogs.showConnectionError2(getActivity());
	}

	public interface VerifyPinFragmentCallbacks {
		void onPinMatchSuccess(User user);
		void onPinMatchFailure(int attempt, int remainingTries);
	}
}
