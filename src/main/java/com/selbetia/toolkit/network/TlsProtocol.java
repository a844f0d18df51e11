package com.selbetia.toolkit.network;

/**
 * A TLS protocol version as named by {@link javax.net.ssl.SSLContext#getInstance(String)}, e.g.
 * "TLSv1.2".
 */
public class TlsProtocol {

    public final String versionString;

    public TlsProtocol(String versionString) {
        this.versionString = versionString;
    }
}
