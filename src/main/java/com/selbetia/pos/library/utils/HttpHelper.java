package com.selbetia.pos.library.utils;

import com.selbetia.toolkit.network.iM3HttpClient;
import com.selbetia.toolkit.network.iM3HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

/**
 * Sends the back-end's requests through the toolkit's iM3HttpClient. An HTTP error status comes
 * back as a response like any other; only a request that reaches no server (no network, time-out)
 * throws, so that the API client returns null and its callers report a connection error.
 */
public class HttpHelper
{
    private static final String TAG = "HttpHelper";

    private static final int DEFAULT_CONNECT_TIMEOUT_MS = 10000;
    private static final int DEFAULT_READ_TIMEOUT_MS = 30000;

    private static boolean initialized;

    public static class HttpResponse
    {
        private final int statusCode;
        private final String body;
        private final Map<String, String> headers;
        private final String logEvent;

        HttpResponse(int statusCode, String body, Map<String, String> headers, String logEvent)
        {
            this.statusCode = statusCode;
            this.body = body;
            this.headers = headers;
            this.logEvent = logEvent;
        }

        public int getStatusCode()
        {
            return statusCode;
        }

        public String getBody()
        {
            return body;
        }

        public Map<String, String> getHeaders()
        {
            return headers;
        }

        /**
         * One line naming the request and its outcome, for the audit log.
         */
        public String getLogEvent()
        {
            return logEvent;
        }
    }

    public static HttpResponse get(String url, Map<String, String> headers) throws IOException
    {
        return get(url, headers, 0, true);
    }

    /**
     * @param timeoutMs read time-out in milliseconds; 0 keeps the default
     * @param displayError whether a failed request is logged
     */
    public static synchronized HttpResponse get(String url, Map<String, String> headers, int timeoutMs, boolean displayError) throws IOException
    {
        setUp(timeoutMs);
        return toResponse("GET", url, iM3HttpClient.get(url, headers, false), displayError);
    }

    public static synchronized HttpResponse post(String url, Map<String, String> headers, String body) throws IOException
    {
        setUp(0);
        return toResponse("POST", url, iM3HttpClient.post(url, body, headers), true);
    }

    public static synchronized HttpResponse put(String url, Map<String, String> headers, String body) throws IOException
    {
        setUp(0);
        return toResponse("PUT", url, iM3HttpClient.put(url, body, headers), true);
    }

    public static HttpResponse put(String url, Map<String, String> headers) throws IOException
    {
        return put(url, headers, null);
    }

    /**
     * Posts a large body with a read time-out of its own. Progress is not shown here: the calling
     * task shows its own.
     */
    public static synchronized HttpResponse upload(String url, Map<String, String> headers, String body, int timeoutSeconds, boolean displayProgress) throws IOException
    {
        setUp(timeoutSeconds * 1000);
        return toResponse("POST", url, iM3HttpClient.post(url, body, headers), true);
    }

    /**
     * Streams a 200 reply into filePath; any other status (304 Not Modified among them) leaves the
     * file as it was.
     */
    public static synchronized HttpResponse download(String url, Map<String, String> headers, String filePath, int timeoutMs) throws IOException
    {
        setUp(timeoutMs);
        iM3HttpResponse response = iM3HttpClient.get(url, headers, true);
        checkConnection("GET", url, response, true);
        InputStream in = response.getInputStream();
        if (in != null)
        {
            try
            {
                if (response.getStatusCode() == 200)
                {
                    File target = new File(filePath);
                    try (OutputStream out = new FileOutputStream(target))
                    {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1)
                        {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
            finally
            {
                in.close();
            }
        }
        return new HttpResponse(response.getStatusCode(), null, flatten(response.getHeaderFields()),
                "GET " + url + " -> " + response.getStatusCode());
    }

    private static void setUp(int readTimeoutMs)
    {
        if (!initialized)
        {
            iM3HttpClient.init(iM3HttpClient.Adapter.HTTP_URL_CONNECTION);
            iM3HttpClient.setConnectionTimeout(DEFAULT_CONNECT_TIMEOUT_MS);
            initialized = true;
        }
        iM3HttpClient.setReadTimeout(readTimeoutMs > 0 ? readTimeoutMs : DEFAULT_READ_TIMEOUT_MS);
    }

    private static void checkConnection(String method, String url, iM3HttpResponse response, boolean displayError) throws IOException
    {
        if (response.getConnectionError() != null)
        {
            String message = method + " " + url + " failed: " + response.getConnectionError() + " " + response.getConnectionErrorMessage();
            if (displayError)
            {
                AppLogger.logAtLevel(Level.WARNING, TAG, message);
            }
            throw new IOException(message);
        }
    }

    private static HttpResponse toResponse(String method, String url, iM3HttpResponse response, boolean displayError) throws IOException
    {
        checkConnection(method, url, response, displayError);
        String logEvent = method + " " + url + " -> " + response.getStatusCode();
        return new HttpResponse(response.getStatusCode(), response.getBody(), flatten(response.getHeaderFields()), logEvent);
    }

    /**
     * One value per header name; repeated values are joined with ", ". The status line, which has
     * no name, is left out. Names are looked up ignoring case, as HTTP reads them.
     */
    private static Map<String, String> flatten(Map<String, List<String>> headerFields)
    {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headerFields != null)
        {
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet())
            {
                if (entry.getKey() != null && entry.getValue() != null)
                {
                    headers.put(entry.getKey(), String.join(", ", entry.getValue()));
                }
            }
        }
        return headers;
    }
}
