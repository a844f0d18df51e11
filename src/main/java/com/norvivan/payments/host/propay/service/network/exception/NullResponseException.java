package com.norvivan.payments.host.propay.service.network.exception;

/**
 * The gateway call returned no reply.
 */
public class NullResponseException extends Exception {

    public NullResponseException() {
        super("The gateway returned no response.");
    }
}
