package com.selbetia.toolkit.network;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The outcome of one request made through an {@link iM3HttpAdapter}: either a connection error, or
 * the status code, headers and body that the server sent. The body is held as bytes, or, when the
 * caller asked to stream it, as the open stream.
 */
public class iM3HttpResponse {

    /**
     * Why no answer came from the server.
     */
    public static enum ConnectionError {
        /** The host could not be resolved or the device has no network. */
        NO_NETWORK,
        /** Connecting or reading took longer than the adapter's timeout. */
        TIMEOUT,
        /** Any other failure to connect, send or read. */
        UNKNOWN
    }

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private int mStatusCode;
    private Map<String, List<String>> mHeaderFields;
    private byte[] mRawBody;
    private InputStream mInputStream;
    private ConnectionError mConnectionError;
    private String mConnectionErrorMessage;

    public iM3HttpResponse() {}

    /** The HTTP status code, or 0 when no response was received. */
    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    /** Header names mapped to their values; null when none were read. */
    public Map<String, List<String>> getHeaderFields() {
        return mHeaderFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        mHeaderFields = headerFields;
    }

    /**
     * Collects HttpClient headers by name, one value per header line, as HttpURLConnection does;
     * names are looked up without regard to case.
     */
    public void setHeaderFields(Header[] headers) {
        Map<String, List<String>> headerFields = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headers) {
            List<String> values = headerFields.get(header.getName());
            if (values == null) {
                values = new ArrayList<String>();
                headerFields.put(header.getName(), values);
            }
            values.add(header.getValue());
        }
        mHeaderFields = headerFields;
    }

    /** The body as read, or null when it was streamed or could not be read. */
    public byte[] getRawBody() {
        return mRawBody;
    }

    public void setRawBody(byte[] rawBody) {
        mRawBody = rawBody;
    }

    /** The body decoded as UTF-8, or null when there is no read body. */
    public String getBody() {
        return mRawBody == null ? null : new String(mRawBody, UTF_8);
    }

    /** The open body stream of a streamed response; the caller reads and closes it. */
    public InputStream getInputStream() {
        return mInputStream;
    }

    public void setInputStream(InputStream inputStream) {
        mInputStream = inputStream;
    }

    /** Null when the server answered. */
    public ConnectionError getConnectionError() {
        return mConnectionError;
    }

    public void setConnectionError(ConnectionError connectionError) {
        mConnectionError = connectionError;
    }

    public String getConnectionErrorMessage() {
        return mConnectionErrorMessage;
    }

    public void setConnectionErrorMessage(String connectionErrorMessage) {
        mConnectionErrorMessage = connectionErrorMessage;
    }
}
