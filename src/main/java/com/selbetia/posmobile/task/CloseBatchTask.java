/*
 * Closes the mobile batch for the given auth token as a PUT wrapped in a trace, and asks for
 * account location and register to be expanded in the returned batch. The token is passed in by
 * the caller rather than read from SessionManager.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.posmobile.api.BatchApi;
import app.api.expand.RegisterExpandQuery;

public class CloseBatchTask extends ApiTask<Void, BatchResponseDto> {

    private String mAuthToken;

    public CloseBatchTask(String authToken) {
        this.mAuthToken = authToken;
    }

    @Override
    protected Response<BatchResponseDto> doInBackground(Void... voids) {
        Response response;
        RegisterExpandQuery expander = new RegisterExpandQuery();
        expander.setAccountLocation(true);
        expander.setRegister(true);
        startTrace("MobileCloseBatchTask", "PUT");
        response = getResponse(BatchApi.closeMobileBatch(mAuthToken, expander));
        stopTrace();
        return response;
    }
}
