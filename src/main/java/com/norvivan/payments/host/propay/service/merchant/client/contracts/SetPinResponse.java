/*
 * Reply to MerchantRestClient.setPin. Its integer ResultCode is a top-level key, separate from the
 * string ResultCode inside the inherited Result, and an absent key leaves it at 0.
 */
package com.norvivan.payments.host.propay.service.merchant.client.contracts;

import com.norvivan.payments.host.propay.service.commons.client.contracts.BaseResponse;

/**
 * ResultCode 0 means signed in; SessionToken then validates the requests that follow.
 */
public class SetPinResponse extends BaseResponse {

    private int ResultCode;
    private String SessionToken;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public void setSessionToken(String SessionToken) {
        this.SessionToken = SessionToken;
    }
}
