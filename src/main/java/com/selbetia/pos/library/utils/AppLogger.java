/*
 * Sends log messages to two sinks, iM3Logger and FileLogger, but only after setEnabled(true);
 * until then every logging entry point does nothing. Each entry point strips any package prefix
 * from the tag. When debug logging is on, it writes a dashed separator first, then writes the text
 * to both sinks. Levels from java.util.logging are mapped onto iM3Logger's error, warning, info,
 * debug and verbose calls. The request helpers turn a request, an optional response and an
 * optional exception into one multi-line text, which they either log at debug level or return to
 * the caller.
 */
package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import com.selbetia.pos.library.utils.logging.CallerInfo;
import com.selbetia.toolkit.utils.iM3Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;

//Logging helper that writes to iM3Logger and to the file log
public class AppLogger {

    /**
     * Gate checked by every logging entry point; it is false by default, so nothing is logged
     * until setEnabled(true).
     */
    private static boolean enabled;

    private static String defaultTag = "im3pos";

    private static boolean debugLogging;

    /**
     * Also forwards the flag to iM3Logger and fixes its formatting: no dividers, and long lines
     * wrapped. These options are reapplied on every call.
     */
    public static void setEnabled(boolean en) {
        enabled = en;
        iM3Logger.setEnabled(enabled);
        iM3Logger.setUseDividers(false);
        iM3Logger.setWrapLongLines(true);
    }

    public static void setDebugLogging(boolean _debugLogging) {
        debugLogging = _debugLogging;
    }

    /**
     * When debug logging is on, writes a 50-dash line to both sinks before the real message so
     * entries stand apart; otherwise it does nothing.
     */
    private static void logDebugMessage(String tag) {
        if (debugLogging) {
            String separator = createSeparator();
            iM3Logger.d(tag, separator);
            FileLogger.logToFile(tag, separator);
        }
    }

    public static void logWithCaller(Level level, String tag, CharSequence message) {
        if (enabled) {
            String prefixMsg = "";
            // Builds a prefix from two caller descriptions, depth 2 first and then depth 1, and
            // skips a null from either. If they return "A" and "B", the logged text is "A -> B ::
            // message". If only the second returns "B", it is "B :: message". With neither, the
            // message goes out without a prefix.
            String whoCalledMe = CallerInfo.describeCaller(2);
            if (whoCalledMe != null) {
                prefixMsg += whoCalledMe;
            }
            whoCalledMe = CallerInfo.describeCaller(1);
            if (whoCalledMe != null) {
                if (prefixMsg.length() > 0) {
                    prefixMsg += " -> ";
                }
                prefixMsg += whoCalledMe;
            }
            if (prefixMsg.length() > 0) {
                prefixMsg += " :: ";
            }
            logAtLevel(level, tag, prefixMsg + message);
        }
    }

    public static void setDefaultTag(String defaultTag) {
        // Updates both this class's fallback tag, which logDefault and the exception helpers use,
        // and iM3Logger's own default tag.
        AppLogger.defaultTag = defaultTag;
        iM3Logger.setDefaultTag(defaultTag);
    }

    public static void logDefault(CharSequence value) {
        // Logs at CONFIG, which writeRecord maps to a debug-level iM3Logger call.
        logConfig(defaultTag, value);
    }

    public static void logConfig(String tag, CharSequence value) {
        logAtLevel(Level.CONFIG, tag, value);
    }

    public static void logAtLevel(Level level, String tag, CharSequence value) {
        if (enabled) {
            String classTag = stripPackage(tag);
            logDebugMessage(classTag);
            // A null value is logged as the text "null" in both sinks instead of failing on
            // toString.
            if (value != null) {
                writeRecord(classTag, new LogRecord(level, value.toString()));
                FileLogger.logToFile(classTag, value.toString());
            } else {
                writeRecord(classTag, new LogRecord(level, "null"));
                FileLogger.logToFile(classTag, "null");
            }
        }
    }

    private static String stripPackage(String tag) {
        String classTag;
        if (tag == null) {
            classTag = null;
        } else {
            // Keeps only the text after the last dot, so "com.example.Foo" becomes "Foo". With no
            // dot, lastIndexOf gives -1, so the whole tag is kept; a null tag stays null.
            classTag = tag.substring(tag.lastIndexOf('.') + 1);
        }
        return classTag;
    }

