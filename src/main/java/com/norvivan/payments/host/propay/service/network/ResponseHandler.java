package com.norvivan.payments.host.propay.service.network;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;

/**
 * One gateway call: executeService makes it (off the main thread), then either handleResponse
 * gets the reply or handleException gets what went wrong.
 */
public interface ResponseHandler<T extends BaseResponse> {

    T executeService() throws Exception;

    void handleResponse(T response);

    void handleException(Exception exception);
}
