/*
 * Submits a key request for one register on a background thread, as a POST wrapped in a trace. The
 * request body carries only the device type, converted from the integer id given to the
 * constructor. The register id goes into the call itself.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterKeyRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.posmobile.viewmodel.Resource;
import app.pos.api.PosApiClient;

public class RegisterKeyTask extends ApiTask<Void, RegisterResponseDto> {

    private final int mRegisterId;
    private final int mDeviceTypeId;

    public RegisterKeyTask(final int registerId, final int deviceTypeId) {
        mRegisterId = registerId;
        mDeviceTypeId = deviceTypeId;
    }

    @Override
    protected Response<RegisterResponseDto> doInBackground(Void... voids) {
        Response response;
        RegisterKeyRequestDto requestDto = new RegisterKeyRequestDto();
        // DeviceType.fromKey maps the stored id when the task runs; what it returns for an unknown
        // id depends on that enum.
        requestDto.setDeviceType(DeviceType.fromKey(mDeviceTypeId));
        startTrace("MobileRegisterKeyTask", "POST");
        // The token comes from the inherited getAuthToken rather than from SessionManager.
        response = getResponse(PosApiClient.submitRegisterKey(getAuthToken(), mRegisterId, requestDto));
        stopTrace();
        return response;
    }

    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject data) {
        super.handleUnexpectedServerResponse(response, liveData, data);
    }
}
