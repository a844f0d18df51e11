/*
 * Sends DELETE, GET, POST and PUT requests through HttpURLConnection and turns each outcome into
 * an iM3HttpResponse rather than letting an IOException escape. The full-argument delete, get,
 * post and put methods share one path: openConnection applies the timeouts, the verb is set,
 * setHeaders adds the shared user agent and caller headers, POST and PUT write the body, and then
 * the status, headers and either the buffered body or the live stream are copied into the
 * response. UnknownHostException, SocketTimeoutException and any other IOException become the
 * NO_NETWORK, TIMEOUT and UNKNOWN connection errors. The shorter overloads delegate with null
 * headers and saveStream false. The user agent is static and shared by every instance, while the
 * timeouts belong to each instance and are read each time a connection opens.
 */
package com.selbetia.toolkit.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selbetia.toolkit.utils.iM3Logger;
import com.selbetia.toolkit.utils.iM3NetHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * iM3HttpAdapter that uses {@link HttpURLConnection}s internally.
 */
public class iM3HttpUrlConnectionAdapter implements iM3HttpAdapter {

    /** The user agent for this adapter. */
    private static String sUserAgent;

    /** Whether or not this adapter retries failed connections. */
    private boolean mDisableAutomaticRetries;

    /** How long to wait before an exception is thrown for a socket connection timeout. */
    private int mConnectionTimeout;

    /** How long to wait before an exception is thrown for a socket read timeout. */
    private int mReadTimeout;


    /**
     * Returns a stream for both success and error responses, so callers can read a body whatever
     * the status.
     */
    private static InputStream getHttpInputStream(HttpURLConnection httpConnection) {

        InputStream is;

        // HttpURLConnection throws from getInputStream for error statuses such as 404, and the
        // error body is then available from getErrorStream, which may itself be null when the
        // server sent no body.
        try {
            is = httpConnection.getInputStream();
        } catch (IOException ioe) {
            is = httpConnection.getErrorStream();
        }

        return is;
    }

    /**
     * Reads the whole response into memory and returns null if reading fails.
     */
    private static byte[] getHttpResponseBody(HttpURLConnection connection) {

        byte[] data = null;

        try {
            data = iM3NetHelper.convertInStreamToBytes(getHttpInputStream(connection));
        } catch (IOException ioe) {
            // The failure is only logged, so the caller still gets a response with a status and
            // headers, a null raw body and no connection error set.
            iM3Logger.w(iM3HttpUrlConnectionAdapter.class, ioe);
        }

        return data;
    }

    /**
     * This is the call that actually connects and sends the request, so the headers and any body
     * must be set before it runs.
     */
    private static int getHttpResponseCode(HttpURLConnection httpConnection) throws IOException {

        int code;

        try {
            // Retry once if the first attempt throws an IOException
            code = httpConnection.getResponseCode();
        } catch (IOException ioe) {
            // If the second attempt also throws, the IOException reaches the verb method's catch
            // blocks and is mapped to a connection error there.
            code = httpConnection.getResponseCode();
        }

        return code;
    }

    /**
     * Every verb passes false for useCache. Timeouts are in milliseconds: 0 means wait forever,
     * and a negative value makes the setter throw IllegalArgumentException. On a malformed URL
     * the exception is logged and rethrown.
     */
    private HttpURLConnection openConnection(String url, boolean useCache) throws IOException {

        HttpURLConnection connection = null;

        try {
            // Opening a connection does not contact the server yet, so the setters below still
            // take effect; the cast assumes an http or https URL, and the Firebase Performance
            // wrapper records timing for the request.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(url)).openConnection());
            // Both timeout fields start at 0 until their setters are called.
            connection.setConnectTimeout(mConnectionTimeout);
            connection.setReadTimeout(mReadTimeout);
            connection.setUseCaches(useCache);
        } catch (MalformedURLException e) {
            iM3Logger.w(iM3HttpUrlConnectionAdapter.class, e);
            // A MalformedURLException is an IOException, so the verb methods report it as an
            // UNKNOWN connection error.
            throw e;
        }

        return connection;
    }

    /**
     * The caller must enable output and set the fixed length before this runs, because
     * getOutputStream and the length setting both need an unconnected request.
     */
    private static void sendHttpRequestBody(HttpURLConnection connection, String body) throws IOException {

        FilterOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
        // No charset is given, so the platform default is used, the same one body.getBytes() uses
        // when the callers compute the fixed length; for example "é" counts as 2 bytes under UTF-8
        // even though the String length is 1.
        BufferedWriter httpRequestBodyWriter = new BufferedWriter(new OutputStreamWriter(outputStream));

        httpRequestBodyWriter.write(body);
        // Closing the writer flushes the buffered text through to the connection; if bytes stay
        // unflushed, the streamed length would not match the declared length.
        httpRequestBodyWriter.close();
        outputStream.close();
    }

