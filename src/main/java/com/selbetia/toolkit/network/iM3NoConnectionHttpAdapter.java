/*
 * Stands in for a real adapter when no network is available: each request method logs the request
 * and returns a new iM3HttpResponse whose only content is a NO_NETWORK connection error. No
 * connection is ever opened, so saveStream is ignored and there is never a status, header or body
 * in the result. The timeout and user-agent fields are only stored and returned by their getters,
 * which keeps the adapter interchangeable with the network-backed one. Unlike that adapter, it
 * answers HEAD requests, and its user agent belongs to the instance rather than being shared.
 */
package com.selbetia.toolkit.network;

import java.util.Map;

/**
 * Adapter that handles HTTP requests when the
 * device does not have access to a network.
 */
public class iM3NoConnectionHttpAdapter implements iM3HttpAdapter {
    
    /** How long the socket will wait before connection will time out. */
    private int mConnectionTimeout;
    
    /** How long the socket will wait before the read will time out. */
    private int mReadTimeout;
    
    /** The User-Agent string to use in the header of HTTP request. */
    private String mUserAgent;

    
    @Override
    public void destroy() {}

    @Override
    public iM3HttpResponse delete(String url, Map<String,String> headers, boolean saveStream) {

        // Log Request
        iM3HttpLogger.logRequestUrl(iM3NoConnectionHttpAdapter.class, "DELETE", url);
        // The convenience overloads pass null here, so the logger receives null headers.
        iM3HttpLogger.logRequestHeaders(iM3NoConnectionHttpAdapter.class, "DELETE", headers);

        // Create the response with a connection error
        iM3HttpResponse response = new iM3HttpResponse();
        // Callers see the same error value that the network-backed adapter sets for
        // UnknownHostException, so they handle both cases alike.
        response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);

        return response;
    }

    @Override
    public iM3HttpResponse delete(String url) {
        return delete(url, null, false);
    }

    @Override
    public iM3HttpResponse delete(String url, Map<String, String> headers) {
        return delete(url, headers, false);
    }

    @Override
    public iM3HttpResponse get(String url, Map<String,String> headers, boolean saveStream) {

        // Log Request
        iM3HttpLogger.logRequestUrl(iM3NoConnectionHttpAdapter.class, "GET", url);
        iM3HttpLogger.logRequestHeaders(iM3NoConnectionHttpAdapter.class, "GET", headers);

        // Create the response with a connection error
        iM3HttpResponse response = new iM3HttpResponse();
        // The result is the same NO_NETWORK response whatever the URL or headers, so the caller
        // must not expect a status code.
        response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);

        return response;
    }

    @Override
    public iM3HttpResponse get(String url) {
        return get(url, null, false);
    }

    @Override
    public iM3HttpResponse get(String url, Map<String, String> headers) {
        return get(url, headers, false);
    }

    @Override
    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    @Override
    public int getReadTimeout() {
        return mReadTimeout;
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }

    @Override
    public iM3HttpResponse head(String url, Map<String,String> headers, boolean saveStream) {

        // Log Request
        iM3HttpLogger.logRequestUrl(iM3NoConnectionHttpAdapter.class, "HEAD", url);
        // HEAD gets the same canned failure as the other verbs rather than an exception.
        iM3HttpLogger.logRequestHeaders(iM3NoConnectionHttpAdapter.class, "HEAD", headers);

        // Create the response with a connection error
        iM3HttpResponse response = new iM3HttpResponse();
        response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);

        return response;
    }

    @Override
    public iM3HttpResponse head(String url) {
        return head(url, null, false);
    }

    @Override
    public iM3HttpResponse head(String url, Map<String, String> headers) {
        return head(url, headers, false);
    }

    @Override
    public iM3HttpResponse post(String url, String body, Map<String,String> headers, boolean saveStream) {

        // Log Request
        iM3HttpLogger.logRequestUrl(iM3NoConnectionHttpAdapter.class, "POST", url);
        iM3HttpLogger.logRequestHeaders(iM3NoConnectionHttpAdapter.class, "POST", headers);
        // The body is logged even when it is null, because nothing is sent and no length is
        // computed.
        iM3HttpLogger.logRequestBody(iM3NoConnectionHttpAdapter.class, "POST", body);

        // Create the response with a connection error
        iM3HttpResponse response = new iM3HttpResponse();
        response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);

        return response;
    }

    @Override
    public iM3HttpResponse post(String url, String body) {
        return post(url, body, null, false);
    }

    @Override
    public iM3HttpResponse post(String url, String body, Map<String, String> headers) {
        return post(url, body, headers, false);
    }

    @Override
    public iM3HttpResponse put(String url, String body, Map<String,String> headers, boolean saveStream) {

        // Log Request
        iM3HttpLogger.logRequestUrl(iM3NoConnectionHttpAdapter.class, "PUT", url);
        iM3HttpLogger.logRequestHeaders(iM3NoConnectionHttpAdapter.class, "PUT", headers);
        iM3HttpLogger.logRequestBody(iM3NoConnectionHttpAdapter.class, "PUT", body);

        // Create the response with a connection error
        iM3HttpResponse response = new iM3HttpResponse();
        response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);

        return response;
    }

    @Override
    public iM3HttpResponse put(String url, String body) {
        return put(url, body, null, false);
    }

    @Override
    public iM3HttpResponse put(String url, String body, Map<String, String> headers) {
        return put(url, body, headers, false);
    }

    @Override
    public void setConnectionTimeout(int connectionTimeout) {
        // The value is kept only so getConnectionTimeout can return it; no connection uses it.
        mConnectionTimeout = connectionTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    @Override
    public void setUserAgent(String userAgent) {
        // Unlike the network-backed adapter, this value belongs to this instance alone and is
        // never sent anywhere.
        mUserAgent = userAgent;
    }
}
