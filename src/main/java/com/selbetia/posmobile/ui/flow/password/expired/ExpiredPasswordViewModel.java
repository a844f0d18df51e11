/*
 * Holds the username and account id for an expired-password change, checks them, and sends the
 * current and new password to the server through a background task that reports into one LiveData
 * of Resource values. The caller observes getUserResponse, which creates that LiveData lazily,
 * before calling updatePassword, because updatePassword writes to it directly. After a successful
 * response, the task moves to the disk executor, where the locally stored password is updated if
 * the user is already in the database, and the outcome is posted to the same LiveData.
 */
package com.selbetia.posmobile.ui.flow.password.expired;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.task.UpdatePasswordTask;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.util.concurrent.Executor;

public class ExpiredPasswordViewModel extends BaseViewModel {

    private static final String TAG = ExpiredPasswordViewModel.class.getCanonicalName();

    private int mAccountId;
    /**
     * Created on the first getUserResponse call and passed to every task that updatePassword
     * starts, so one observer sees loading, errors and success for all attempts.
     */
    private MutableLiveData<Resource<Response<UserResponseDto>>> mUser;
    private String mUsername;

    public int getAccountId() {
        return mAccountId;
    }

    public LiveData<Resource<Response<UserResponseDto>>> getUserResponse() {
        if (mUser == null) {
            mUser = new MutableLiveData<>();
        }
        return mUser;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }


    /**
     * A missing username fails the first check and a negative account id fails the second; either
     * posts a general error and returns before loading is set or a request is built.
     */
    public void updatePassword(String password, String newPassword) {
        if (TextUtils.isEmpty(mUsername)) {
            mUser.setValue(Resource.generalError(getString(R.string.error_username_required),
                    null));
            return;
        } else if (mAccountId <= -1) {
            mUser.setValue(Resource.generalError(getString(R.string.error_invalid_accountid),
                    null));
            return;
        }
        mUser.setValue(Resource.loading());

        UserUpdatePasswordNotAuthedRequestDto request = new UserUpdatePasswordNotAuthedRequestDto();
        request.setAccountId(mAccountId);
        request.setUsername(mUsername);
        request.setPassword(password);
        request.setNewPassword(newPassword);

        // The network call runs on the networkIO executor, and the task is given the diskIO
        // executor for the local database step that follows a success.
        final UpdatePasswordNotAuthedTask task = new UpdatePasswordNotAuthedTask(mMobileExecutors.diskIO, mUser, request);
        task.executeOnExecutor(mMobileExecutors.networkIO);
    }

    private static class UpdatePasswordNotAuthedTask extends UpdatePasswordTask {

        final Executor executor;
        final MutableLiveData<Resource<Response<UserResponseDto>>> liveData;

        UpdatePasswordNotAuthedTask(final Executor executor,
                                    final MutableLiveData<Resource<Response<UserResponseDto>>> liveData,
                                    final UserUpdatePasswordNotAuthedRequestDto request) {
            super(request);
            this.executor = executor;
            this.liveData = liveData;
        }

        /**
         * Only a successful response reaches the database step; every other response goes to the
         * inherited unexpected-response handling with the same LiveData.
         */
        private void handleUpdatePasswordNotAuthedResponse(final Response<UserResponseDto> response) {
            if (response.isSuccessful()) {
                startDbUpdate(response);
            } else {
                handleUnexpectedServerResponse(response, liveData, response);
            }
        }

        private void startDbUpdate(final Response<UserResponseDto> response) {
            // Runs on the disk executor, so results are sent with postValue rather than setValue.
            // Success is posted when no full sync has completed or the user is not stored locally,
            // since then there is no row to change. Otherwise the stored password must update, and
            // zero updated rows throws on the executor thread with nothing posted.
            executor.execute(() -> {
                final UserResponseDto dto = response.getDto();
                final User user = UserHelper.getUser(dto.getUserId());

                if (!SessionManager.isFullSyncComplete()) {
                    // full sync not complete, nothing to update
                    liveData.postValue(Resource.success(response));
                } else {
                    if (user == null) {
                        // full sync complete, but, server user not in db yet
                        liveData.postValue(Resource.success(response));
                    } else {
                        final int updatedRows = UserHelper.updatePassword(user.getId(), dto.getPassword());
                        if (updatedRows > 0) {
                            liveData.postValue(Resource.success(response));
                        } else {
                            throw new IllegalStateException("DB User with userId: " + dto.getUserId() + " and username of " + dto.getUserName() + " failed to update with new password");
                        }
                    }
                }
            });
        }

        @Override
        protected void onPostExecute(final Response<UserResponseDto> response) {
            // The base task finishes its own handling first, and then the response is routed.
            super.onPostExecute(response);
            handleUpdatePasswordNotAuthedResponse(response);
        }
    }
}
