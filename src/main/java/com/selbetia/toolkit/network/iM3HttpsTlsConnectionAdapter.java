/*
 * Performs blocking HTTP and HTTPS requests over HttpURLConnection and packs each outcome into an
 * iM3HttpResponse, reporting I/O failures through ConnectionError values instead of throwing them.
 * Each of the five verb methods opens a fresh connection wrapped by FirebasePerfUrlConnection and
 * applies the TLS socket factory, timeouts, method and headers. It then optionally writes a body
 * and reads the status, the headers and either the whole body or a live input stream. When a
 * streamed response is requested, the connection is kept in shared state so the caller can read
 * the stream and later call destroy() to disconnect it.
 */
package com.selbetia.toolkit.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selbetia.toolkit.utils.iM3Logger;
import com.selbetia.toolkit.utils.iM3NetHelper;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * One instance holds the timeout and TLS settings used by every request it makes, plus the
 * connection of the last streamed request.
 */
public class iM3HttpsTlsConnectionAdapter implements iM3HttpAdapter {

    private boolean                     mDisableAutomaticRetries;
    /**
     * Connection of the most recent request made with chunkedResponse true, left open so its input
     * stream stays readable; each such request replaces it, and only destroy() disconnects it.
     */
    private HttpURLConnection           mHttpURLConnection;
    private String                      mUserAgent;

    /**
     * TLS version name handed to SSLContext.getInstance when an HTTPS connection is prepared;
     * plain http connections ignore it.
     */
    private TlsProtocol                 mTlsProtocol;

    /**
     * Defaults are 10 s to connect and 20 s to read, in milliseconds; HttpURLConnection treats
     * zero as no timeout and rejects negative values with IllegalArgumentException.
     */
    private int                         mConnectionTimeoutMillis = 10000;
    private int                         mReadTimeoutMillis       = 20000;

    // ================================================================================================================
    // CONSTRUCTORS
    // ================================================================================================================

    public iM3HttpsTlsConnectionAdapter() {
        // TLSv1.2 is used unless another TlsProtocol is given.
        mTlsProtocol = new TlsProtocol("TLSv1.2");
    }

    public iM3HttpsTlsConnectionAdapter(TlsProtocol tlsProtocol) {
        // Only the version string is taken into a new TlsProtocol, so the adapter does not hold
        // the caller's instance.
        mTlsProtocol = new TlsProtocol(tlsProtocol.versionString);
    }

    // ================================================================================================================
    // PRIVATE METHODS
    // ================================================================================================================

    private InputStream getHttpInputStream(HttpURLConnection conn) {
        // HttpURLConnection throws from getInputStream for error statuses such as 404 or 500; the
        // error stream is used then so the error body still reaches the response.
        InputStream is;
        try {
            is = conn.getInputStream();
        } catch (IOException e) {
            is = conn.getErrorStream();
        }
        return is;
    }

    private byte[] getHttpResponseBody(HttpURLConnection conn) {
        try {
            // Reads the whole body into memory; a read failure is logged and yields null, so the
            // caller sees a status code with a null raw body.
            return iM3NetHelper.convertInStreamToBytes(getHttpInputStream(conn));
        }  catch (IOException e) {
            iM3Logger.w(iM3HttpsTlsConnectionAdapter.class, e);
        }
        return null;
    }

    /**
     * Every request method reads the status before the headers and body, so for bodiless requests
     * this call is where the exchange actually runs and where network exceptions reach the
     * callers' catch blocks.
     */
    private int getHttpResponseCode(HttpURLConnection conn) throws IOException {
        int responseCode;
        try {
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            // Retry once; a second failure is thrown to the caller
            responseCode = conn.getResponseCode();
        }
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Response code = " + responseCode);
        return responseCode;
    }

    /**
     * getBody and getInputStream may throw UnsupportedOperationException, which is caught so that
     * a response with no body or no stream still gets logged.
     */
    private void logResponse(iM3HttpResponse rsp) {
        String msg = String.valueOf(rsp.getStatusCode());
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Response Status Code = " + msg);
        msg = String.valueOf(rsp.getConnectionError());
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Response Connection Error = " + msg);
        msg = String.valueOf(rsp.getHeaderFields());
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Response Header = " + msg);
        try {
            iM3Logger.d(this.getClass(), "HTTP Response Body = " + rsp.getBody());
        } catch (UnsupportedOperationException e) {
            iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Response Body = null");
        }
        try {
            if (rsp.getInputStream() != null) {
                iM3Logger.d(this.getClass(), "HTTP Response Input Stream != null");
            }
        } catch (UnsupportedOperationException e) {
            // No input stream available for this response
        }
    }

