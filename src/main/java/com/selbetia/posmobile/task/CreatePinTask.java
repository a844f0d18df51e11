/*
 * Sends a new PIN for one user to the server with the session token, as a PUT wrapped in a trace.
 * Both the request and the user are final and exposed through getters, so code holding the task
 * can see what it was asked to send.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.UserPinDto;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import app.pos.api.PosApiClient;

public class CreatePinTask extends ApiTask<Void, StatusResponseDto> {

    private final UserPinDto mRequest;
    private final User mUser;

    public CreatePinTask(UserPinDto request, User user) {
        mRequest = request;
        mUser = user;
    }

    public UserPinDto getRequest() {
        return mRequest;
    }

    public User getUser() {
        return mUser;
    }

    @Override
    protected Response<StatusResponseDto> doInBackground(Void... voids) {
        Response response;
        startTrace("MobileCreatePinTask", "PUT");
        // The user id is taken from mUser here, so a null user fails on the background thread.
        response = getResponse(PosApiClient.updateUserPin(SessionManager.getAuthToken(), mRequest, mUser.getId()));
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