    private static void writeRecord(final String tag, final LogRecord record) {
        String message = record.getMessage();
        if (message == null) {
            message = "null";
        }
        // Thresholds follow the java.util.logging integer values and are checked from the highest
        // down. SEVERE (1000) and above is error, WARNING (900) is warning, INFO (800) is info,
        // CONFIG (700) is debug, and anything lower, such as FINE (500), is verbose.
        int level = record.getLevel().intValue();
        if (level >= Level.SEVERE.intValue()) {
            iM3Logger.e(tag, message);
        } else if (level >= Level.WARNING.intValue()) {
            iM3Logger.w(tag, message);
        } else if (level >= Level.INFO.intValue()) {
            iM3Logger.i(tag, message);
        } else if (level >= Level.CONFIG.intValue()) {
            iM3Logger.d(tag, message);
        } else {
            iM3Logger.v(tag, message);
        }
    }

    public static void logException(Exception ex) {
        // Uses the default tag; stripPackage leaves a tag without dots, such as the initial
        // "im3pos", unchanged.
        logThrowableWithTag(defaultTag, ex);
    }

    public static void logThrowable(Throwable ex) {
        logThrowableWithTag(defaultTag, ex);
    }

    public static void logThrowableWithTag(String tag, Throwable ex) {
        if (enabled) {
            String cleanTag = stripPackage(tag);
            // Renders the full stack trace, causes included, into one string so the same text can
            // go to both sinks; it is always written through iM3Logger.e.
            Writer errorSp = new StringWriter();
            PrintWriter printErrors = new PrintWriter(errorSp);
            ex.printStackTrace(printErrors);
            String errorsString = errorSp.toString();
            logDebugMessage(cleanTag);
            iM3Logger.e(cleanTag, errorsString);
            FileLogger.logToFile(cleanTag, errorsString);
        }
    }


    public static void logRequest(String tag, String requestSource, String requestUrl,
                                  String defaultUserAgent,
                                  final Map<String, String> requestHeaders) {
        // Logs only the request side. The status code is passed as 0, so formatRequestLogFull
        // writes no response section and labels the headers as additional.
        logRequestDetails(tag, requestSource, requestUrl, defaultUserAgent, requestHeaders,
                null, null, 0, null, null);
    }

    public static void logRequestWithException(String tag, String requestSource, String requestUrl,
                                               String defaultUserAgent,
                                               final Map<String, String> requestHeaders,
                                               final Exception exception) {
        logRequestDetails(tag, requestSource, requestUrl, defaultUserAgent, requestHeaders,
                null, null, 0, null, exception);
    }

    public static void logRequestWithBody(String tag, String requestSource, String requestUrl,
                                          String defaultUserAgent,
                                          final Map<String, String> requestHeaders,
                                          final String requestBody) {
        logRequestDetails(tag, requestSource, requestUrl, defaultUserAgent, requestHeaders,
                requestBody, null, 0, null, null);
    }

    public static void logRequestWithBodyAndException(String tag, String requestSource,
                                                      String requestUrl,
                                                      String defaultUserAgent,
                                                      final Map<String, String> requestHeaders,
                                                      final String requestBody,
                                                      final Exception exception) {
        logRequestDetails(tag, requestSource, requestUrl, defaultUserAgent, requestHeaders,
                requestBody, null, 0, null, exception);
    }

    private static void logRequestDetails(String tag, String requestSource, String requestUrl,
                                          String defaultUserAgent,
                                          final Map<String, String> requestHeaders,
                                          final String requestBody,
                                          final Map<String, String> responseHeaders,
                                          final int statusCode,
                                          final String responseBody,
                                          final Exception exception) {
        // Shared path for all the logRequest variants: formats everything into one text and writes
        // it at debug level to both sinks, but only when logging is enabled.
        if (enabled) {
            String cleanTag = stripPackage(tag);
            String fullLog = formatRequestLogFull(requestSource, requestUrl,
                    defaultUserAgent, requestHeaders, requestBody,
                    responseHeaders, statusCode, responseBody, exception);
            iM3Logger.d(cleanTag, fullLog);
            FileLogger.logToFile(cleanTag, fullLog);
        }
    }

