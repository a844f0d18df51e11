package com.selbetia.posmobile.data.datasources;

import androidx.lifecycle.MutableLiveData;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.AppExecutors;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.SessionController;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

/**
 * Shared base for data sources. It provides app string lookup and the one place that maps server
 * error codes to UI states.
 */
public abstract class MobileDataSource {

    protected AppExecutors mMobileExecutors = AppExecutors.getInstance();

    protected String getString(int resId) {
        return PosMobileApp.getInstance().getString(resId);
    }

    protected String getString(int resId, Object arg) {
        return PosMobileApp.getInstance().getString(resId, arg);
    }

    /**
     * Handles Responses from the server that do
     * not indicate a "success" to users.
     * @param tag -> Tag used for the audit log entry
     * @param code -> Exception code received from the server, null when there was no server answer
     * @param username -> User passed on to the logout on register errors
     * @param message -> Error message passed on to the UI
     * @param modelObject -> Object (model) delivered together with the error state
     * @param mDestinationLiveData -> LiveData we will use to communicate to the UI
     * @param <T> Type of Dto
     * @param <LiveDataObject> -> Type of Object (model) that live data will use to communicate UI state to the UI
     */
    public static <T extends BaseDto, LiveDataObject> void handleUnexpectedResponse(String tag, ExceptionCode code, String username, String message, LiveDataObject modelObject, MutableLiveData<Resource<LiveDataObject>> mDestinationLiveData){
        // No code means there was no server answer, so this is reported as a connection error
        // rather than a server error.
        if (code == null) {
            mDestinationLiveData.setValue(Resource.connectionError(modelObject));
        }else if(code == ExceptionCode.AuthenticationTokenFailed){
            // A rejected token ends the session. The UI state is set first, then the stored token
            // is cleared and the user is logged out with the session-expired message.
            mDestinationLiveData.setValue(Resource.invalidAuthToken(null, modelObject));
            AuditLogger.logDebug(tag, AuditEvent.Generic, "ExceptionCode " + code + " received, forcing logout");
            SessionManager.clearAuthToken();
            SessionController.logout(PosMobileApp.getInstance().getString(R.string.error_sessionexpired));
        }else if(code == ExceptionCode.RegisterUnassigned || code == ExceptionCode.RegisterNotFound){
            // Both register codes also end the session, and the server message goes to the UI and
            // to the logout.
            mDestinationLiveData.setValue(Resource.invalidRegister(message, modelObject));
            SessionController.logout(username, message, true);
        }else{
            // Any other code keeps the session and only reports the message.
            mDestinationLiveData.setValue(Resource.generalError(message, modelObject));
        }
    }
}
