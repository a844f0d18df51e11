/*
 * Base for background API calls: subclasses run a request in doInBackground, wrap the returned DTO
 * with getResponse, and pass failed responses to handleUnexpectedServerResponse, which calls
 * LiveData.setValue and so must run on the main thread. A Firebase HTTP metric held in mHttpMetric
 * is shared by startTrace, getResponse and stopTrace, so subclasses call them in that order.
 * getResponse records the status code on the metric and stores the token-expiry header in the
 * session. Error handling maps the response to a Resource state on the given LiveData and, for
 * token or register failures, also logs the user out.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionController;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.viewmodel.Resource;
import app.pos.api.PosApiClient;
import app.audit.logger.AuditLogger;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.HttpMetric;
import com.tmobile.posmobile.R;

import java.net.HttpURLConnection;
import java.util.Map;

abstract class ApiTask<Progress, ResponseType extends BaseDto> extends AppAsyncTask<Progress, Response<ResponseType>> {

    /**
     * Tag passed to the audit logger when a token failure forces a logout.
     */
    private static final String TAG = "com.selbetia.posmobile.b.u";

    private static final String HTTP_METRIC_ATTRIBUTE_TASK_NAME = "TaskName";

    /**
     * Created by startTrace and null until then, which is why getResponse and stopTrace check it
     * before use.
     */
    private HttpMetric mHttpMetric;

    /**
     * Does nothing when the DTO carries no headers; otherwise passes the expiry header on, which
     * Map.get gives as null when the header is absent.
     */
    private void setAuthTokenExpiration(Map<String, String> headers) {
        if (headers != null) {
            SessionManager.setAuthTokenExpiration(headers.get("Authorization-Token-Expires"));
        }
    }

    String getAuthToken() {
        return SessionManager.getAuthToken();
    }

    <T extends BaseDto> Response<T> getResponse(T dto) {
        Response<T> response;
        // With a DTO, the metric gets the DTO's own status code and the token expiry is refreshed
        // from its headers.
        if (dto != null) {
            if (mHttpMetric != null) {
                mHttpMetric.setHttpResponseCode(dto.getHttpStatusCode().key);
            }
            setAuthTokenExpiration(dto.getHttpHeaders());
            response = new Response<>(dto);
        } else {
            // A missing DTO is recorded on the metric as 500 and is still wrapped rather than
            // returned as null, so callers can test the Response itself.
            if (mHttpMetric != null) {
                mHttpMetric.setHttpResponseCode(HttpURLConnection.HTTP_INTERNAL_ERROR);
            }
            response = new Response<>(dto);
        }
        return response;
    }

    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(
            Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData,
            LiveDataObject currentValue) {

        // Uses the response's own message for the general-error case.
        handleUnexpectedServerResponse(response, liveData, currentValue, response.getMessage());
    }

    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(
            Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData,
            LiveDataObject currentValue,
            String message) {

        // The checks run in this order, so a missing DTO is reported as a connection error before
        // any exception code is read.
        if (response.isDtoNull()) {
            liveData.setValue(Resource.connectionError(currentValue));
        } else if (response.getExceptionCode() == ExceptionCode.AuthenticationTokenFailed) {
            // Token failure: publishes the invalid-token state with the current value kept, then
            // drops the stored token and logs out with the session-expired text.
            liveData.setValue(Resource.invalidAuthToken(null, currentValue));
            AuditLogger.logDebug(TAG, AuditEvent.Generic, "ExceptionCode " + response.getExceptionCode() + " received, forcing logout");
            SessionManager.clearAuthToken();
            SessionController.logout(getApp().getString(R.string.error_sessionexpired));
        } else if (response.getExceptionCode() == ExceptionCode.RegisterUnassigned ||
                response.getExceptionCode() == ExceptionCode.RegisterNotFound) {
            // Register unassigned or not found: both stored public key parts are removed before
            // logging out with the server's title and message; no LiveData value is set in this
            // case.
            Preferences.remove(PreferenceKey.PUBLIC_KEY_MODULUS);
            Preferences.remove(PreferenceKey.PUBLIC_KEY_EXPONENT);
            SessionController.logout(response.getExceptionTitle(), response.getMessage(), true);
        } else {
            // Any other exception code becomes a general error carrying the caller's message and
            // the current value.
            liveData.setValue(Resource.generalError(message, currentValue));
        }

    }

    /**
     * Each call creates and starts a new metric against the current environment's base URL, tagged
     * with the task name, and replaces any earlier metric in the field.
     */
    void startTrace(String taskName, String httpMethod) {
        mHttpMetric = FirebasePerformance.getInstance().newHttpMetric(PosApiClient.getEnvironment().getBaseUrl(), httpMethod);
        mHttpMetric.putAttribute(HTTP_METRIC_ATTRIBUTE_TASK_NAME, taskName);
        mHttpMetric.start();
    }

    void stopTrace() {
        if (mHttpMetric != null) {
            mHttpMetric.stop();
        }
    }
}
