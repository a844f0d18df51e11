/*
 * Uploads a group of transactions on a background thread and logs which transaction numbers the
 * server accepted or rejected. The task is built either from a ready TransactionGroupDto or from a
 * Cart, and a Cart is turned into a group only when the task runs. onPostExecute always logs the
 * successes, and logs the errors only when the response is not successful, each as a
 * comma-separated list of numbers.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.posmobile.data.utils.TransactionHelper;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import app.pos.api.PosApiClient;

import java.util.ArrayList;
import java.util.List;

public class CreateTransactionGroupTask extends ApiTask<Void, TransactionGroupDto> {

    protected final String TAG = CreateTransactionGroupTask.class.getName();

    private TransactionGroupDto mRequest;
    /**
     * When set, this overrides mRequest in doInBackground; each constructor sets only one of the
     * two fields.
     */
    private Cart mCart;

    public CreateTransactionGroupTask(TransactionGroupDto request) {
        mRequest = request;
    }

    public CreateTransactionGroupTask(Cart cart) {
        mCart = cart;
    }

    /**
     * Joins the transaction numbers with ", " and trims the last separator. E.g. numbers 101 and
     * 102 give "101, 102, " and then "101, 102", while an empty list gives "none".
     */
    private String getTransNumbersLog(List<TransactionDto> transactions){
        List<Long> transNumbers = new ArrayList<>();
        for(TransactionDto transaction: transactions){
            transNumbers.add(transaction.getTransactionNumber());
        }
        StringBuilder text = new StringBuilder();
        for (long i : transNumbers) {
            text.append(i);
            text.append(", ");
        }
        // Remove the trailing whitespace and comma
        if (text.length() >= 2) {
            text.setLength(text.length() - 2);
        }
        if(text.toString().isEmpty()){
            text.append("none");
        }
        return text.toString();
    }

    private void logFailedTransactionUploads(Response<TransactionGroupDto> response){
        AppLogger.logWarning(TAG, "Failed upload transaction(s): [%s]", getTransNumbersLog(response.getDto().getErrors()));
    }

    private void logSucceededTransactionUploads(Response<TransactionGroupDto> response){
        AppLogger.logInfo(TAG, "Succeeded upload transaction(s): [%s]", getTransNumbersLog(response.getDto().getSuccesses()));
    }

    @Override
    protected Response<TransactionGroupDto> doInBackground(Void... voids) {
        if(mCart != null){
            // The conversion happens on the background thread, so building the group stays off the
            // caller's thread.
            mRequest = TransactionHelper.createTransactionGroupDto(mCart);
        }
        startTrace("MobileCreateTransactionGroupTask", "POST");
        // The client result is wrapped in a Response directly, instead of through getResponse as
        // most of the other tasks do.
        Response response = new Response<>(PosApiClient.uploadTransactionGroup(SessionManager.getAuthToken(), mRequest, false));
        stopTrace();
        return response;
    }

    @Override
    protected void onPostExecute(Response<TransactionGroupDto> response) {
        logSucceededTransactionUploads(response);
        if (!response.isSuccessful()) {
            logFailedTransactionUploads(response);
        }
    }

    /**
     * Only forwards the form that takes a message to ApiTask.
     */
    @Override
    protected <T extends BaseDto, LiveDataObject> void handleUnexpectedServerResponse(Response<T> response,
            MutableLiveData<Resource<LiveDataObject>> liveData, LiveDataObject data, String message) {
        super.handleUnexpectedServerResponse(response, liveData, data, message);
    }
}
