package com.selbetia.toolkit.network;

import java.util.Map;

/**
 * An HTTP stack that {@link iM3HttpClient} sends its requests through. Every request returns an
 * {@link iM3HttpResponse}; failures to connect are reported on it rather than thrown.
 */
public interface iM3HttpAdapter {

    /**
     * Releases what the adapter holds (clients, pooled or open connections).
     */
    void destroy();

    iM3HttpResponse delete(String url);

    iM3HttpResponse delete(String url, Map<String, String> headers);

    /**
     * @param streamResponse true to hand back the open body stream, false to read the body into
     *                       the response.
     */
    iM3HttpResponse delete(String url, Map<String, String> headers, boolean streamResponse);

    iM3HttpResponse get(String url);

    iM3HttpResponse get(String url, Map<String, String> headers);

    iM3HttpResponse get(String url, Map<String, String> headers, boolean streamResponse);

    iM3HttpResponse head(String url);

    iM3HttpResponse head(String url, Map<String, String> headers);

    iM3HttpResponse head(String url, Map<String, String> headers, boolean streamResponse);

    iM3HttpResponse post(String url, String body);

    iM3HttpResponse post(String url, String body, Map<String, String> headers);

    iM3HttpResponse post(String url, String body, Map<String, String> headers, boolean streamResponse);

    iM3HttpResponse put(String url, String body);

    iM3HttpResponse put(String url, String body, Map<String, String> headers);

    iM3HttpResponse put(String url, String body, Map<String, String> headers, boolean streamResponse);

    /** Connection timeout in milliseconds. */
    int getConnectionTimeout();

    void setConnectionTimeout(int connectionTimeoutMillis);

    /** Read (socket) timeout in milliseconds. */
    int getReadTimeout();

    void setReadTimeout(int readTimeoutMillis);

    String getUserAgent();

    void setUserAgent(String userAgent);
}
