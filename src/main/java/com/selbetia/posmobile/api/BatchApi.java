package com.selbetia.posmobile.api;

import app.pos.api.PosApiClient;
import app.api.expand.RegisterExpandQuery;
import app.api.filter.TransactionQuery;
import app.api.gson.GsonHelper;

import com.selbetia.pos.library.utils.HttpHelper;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.BatchResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionListDto;
import com.selbetia.posmobile.account.dto.DepositListDto;
import com.selbetia.posmobile.account.dto.TermsAcceptanceDto;
import com.selbetia.posmobile.account.dto.TermsAcceptanceRequestDto;
import com.selbetia.posmobile.model.Deposit;
import com.selbetia.posmobile.util.AppLogger;

import java.util.List;

/**
 * Every call catches all exceptions, logs them and returns null, so callers must null-check each
 * result.
 */
public final class BatchApi extends PosApiClient {
    private static final String TAG = "com.selbetia.posmobile.a.b";
    /**
     * Obtains the open batch from the server.
     *
     * @param authToken The user's session authToken.
     * @param expander A list of related data that can be optionally retrieved. See RegisterExpandQuery class for details
     * @return BatchResponseDto object containing the open batch, or null if the operation failed
     */
    public static BatchResponseDto getOpenBatch2(String authToken, ExpandDepositsRequest expander) {
        // A null expander requests /batches/open with no query string.
        try {
            String url = environment.buildUrl("v1") + "/batches/open" + (expander != null ? expander.toQueryString() : "");
            HttpHelper.HttpResponse response = HttpHelper.get(url, createHeaders(authToken));
            return parseResponse(response, BatchResponseDto.class);
        } catch (Exception ex) {
            // The auth token is always logged as "***", never its real value.
            AppLogger.logError(TAG, ex, "Exception caught while processing getOpenBatch() with authToken = [%s], expander = [%s]", "***", expander);
            return null;
        }
    }

    /**
     * Returns null when deserializing fails, for instance when the body is not a JSON array. The
     * failure is logged without a stack trace.
     */
    private static <T> T[] parseArray(HttpHelper.HttpResponse response, Class<T[]> clazz) {
        try {
            return GsonHelper.createPlainGson().fromJson(response.getBody(), clazz);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error encountered while deserializing response of type: " + clazz.getSimpleName());
        }

        return null;
    }

    /**
     * Upload a set of new deposits to the server.
     *
     * @param authToken The user's session authToken.
     * @param batchId The ID of the batch associated with the new deposits.
     * @param newDeposits A List of deposits to upload to the server.
     * @return StatusResponseDto object with status overview of action, or null if the operation failed
     */
    public static StatusResponseDto uploadDeposits(String authToken, Integer batchId, List<Deposit> newDeposits) {
        // Built outside the try so the catch block can log the deposits.
        BaseDto body = new DepositListDto(newDeposits);
        StatusResponseDto responseDto = null;
        try {
            // batchId is concatenated into the path, so a null batchId becomes the literal text
            // "null".
            HttpHelper.HttpResponse response = HttpHelper.post(environment.buildUrl("v1") + "/batches/" + batchId + "/deposits/many", createHeaders(authToken), body.toJson());
            // The server may reply with an array or with a single object. The first array element
            // wins, and otherwise the body is parsed as one object.
            StatusResponseDto[] responses = parseArray(response, StatusResponseDto[].class);

            if (responses != null && responses.length > 0) {
                responseDto = responses[0];
                // Only the first element receives the HTTP status, headers and log event. Later
                // elements are dropped.
                responseDto.setHttpStatusCode(HttpStatusCode.fromKey(response.getStatusCode()));
                responseDto.setHttpHeaders(response.getHeaders());
                responseDto.setLogEvent(response.getLogEvent());
            } else {
                responseDto = parseResponse(response, StatusResponseDto.class);
            }
        } catch (Exception ex) {
            AppLogger.logError(TAG, ex, "Exception caught while processing uploadDeposits() with authToken = [%s], batchId = [%s], deposits = [%s]", "***", batchId, body);
            return null;
        }

        return responseDto;
    }

    /**
     * Initiate closing the current batch with the server.
     *
     * @param authToken The user's session authToken.
     * @param expander A list of related data that can be optionally retrieved. See RegisterExpandQuery class for details
     * @return BatchResponseDto object from the server, or null if the operation failed
     */
    public static BatchResponseDto closeMobileBatch(String authToken, RegisterExpandQuery expander) {
        try {
            // A null expander sends the close request with no query string.
            String url = environment.buildUrl("v1") + "/batches/close" + (expander != null ? expander.toQueryString() : "");
            // PUT with no request body.
            HttpHelper.HttpResponse response = HttpHelper.put(url, createHeaders(authToken));
            return parseResponse(response, BatchResponseDto.class);
        } catch (Exception ex) {
            AppLogger.logError(TAG, ex, "Exception caught while processing closeMobileBatch() with authToken = [%s], expander = [%s]", "***", expander);
            return null;
        }
    }

    /**
     * Obtains the list of mobile transactions.
     *
     * @param authToken The user's session authToken.
     * @param filters Filter properties/values to narrow the result set.
     * @param showErrors Whether failures are passed on to the request and logged.
     * @return TransactionListDto with a list of transactions, or null if the operation failed
     */
    public static TransactionListDto getMobileTransactionList(String authToken, TransactionQuery filters, boolean showErrors) {
        try {
            StringBuilder urlBuilder = new StringBuilder();
            // Uses the v3 API, while the other calls here use v1.
            urlBuilder.append(environment.buildUrl("v3"));
            urlBuilder.append("/transaction/mobile");

            if (filters != null) {
                urlBuilder.append(filters.toQueryString());
            }

            HttpHelper.HttpResponse response = HttpHelper.get(urlBuilder.toString(),
                    createHeaders(authToken, true),
                    0,
                    showErrors);

            // A null response returns null without logging.
            if (response != null) {
                return parseResponse(response, TransactionListDto.class);
            }
        } catch (Exception ex) {
            // With showErrors false, failures return null silently.
            if (showErrors) {
                AppLogger.logError(TAG, ex, "Exception caught while processing getMobileTransactionList() with authToken = [%s], filter = [%s], verbose = [%s]", "***", filters, showErrors);
            }
        }

        return null;
    }

    /**
     * Sends the user's acceptance of the terms of service to the server.
     *
     * @param authToken The user's session authToken.
     * @param termsAcceptance User's acceptance of the terms of service.
     * @return TermsAcceptanceDto object with the server's response, or null if the operation failed
     */
    public static TermsAcceptanceDto updateTermsOfServiceAcceptance(String authToken, TermsAcceptanceRequestDto termsAcceptance) {
        try {
            // A null termsAcceptance throws inside the try and ends as a logged null return.
            return parseResponse(HttpHelper.post(environment.buildUrl("v1") + "/users/termsofservice", createHeaders(authToken), termsAcceptance.toJson()), TermsAcceptanceDto.class);
        } catch (Exception ex) {
            AppLogger.logError(TAG, ex, "Exception caught while processing updateTermsOfServiceAcceptance() with authToken = [%s], request = [%s]", "***", termsAcceptance);
            return null;
        }
    }
}