    public static String formatRequestLog(String requestSource,
                                          String requestUrl,
                                          String defaultUserAgent,
                                          final Map<String, String> requestHeaders,
                                          final Map<String, String> responseHeaders,
                                          final int statusCode,
                                          final String responseBody) {
        // Formats without a request body or exception. The caller gets the text back and decides
        // where to log it, and this works even when logging is disabled.
        return formatRequestLogFull(requestSource, requestUrl, defaultUserAgent,
                requestHeaders, null, responseHeaders, statusCode, responseBody, null);
    }

    public static String formatRequestLogWithBody(String requestSource,
                                                  String requestUrl,
                                                  String defaultUserAgent,
                                                  final Map<String, String> requestHeaders,
                                                  final String requestBody,
                                                  final Map<String, String> responseHeaders,
                                                  final int statusCode,
                                                  final String responseBody) {
        return formatRequestLogFull(requestSource, requestUrl, defaultUserAgent,
                requestHeaders, requestBody, responseHeaders, statusCode, responseBody, null);
    }

    // Builds a readable log of a request, its response and any exception
    public static String formatRequestLogFull(String requestSource,
                                              String requestUrl,
                                              String defaultUserAgent,
                                              final Map<String, String> requestHeaders,
                                              final String requestBody,
                                              final Map<String, String> responseHeaders,
                                              final int statusCode,
                                              final String responseBody,
                                              final Exception exception) {
        String separatorLine = createSeparator();
        StringBuilder theMessage = new StringBuilder();
        // A status above 0 or any exception adds the "[Reference] " marker at the start. For
        // example, status 200 with source "GET" gives "[Reference] GET Request URL: ...".
        if (statusCode > 0 || exception != null) {
            theMessage.append("[Reference] ");
        }
        theMessage.append(requestSource).append(" Request URL: ").append(requestUrl);
        // The default user agent is printed only when it is non-empty and the request headers have
        // no "User-Agent" entry.
        if (!TextUtils.isEmpty(defaultUserAgent)
                && (requestHeaders == null || requestHeaders.get("User-Agent") == null)) {
            theMessage.append("\n").append("User Agent: ").append(defaultUserAgent);
        }
        if (requestHeaders != null && requestHeaders.size() > 0) {
            theMessage.append("\n");
            // The header label depends only on the status: "(full)" when a status above 0 was
            // given, "(additional)" otherwise.
            if (statusCode > 0) {
                theMessage.append("Request Headers (full):");
            } else {
                theMessage.append("Request Headers (additional):");
            }
            for (String key : requestHeaders.keySet()) {
                theMessage.append("\n").append("   ").append(key).append(" : ").
                        append(requestHeaders.get(key));
            }
        }
        if (!TextUtils.isEmpty(requestBody)) {
            theMessage.append("\n").append("Request Body: ").append(requestBody);
        }
        // The response part is written only when statusCode is above 0: a separator, the response
        // headers, the status line and the body. A status of 0 or below drops responseHeaders and
        // responseBody even if they were passed.
        if (statusCode > 0) {
            theMessage.append("\n").append(separatorLine);
            if (responseHeaders != null && responseHeaders.size() > 0) {
                theMessage.append("\n").append("Response Headers:");
                for (String key : responseHeaders.keySet()) {
                    theMessage.append("\n").append("   ").append(key).append(" : ").
                            append(responseHeaders.get(key));
                }
            }
            theMessage.append("\n").append("Response Status: ").append(statusCode);
            if (!TextUtils.isEmpty(responseBody)) {
                theMessage.append("\n").append("Response Body: ").append(responseBody);
            }
        }
        if (exception != null) {
            // The exception's stack trace follows its own separator, after any response section.
            theMessage.append("\n").append(separatorLine);
            Writer errorSp = new StringWriter();
            PrintWriter printErrors = new PrintWriter(errorSp);
            exception.printStackTrace(printErrors);
            theMessage.append("\n").append("Exception: ").append(errorSp.toString());
        }
        return theMessage.toString();
    }

    private static String createSeparator() {
        // Returns a line of 50 hyphens, used between log entries and between the parts of a
        // request log.
        char[] charArray = new char[50];
        Arrays.fill(charArray, '-');
        return new String(charArray);

    }

}
