package com.selbetia.pos.library.webservices.enums;

/**
 * The server's error codes, read from the ExceptionCode member of the error envelope.
 */
public enum ExceptionCode {
    AuthenticationTokenFailed(100000),
    RegisterNotFound(100001),
    RegisterUnassigned(100002),
    TransactionLocked(100003),
    ProviderTimeout(100004),
    UserPasswordExpired(100005),
    AccountLockedOut(100006),
    InvalidPin(100007),
    PasswordRepeated(100008),
    PasswordChangeLimitExceeded(100009);

    public int key;

    ExceptionCode(int key) {
        this.key = key;
    }

    /**
     * Callers must handle null for unknown keys.
     */
    public static ExceptionCode fromKey(int key) {
        for (ExceptionCode type : ExceptionCode.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
