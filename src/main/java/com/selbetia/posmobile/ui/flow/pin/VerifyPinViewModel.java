/*
 * Checks a PIN against the server and the local user store, and reports the outcome through
 * LiveData. verifyPin publishes a loading state, then runs IsAliveTask on the network executor.
 * The task first makes the alive call it inherits from AliveTask, then maps the response to a
 * Resource, looking up the user by PIN only when that call succeeded. The mapped result waits in a
 * field until onPostExecute publishes it to the LiveData the caller observes. The loginUser flag
 * decides whether success also signs the user in and whether token or register failures force a
 * logout.
 */
package com.selbetia.posmobile.ui.flow.pin;

import androidx.lifecycle.MutableLiveData;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.task.AliveTask;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionController;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

public class VerifyPinViewModel extends BaseViewModel {
    private static final String TAG = VerifyPinViewModel.class.getName();
    /**
     * Created lazily by either the getter or verifyPin, so observers and verifyPin share one
     * instance whichever is called first.
     */
    private MutableLiveData<Resource<User>> mPinVerificationData;

    public MutableLiveData<Resource<User>> getPinVerificationResult() {
        if(mPinVerificationData == null) {
            mPinVerificationData = new MutableLiveData<Resource<User>>();
        }
        return mPinVerificationData;
    }

    public void verifyPin(String pin, boolean loginUser) {
        if (mPinVerificationData == null) {
            mPinVerificationData = new MutableLiveData<Resource<User>>();
        }
        // Loading is published before the task starts so the observer sees a pending state; the
        // task's final value replaces it when it finishes.
        mPinVerificationData.setValue(Resource.<User>loading());
        new IsAliveTask(pin, loginUser, mPinVerificationData)
                .executeOnExecutor(mMobileExecutors.networkIO);
    }

    private static class IsAliveTask extends AliveTask {
        final MutableLiveData<Resource<User>> liveData;
        final boolean loginUser;
        final String pin;
        /**
         * Written in doInBackground and read in onPostExecute; it carries the mapped outcome from
         * one step to the other.
         */
        Resource<User> result;

        IsAliveTask(final String pin, boolean loginUser, final MutableLiveData<Resource<User>> liveData) {
            this.liveData = liveData;
            this.loginUser = loginUser;
            this.pin = pin;
        }

        @Override
        protected Response<AliveDto> doInBackground(Void... params) {
            Response<AliveDto> aliveResponse = super.doInBackground();
            // Branches are tried in order: success, then an empty response body as a connection
            // error, then specific exception codes; anything else becomes a general error carrying
            // the server message.
            if (aliveResponse.isSuccessful()) {
                User user = UserHelper.getUserByPin2(pin);
                if (user == null) {
                    result = Resource.<User>generalError("No user found.", null);
                } else if (!UserHelper.hasUserPermission(user.getId(), Permission.AccessApp)){
                    result = Resource.generalError("User does not have required permissions.", user);
                } else {
                    result = Resource.success(user);
                    // Only a login stores the user's id, username and display name and tags later
                    // audit entries with that user; a plain PIN check leaves the session
                    // untouched.
                    if (loginUser) {
                        UserHelper.setUserId(user.getId());
                        UserHelper.setUsername(user.getUsername());
                        UserHelper.setDisplayName(user.getFirstName(), user.getLastName());
                        AuditLogger.updateUserInfo(user.getId(), UserHelper.getUsername());
                    }
                }
            } else if (aliveResponse.isDtoNull()) {
                result = Resource.connectionError(null);
            } else if (aliveResponse.getExceptionCode() == ExceptionCode.AuthenticationTokenFailed) {
                result = Resource.invalidAuthToken(null, null);
                // When logging in, a rejected auth token clears the stored token and ends the
                // session with the session-expired message.
                if (loginUser) {
                    AuditLogger.logDebug(TAG, AuditEvent.Generic, "ExceptionCode " + aliveResponse.getExceptionCode() + " received, forcing logout");
                    SessionManager.clearAuthToken();
                    SessionController.logout(PosMobileApp.getInstance().getString(R.string.error_sessionexpired));
                }
            } else if (aliveResponse.getExceptionCode() == ExceptionCode.RegisterUnassigned ||
                            aliveResponse.getExceptionCode() == ExceptionCode.RegisterNotFound) {
                result = Resource.invalidRegister(aliveResponse.getMessage(),null);
                // For example, RegisterNotFound during login removes the stored public key modulus
                // and exponent, then logs out with the server's title and message.
                if (loginUser) {
                    Preferences.remove(PreferenceKey.PUBLIC_KEY_MODULUS);
                    Preferences.remove(PreferenceKey.PUBLIC_KEY_EXPONENT);
                    SessionController.logout(aliveResponse.getExceptionTitle(), aliveResponse.getMessage(), true);
                }
            } else {
                result = Resource.generalError(aliveResponse.getMessage(),null);
            }
            // The raw response is still returned so the parent's onPostExecute receives it.
            return aliveResponse;
        }

        @Override
        protected void onPostExecute(Response<AliveDto> aliveResponse) {
            super.onPostExecute(aliveResponse);
            // The parent's post-execute work runs first; observers then get the result computed in
            // doInBackground.
            liveData.setValue(result);
        }
    }
}
