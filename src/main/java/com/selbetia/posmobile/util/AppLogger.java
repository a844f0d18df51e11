/*
 * Sets up crash reporting and sends the app's log calls to both Crashlytics and the shared library
 * logger. initCrashlytics configures the library logger, starts Fabric with a Crashlytics kit
 * whose core is disabled outside the Production stage, and attaches identifying keys. Each public
 * log method maps to an Android Log priority and funnels into one private method. That method
 * formats the message, sends it to Crashlytics, and then passes either the throwable or the
 * message to the library logger.
 */
package com.selbetia.posmobile.util;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.selbetia.posmobile.AppConstants;
import com.selbetia.posmobile.constants.AppConstants.Environment2;

public class AppLogger {
    public static void initCrashlytics(Context context, boolean isDebugEnabled) {
        // The library logger is switched on or off by isDebugEnabled, while its debug logging is
        // turned off regardless.
        com.selbetia.pos.library.utils.AppLogger.setEnabled(isDebugEnabled);
        com.selbetia.pos.library.utils.AppLogger.setDefaultTag("posmobile");
        com.selbetia.pos.library.utils.AppLogger.setDebugLogging(false);

        // Crash reporting is enabled in production only
        boolean crashlyticsKitDisabled = AppConstants.stage != Environment2.Production;

        // The kit list holds a single Crashlytics kit whose core takes the stage-based disabled
        // flag; Fabric.with at the end starts it.
        io.fabric.sdk.android.Fabric.Builder fabricBuilder = new io.fabric.sdk.android.Fabric.Builder(context);
        fabricBuilder.kits(new io.fabric.sdk.android.Kit[]{new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(crashlyticsKitDisabled)
                        .build())
                .build()});
        // Debug mode follows the same flag, so non-production stages run Fabric as debuggable, and
        // the SilentLogger on the next line keeps Fabric's own output quiet.
        fabricBuilder.debuggable(crashlyticsKitDisabled);
        fabricBuilder.logger(new io.fabric.sdk.android.SilentLogger());
        io.fabric.sdk.android.Fabric.with(fabricBuilder.build());

        Crashlytics.setString("GitRevision", "ae919906");
        Crashlytics.setString("RunMode", AppConstants.stage.name());

        // These ids are read from AppSettings once, during this call, and stored as text. Later
        // changes to them are not reflected in the keys unless this method runs again.
        Crashlytics.setString("AccountId", String.valueOf(com.selbetia.posmobile.util.AppSettings.getAccountId()));
        Crashlytics.setString("AccountLocationId", String.valueOf(com.selbetia.posmobile.util.AppSettings.getAccountLocationId()));
        Crashlytics.setString("RegisterId", String.valueOf(com.selbetia.posmobile.util.AppSettings.getRegisterId()));
    }

    /**
     * Log an error message.
     */
    public static void logError(String classTag, String message, Object... args) {
        log(Log.ERROR, classTag, message, args);
    }

    /**
     * Log an info message.
     */
    public static void logInfo(String classTag, String message, Object... args) {
        log(Log.INFO, classTag, message, args);
    }

    /**
     * Log a verbose message.
     */
    public static void logVerbose(String classTag, String message, Object... args) {
        log(Log.VERBOSE, classTag, message, args);
    }

    /**
     * Log a warning message.
     */
    public static void logWarning(String classTag, String message, Object... args) {
        log(Log.WARN, classTag, message, args);
    }

    /**
     * Log a debug message.
     */
    public static void logDebug(String classTag, String message, Object... args) {
        log(Log.DEBUG, classTag, message, args);
    }

    /**
     * Only the warning and error levels have overloads that take a throwable, and the warning one
     * accepts Exception rather than any Throwable.
     */
    public static void logWarning(String classTag, Exception e, String message, Object... args) {
        log(Log.WARN, classTag, e, message, args);
    }

    public static void logError(String classTag, Throwable e, String message, Object... args) {
        log(Log.ERROR, classTag, e, message, args);
    }

    private static void log(int priority, String classTag, String message, Object... args) {
        log(priority, classTag, null, message, args);
    }

    /**
     * String.format runs only when arguments are supplied. A message with a literal percent sign
     * and no arguments, such as "50% done", is therefore logged verbatim.
     */
    private static void log(int priority, String classTag, Throwable t, String message, Object... args) {
        if (args != null && args.length > 0) {
            message = String.format(message, args);
        }

        // Any exception from Crashlytics or the library logger inside this block is caught and
        // dropped, so it does not reach the caller.
        try {
            // Crashlytics
            Crashlytics.log(priority, classTag, message);
            // With a throwable, the library logger gets the throwable under the tag but not the
            // message text, which reaches Crashlytics only. Without a throwable, the message goes
            // to logConfig.
            if (t != null) {
                com.selbetia.pos.library.utils.AppLogger.logThrowableWithTag(classTag, t);
                Crashlytics.logException(t);
            } else {
                com.selbetia.pos.library.utils.AppLogger.logConfig(classTag, message);
            }
        } catch (Exception e) {
            // failures while logging are ignored
        }
    }
}
