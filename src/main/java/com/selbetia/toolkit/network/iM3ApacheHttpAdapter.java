/*
 * Runs HTTP DELETE, GET, HEAD, POST and PUT requests through one lazily built Apache HttpClient
 * and turns each reply into an iM3HttpResponse. Each verb method logs the request, builds the
 * matching request object, and passes it to httpRequest. httpRequest applies the headers and the
 * shared HttpParams, executes the request, logs the reply and fills in the response. Timeout and
 * user-agent settings live in that one HttpParams object, so a change applies to every later
 * request. The retry flag only counts before the first request builds the client, and destroy
 * closes that client.
 */
package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;
import com.selbetia.toolkit.utils.iM3NetHelper;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpHead;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * iM3HttpAdapter that uses Apache HttpComponents to execute network requests.
 */
public class iM3ApacheHttpAdapter implements iM3HttpAdapter {

    /**
     * Read only when getHttpClient first builds the client, so changing it afterwards does not
     * alter the client already in use.
     */
    private boolean mDisableAutomaticRetries;
    /**
     * One params object shared by every request. The timeout and user-agent setters and getters
     * all read and write it, and httpRequest attaches it to each request.
     */
    private final HttpParams mHttpParams = new BasicHttpParams();

    /**
     * Built on the first request and reused by every later one until destroy closes it.
     */
    private CloseableHttpClient mHttpClient = null;

    private HttpClient getHttpClient() {
        if (mHttpClient == null) {
            // The flag picks either a builder with retries turned off or the library's default
            // client, which keeps its retry behaviour.
            if (getDisableAutomaticRetries()) {
                HttpClientBuilder builder = HttpClientBuilder.create();
                builder.disableAutomaticRetries();
                mHttpClient = builder.build();
            } else {
                mHttpClient = HttpClients.createDefault();
            }
        }

        return mHttpClient;
    }

    /**
     * Common path for all verbs. Any exception from execution or from reading the body is caught
     * here rather than thrown. The caller then gets a response whose connection error is UNKNOWN,
     * holding only the fields set before the failure. For example, if execute throws, the status
     * code and headers are never set.
     */
    private iM3HttpResponse httpRequest(HttpRequestBase request, Map<String, String> headers, boolean streamBody) {
        if (headers != null) {
            for (String headerKey : headers.keySet()) {
                // setHeader replaces any header of the same name already on the request, so each
                // map key gives exactly one header.
                request.setHeader(headerKey, headers.get(headerKey));
            }
        }

        iM3HttpResponse serverResponse = new iM3HttpResponse();

        try {
            // Attaching the shared params to every request is what makes the current timeouts and
            // user agent take effect.
            request.setParams(mHttpParams);

            HttpResponse apiResponse = getHttpClient().execute(request);
            // A reply without an entity yields a null stream, which leaves the body unset in the
            // buffered case below.
            InputStream in = apiResponse.getEntity() != null ? apiResponse.getEntity().getContent() : null;

            serverResponse.setStatusCode(apiResponse.getStatusLine().getStatusCode());
            serverResponse.setHeaderFields(apiResponse.getAllHeaders());

            iM3HttpLogger.logResponseStatus(getClass(), request.getMethod(), apiResponse.getStatusLine().toString());
            iM3HttpLogger.logResponseHeaders(getClass(), request.getMethod(), apiResponse.getAllHeaders());

            // When streaming, the stream is handed over unread and the body is not logged; the
            // caller receives it even if it is null.
            if (streamBody) {
                serverResponse.setInputStream(in);
            } else if (in != null) {
                // The buffered case reads the whole stream into bytes before returning, which also
                // allows the body to be logged.
                serverResponse.setRawBody(iM3NetHelper.convertInStreamToBytes(in));

                iM3HttpLogger.logResponseBody(getClass(), request.getMethod(), serverResponse.getBody());
            }

        } catch (Exception e) {
            iM3Logger.w(iM3ApacheHttpAdapter.class, e);
            serverResponse.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
        }

        return serverResponse;
    }

    @Override
    public iM3HttpResponse delete(String url, Map<String, String> headers, boolean streamResponse) {
        iM3HttpLogger.logRequestUrl(iM3ApacheHttpAdapter.class, "DELETE", url);
        iM3HttpLogger.logRequestHeaders(iM3ApacheHttpAdapter.class, "DELETE", headers);

        return httpRequest(new HttpDelete(url), headers, streamResponse);
    }

    @Override
    public void destroy() {
        // If no request has been made yet, there is no client and nothing to close. A failure
        // while closing is only logged.
        if (mHttpClient != null) {
            try {
                mHttpClient.close();
            } catch (IOException e) {
                iM3Logger.w(iM3ApacheHttpAdapter.class, e);
            }
        }
    }

    @Override
    public iM3HttpResponse get(String url, Map<String, String> headers, boolean streamResponse) {
        iM3HttpLogger.logRequestUrl(iM3ApacheHttpAdapter.class, "GET", url);
        iM3HttpLogger.logRequestHeaders(iM3ApacheHttpAdapter.class, "GET", headers);

        return httpRequest(new HttpGet(url), headers, streamResponse);
    }

    @Override
    public int getConnectionTimeout() {
        // Returns the value last given to setConnectionTimeout, or the params' default if it was
        // never set.
        return HttpConnectionParams.getConnectionTimeout(mHttpParams);
    }

