/*
 * SSLSocketFactory wrapper that lets a delegate factory create each socket and then limits every
 * SSLSocket returned to TLSv1.1 and TLSv1.2. Cipher suite queries pass straight through. All four
 * host-based createSocket overloads and the layered one go through patch.
 */
package com.norvivan.payments.host.transit.webservices;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TransitTLS1_1And1_2SocketFactory extends SSLSocketFactory {

    final SSLSocketFactory delegate;
    /**
     * This array is passed as the whole enabled list, so protocols the delegate would otherwise
     * enable, such as TLSv1 or TLSv1.3, are turned off.
     */
    private static final String[] TLS_SUPPORTED = new String[] {"TLSv1.1","TLSv1.2"};

    public TransitTLS1_1And1_2SocketFactory(SSLSocketFactory sslFactory) {
        delegate = sslFactory;
    }


    private Socket patch(Socket socket) {
        // Sockets that are not SSLSockets are returned untouched. setEnabledProtocols throws
        // IllegalArgumentException if the platform does not support one of the names.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_SUPPORTED);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        // Layers over an existing connected socket, passing s, i and b to the delegate unchanged
        // before patching the result.
        Socket lSocket = delegate.createSocket(socket, s, i, b);
        return patch(lSocket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

}
