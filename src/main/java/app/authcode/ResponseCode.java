/*
 * Enumerates authorization response codes, each bound to a fixed hex string.
 */
package app.authcode;

public enum ResponseCode {

    AUTHORIZATION_RESPONSE_CODE_APPROVED("3030"),
    AUTHORIZATION_RESPONSE_CODE_DECLINED("3035"),
    AUTHORIZATION_RESPONSE_CODE_UNABLE_TO_GO_ONLINE("5A33"),
    AUTHORIZATION_RESPONSE_CODE_HOST_PROCESSING_ERROR_RP350("303030303030"),
    AUTHORIZATION_RESPONSE_CODE_LIST_CONTACTLESS("59315A3159325A3259335A333030303530313034");

    private ResponseCode(String code)
    {
        this.code = code;
    }

    /**
     * Public and final, so callers read the string directly; it is set once in the constructor.
     */
    public final String code;
}
