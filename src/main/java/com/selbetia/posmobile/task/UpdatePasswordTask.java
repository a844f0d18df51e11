/*
 * Sends a password change for a user who is not logged in, as a PUT whose body is built entirely
 * by the caller, and returns the server's reply wrapped by getResponse. Like the other tasks it
 * times the work twice: a named Firebase trace around the whole body and ApiTask's HTTP metric
 * around the request.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserUpdatePasswordNotAuthedRequestDto;
import app.pos.api.PosApiClient;
import com.selbetia.posmobile.viewmodel.Resource;

public class UpdatePasswordTask extends ApiTask<Void, UserResponseDto> {

    /**
     * Passed to the API as given; the task adds nothing to it.
     */
    private UserUpdatePasswordNotAuthedRequestDto mRequestDto;
    public UpdatePasswordTask(UserUpdatePasswordNotAuthedRequestDto requestDto) {
        mRequestDto = requestDto;
    }

    @Override
    protected Response<UserResponseDto> doInBackground(Void... p) {
        Trace trace = FirebasePerformance.startTrace("MobileUpdatePasswordTask");

        startTrace("MobileUpdatePasswordTask", "PUT");

        // No auth token is sent here, unlike the tasks that call getAuthToken.
        Response<UserResponseDto> response = getResponse(PosApiClient.updatePasswordNotAuthed(mRequestDto));

        stopTrace();

        trace.stop();

        return response;
    }

    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(
            Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData,
            LiveDataObject currentValue) {
        // Plain delegation, so ApiTask's default handling applies unchanged.
        super.handleUnexpectedServerResponse(response, liveData, currentValue);
    }
}
