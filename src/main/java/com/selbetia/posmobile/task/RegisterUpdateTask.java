/*
 * Sends this device's register details to the server as a PUT for the given register id: device
 * type, a fixed display version and build number, and the rooted and developer-mode flags. The
 * request runs inside two timings, a named Firebase trace and ApiTask's HTTP metric. The wrapped
 * result from getResponse is returned for the caller to inspect.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterUpdateRequestDto;
import app.pos.api.PosApiClient;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.PasswordHasher;

public class RegisterUpdateTask extends ApiTask<Void, RegisterResponseDto> {

    /**
     * Server id of the register being updated; set once at construction.
     */
    private int mRegisterId;

    public RegisterUpdateTask(int registerId) {
        mRegisterId = registerId;
    }

    @Override
    protected Response<RegisterResponseDto> doInBackground(Void... p) {
        // This custom trace also spans building the request, while the HTTP metric started below
        // covers only the call.
        Trace trace = FirebasePerformance.startTrace("MobileRegisterUpdateTask");

        RegisterUpdateRequestDto request = new RegisterUpdateRequestDto();
        request.setDeviceType(AppSettings.getDeviceType());
        request.setDisplayVersion("3.5.5");
        request.setBuildVersion(20);
        request.setRooted(PasswordHasher.isRooted());
        request.setDeveloperMode(PasswordHasher.isDeveloperMode());

        // Must come before getResponse so the status code is recorded on this metric.
        startTrace("MobileRegisterUpdateTask", "PUT");

        Response<RegisterResponseDto> response = getResponse(PosApiClient.updateRegister(getAuthToken(), mRegisterId, request));

        // Both timings are stopped before returning, whatever the response.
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
