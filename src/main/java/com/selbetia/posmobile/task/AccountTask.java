/*
 * Background task that fetches the account for the current session, passing the caller's
 * LocationExpandQuery through to the account call. The call is wrapped between startTrace and
 * stopTrace.
 */
package com.selbetia.posmobile.task;

import com.selbetia.pos.library.domainobjects.Response;
import com.selbetia.pos.library.webservices.transferobjects.AccountResponseDto;
import com.selbetia.posmobile.util.SessionManager;
import app.api.expand.LocationExpandQuery;
import app.pos.api.PosApiClient;

public class AccountTask extends ApiTask<Void, AccountResponseDto> {

    private LocationExpandQuery mExpander;

    public AccountTask(LocationExpandQuery expander) {
        mExpander = expander;
    }

    @Override
    protected Response<AccountResponseDto> doInBackground(Void... voids) {
        Response response;
        startTrace("MobileAccountTask", "GET");
        // The token is read from SessionManager when the task runs, not when it is built.
        response = getResponse(PosApiClient.getAccount(SessionManager.getAuthToken(), mExpander));
        stopTrace();
        return response;
    }
}
