package com.norvivan.payments.host.propay.service.commons.client.contracts;

/**
 * Every gateway reply carries a Result: ResultValue SUCCESS or FAILURE, the ResultCode ("00" is approved) and a message.
 */
public class BaseResponse {

    private Result Result;

    public Result getResult() {
        return Result;
    }

    public void setResult(Result Result) {
        this.Result = Result;
    }

    /**
     * The outcome part of a reply.
     */
    public static class Result {

        private String ResultValue;
        private String ResultCode;
        private String ResultMessage;

        public String getResultValue() {
            return ResultValue;
        }

        public void setResultValue(String ResultValue) {
            this.ResultValue = ResultValue;
        }

        public String getResultCode() {
            return ResultCode;
        }

        public void setResultCode(String ResultCode) {
            this.ResultCode = ResultCode;
        }

        public String getResultMessage() {
            return ResultMessage;
        }

        public void setResultMessage(String ResultMessage) {
            this.ResultMessage = ResultMessage;
        }
    }
}
