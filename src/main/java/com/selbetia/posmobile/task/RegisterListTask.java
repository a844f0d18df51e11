/*
 * Fetches the registers for an account location and device on a background thread, as a GET
 * wrapped in a trace, using the inherited getAuthToken.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import app.pos.api.PosApiClient;

public class RegisterListTask extends ApiTask<Void, RegisterListResponseDto> {

    private int mAccountLocationId;
    private String mDeviceIdentifier;
    private int mDeviceTypeId;

    public RegisterListTask(int accountLocationId, String deviceIdentifier, int deviceTypeId) {
        mAccountLocationId = accountLocationId;
        mDeviceIdentifier = deviceIdentifier;
        mDeviceTypeId = deviceTypeId;
    }

    @Override
    protected Response<RegisterListResponseDto> doInBackground(Void... voids) {
        Response response;
        startTrace("MobileRegisterListTask", "GET");
        // The arguments pass through in constructor order, with null for the client's final
        // parameter.
        response = getResponse(PosApiClient.getRegisterList(getAuthToken(), mAccountLocationId, mDeviceIdentifier, mDeviceTypeId, null));
        stopTrace();
        return response;
    }
}