    /**
     * Indicates whether Apache Http Client will automatically retry certain requests that failed
     * due to stale connections or a potential crash from a server.
     *
     * Default value is false. When set to true, requests will NOT be retried.
     *
     * Use <code>setDisableAutomaticRetries</code> to change this value.
     *
     * @return True if automatic retries are disabled, false if otherwise.
     */
    public boolean getDisableAutomaticRetries() {
        return mDisableAutomaticRetries;
    }

    @Override
    public int getReadTimeout() {
        // The read timeout is stored as the socket timeout in the shared params.
        return HttpConnectionParams.getSoTimeout(mHttpParams);
    }

    @Override
    public String getUserAgent() {
        return HttpProtocolParams.getUserAgent(mHttpParams);
    }

    @Override
    public iM3HttpResponse head(String url, Map<String, String> headers, boolean streamResponse) {
        iM3HttpLogger.logRequestUrl(iM3ApacheHttpAdapter.class, "HEAD", url);
        iM3HttpLogger.logRequestHeaders(iM3ApacheHttpAdapter.class, "HEAD", headers);

        return httpRequest(new HttpHead(url), headers, streamResponse);
    }

    @Override
    public iM3HttpResponse post(String url, String body, Map<String, String> headers, boolean streamResponse) {
        iM3HttpLogger.logRequestUrl(iM3ApacheHttpAdapter.class, "POST", url);
        iM3HttpLogger.logRequestHeaders(iM3ApacheHttpAdapter.class, "POST", headers);
        iM3HttpLogger.logRequestBody(iM3ApacheHttpAdapter.class, "POST", body);

        HttpEntityEnclosingRequestBase request = new HttpPost(url);

        // A null body sends the POST with no entity at all.
        if (body != null) {
            try {
                // The body is sent as UTF-8 text with a text/plain entity type.
                request.setEntity(new StringEntity(body, "text/plain", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If building the entity fails, the error is logged and the POST still goes out,
                // but without a body.
                iM3Logger.e(iM3ApacheHttpAdapter.class, e);
            }
        }

        return httpRequest(request, headers, streamResponse);
    }

    @Override
    public iM3HttpResponse put(String url, String body, Map<String, String> headers, boolean streamResponse) {
        iM3HttpLogger.logRequestUrl(iM3ApacheHttpAdapter.class, "PUT", url);
        iM3HttpLogger.logRequestHeaders(iM3ApacheHttpAdapter.class, "PUT", headers);
        iM3HttpLogger.logRequestBody(iM3ApacheHttpAdapter.class, "PUT", body);

        HttpEntityEnclosingRequestBase request = new HttpPut(url);

        // As in post, a null body leaves the request without an entity, and a failed encoding
        // sends it bodiless after logging.
        if (body != null) {
            try {
                request.setEntity(new StringEntity(body, "text/plain", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                iM3Logger.e(iM3ApacheHttpAdapter.class, e);
            }
        }

        return httpRequest(request, headers, streamResponse);
    }

    @Override
    public void setConnectionTimeout(int connectionTimeoutMillis) {
        // Stored in the shared params, so it applies from the next request onward, including on a
        // client that already exists.
        HttpConnectionParams.setConnectionTimeout(mHttpParams, connectionTimeoutMillis);
    }

    /**
     * Sets whether Apache Http Client should automatically retry certain requests that failed due
     * to stale connections.
     *
     * Default value is false. When set to true, requests will NOT be retried.
     *
     * This value must be set before any request is made for it to take effect.
     *
     * @param disable Pass true to disable automatic retries, pass false to allow automatic retries.
     */
    public void setDisableAutomaticRetries(boolean disable) {
        mDisableAutomaticRetries = disable;
    }

    @Override
    public void setReadTimeout(int readTimeoutMillis) {
        // Sets the socket timeout, in milliseconds, used for reads on every later request.
        HttpConnectionParams.setSoTimeout(mHttpParams, readTimeoutMillis);
    }

    @Override
    public void setUserAgent(String userAgent) {
        // Stored in the shared params and attached to each request, so it applies from the next
        // request.
        HttpProtocolParams.setUserAgent(mHttpParams, userAgent);
    }

    /**
     * These shorter overloads fill in no headers and a buffered response body.
     */
    @Override public iM3HttpResponse delete(String url) {return delete(url, null, false);}
    @Override public iM3HttpResponse get(String url) {return get(url, null, false);}
    @Override public iM3HttpResponse head(String url) {return head(url, null, false);}

    @Override public iM3HttpResponse delete(String url, Map<String, String> headers) {return delete(url, headers, false);}
    @Override public iM3HttpResponse get(String url, Map<String, String> headers) {return get(url, headers, false);}
    @Override public iM3HttpResponse head(String url, Map<String, String> headers) {return head(url, headers, false);}

    /**
     * The body overloads likewise send no extra headers and read the reply fully into memory.
     */
    @Override public iM3HttpResponse post(String url, String body) {return post(url, body, null, false);}
    @Override public iM3HttpResponse put(String url, String body) {return put(url, body, null, false);}

    @Override public iM3HttpResponse post(String url, String body, Map<String, String> headers) {return post(url, body, headers, false);}
    @Override public iM3HttpResponse put(String url, String body, Map<String, String> headers) {return put(url, body, headers, false);}
}
