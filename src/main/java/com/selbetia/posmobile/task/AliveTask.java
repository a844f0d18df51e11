/*
 * Background task that calls the API's alive check with no token or parameters and returns the
 * wrapped result, timing the call between startTrace and stopTrace.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.AliveDto;
import app.pos.api.PosApiClient;

public class AliveTask extends ApiTask<Void, AliveDto> {

    @Override
    protected Response<AliveDto> doInBackground(Void... voids) {
        Response<AliveDto> response;
        startTrace("MobileAliveTask", "GET");
        response = getResponse(PosApiClient.checkAlive());
        stopTrace();
        return response;
    }

}
