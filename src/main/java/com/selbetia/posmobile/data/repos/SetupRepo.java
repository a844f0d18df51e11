/*
 * Keeps one shared set of setup choices (account, account location, register id, name and order
 * number series) plus a cached account response, and starts the network calls that setup needs.
 * Each loader takes a caller's MutableLiveData and sets loading or an error on it at once. It then
 * hands the LiveData to a nested task, which later sets success or passes the failure to
 * MobileDataSource.handleUnexpectedResponse. The ids start at -1 and are filled by callers, and
 * updateAuthToken and updateRegisters read them, so the setters must run first. LiveData.setValue
 * is used throughout, so the public loaders and the task callbacks must run on the main thread.
 */
package com.selbetia.posmobile.data.repos;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.api.expand.LocationExpandQuery;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.AuthTokenResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.RegisterListResponseDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.datasources.MobileDataSource;
import com.selbetia.posmobile.task.AccountTask;
import com.selbetia.posmobile.task.AuthTokenTask;
import com.selbetia.posmobile.task.RegisterListTask;
import com.selbetia.posmobile.task.UpdateRegisterListTask;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.util.List;

public class SetupRepo extends MobileRepository {

    private static final String TAG = SetupRepo.class.getName();

    /**
     * Created on the first getInstance call and never reset, so the stored ids stay until the
     * class is unloaded.
     */
    private static SetupRepo sInstance;

    /**
     * Cache for loadAccount. Only setAccountResponse fills it; GetAccountTask hands its result to
     * the LiveData without storing it here.
     */
    private AccountResponseDto mAccountResponse;
    /**
     * -1 means no selection yet. It is sent as it stands by updateAuthToken, while updateRegisters
     * rejects a location id of -1 or less.
     */
    private int mAccountId = -1;
    private int mAccountLocationId = -1;
    private int mRegisterId = -1;
    private String mRegisterName;
    private int mRegisterOrderNumberSeries = -1;

    private SetupRepo() {}