    /**
     * Must run after setRequestMethod, because the log reads the verb back from the connection,
     * and before the request connects.
     */
    private static void setHeaders(HttpURLConnection connection, Map<String, String> headers) {

        // With no user agent set, the header is left to the connection's default.
        if (sUserAgent != null) {
            connection.setRequestProperty("User-Agent", sUserAgent);
        }

        if (headers != null) {
            iM3HttpLogger.logRequestHeaders(iM3HttpUrlConnectionAdapter.class, connection.getRequestMethod(), headers);
            // setRequestProperty replaces earlier values, so a caller's "User-Agent" entry
            // overrides the shared user agent.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * A new adapter has zero timeouts, but it uses whatever user agent an earlier setUserAgent
     * call stored in the shared static field.
     */
    public iM3HttpUrlConnectionAdapter() {}


    /**
     * There is nothing to release, because each request disconnects its own connection in its
     * finally block.
     */
    @Override
    public void destroy() {

    }

    /**
     * Status, headers and body are all collected before the finally block disconnects. A saved
     * stream keeps its connection open.
     */
    @Override
    public iM3HttpResponse delete(String url, Map<String, String> headers, boolean saveStream) {

        // A fresh response for each call keeps requests independent, and an error leaves only the
        // connection error filled in.
        iM3HttpResponse response = new iM3HttpResponse();
        HttpURLConnection connection = null;

        try {
            iM3HttpLogger.logRequestUrl(this.getClass(), "DELETE", url);

            // Open the connection
            connection = openConnection(url, false);
            connection.setRequestMethod("DELETE");

            // Set HTTP Request Headers
            setHeaders(connection, headers);

            // Get Response Status Code
            int httpResponseCode = getHttpResponseCode(connection);
            response.setStatusCode(httpResponseCode);
            iM3HttpLogger.logResponseStatus(this.getClass(), "DELETE", httpResponseCode);

            // Get Response Headers
            response.setHeaderFields(connection.getHeaderFields());
            iM3HttpLogger.logResponseHeaders(this.getClass(), "DELETE", connection.getHeaderFields());

            if (saveStream) {
                response.setInputStream(getHttpInputStream(connection));
            } else {
                response.setRawBody(getHttpResponseBody(connection));
            }

            iM3HttpLogger.logResponseBody(this.getClass(), "DELETE", response.getBody());
        } catch (UnknownHostException uhe) {
            // This catch and the timeout catch must stay above the IOException catch, because both
            // exceptions are subclasses of IOException.
            response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), uhe);
        } catch (SocketTimeoutException ste) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), ste);
        } catch (IOException ioex) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), ioex);
        } finally {
            // The null check covers a URL that failed before any connection existed.
            if (connection != null && !saveStream) {
                // Close the connection
                connection.disconnect();
            }
        }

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
    public iM3HttpResponse get(String url, Map<String, String> headers, boolean saveStream) {

        iM3HttpResponse response = new iM3HttpResponse();
        HttpURLConnection connection = null;

        try {
            iM3HttpLogger.logRequestUrl(this.getClass(), "GET", url);

            // Open the connection
            connection = openConnection(url, false);
            connection.setRequestMethod("GET");

            // Set HTTP Request Headers
            setHeaders(connection, headers);

            // Get Response Status Code
            int httpResponseCode = getHttpResponseCode(connection);
            response.setStatusCode(httpResponseCode);
            iM3HttpLogger.logResponseStatus(this.getClass(), "GET", httpResponseCode);

            // Get Response Headers
            response.setHeaderFields(connection.getHeaderFields());
            iM3HttpLogger.logResponseHeaders(this.getClass(), "GET", connection.getHeaderFields());

            // Only the buffered branch logs the body here, so a streamed GET response is never
            // passed to the logger.
            if (saveStream) {
                response.setInputStream(getHttpInputStream(connection));
            } else {
                response.setRawBody(getHttpResponseBody(connection));
                iM3HttpLogger.logResponseBody(this.getClass(), "GET", response.getBody());
            }
            
        } catch (UnknownHostException uhe) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), uhe);
        } catch (SocketTimeoutException ste) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), ste);
        } catch (IOException ioex) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), ioex);
        } finally {
            if (connection != null && !saveStream) {
                // Close the connection
                connection.disconnect();
            }
        }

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

    /**
     * Gets the user agent for this adapter.
     * 
     * @return  The user agent as a {@code String}.
     */
    @Override
    public String getUserAgent() {
        // The value is the shared static one, so it may have been set through any instance.
        return sUserAgent;
    }

    @Override
    public iM3HttpResponse head(String url, Map<String, String> headers, boolean saveStream) {
        throw new UnsupportedOperationException("Not yet implemented: Bug Morgan to write this.");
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
    public iM3HttpResponse post(String url, String body, Map<String, String> headers, boolean saveStream) {

        iM3HttpResponse response = new iM3HttpResponse();
        HttpURLConnection connection = null;

        try {
            iM3HttpLogger.logRequestUrl(this.getClass(), "POST", url);

            // Open the connection
            connection = openConnection(url, false);
            connection.setRequestMethod("POST");
            // Without this flag, getOutputStream throws ProtocolException when the body is
            // written.
            connection.setDoOutput(true);
            
            // Set HTTP Request Headers
            setHeaders(connection, headers);

            // Set HTTP Request Body if provided
            if (body != null) {
                iM3HttpLogger.logRequestBody(this.getClass(), "POST", body);
                // This sends a Content-Length header and streams the body without buffering it in
                // the connection. It must come before the body is written, and the byte count must
                // match what sendHttpRequestBody writes, or the request fails.
                connection.setFixedLengthStreamingMode(body.getBytes().length);
                sendHttpRequestBody(connection, body);
            }

            // Get Response Status Code
            int httpResponseCode = getHttpResponseCode(connection);
            // For a null body nothing is written, and the request is sent with output enabled but
            // no fixed length.
            response.setStatusCode(httpResponseCode);
            iM3HttpLogger.logResponseStatus(this.getClass(), "POST", httpResponseCode);

            // Get Response Headers
            response.setHeaderFields(connection.getHeaderFields());
            iM3HttpLogger.logResponseHeaders(this.getClass(), "POST", connection.getHeaderFields());

            if (saveStream) {
                response.setInputStream(getHttpInputStream(connection));
            } else {
                response.setRawBody(getHttpResponseBody(connection));
            }

            iM3HttpLogger.logResponseBody(this.getClass(), "POST", response.getBody());
        } catch (UnknownHostException uhe) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), uhe);
        } catch (SocketTimeoutException ste) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), ste);
        } catch (IOException ioex) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), ioex);
        } finally {
          // The same rule as in delete applies: a saved stream needs its connection kept open for
          // the caller.
          if (connection != null && !saveStream) {
              // Close the connection
              connection.disconnect();
          }
        }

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
    public iM3HttpResponse put(String url, String body, Map<String, String> headers, boolean saveStream) {

        iM3HttpResponse response = new iM3HttpResponse();
        HttpURLConnection connection = null;

        try {
            iM3HttpLogger.logRequestUrl(this.getClass(), "PUT", url);

            // Open the connection
            connection = openConnection(url, false);
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            
            // Set HTTP Request Headers
            setHeaders(connection, headers);

            // Set HTTP Request Body if provided
            if (body != null) {
                iM3HttpLogger.logRequestBody(this.getClass(), "PUT", body);
                // This mirrors post: the fixed length is counted in default-charset bytes so it
                // matches what sendHttpRequestBody writes.
                connection.setFixedLengthStreamingMode(body.getBytes().length);
                sendHttpRequestBody(connection, body);
            }

            // Get Response Status Code
            int httpResponseCode = getHttpResponseCode(connection);
            response.setStatusCode(httpResponseCode);
            iM3HttpLogger.logResponseStatus(this.getClass(), "PUT", httpResponseCode);

            // Get Response Headers
            response.setHeaderFields(connection.getHeaderFields());
            iM3HttpLogger.logResponseHeaders(this.getClass(), "PUT", connection.getHeaderFields());

            if (saveStream) {
                response.setInputStream(getHttpInputStream(connection));
            } else {
                response.setRawBody(getHttpResponseBody(connection));
            }

            iM3HttpLogger.logResponseBody(this.getClass(), "PUT", response.getBody());
        } catch (UnknownHostException uhe) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), uhe);
        } catch (SocketTimeoutException ste) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), ste);
        } catch (IOException ioex) {
            response.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), ioex);
        } finally {
            if (connection != null && !saveStream) {
                // Close the connection
                connection.disconnect();
            }
        }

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
        // The value is only stored and takes effect at the next openConnection, so requests
        // already running keep their old timeout; a negative value is rejected there with an
        // IllegalArgumentException, which the verb methods do not catch.
        mConnectionTimeout = connectionTimeout;
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    /**
     * Sets the user agent for this adapter. The user agent is sent as
     * a HTTP header with every HTTP request. 
     * 
     * @param userAgent The User-Agent header property to use with HTTP requests.
     */
    @Override
    public void setUserAgent(String userAgent) {
        // The field is static, so this changes the header for every instance, including ones
        // already created; null stops the header from being set.
        sUserAgent = userAgent;
    }
}
