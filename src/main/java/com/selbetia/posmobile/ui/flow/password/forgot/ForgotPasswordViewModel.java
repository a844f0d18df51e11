/*
 * Sends a forgot-password request for one account and publishes its progress and outcome through a
 * single LiveData. Callers first set the account id, the username and the inherited email. They
 * then observe getResetPasswordResult and call resetPassword. That call either posts an error
 * straight away or emits LOADING and starts a task on the network executor. When the task
 * finishes, it writes SUCCESS or hands the failed response to the shared error handler.
 */
package com.selbetia.posmobile.ui.flow.password.forgot;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.ForgotPasswordRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.ui.flow.email.BaseEmailViewModel;
import com.tmobile.posmobile.R;

public class ForgotPasswordViewModel extends BaseEmailViewModel {

    private MutableLiveData<Resource<Response<StatusResponseDto>>> mForgotPasswordStatusResponse;

    private String mUsername;
    /**
     * -1 means no account has been given, and resetPassword refuses to send a request while it
     * holds this value.
     */
    private int mAccountId = -1;

    public int getAccountId() {
        return mAccountId;
    }

    /**
     * The LiveData is created lazily, and resetPassword does the same, so either method may run
     * first and both use one instance.
     */
    LiveData<Resource<Response<StatusResponseDto>>> getResetPasswordResult() {
        if (mForgotPasswordStatusResponse == null) {
            mForgotPasswordStatusResponse = new MutableLiveData<>();
        }
        return mForgotPasswordStatusResponse;
    }

    public String getUsername() {
        return mUsername;
    }

    void resetPassword() {
        if (mForgotPasswordStatusResponse == null) {
            mForgotPasswordStatusResponse = new MutableLiveData<>();
        }

        // Zero counts as a valid id, and only negative ids fall through to the error below. The
        // email is inherited from the base view model, so setEmail must run before this call or
        // the request carries whatever email was last set.
        if (mAccountId > -1) {
            mForgotPasswordStatusResponse.setValue(Resource.loading());

            ForgotPasswordRequestDto request = new ForgotPasswordRequestDto();
            request.setAccountId(mAccountId);
            request.setEmail(mEmail);
            request.setUsername(mUsername);
            // The nested task is static and keeps only the LiveData, not this view model.
            new ForgotPasswordTask(mForgotPasswordStatusResponse, request)
                    .executeOnExecutor(mMobileExecutors.networkIO, new Void[0]);
        } else {
            mForgotPasswordStatusResponse.setValue(
                    Resource.generalError(getString(R.string.error_invalid_accountid), null));
        }
    }

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    private static class ForgotPasswordTask extends com.selbetia.posmobile.task.ForgotPasswordTask {

        MutableLiveData<Resource<Response<StatusResponseDto>>>  liveData;

        ForgotPasswordTask(MutableLiveData<Resource<Response<StatusResponseDto>>>  liveData,
                           ForgotPasswordRequestDto request) {
            super(request);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(Response<StatusResponseDto> response) {
            super.onPostExecute(response);
            if (response.isSuccessful()) {
                liveData.setValue(Resource.success(response));
            } else {
                // A response that is not successful goes to handleUnexpectedServerResponse
                // together with the LiveData that should receive the error.
                handleUnexpectedServerResponse(response, liveData, response);
            }
        }
    }

}
