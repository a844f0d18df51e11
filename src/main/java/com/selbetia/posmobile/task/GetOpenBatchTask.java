/*
 * Fetches the open batch for the given auth token as a GET wrapped in a trace. It expands account
 * location, register and the batch's deposits in the response.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.posmobile.api.BatchApi;
import com.selbetia.posmobile.api.ExpandDepositsRequest;

public class GetOpenBatchTask extends ApiTask<Void, BatchResponseDto> {

    private String mAuthToken;

    public GetOpenBatchTask(String authToken) {
        this.mAuthToken = authToken;
    }

    @Override
    protected Response<BatchResponseDto> doInBackground(Void... voids) {
        Response response;
        // Unlike the RegisterExpandQuery in CloseBatchTask, this expander also sets a flag for
        // deposits.
        ExpandDepositsRequest expand = new ExpandDepositsRequest();
        expand.setAccountLocation(true);
        expand.setRegister(true);
        expand.setExpandDeposits(true);
        startTrace("MobileGetOpenBatchTak", "GET");
        response = getResponse(BatchApi.getOpenBatch2(mAuthToken, expand));
        stopTrace();
        return response;
    }

}
