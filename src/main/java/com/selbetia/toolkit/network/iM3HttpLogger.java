/*
 * Static helpers that describe HTTP requests and responses as verbose lines through iM3Logger.v:
 * the URL, headers, body and status. Each overload without an instance argument forwards with
 * iM3HttpLogger.class, and the instance-taking overloads build the text. The header overloads
 * print a heading line followed by one line per value, and print nothing for null or empty input.
 * The class is package-private, so its public methods are still reachable only from this package.
 */
package com.selbetia.toolkit.network;

import com.selbetia.toolkit.utils.iM3Logger;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class iM3HttpLogger {

    /**
     * The private constructor leaves only the static methods usable.
     */
    private iM3HttpLogger() {
    }

    /**
     * Forwards with the class literal as the source, so the message text is the same as calling
     * the instance overload directly.
     */
    protected static void logRequestBody(String httpMethod, String requestBody) {
        logRequestBody(iM3HttpLogger.class, httpMethod, requestBody);
    }

    protected static void logRequestHeaders(String httpMethod, Map<String, String> headers) {
        logRequestHeaders(iM3HttpLogger.class, httpMethod, headers);
    }

    protected static void logRequestUrl(String httpMethod, String url) {
        logRequestUrl(iM3HttpLogger.class, httpMethod, url);
    }

    protected static void logResponseBody(String httpMethod, String responseBody) {
        logResponseBody(iM3HttpLogger.class, httpMethod, responseBody);
    }

    public static void logResponseHeaders(String httpMethod, Map<String, List<String>> headers) {
        logResponseHeaders(iM3HttpLogger.class, httpMethod, headers);
    }

    protected static void logResponseStatus(String httpMethod, int status) {
        logResponseStatus(iM3HttpLogger.class, httpMethod, status);
    }

    /**
     * The body is joined into a single line as is; string concatenation turns a null body into the
     * text "null".
     */
    protected static void logRequestBody(Object instance, String httpMethod, String requestBody) {
        iM3Logger.v(instance, httpMethod + " request body: " + requestBody);
    }

    protected static void logRequestHeaders(Object instance, String httpMethod, Map<String, String> headers) {
        if (headers != null && headers.entrySet() != null && !headers.entrySet().isEmpty()) {
            iM3Logger.v(instance, httpMethod + " request headers:");
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                // The raw Iterator returns Object, so each entry is cast back to Map.Entry<String,
                // String> to read its key and value.
                Map.Entry<String, String> header = (Map.Entry<String, String>) iterator.next();
                iM3Logger.v(instance, header.getKey() + ": " + header.getValue());
            }
        }
    }

    protected static void logRequestUrl(Object instance, String httpMethod, String url) {
        iM3Logger.v(instance, httpMethod + " request url: " + url);
    }

    protected static void logResponseBody(Object instance, String httpMethod, String responseBody) {
        iM3Logger.v(instance, httpMethod + " response body: " + responseBody);
    }

    public static void logResponseHeaders(Object instance, String httpMethod, Map<String, List<String>> headers) {
        if (headers != null && headers.entrySet() != null && !headers.entrySet().isEmpty()) {
            iM3Logger.v(instance, httpMethod + " response headers:");
            Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> header = iterator.next();
                // Each value of a multi-valued header gets its own line, so a key with two values
                // prints two lines. Entries with a null key print nothing, and a null value list
                // throws at size().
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
     * The int status is turned into decimal text and routed through the String overload, so both
     * give lines like "POST response status: 200".
     */
    protected static void logResponseStatus(Object instance, String httpMethod, int status) {
        logResponseStatus(instance, httpMethod, Integer.toString(status));
    }


    protected static void logResponseStatus(String httpMethod, String responseStatus) {
        logResponseStatus(iM3HttpLogger.class, httpMethod, responseStatus);
    }

    protected static void logResponseStatus(Object instance, String httpMethod, String responseStatus) {
        iM3Logger.v(instance, httpMethod + " response status: " + responseStatus);
    }

    public static void logResponseHeaders(String httpMethod, Header[] headers) {
        logResponseHeaders(iM3HttpLogger.class, httpMethod, headers);
    }

    /**
     * Each Header is split by getElements into its comma-separated elements, and each element gets
     * its own line. For example, "Cache-Control: no-cache, no-store" prints two lines under the
     * same name, and a header whose value yields no elements prints nothing.
     */
    public static void logResponseHeaders(Object instance, String httpMethod, Header[] headers) {
        if (headers != null && headers.length > 0) {
            iM3Logger.v(instance, httpMethod + " response headers:");
            for (Header header : headers) {
                for (int i = 0; i < header.getElements().length; i++) {
                    iM3Logger.v(instance, header.getName() + ": " + header.getElements()[i].toString());
                }
            }
        }
    }
}
