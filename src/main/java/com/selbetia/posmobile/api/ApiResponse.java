/*
 * Generic result holding a payload of type ApiType, an ErrorType and a status key, plus a paged
 * variant that adds a token. This class declares no setters, so every field stays null unless set
 * from outside it.
 */
package com.selbetia.posmobile.api;

import com.selbetia.posmobile.enums.ErrorType;

public abstract class ApiResponse<ApiType> {
    private ApiType payload;
    private ErrorType error;
    private String statusKey;

    public ApiType getPayload() {
        return payload;
    }

    public ErrorType getError() {
        return error;
    }

    public String getStatusKey() {
        return statusKey;
    }

    public static class PagedResponse<ApiType> extends ApiResponse<ApiType> {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
