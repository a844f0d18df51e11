package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that write HTTP request and response details at verbose level through iM3Logger.
 * The overloads without an instance log under this class.
 */
final class iM3HttpLogger {

    private iM3HttpLogger() {
    }

    protected static void logRequestBody(String logTag, String requestBody) {
        logRequestBody(iM3HttpLogger.class, logTag, requestBody);
    }

    protected static void logRequestHeaders(String logTag, Map<String, String> headerArray) {
        logRequestHeaders(iM3HttpLogger.class, logTag, headerArray);
    }

    protected static void logRequestUrl(String logTag, String url) {
        logRequestUrl(iM3HttpLogger.class, logTag, url);
    }

    protected static void logResponseBody(String logTag, String responseBody) {
        logResponseBody(iM3HttpLogger.class, logTag, responseBody);
    }

    public static void logResponseHeaders(String logTag, Map<String, List<String>> headerArray) {
        logResponseHeaders(iM3HttpLogger.class, logTag, headerArray);
    }

    protected static void logResponseStatus(String logTag, int status) {
        logResponseStatus(iM3HttpLogger.class, logTag, status);
    }

    protected static void logRequestBody(Object instance, String logTag, String requestBody) {
        iM3Logger.v(instance, logTag + " request body: " + requestBody);
    }

    protected static void logRequestHeaders(Object instance, String logTag, Map<String, String> headerArray) {
        // For a null or empty map nothing is logged, not even the heading line.
        if (headerArray != null && headerArray.entrySet() != null && !headerArray.entrySet().isEmpty()) {
            iM3Logger.v(instance, logTag + " request headers:");
            Iterator iterator = headerArray.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> header = (Map.Entry<String, String>) iterator.next();
                iM3Logger.v(instance, header.getKey() + ": " + header.getValue());
            }
        }
    }

    protected static void logRequestUrl(Object instance, String logTag, String url) {
        iM3Logger.v(instance, logTag + " request url: " + url);
    }

    protected static void logResponseBody(Object instance, String logTag, String responseBody) {
        iM3Logger.v(instance, logTag + " response body: " + responseBody);
    }

    public static void logResponseHeaders(Object instance, String logTag, Map<String, List<String>> headerArray) {
        if (headerArray != null && headerArray.entrySet() != null && !headerArray.entrySet().isEmpty()) {
            iM3Logger.v(instance, logTag + " response headers:");
            Iterator<Map.Entry<String, List<String>>> iterator = headerArray.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> header = iterator.next();
                // Each value of a multi-valued header gets its own line, e.g. a key with two
                // values logs two "key: value" lines. Entries with a null key print nothing.
                int valueCount = 0;
                while (valueCount < header.getValue().size()) {
                    if (header.getKey() != null) {
                        iM3Logger.v(instance, header.getKey() + ": " + header.getValue().get(valueCount));
                    }
                    valueCount++;
                }
            }
        }
    }

    /**
     * The int status is turned into text so both overloads share one format, e.g. 404 logs "tag
     * response status: 404".
     */
    protected static void logResponseStatus(Object instance, String logTag, int status) {
        logResponseStatus(instance, logTag, Integer.toString(status));
    }


    protected static void logResponseStatus(String logTag, String responseStatus) {
        logResponseStatus(iM3HttpLogger.class, logTag, responseStatus);
    }

    protected static void logResponseStatus(Object instance, String logTag, String responseStatus) {
        iM3Logger.v(instance, logTag + " response status: " + responseStatus);
    }

    public static void logResponseHeaders(String logTag, Header[] headerArray) {
        logResponseHeaders(iM3HttpLogger.class, logTag, headerArray);
    }

    public static void logResponseHeaders(Object instance, String logTag, Header[] headerArray) {
        // A null or empty array logs nothing, not even the heading line.
        if (headerArray != null && headerArray.length > 0) {
            iM3Logger.v(instance, logTag + " response headers:");
            for (Header header : headerArray) {
                // One line per element, each prefixed with its parent's name, so an entry with
                // three elements logs three lines.
                for (int i = 0; i < header.getElements().length; i++) {
                    iM3Logger.v(instance, header.getName() + ": " + header.getElements()[i].toString());
                }
            }
        }
    }
}