    /**
     * Must run before anything connects, because the socket factory, timeouts, method and headers
     * cannot be changed once the connection is open.
     */
    private void prepareHttpURLConnectionDefaults(HttpURLConnection conn,
                                                  String method,
                                                  Map<String, String> headers,
                                                  iM3HttpResponse rsp) {

        try {
            // Install a socket factory for the configured TLS version before the connection is used,
            // otherwise the default TLS version would be picked
            if(conn instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance(mTlsProtocol.versionString);
                // Null managers and a null random source make the context use the platform's
                // default key managers, trust managers and SecureRandom.
                sslContext.init(null, null, null);
                iM3NetworkSSLSocketFactory sslSocketFactory = new iM3NetworkSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }

            conn.setReadTimeout(getReadTimeout());
            conn.setConnectTimeout(getConnectionTimeout());
            // setRequestMethod throws ProtocolException, an IOException, for a method name
            // HttpURLConnection does not accept, which lands in the catch below.
            conn.setRequestMethod(method);
            setHeaders(conn, headers);

        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // The caller is not stopped and still attempts the request; the response keeps UNKNOWN
            // unless a later catch sets another error.
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(iM3HttpsTlsConnectionAdapter.class, e);
        }

    }

    private void sendHttpRequestBody(HttpURLConnection conn, String json) throws IOException {
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request Body = " + json);
        if (json == null) {
            return;
        }

        // The writer uses the default charset, matching the getBytes() length the callers set as
        // the fixed length; closing the writer flushes the bytes before the response is read.
        BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream());
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bos));
        writer.write(json);
        writer.close();
        bos.close();
    }

    private void setHeaders(HttpURLConnection conn, Map<String, String> headers) {
        String msg = String.valueOf(headers);
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request Headers = " + msg);
        // Null headers leave only the connection's defaults; each entry replaces any value already
        // set for that key.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    // ================================================================================================================
    // PUBLIC METHODS
    // ================================================================================================================

    @Override
    public iM3HttpResponse delete(String url) {
        // The short overloads pass null headers and false, so the whole body is buffered and the
        // connection is closed before returning.
        return delete(url, null, false);
    }

    @Override
    public iM3HttpResponse get(String url) {
        return get(url, null, false);
    }

    @Override
    public iM3HttpResponse head(String url) {
        return head(url, null, false);
    }

    @Override
    public iM3HttpResponse post(String url, String jsonPayload) {
        return post(url, jsonPayload, null, false);
    }

    @Override
    public iM3HttpResponse put(String url, String jsonPayload) {
        return put(url, jsonPayload, null, false);
    }

    @Override
    public iM3HttpResponse delete(String url, Map<String, String> headers) {
        return delete(url, headers, false);
    }

    @Override
    public iM3HttpResponse get(String url, Map<String, String> headers) {
        return get(url, headers, false);
    }

    @Override
    public iM3HttpResponse head(String url, Map<String, String> headers) {
        return head(url, headers, false);
    }

    @Override
    public iM3HttpResponse post(String url, String jsonPayload, Map<String, String> headers) {
        return post(url, jsonPayload, headers, false);
    }

    @Override
    public iM3HttpResponse put(String url, String jsonPayload, Map<String, String> headers) {
        return put(url, jsonPayload, headers, false);
    }

    /**
     * The verb methods share one flow: open, prepare, read the status and headers, then the body
     * or the stream. UnknownHostException and SocketTimeoutException are IOException subclasses,
     * so they must come before the general IOException catch to be mapped to NO_NETWORK and
     * TIMEOUT.
     */
    @Override
    public iM3HttpResponse delete(String url, Map<String, String> headers, boolean chunkedResponse) {
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request DELETE: " + url);

        iM3HttpResponse rsp = new iM3HttpResponse();
        HttpURLConnection conn = null;

        try {
            // openConnection does not connect yet; a malformed url makes the URL constructor throw
            // MalformedURLException, an IOException, which is reported as UNKNOWN.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            prepareHttpURLConnectionDefaults(conn, "DELETE", headers, rsp);
            rsp.setStatusCode(getHttpResponseCode(conn));
            rsp.setHeaderFields(conn.getHeaderFields());

            // Buffered mode reads everything now; chunked mode hands the live stream to the caller
            // and stores the connection so the finally block leaves it open.
            if (!chunkedResponse) {
                rsp.setRawBody(getHttpResponseBody(conn));
            } else {
                rsp.setInputStream(getHttpInputStream(conn));
                mHttpURLConnection = conn;
            }

        } catch(UnknownHostException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), e);

        } catch (SocketTimeoutException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), e);

        } catch (IOException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), e);

        } finally {
            // A stored chunked response is not disconnected here because its input stream would
            // become unreadable; destroy() closes it instead.
            if (conn != null && (!chunkedResponse || conn != mHttpURLConnection)) {
                // Example: with chunked true, if getHttpResponseCode throws, the field still holds
                // an older connection or null, so conn differs and is disconnected; only a stream
                // that was actually stored survives.
                conn.disconnect();
            }
        }

        // Logging runs after the disconnect, so it only touches data already copied into rsp, plus
        // the stream of a kept connection.
        logResponse(rsp);
        return rsp;
    }

    @Override
    public iM3HttpResponse get(String url, Map<String, String> headers, boolean chunkedResponse) {
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request GET: " + url);
        iM3HttpResponse rsp = new iM3HttpResponse();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            prepareHttpURLConnectionDefaults(conn, "GET", headers, rsp);
            rsp.setStatusCode(getHttpResponseCode(conn));
            rsp.setHeaderFields(conn.getHeaderFields());

            if (!chunkedResponse) {
                rsp.setRawBody(getHttpResponseBody(conn));
            } else {
                rsp.setInputStream(getHttpInputStream(conn));
                // Replacing the stored connection drops the reference to the previous streamed one
                // without disconnecting it; destroy() reaches only this latest one.
                mHttpURLConnection = conn;
            }

        } catch(UnknownHostException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), e);

        } catch (SocketTimeoutException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), e);

        } catch (IOException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), e);

        } finally {
            if (conn != null && (!chunkedResponse || conn != mHttpURLConnection)) {
                conn.disconnect();
            }
        }

        logResponse(rsp);
        return rsp;
    }

    @Override
    public iM3HttpResponse head(String url, Map<String, String> headers, boolean chunkedResponse) {
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request HEAD: " + url);
        iM3HttpResponse rsp = new iM3HttpResponse();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            prepareHttpURLConnectionDefaults(conn, "HEAD", headers, rsp);
            rsp.setStatusCode(getHttpResponseCode(conn));
            rsp.setHeaderFields(conn.getHeaderFields());

            if (!chunkedResponse) {
                rsp.setRawBody(getHttpResponseBody(conn));
            } else {
                rsp.setInputStream(getHttpInputStream(conn));
                mHttpURLConnection = conn;
            }

        } catch(UnknownHostException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), e);

        } catch (SocketTimeoutException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), e);

        } catch (IOException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), e);

        } finally {
            if (conn != null && (!chunkedResponse || conn != mHttpURLConnection)) {
                conn.disconnect();
            }
        }

        logResponse(rsp);
        return rsp;
    }

    @Override
    public iM3HttpResponse post(String url,                                                         // target url
                                String jsonPayload,                                                 // request body
                                Map<String, String> headers,
                                boolean chunkedResponse) {

        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request POST: " + url);
        iM3HttpResponse rsp = new iM3HttpResponse();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            prepareHttpURLConnectionDefaults(conn, "POST", headers, rsp);
            // setDoOutput must be set before sendHttpRequestBody calls getOutputStream; with a
            // null payload nothing is written.
            conn.setDoOutput(true);

            if (jsonPayload != null) {
                // A fixed chunk length will ensure the Content-Length would be set correctly rather than a varied chunk length as with default ChunkedStreaming
                conn.setFixedLengthStreamingMode(jsonPayload.getBytes().length);
                // Example: "héllo" is 5 chars but 6 bytes under a UTF-8 default charset; the fixed
                // length counts bytes, and writing a different number of bytes than declared makes
                // the connection throw an IOException.
                sendHttpRequestBody(conn, jsonPayload);
            }
            // For a POST with a body, getOutputStream has already opened the connection, so
            // connect failures surface there, while a read timeout waiting for the reply surfaces
            // here.
            rsp.setStatusCode(getHttpResponseCode(conn));
            rsp.setHeaderFields(conn.getHeaderFields());

            if (!chunkedResponse) {
                rsp.setRawBody(getHttpResponseBody(conn));
            } else {
                rsp.setInputStream(getHttpInputStream(conn));
                mHttpURLConnection = conn;
            }

        } catch(UnknownHostException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), e);

        } catch (SocketTimeoutException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), e);

        } catch (IOException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), e);

        } finally {
            if (conn != null && (!chunkedResponse || conn != mHttpURLConnection)) {
                conn.disconnect();
            }
        }

        logResponse(rsp);
        return rsp;
    }

    @Override
    public iM3HttpResponse put(String url,
                              String jsonPayload,
                              Map<String, String> headers,
                              boolean chunkedResponse) {
        iM3Logger.d(iM3HttpsTlsConnectionAdapter.class, "HTTP Request PUT: " + url);

        iM3HttpResponse rsp = new iM3HttpResponse();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            prepareHttpURLConnectionDefaults(conn, "PUT", headers, rsp);
            conn.setDoOutput(true);

            if (jsonPayload != null) {
                // A fixed chunk length will ensure the Content-Length would be set correctly rather than a varied chunk length as with default ChunkedStreaming
                conn.setFixedLengthStreamingMode(jsonPayload.getBytes().length);
                // PUT uses the same fixed-length body handling as post; only the method name
                // differs.
                sendHttpRequestBody(conn, jsonPayload);
            }
            rsp.setStatusCode(getHttpResponseCode(conn));
            rsp.setHeaderFields(conn.getHeaderFields());

            if (!chunkedResponse) {
                rsp.setRawBody(getHttpResponseBody(conn));
            } else {
                rsp.setInputStream(getHttpInputStream(conn));
                mHttpURLConnection = conn;
            }

        } catch(UnknownHostException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.NO_NETWORK);
            iM3Logger.w(this.getClass(), e);

        } catch (SocketTimeoutException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.TIMEOUT);
            iM3Logger.w(this.getClass(), e);

        } catch (IOException e) {
            rsp.setConnectionError(iM3HttpResponse.ConnectionError.UNKNOWN);
            iM3Logger.w(this.getClass(), e);

        } finally {
            if (conn != null && (!chunkedResponse || conn != mHttpURLConnection)) {
                conn.disconnect();
            }
        }

        logResponse(rsp);
        return rsp;
    }

    /**
     * Returns the connection kept by the last chunked request, or null if none was made; buffered
     * requests never set it.
     */
    public HttpURLConnection getHttpURLConnection() {
        return mHttpURLConnection;
    }

    @Override
    public int getConnectionTimeout() {
        // Read when each request is prepared, so a change affects only connections opened
        // afterwards.
        return mConnectionTimeoutMillis;
    }

    @Override
    public int getReadTimeout() {
        return mReadTimeoutMillis;
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }

    @Override
    public void destroy() {
        // Disconnects only the latest streamed connection; the field keeps its reference, so a
        // second call disconnects it again, and any exception is logged rather than thrown.
        if (mHttpURLConnection != null) {
            try {
                mHttpURLConnection.disconnect();
            } catch (Exception e) {
                iM3Logger.w(iM3HttpsTlsConnectionAdapter.class, e);
            }
        }
    }

    @Override
    public void setConnectionTimeout(int timeoutMillis) {
        mConnectionTimeoutMillis = timeoutMillis;
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        mReadTimeoutMillis = timeoutMillis;
    }

    @Override
    public void setUserAgent(String name) {
        mUserAgent = name;
    }

    public void setTlsProtocol(TlsProtocol tlsProtocol) {
        // Unlike the constructor, this stores the given instance itself; it applies to connections
        // prepared after the call.
        mTlsProtocol = tlsProtocol;
    }
}
