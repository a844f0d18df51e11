package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides static easy-to-use methods to perform HTTP requests. Initialize with a specific {@link
 * iM3HttpAdapter} to perform your requests. Destroy to perform cleanup and nullify the current
 * {@link iM3HttpAdapter}.
 */
public final class iM3HttpClient {

    /**
     * Represents the adapters available to this {@link iM3HttpClient}.
     */
    public static enum Adapter {
        /**
         * Each constant maps to one adapter class in init(Adapter). A constant without a case
         * there leaves sAdapter unchanged by that call.
         */
        IM3_HTTP_COMPONENTS, APACHE, HTTPS_TLS, HTTP_URL_CONNECTION, NO_CONNECTION
    }

    /**
     * One adapter for the whole process. Null means init was never called or destroy has run, and
     * every request, timeout and User-Agent method checks this first.
     */
    private static iM3HttpAdapter sAdapter;
    /**
     * Read only when init(Adapter) builds an IM3_HTTP_COMPONENTS adapter, so it must be set before
     * that call to be used.
     */
    private static iM3HttpComponentsClientConfig sHttpComponentsClientConfig;

    /**
     * Null headers yield a new HashMap. Otherwise the caller's map is changed in place and
     * returned, so it must be mutable. Accept and Content-Type get the same value and replace any
     * entries under those exact keys.
     */
    private static Map<String, String> addContentTypeHeaders(Map<String, String> headers, ContentType contentType) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }

        // contentType must be non-null, since getValue is called on it directly.
        headers.put("Accept", contentType.getValue());
        headers.put("Content-Type", contentType.getValue());

        return headers;
    }

    /**
     * Only logs. init still proceeds and overwrites sAdapter without calling destroy on the
     * previous adapter.
     */
    private static void checkWasDestroyCalled() {
        if (sAdapter != null) {
            iM3Logger.e("iM3HttpClient", "Previous HttpAdapter has not been " +
                    "destroyed.");
        }
    }

    /**
     * Throws IllegalStateException so that a null adapter never reaches a request call.
     */
    private static void checkWasInitCalled() {
        if (sAdapter == null) {
            throw new IllegalStateException("init(iM3HttpAdapter) must be called " +
                    "before any other iM3HttpClient methods.");
        }
    }

    /**
     * Blocking call. Performs an HTTP DELETE to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse delete(String url) {
        checkWasInitCalled();
        // streamResponse is false in every method here except get(url, headers, streamResponse),
        // so the body is always buffered in the response.
        return sAdapter.delete(url, null, false);
    }

    /**
     * Calls destroy on the current {@link iM3HttpAdapter}, and then sets the {@link iM3HttpAdapter}
     * to null.
     *
     * Call after you are done with iM3HttpClient and immediately before the application goes out of
     * scope.
     */
    public static void destroy() {
        // A second call does nothing. After this, init may run again without the not-destroyed
        // log, and every other checked method throws until it does.
        if (sAdapter != null) {
            sAdapter.destroy();
            sAdapter = null;
        }
    }

    /**
     * Blocking call. Performs an HTTP GET to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse get(String url) {
        checkWasInitCalled();
        return sAdapter.get(url, null, false);
    }

    /**
     * Returns the connection timeout of this {@link iM3HttpAdapter}.
     *
     * Value is expressed in milliseconds.
     */
    public static int getConnectionTimeout() {
        // Throws before init, unlike destroy, which accepts having no adapter.
        checkWasInitCalled();
        return sAdapter.getConnectionTimeout();
    }

    /**
     * Returns the read timeout of this {@link iM3HttpAdapter}.
     *
     * Value is expressed in milliseconds.
     */
    public static int getReadTimeout() {
        checkWasInitCalled();
        return sAdapter.getReadTimeout();
    }

    /**
     * Returns the current 'User-Agent' of this {@link iM3HttpAdapter}.
     */
    public static String getUserAgent() {
        checkWasInitCalled();
        return sAdapter.getUserAgent();
    }

    /**
     * Blocking call. Performs an HTTP HEAD request to the specified URL. Same as an HTTP GET
     * without returning the body of the response.
     *
     * @param url Requested URL. Must include protocol scheme.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         headers (if applicable).
     */
    public static iM3HttpResponse head(String url) {
        checkWasInitCalled();
        return sAdapter.head(url, null, false);
    }

    /**
     * Initializes {@link iM3HttpClient} with the given adapter.
     *
     * @param adapter {@link Adapter} with which to initialize the {@link iM3HttpClient}.
     */
    public static void init(Adapter adapter) {
        // Logged, not enforced; see checkWasDestroyCalled.
        checkWasDestroyCalled();

        // A null adapter throws NullPointerException from the switch. Each case builds a fresh
        // adapter, so timeouts and User-Agent set on a previous adapter are not carried over.
        switch (adapter) {
            case NO_CONNECTION:
                sAdapter = new iM3NoConnectionHttpAdapter();
                break;
            case APACHE:
                sAdapter = new iM3ApacheHttpAdapter();
                break;
            case HTTP_URL_CONNECTION:
                sAdapter = new iM3HttpUrlConnectionAdapter();
                break;
            case HTTPS_TLS:
                sAdapter = new iM3HttpsTlsConnectionAdapter();
                break;
            case IM3_HTTP_COMPONENTS: {
                // Without a configured config, a new default one is built on every init call.
                if (sHttpComponentsClientConfig == null) {
                    sAdapter = new iM3HttpComponentsClientAdapter(new iM3HttpComponentsClientConfig());
                    break;
                }

                sAdapter = new iM3HttpComponentsClientAdapter(sHttpComponentsClientConfig);
                break;
            }
        }
    }

    /**
     * Initializes {@link iM3HttpClient} with the given adapter.
     *
     * @param adapter {@link iM3HttpAdapter} to be used by this {@link iM3HttpClient}.
     */
    public static void init(iM3HttpAdapter adapter) {
        checkWasDestroyCalled();
        // Null is accepted here, and later calls then throw IllegalStateException as if init had
        // not run. The given adapter is used until destroy, which calls its destroy.
        sAdapter = adapter;
    }

    /**
     * Blocking call. Performs an HTTP POST to the given URL. Will attach {@code body} to the
     * request as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse post(String url, String body) {
        checkWasInitCalled();
        // A null body is passed through; the Apache adapter then sends no entity.
        return sAdapter.post(url, body, null, false);
    }

    /**
     * Blocking call. Performs an HTTP PUT to the given URL. Will attach {@code body} to the request
     * as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse put(String url, String body) {
        checkWasInitCalled();
        return sAdapter.put(url, body, null, false);
    }

    /**
     * Sets the connection timeout of this {@link iM3HttpClient}.
     *
     * @param connectionTimeoutMillis Value, in milliseconds, to set as this {@link iM3HttpClient}
     *                                connection timeout.
     */
    public static void setConnectionTimeout(int connectionTimeoutMillis) {
        checkWasInitCalled();
        // Applies to the current adapter only, and is lost when destroy and init replace it.
        sAdapter.setConnectionTimeout(connectionTimeoutMillis);
    }

    /**
     * Sets a {@link iM3HttpComponentsClientConfig} to be used for {@link
     * iM3HttpComponentsClientAdapter}s
     *
     * @param config {@link iM3HttpComponentsClientConfig} to use with {@link
     *        iM3HttpComponentsClientAdapter}s
     */
    public static void setHttpComponentsClientConfig(iM3HttpComponentsClientConfig config) {
        // May be set to null, which makes the next IM3_HTTP_COMPONENTS init build a default
        // config.
        sHttpComponentsClientConfig = config;
    }

    /**
     * Sets the read timeout of this {@link iM3HttpClient}.
     *
     * @param readTimeoutMillis Value, in milliseconds, to set as this {@link iM3HttpClient} read
     *                          timeout.
     */
    public static void setReadTimeout(int readTimeoutMillis) {
        checkWasInitCalled();
        // As with setConnectionTimeout, this applies to the current adapter only.
        sAdapter.setReadTimeout(readTimeoutMillis);
    }

    /**
     * Sets the 'User-Agent' of this {@link iM3HttpClient}.
     *
     * @param userAgent String to set as the 'User-Agent' of this {@link iM3HttpClient}.
     */
    public static void setUserAgent(String userAgent) {
        checkWasInitCalled();
        sAdapter.setUserAgent(userAgent);
    }

    /**
     * Blocking call. Performs an HTTP DELETE to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param contentType {@link ContentType} This will specify the content-type of this request.
     *        Your server API should have a contract for the expected content type.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse delete(String url, ContentType contentType) {
        checkWasInitCalled();
        // A new map for each call, holding only Accept and Content-Type.
        Map<String, String> headers =
                iM3HttpClient.addContentTypeHeaders(null, contentType);

        return sAdapter.delete(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP GET to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param contentType {@link ContentType} This will specify the content-type of this request.
     *        Your server API should have a contract for the expected content type.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse get(String url, ContentType contentType) {
        checkWasInitCalled();
        // A fresh map, so repeated calls never share header state.
        Map<String, String> headers =
                iM3HttpClient.addContentTypeHeaders(null, contentType);

        return sAdapter.get(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP HEAD request to the specified URL. Same as an HTTP GET
     * without returning the body of the response.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         headers (if applicable).
     */
    public static iM3HttpResponse head(String url, Map<String, String> headers) {
        checkWasInitCalled();
        // The caller's headers are forwarded unchanged; no content-type headers are added on this
        // path.
        return sAdapter.head(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP POST to the given URL. Will attach {@code body} to the
     * request as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     * @param contentType {@link ContentType} to be used as 'Content-Type' header and the
     *        'Accept' header.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse post(String url, String body, ContentType contentType) {
        checkWasInitCalled();
        // Accept and Content-Type are both set from contentType.
        Map<String, String> headers =
                iM3HttpClient.addContentTypeHeaders(null, contentType);

        return sAdapter.post(url, body, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP PUT to the given URL. Will attach {@code body} to the request
     * as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     * @param contentType {@link ContentType} to be used as 'Content-Type' header and the
     *        'Accept' header.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse put(String url, String body, ContentType contentType) {
        checkWasInitCalled();
        Map<String, String> headers =
                iM3HttpClient.addContentTypeHeaders(null, contentType);

        return sAdapter.put(url, body, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP DELETE to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse delete(String url, Map<String, String> headers) {
        checkWasInitCalled();
        // Headers go to the adapter as given. Null means no extra headers for the Apache adapter.
        return sAdapter.delete(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP GET to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse get(String url, Map<String, String> headers) {
        checkWasInitCalled();
        return sAdapter.get(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP POST to the given URL. Will attach {@code body} to the
     * request as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse post(String url, String body, Map<String, String> headers) {
        checkWasInitCalled();
        return sAdapter.post(url, body, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP PUT to the given URL. Will attach {@code body} to the request
     * as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse put(String url, String body, Map<String, String> headers) {
        checkWasInitCalled();
        return sAdapter.put(url, body, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP DELETE to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param contentType {@link ContentType} to be used as 'Content-Type' header and the
     *        'Accept' header.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse delete(String url,
                                         ContentType contentType,
                                         Map<String, String> headers) {
        checkWasInitCalled();
        // The caller's map receives Accept and Content-Type, overwriting values under those keys,
        // and stays changed after the call. It must not be unmodifiable.
        headers = iM3HttpClient.addContentTypeHeaders(headers, contentType);
        return sAdapter.delete(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP GET to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param contentType {@link ContentType} to be used as 'Content-Type' header and the
     *        'Accept' header.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse get(String url,
                                      ContentType contentType,
                                      Map<String, String> headers) {
        checkWasInitCalled();
        // Same in-place change to the caller's map as in delete.
        headers = iM3HttpClient.addContentTypeHeaders(headers, contentType);
        return sAdapter.get(url, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP POST to the given URL. Will attach {@code body} to the
     * request as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     * @param contentType {@link ContentType} to be used as 'Content-Type' header and the
     *        'Accept' header.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse post(String url,
                                       String body,
                                       ContentType contentType,
                                       Map<String, String> headers) {
        checkWasInitCalled();
        // Same in-place header change. The body is passed through even if null.
        headers = iM3HttpClient.addContentTypeHeaders(headers, contentType);
        return sAdapter.post(url, body, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP PUT to the given URL. Will attach {@code body} to the request
     * as the request body.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param body Request body.
     * @param contentType {@link ContentType} to be used as 'Content-Type' header and the
     *        'Accept' header.
     * @param headers Headers to pass with this request.
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse put(String url,
                                      String body,
                                      ContentType contentType,
                                      Map<String, String> headers) {
        checkWasInitCalled();
        headers = iM3HttpClient.addContentTypeHeaders(headers, contentType);
        return sAdapter.put(url, body, headers, false);
    }

    /**
     * Blocking call. Performs an HTTP GET to the given URL.
     *
     * @param url Requested URL. Must include protocol scheme.
     * @param headers Headers to pass with this request.
     * @param streamResponse Pass true to stream the response. Pass false to perform
     *        auto-magically as a byte[].
     *
     * @return {@code iM3HttpResponse} This {@code iM3HttpResponse} will contain the status code and
     *         response body (if applicable).
     */
    public static iM3HttpResponse get(String url,
                                      Map<String, String> headers,
                                      boolean streamResponse) {
        // The only static entry point that can stream. With true, the caller handles the returned
        // stream.
        checkWasInitCalled();
        return sAdapter.get(url, headers, streamResponse);
    }
}
