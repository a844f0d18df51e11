package com.selbetia.posmobile.util;

/**
 * Short names for the AppLogger levels; message and args are as in AppLogger.
 */
public final class LogUtil {

    public static void verbose(String tag, String message, Object... args) {
        AppLogger.logVerbose(tag, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        AppLogger.logDebug(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        AppLogger.logInfo(tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        AppLogger.logWarning(tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        AppLogger.logError(tag, message, args);
    }
}
