/*
 * Routes java.util.logging output from four named loggers to one Logcat handler, which the
 * constructor creates with its own level at ALL. Each setLevelFor method fetches its logger,
 * attaches the shared handler at most once, turns off parent handlers and then applies the given
 * level. Each enable method is that call with Level.ALL. Because the handler level is ALL, each
 * logger's level decides what gets through.
 */
package com.selbetia.toolkit.network;

import android.util.Log;

import com.selbetia.toolkit.utils.logging.iM3LogcatHandler;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class iM3HttpComponentsLoggingConfig {
    /**
     * One handler is shared by all four loggers. addHandler checks for it by reference, so reusing
     * this instance is what lets repeated calls skip re-attaching it.
     */
    private iM3LogcatHandler mLogcatHandler;

    public iM3HttpComponentsLoggingConfig() {
        mLogcatHandler = new iM3LogcatHandler();
        mLogcatHandler.setLevel(Level.ALL);
    }

    /**
     * Attaches the handler only if that exact instance (compared with ==) is not already on the
     * logger, so calling a setLevelFor method repeatedly never duplicates Logcat lines. A null
     * logger or handler does nothing. A SecurityException from the logging permission check is
     * written to Log.e and not rethrown.
     */
    private void addHandler(Logger logger, Handler handler) {
        if (logger != null && handler != null) {
            try {
                Handler[] handlers = logger.getHandlers();
                // The null and empty cases both just add. Only a non-empty array needs the
                // identity scan below.
                if (handlers == null) {
                    logger.addHandler(handler);
                } else if (handlers.length == 0) {
                    logger.addHandler(handler);
                } else {
                    for (int i = 0; i < handlers.length; i++) {
                        if (handlers[i] == handler) {
                            return;
                        }
                    }
                    logger.addHandler(handler);
                }
            } catch (SecurityException error) {
                Log.e(iM3HttpComponentsLoggingConfig.class.getSimpleName(), error.getLocalizedMessage());
            }
        }
    }

    public void enableLogcatForHttpComponentsClientAdapter() {
        setLevelForLogcatForHttpComponentsClientAdapter(Level.ALL);
    }

    public void enableLogcatForHttpComponentsRoot() {
        setLevelForLogcatForHttpComponentsRoot(Level.ALL);
    }

    public void enableLogcatForHttpHeaders() {
        setLevelForLogcatForHttpHeaders(Level.ALL);
    }

    public void enableLogcatForHttpWire() {
        setLevelForLogcatForHttpWire(Level.ALL);
    }

    public Logger getLoggerForHttpComponentsClientAdapter() {
        return Logger.getLogger(iM3HttpComponentsClientAdapter.class.getName());
    }

    /**
     * The names "com.selbetia.http.headers" and "com.selbetia.http.wire" are children of this one
     * in the logging hierarchy. If only the root is enabled, a child with no level of its own
     * inherits it, and its records reach the root's handler through the parent chain.
     */
    public Logger getLoggerForHttpComponentsRoot() {
        return Logger.getLogger("com.selbetia.http");
    }

    public Logger getLoggerForHttpHeaders() {
        return Logger.getLogger("com.selbetia.http.headers");
    }

    public Logger getLoggerForHttpWire() {
        return Logger.getLogger("com.selbetia.http.wire");
    }


    public void setLevelForLogcatForHttpComponentsClientAdapter(Level level) {
        Logger logger = getLoggerForHttpComponentsClientAdapter();
        addHandler(logger, mLogcatHandler);
        // Parent handlers are turned off so each record is printed once by this logger's handler.
        // Without this, a child such as the wire logger would print, then pass the record up to
        // the root, which holds the same handler, and print it again.
        logger.setUseParentHandlers(false);
        logger.setLevel(level);
    }

    public void setLevelForLogcatForHttpComponentsRoot(Level level) {
        Logger logger = getLoggerForHttpComponentsRoot();
        addHandler(logger, mLogcatHandler);
        logger.setUseParentHandlers(false);
        logger.setLevel(level);
    }

    public void setLevelForLogcatForHttpHeaders(Level level) {
        Logger logger = getLoggerForHttpHeaders();
        addHandler(logger, mLogcatHandler);
        logger.setUseParentHandlers(false);
        logger.setLevel(level);
    }

    public void setLevelForLogcatForHttpWire(Level level) {
        Logger logger = getLoggerForHttpWire();
        addHandler(logger, mLogcatHandler);
        logger.setUseParentHandlers(false);
        logger.setLevel(level);
    }
}
