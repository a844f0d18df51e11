/*
 * Wraps another SSLSocketFactory so that every socket it hands out has exactly one enabled TLS
 * protocol, TLSv1.2 unless another name is passed in. Each createSocket overload forwards to the
 * wrapped factory, casts the result to SSLSocket and replaces its enabled protocols before
 * returning it, while the cipher-suite queries pass straight through. Protocol selection therefore
 * happens before any handshake starts.
 */
package com.selbetia.toolkit.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class iM3NetworkSSLSocketFactory extends SSLSocketFactory {
	
	/**
	 * This default is used by the one-argument constructor.
	 */
	public static final String TLS_PROTOCOL_V1_2 = "TLSv1.2";
	
	private SSLSocketFactory mSSLSocketFactory;
	/**
	 * This name must be one the wrapped factory's sockets support, or setEnabledProtocols throws
	 * IllegalArgumentException on every socket created.
	 */
	private String mTLSProtocol;
	
    @Override
    public String[] getDefaultCipherSuites() {
        return mSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mSSLSocketFactory.getSupportedCipherSuites();
    }

    public iM3NetworkSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this(sslSocketFactory, TLS_PROTOCOL_V1_2);
    }

    public iM3NetworkSSLSocketFactory(SSLSocketFactory sslSocketFactory, String tlsProtocol) {
    	mSSLSocketFactory = sslSocketFactory;
        mTLSProtocol = tlsProtocol;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is not connected yet, so the restriction is in place before the caller
        // connects and the handshake begins.
        final SSLSocket socket = (SSLSocket) mSSLSocketFactory.createSocket();
        socket.setEnabledProtocols(new String[] {mTLSProtocol});
        return socket;
    }

    @Override
    public SSLSocket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This layers TLS over an already connected plain socket; autoClose decides whether
        // closing the SSL socket also closes s.
        SSLSocket socket = (SSLSocket) mSSLSocketFactory.createSocket(s, host, port, autoClose);
        socket.setEnabledProtocols(new String[] {mTLSProtocol});
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket socket = (SSLSocket) mSSLSocketFactory.createSocket(host, port);
        socket.setEnabledProtocols(new String[] {mTLSProtocol});
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        SSLSocket socket = (SSLSocket) mSSLSocketFactory.createSocket(host, port, localHost, localPort);
        socket.setEnabledProtocols(new String[] {mTLSProtocol});
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        SSLSocket socket = (SSLSocket) mSSLSocketFactory.createSocket(address, port);
        socket.setEnabledProtocols(new String[] {mTLSProtocol});
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        SSLSocket socket = (SSLSocket) mSSLSocketFactory.createSocket(address, port, localAddress, localPort);
        socket.setEnabledProtocols(new String[] {mTLSProtocol});
        return socket;
    }
}