    /**
     * Lazily creates the shared instance on the first call; every later call returns that same
     * object.
     */
    public static SetupRepo getInstance() {
        if (sInstance == null) {
            sInstance = new SetupRepo();
        }
        return sInstance;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public int getAccountLocationId() {
        return mAccountLocationId;
    }

    public int getRegisterId() {
        return mRegisterId;
    }

    public String getRegisterName() {
        return mRegisterName;
    }

    public int getRegisterOrderNumberSeries() {
        return mRegisterOrderNumberSeries;
    }

    public void loadAccount(boolean forceRefresh, MutableLiveData<Resource<Response<AccountResponseDto>>> liveData) {
        // On a cache hit (a stored response and no forced refresh), success is set at once with
        // the response wrapped in a new Response, and no request is made.
        if (mAccountResponse != null && !forceRefresh) {
            liveData.setValue(Resource.success(new Response<>(mAccountResponse)));
        } else {
            liveData.setValue(Resource.loading());

            // The query asks for the account's locations and devices to be expanded in the result.
            LocationExpandQuery query = new LocationExpandQuery();
            query.setAccountLocations(true);
            query.setAccountDevices(true);
            GetAccountTask getAccountListTask = new GetAccountTask(liveData, query);
            getAccountListTask.executeOnExecutor(mMobileExecutors.networkIO);
        }
    }

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setAccountLocationId(int accountLocationId) {
        mAccountLocationId = accountLocationId;
    }

    public void setAccountResponse(AccountResponseDto accountResponse) {
        mAccountResponse = accountResponse;
    }

    public void setRegisterId(int registerId) {
        mRegisterId = registerId;
    }

    public void setRegisterName(String registerName) {
        mRegisterName = registerName;
    }

    public void setRegisterOrderNumberSeries(int registerOrderNumberSeries) {
        mRegisterOrderNumberSeries = registerOrderNumberSeries;
    }

    public void updateAuthToken(MutableLiveData<Resource<Response<AuthTokenResponseDto>>> liveData) {
        // Sends the session's current token with mAccountId and mAccountLocationId as they are at
        // this moment; if their setters have not run, both are -1.
        UpdateAuthTokenTask updateAuthTokenTask = new UpdateAuthTokenTask(SessionManager.getAuthToken(), mAccountId, mAccountLocationId, liveData);
        updateAuthTokenTask.executeOnExecutor(mMobileExecutors.networkIO);
    }

    public void updateHardwareRegisterList(List<UpdateRegisterListTask.HardwareItem> deviceInfoToStore) {
        // A null list is logged and dropped; an empty list still starts the task.
        if (deviceInfoToStore == null) {
            AppLogger.logWarning(TAG, "Register device info to store is null.");
            return;
        }

        // Runs through the task's own execute rather than the networkIO executor, and reports to
        // no LiveData.
        new UpdateRegisterListTask(deviceInfoToStore).execute();
    }

    public void updateRegisters(MutableLiveData<Resource<Response<RegisterListResponseDto>>> liveData) {
        // Zero passes this check; only the unset -1 or a lower value fails. Example: before
        // setAccountLocationId runs, -1 <= -1, so the error goes out and no request is made.
        if (mAccountLocationId <= -1) {
            liveData.setValue(Resource.generalError(getString(R.string.error_locationid_required), null));
            return;
        }

        // TextUtils.isEmpty also treats a null device identifier as missing.
        if (TextUtils.isEmpty(PosMobileApp.getInstance().getDeviceIdentifier())) {
            liveData.setValue(Resource.generalError(getString(R.string.error_deviceid_required), null));
            return;
        }

        liveData.setValue(Resource.loading());

        // The device identifier is read again here, and the Mobile device type key is sent with
        // it.
        GetRegisterListTask getRegisterListTask = new GetRegisterListTask(mAccountLocationId, PosMobileApp.getInstance().getDeviceIdentifier(), DeviceType.Mobile.key, liveData);
        getRegisterListTask.executeOnExecutor(mMobileExecutors.networkIO);
    }

    /**
     * Static nested, so it holds only the LiveData it reports to and not the repository.
     */
    private static class UpdateAuthTokenTask extends AuthTokenTask {

        MutableLiveData<Resource<Response<AuthTokenResponseDto>>> liveData;

        UpdateAuthTokenTask(String existingToken, int accountId, int locationId, MutableLiveData<Resource<Response<AuthTokenResponseDto>>> liveData) {
            super(true, existingToken, accountId, locationId);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(Response<AuthTokenResponseDto> response) {
            // The parent's handling runs first. The result then goes to the LiveData as success
            // with the whole response, or as its error code, title and message with null data.
            super.onPostExecute(response);

            if (response.isSuccessful()) {
                liveData.setValue(Resource.success(response));
            } else {
                MobileDataSource.handleUnexpectedResponse(TAG,
                                                          response.getExceptionCode(),
                                                          response.getExceptionTitle(),
                                                          response.getMessage(),
                                                          null,
                                                          liveData);
            }
        }
    }

    private static class GetAccountTask extends AccountTask {

        MutableLiveData<Resource<Response<AccountResponseDto>>> liveData;

        GetAccountTask(MutableLiveData<Resource<Response<AccountResponseDto>>> liveData, final LocationExpandQuery locationExpandQuery) {
            super(locationExpandQuery);

            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(Response<AccountResponseDto> response) {
            // The parent's handling runs first, then success or the error details go to the
            // LiveData, as in UpdateAuthTokenTask.
            super.onPostExecute(response);

            if (response.isSuccessful()) {
                liveData.setValue(Resource.success(response));
            } else {
                MobileDataSource.handleUnexpectedResponse(TAG,
                                                          response.getExceptionCode(),
                                                          response.getExceptionTitle(),
                                                          response.getMessage(),
                                                          null,
                                                          liveData);
            }

        }
    }

    private static class GetRegisterListTask extends RegisterListTask {

        MutableLiveData<Resource<Response<RegisterListResponseDto>>> liveData;

        GetRegisterListTask(int locationId, String deviceId, int deviceTypeKey, MutableLiveData<Resource<Response<RegisterListResponseDto>>> liveData) {
            super(locationId, deviceId, deviceTypeKey);
            this.liveData = liveData;
        }

        @Override
        protected void onPostExecute(Response<RegisterListResponseDto> response) {
            // The parent's handling runs first, then success or the error details go to the
            // LiveData, as in UpdateAuthTokenTask.
            super.onPostExecute(response);

            if (response.isSuccessful()) {
                liveData.setValue(Resource.success(response));
            } else {
                MobileDataSource.handleUnexpectedResponse(TAG,
                                                          response.getExceptionCode(),
                                                          response.getExceptionTitle(),
                                                          response.getMessage(),
                                                          null,
                                                          liveData);
            }

        }
    }

}
