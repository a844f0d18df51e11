/*
 * Looks up one transaction by its number with the session token, as a GET wrapped in a trace, and
 * passes false as the client's last flag. Both overloads of handleUnexpectedServerResponse, with
 * and without a message, are overridden, and each only forwards to ApiTask.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import app.pos.api.PosApiClient;

public class GetTransactionTask extends ApiTask<Void, TransactionDto> {

    /**
     * A transaction number, passed straight to getTransactionByNumber.
     */
    private long mTransactionNumber;

    public GetTransactionTask(long transactionNumber) {
        this.mTransactionNumber = transactionNumber;
    }

    @Override
    protected Response<TransactionDto> doInBackground(Void... voids) {
        Response response;
        startTrace("MobileGetTransactionTask", "GET");
        response = getResponse(PosApiClient.getTransactionByNumber(SessionManager.getAuthToken(), mTransactionNumber, false));
        stopTrace();
        return response;
    }

    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject data) {
        super.handleUnexpectedServerResponse(response, liveData, data);
    }

    /**
     * The message is forwarded unchanged, so its text reaches ApiTask's handling.
     */
    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject data, String message) {
        super.handleUnexpectedServerResponse(response, liveData, data, message);
    }

}
