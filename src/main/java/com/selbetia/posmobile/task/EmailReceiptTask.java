/*
 * Asks the server to send the receipt of one transaction to an email address, using the session
 * token and a PUT wrapped in a trace. The request body holds only the email. The transaction is
 * identified by mTransactionIdentifier, and every expansion is turned on.
 */
package com.selbetia.posmobile.task;

import androidx.lifecycle.MutableLiveData;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionReceiptRequestDto;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.viewmodel.Resource;
import app.api.expand.TransactionExpandQuery;
import app.pos.api.PosApiClient;

public class EmailReceiptTask extends ApiTask<Void, TransactionDto> {

    /**
     * Protected, so subclasses can read or replace the address before doInBackground copies it
     * into the request.
     */
    protected String mEmail;
    private long mTransactionIdentifier;

    public EmailReceiptTask(String email, long transId) {
        mEmail = email;
        mTransactionIdentifier = transId;
    }

    @Override
    protected Response<TransactionDto> doInBackground(Void... voids) {
        TransactionReceiptRequestDto requestDto = new TransactionReceiptRequestDto();
        requestDto.setEmail(mEmail);
        TransactionExpandQuery expander = new TransactionExpandQuery();
        expander.setAll(true);
        startTrace("MobileEmailReceiptTask", "PUT");
        // Wrapped in Response directly, not through getResponse.
        Response response = new Response<>(PosApiClient.getTransactionReceipt(SessionManager.getAuthToken(), requestDto, mTransactionIdentifier, expander));
        stopTrace();
        return response;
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
