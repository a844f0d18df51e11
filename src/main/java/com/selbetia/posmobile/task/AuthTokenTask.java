/*
 * Gets a new session auth token, or refreshes an existing one, on a background thread, and can
 * record the logged-in user. The credentials constructor leads to a POST; the token constructor
 * leads to a PUT that refreshes an existing token for a given account and location. Both requests
 * carry the device identity and the current session token as the migrate token, and ask for user
 * and agency to be expanded. When the response is usable and mLoginUser is set, onPostExecute
 * saves the token, agency details and user identity to SessionManager, Preferences, UserHelper,
 * the audit logger and Crashlytics.
 */
package com.selbetia.posmobile.task;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.crashlytics.android.Crashlytics;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.posmobile.constants.PreferenceKey;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.Preferences;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.UserHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import app.audit.logger.AuditLogger;
import app.api.expand.UserExpandQuery;
import app.pos.api.PosApiClient;

public class AuthTokenTask extends ApiTask<Void, AuthTokenResponseDto> {

    /**
     * When false, onPostExecute stores nothing, and the session state stays as it was.
     */
    private boolean mLoginUser;
    private String mAuthToken;
    private int mAccountId;
    private int mAccountLocationId;
    private String mUsername;
    private String mPassword;
    /**
     * Set by whichever constructor ran: true picks the PUT refresh, false the POST for a new
     * token.
     */
    private boolean mIsUpdate;

    public AuthTokenTask(boolean loginUser, int accountId, String username, String password) {
        mLoginUser = loginUser;
        mAccountId = accountId;
        mUsername = username;
        mPassword = password;
        mIsUpdate = false;
    }

    /**
     * No username or password is sent in this form.
     */
    public AuthTokenTask(boolean loginUser, String authToken, int accountId, int accountLocationId) {
        mLoginUser = loginUser;
        mAuthToken = authToken;
        mAccountId = accountId;
        mAccountLocationId = accountLocationId;
        mIsUpdate = true;
    }

    @Override
    protected Response<AuthTokenResponseDto> doInBackground(Void... params) {
        Response response;

        AuthTokenRequestDto requestDto = new AuthTokenRequestDto();
        if(mIsUpdate) {
            requestDto.setAccountId(mAccountId);
            requestDto.setAccountLocationId(mAccountLocationId);
        } else {
            // While registration is incomplete, only the passed account id is sent. Otherwise the
            // AppSettings account and location are sent, and mAccountId is ignored.
            if(SessionManager.isRegistrationIncomplete()){
                requestDto.setAccountId(mAccountId);
            } else{
                requestDto.setAccountId(AppSettings.getAccountId());
                requestDto.setAccountLocationId(AppSettings.getAccountLocationId());
            }
            requestDto.setUsername(mUsername);
            requestDto.setPassword(mPassword);
        }
        requestDto.setDeviceIdentifier(ApiTask.getApp().getDeviceIdentifier());
        requestDto.setDeviceDescription(ApiTask.getApp().getDeviceDescription());
        // Sent in both modes, and taken from SessionManager before any new token is stored.
        requestDto.setMigrateToken(SessionManager.getAuthToken());

        // Both expansions are needed, because onPostExecute stores nothing unless user and agency
        // are both present.
        UserExpandQuery expand = new UserExpandQuery();
        expand.setUser(true);
        expand.setAgency(true);

        if(mIsUpdate) {
            //update the auth token
            startTrace("MobileAuthTokenRequestTask", "PUT");
            response = getResponse(PosApiClient.refreshAuthToken(mAuthToken, requestDto, expand));
        } else {
            //get a new auth token
            startTrace("MobileAuthTokenRequestTask", "POST");
            // The registration flag goes to the client as well, matching the branch used above to
            // fill in the account id.
            response = getResponse(PosApiClient.requestAuthToken(requestDto, expand, SessionManager.isRegistrationIncomplete()));
        }
        stopTrace();

        return response;
    }

    @Override
    protected void onPostExecute(Response<AuthTokenResponseDto> response) {
        // E.g. a successful response with a token id and a user but no agency changes nothing.
        if(response.isSuccessful() && !TextUtils.isEmpty(response.getDto().getId()) && response.getDto().getUser() != null && response.getDto().getAgency() != null) {
            if (mLoginUser) {
                SessionManager.setAuthToken(response.getDto().getId());
                Preferences.putInt(PreferenceKey.AGENCY_ID, response.getDto().getAgency().getAgencyId());
                Preferences.putString(PreferenceKey.CARDHOLDER_AGREEMENT, response.getDto().getAgency().getCardholderAgreement());
                Preferences.putString(PreferenceKey.AGENCY_NAME, response.getDto().getAgency().getAgencyName());
                UserHelper.setUserId(response.getDto().getUserId());
                UserHelper.setUsername(response.getDto().getUser().getUserName());
                UserHelper.setDisplayName(response.getDto().getUser().getFirstName(), response.getDto().getUser().getLastName());
                // Placed after the UserHelper calls so that it reads back the new id and name.
                AuditLogger.updateUserInfo(UserHelper.getUserId(), UserHelper.getUsername());

                //For Crashlytics
                Crashlytics.setString("AccountId", String.valueOf(AppSettings.getAccountId()));
                Crashlytics.setString("AccountLocationId", String.valueOf(AppSettings.getAccountLocationId()));
                Crashlytics.setString("RegisterId", String.valueOf(AppSettings.getRegisterId()));
            }
        }
    }

    /**
     * Only forwards to ApiTask's handling.
     */
    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject data) {
        super.handleUnexpectedServerResponse(response, liveData, data);
    }
}
