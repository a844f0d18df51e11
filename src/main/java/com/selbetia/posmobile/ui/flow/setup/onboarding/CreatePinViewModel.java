/*
 * Creates a PIN for the current user on the server and then stores it in the local database,
 * reporting each stage through LiveData. createPin posts a loading state and runs the server task
 * on the network executor. A successful response triggers a database update on the database
 * executor, which posts success. Any other response is handed to the inherited handler together
 * with the LiveData. getUser reads the stored user id and posts either the user or an error. Both
 * LiveData fields are created lazily, so createPin and getCreatePinResult can be called in either
 * order and still share one instance.
 */
package com.selbetia.posmobile.ui.flow.setup.onboarding;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserPinDto;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.BaseViewModel;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.concurrent.Executor;

public class CreatePinViewModel extends BaseViewModel {

    private MutableLiveData<Resource<Response<StatusResponseDto>>> mCreatePinStatusResponse;
    private MutableLiveData<Resource<User>> mUser;

    void createPin(@NonNull String pin, @NonNull User user) {
        if (mCreatePinStatusResponse == null) {
            mCreatePinStatusResponse = new MutableLiveData<>();
        }
        // setValue has to run on the main thread. The later results arrive from worker threads
        // through postValue.
        mCreatePinStatusResponse.setValue(Resource.loading());

        UserPinDto userPinDto = new UserPinDto();
        userPinDto.setPin(pin);

        // The database executor is kept for the step after the server call, while the network
        // executor runs the task's background work.
        CreatePinTask createPinTask = new CreatePinTask(mMobileExecutors.dbExecutor /* DB*/, mCreatePinStatusResponse, userPinDto, user);
        createPinTask.executeOnExecutor(mMobileExecutors.networkExecutor /* Server response*/);
    }

    LiveData<Resource<Response<StatusResponseDto>>> getCreatePinResult() {
        if (mCreatePinStatusResponse == null) {
            mCreatePinStatusResponse = new MutableLiveData<>();
        }
        return mCreatePinStatusResponse;
    }

    LiveData<Resource<User>> getUser() {
        if (mUser == null) {
            mUser = new MutableLiveData<>();
        }
        // Each call resets the value to loading and starts a new lookup. Observers that are
        // already attached to the same object receive the new result.
        mUser.setValue(Resource.loading());

        // Should be safe to access from the Main thread
        AsyncTask.execute(() -> {
            // -1 is the fallback when no user id is stored. Any null user posts a "User not found"
            // error.
            int userId = Preferences.getInt(PreferenceKey.USER_ID, -1);
            User user = UserHelper.getUser(userId);
            if (user == null) {
                mUser.postValue(Resource.generalError("User not found", null));
            } else {
                mUser.postValue(Resource.success(user));
            }
        });

        return mUser;
    }

    private static class CreatePinTask extends com.selbetia.posmobile.task.CreatePinTask {

        final Executor executor;
        final MutableLiveData<Resource<Response<StatusResponseDto>>> liveData;

        CreatePinTask(
                @NonNull Executor executor,
                @NonNull MutableLiveData<Resource<Response<StatusResponseDto>>> liveData,
                @NonNull UserPinDto userPinDto,
                @NonNull User user) {
            super(userPinDto, user);
            this.executor = executor;
            this.liveData = liveData;
        }

        private void startDbUpdate(@NonNull Response<StatusResponseDto> successResponse) {
            executor.execute(() -> {
                // Writes the PIN from the request to the user's row. The returned count of
                // affected rows decides the outcome.
                int affected = UserHelper.updatePin(getUser().getId(), getRequest().getPin());
                if (affected > 0) {
                    liveData.postValue(Resource.success(successResponse));
                } else {
                    // When no row changed, the task throws on the database executor thread instead
                    // of posting a result.
                    throw new IllegalStateException("DB User with userId: " + getUser().getId()
                            + " and username of " + getUser().getUsername() + " failed to update with new pin");
                }
            });
        }

        @Override
        protected void onPostExecute(Response<StatusResponseDto> response) {
            // onPostExecute runs on the main thread, which is why startDbUpdate moves the database
            // write onto the executor.
            super.onPostExecute(response);

            if (response.isSuccessful()) {
                startDbUpdate(response);
            } else {
                handleUnexpectedServerResponse(response, liveData, response);
            }
        }
    }
}
