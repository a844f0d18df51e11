/*
 * Submits a password-reset request on a background thread as a PUT wrapped in a trace, and returns
 * the server's status. Unlike most of the tasks, it sends no auth token; only the request is
 * passed to resetPassword.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.ForgotPasswordRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.posmobile.viewmodel.Resource;
import app.pos.api.PosApiClient;

public class ForgotPasswordTask extends ApiTask<Void, StatusResponseDto> {

    private ForgotPasswordRequestDto mRequest;

    public ForgotPasswordTask(ForgotPasswordRequestDto request) {
        mRequest = request;
    }

    @Override
    protected Response<StatusResponseDto> doInBackground(Void... voids) {
        Response response;
        startTrace("MobileForgotPasswordTask", "PUT");
        response = getResponse(PosApiClient.resetPassword(mRequest));
        stopTrace();
        return response;
    }

    /**
     * Only forwards to ApiTask's handling, with no extra behaviour.
     */
    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject data) {
        super.handleUnexpectedServerResponse(response, liveData, data);
    }
}
