package com.selbetia.toolkit.utils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrapper around android.util.Log with a global switch, per-identifier minimum levels and
 * wrapping of long messages. All state is static and shared process-wide.
 */
public final class iM3Logger {

    /**
     * Keys are compared with equals, so a Class and its name string are separate identifiers. An
     * identifier with no entry prints every level.
     */
    private static final Map<Object, Level> IDENTIFIER_LEVEL_MAP = new HashMap<Object, Level>();

    /**
     * Denotes the priority of a log message. Messages will only be logged if their priority is at least the level set for the identifier they were
     * logged with.
     */
    public static enum Level {

        /**
         * {@link iM3Logger} level.
         */
        VERBOSE(android.util.Log.VERBOSE),
        /**
         * {@link iM3Logger} level.
         */
        DEBUG(android.util.Log.DEBUG),
        /**
         * {@link iM3Logger} level.
         */
        INFO(android.util.Log.INFO),
        /**
         * {@link iM3Logger} level.
         */
        WARN(android.util.Log.WARN),
        /**
         * {@link iM3Logger} level.
         */
        ERROR(android.util.Log.ERROR),
        /**
         * {@link iM3Logger} level.
         */
        WTF(android.util.Log.ASSERT),
        /**
         * {@link iM3Logger} level.
         */
        SILENT(android.util.Log.ASSERT + 1),
        ;

        /**
         * The android.util.Log priority used for filtering. SILENT is one above ASSERT, so setting
         * it blocks every message for that identifier.
         */
        final int value;

        private Level(int value) {
            this.value = value;
        }
    }

    /**
     * Maximum length of a single log message chunk.
     */
    private static final int MAX_MESSAGE_LENGTH = 4000;

    /**
     * Whether to wrap log messages that exceed the max length.
     */
    private static boolean sWrapLongLogs = true;

    /**
     * Whether debugging statements are enabled. All log() messages across the app would not get printed if this flag's value is false.
     */
    private static boolean sIsEnabled = true;

    /**
     * Should a line be printed prior to each log message. This is useful when the tag is the same for many log() lines and you need to quickly separate each
     * log line you're currently working on from the rest.
     */
    private static boolean sUseDividers = false;

    /**
     * The default identifier used when no identifier is given. This identifier can be changed dynamically predominately for convenience.
     */
    private static Object sDefaultIdentifier = iM3Logger.class;

    /**
     * By default, the name of the class passed in as an identifier to denote the tag name in LogCat is used (e.g. iM3Activity). Enabling this option will
     * instead show the class's absolute path+name (e.g. com.example.app.activities.iM3Activity).
     */
    private static boolean sUseCanonicalClassNames = false;

    /**
     * Prevents instantiation.
     */
    protected iM3Logger() {
        // intentionally empty
    }

    /**
     * Clears the map containing the log levels for each identifier.  If debugging is enabled, then all logs of all levels will be visible until
     * {@link #setLogLevel(Object, Level)} is used or until this method is called, which will clear all of the levels for all identifiers and allow all
     * levels to be logged again.
     */
    public static void clearLogLevels() {
        // After clearing, every identifier falls back to VERBOSE.
        IDENTIFIER_LEVEL_MAP.clear();
    }

    /**
     * A convenience method that calls {@code d(Object, String)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.d() method.
     * </P>
     */
    public static void d(String msg) {
        d(sDefaultIdentifier, msg);
    }

    public static void dump(Object data) {
        dump(sDefaultIdentifier, data);
    }

    /**
     * A convenience method that calls {@code e(Object, String)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.e() method.
     * </P>
     */
    public static void e(String msg) {
        e(sDefaultIdentifier, msg);
    }

    /**
     * Class identifiers become simple or canonical names depending on the flag. getCanonicalName
     * is null for anonymous and local classes.
     */
    private static String getTag(Object identifier) {
        if (identifier instanceof Class<?>) {
            if (sUseCanonicalClassNames) {
                return ((Class<?>) identifier).getCanonicalName();
            }
            else {
                return ((Class<?>) identifier).getSimpleName();
            }
        }
        else if (identifier instanceof String) {
            return ((String) identifier);
        }
        else if (identifier != null) {
            return identifier.toString();
        }
        else {
            // print returns early on a null identifier, so only printDivider with a null default
            // tag reaches this.
            return "null"; //$NON-NLS-1$
        }
    }

    /**
     * A convenience method that calls {@code i(Object, String)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.i() method.
     * </P>
     */
    public static void i(String msg) {
        i(sDefaultIdentifier, msg);
    }

    /**
     * Writes the message to LogCat with the given priority and the tag derived from the given identifier.
     */
    private static void outputLog(Level priority, Object identifier, String msg) {
        String tag = getTag(identifier);

        // SILENT falls to the default branch and writes nothing.
        switch (priority) {
            case VERBOSE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARN:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            case WTF:
                Log.wtf(tag, msg);
                break;
            default:
                // Do nothing
        }
    }

    /**
     * The tag is resolved once and passed on as a String, which getTag returns unchanged.
     */
    private static void outputLogWithWrapping(Level priority, Object identifier, String msg) {
        String tag = getTag(identifier);

        int index = 0;
        // Messages are cut into 4000-char chunks. A 9000-char message prints as 4000, 4000 and
        // 1000; exactly 4000 prints once; "" prints one empty entry.
        while (msg.length() > index + MAX_MESSAGE_LENGTH) {
            outputLog(priority, tag, msg.substring(index, index + MAX_MESSAGE_LENGTH));
            index += MAX_MESSAGE_LENGTH;
        }

        outputLog(priority, tag, msg.substring(index));
    }

    /**
     * Checks if logging is {@link #setEnabled(boolean) enabled}. If it is, logs the message, wrapping long messages into several short packets if
     * wrapping is enabled.
     * 
     * @param priority a valid priority for the message; will only print out if the priority is at least the level set for the identifier.
     * @param identifier the tag to be used by the logger.
     * @param msg message to be logged, the length may exceed 4K.
     */
    private static void print(Level priority, Object identifier, String msg) {
        // Silently try to fail ASAP
        if (!sIsEnabled) {
            // The checks run before any string work: the global switch first, then the null
            // identifier, then the level lookup.
            return;
        }
        if (identifier == null) {
            return;
        }

        // Don't log if there is a level and the current log priority is lower
        Level logLevel = Level.VERBOSE;
        // containsKey separates "no entry" from an entry stored with a null level. Both end up as
        // VERBOSE.
        if (IDENTIFIER_LEVEL_MAP.containsKey(identifier)) {
            logLevel = IDENTIFIER_LEVEL_MAP.get(identifier);
        }
        if (logLevel == null) {
            logLevel = Level.VERBOSE;
        }
        // Compares Android priority numbers. For example, DEBUG (3) is dropped when the
        // identifier's level is INFO (4).
        if (priority.value < logLevel.value) {
            return;
        }

        if (sUseDividers) {
            // The divider goes through Log.d under the default tag, not with this message's tag or
            // priority.
            printDivider();
        }

        if (msg == null) {
            // A null message is logged as the text "null" and skips wrapping.
            outputLog(priority, identifier, "null"); //$NON-NLS-1$
        }
        else if (sWrapLongLogs) {
            outputLogWithWrapping(priority, identifier, msg);
        }
        else {
            outputLog(priority, identifier, msg);
        }
    }

    /**
     * Prints a line of dashes along the LogCat output window.
     */
    public static void printDivider() {
        // 80 dashes long.
        char[] chars = new char[80];
        Arrays.fill(chars, '-');
        String msg = new String(chars);
        // Writes straight to Log.d, so it ignores setEnabled and the per-identifier levels.
        Log.d(getTag(sDefaultIdentifier), msg);
    }

    /**
     * Set the default tag which will be used when tag is not specified.
     */
    public static void setDefaultTag(Object tag) {
        sDefaultIdentifier = tag;
    }

    /**
     * Enables or disabled debugging utilities such as logging.
     * 
     * @param isEnabled Whether debugging is enabled or disabled.
     */
    public static void setEnabled(boolean isEnabled) {
        sIsEnabled = isEnabled;
    }

    /**
     * Sets which log messages are visible for the given identifier.  By default, if debugging is enabled, then all log levels are visible.  After calling
     * this method, only those log messages with the given level or above are visible for the identifier.
     */
    public static void setLogLevel(Object identifier, Level level) {
        if (identifier != null) {
            // A null identifier is ignored. A null level is stored but treated as VERBOSE by
            // print.
            IDENTIFIER_LEVEL_MAP.put(identifier, level);
        }
    }

    /**
     * Sets the logging levels for each given identifier.
     * <P>
     * <B>Note:</B> Entries with a {@code null} key are ignored.
     * </P>
     * 
     * @param levels Map of the new log levels to enable.  Different than the default behavior by setting the log levels, all logs at log levels lower than
     *            those specified will not be visible. If {@code null}, nothing is changed.
     */
    public static void setLogLevels(Map<Object, Level> levels) {
        if (levels != null) {
            for (Map.Entry<Object, Level> entry : levels.entrySet()) {
                Object identifier = entry.getKey();
                if (identifier != null) {
                    // Each entry overwrites that identifier's level. Identifiers not in the map
                    // keep their current level.
                    setLogLevel(identifier, entry.getValue());
                }
            }
        }
    }

    /**
     * Enabling this option will show the class's absolute path+name in LogCat (e.g. {@code com.example.app.activities.iM3Activity}).
     * <P>
     * <b>Note</b>: By default this option is disabled and shows only the class's name in LogCat (e.g. {@code iM3Activity}).
     * </P>
     */
    public static void setUseCanonicalClassNames(boolean useCanonicalClassNames) {
        sUseCanonicalClassNames = useCanonicalClassNames;
    }

    /**
     * Show a line of dashes along the LogCat output window before each print just for a visual SEPARATOR over log messages for a cleaner look.
     * 
     * @param useDividers Whether or not to also print divider lines.
     */
    public static void setUseDividers(boolean useDividers) {
        sUseDividers = useDividers;
    }

    /**
     * Consecutive print statements that exceed the maximum debug log message will be wrapped in several lines.
     * 
     * @param wrapLongLines Whether or not to wrap long debug lines.
     */
    public static void setWrapLongLines(boolean wrapLongLines) {
        sWrapLongLogs = wrapLongLines;
    }

    public static void v(String msg) {
        v(sDefaultIdentifier, msg);
    }

    public static void w(String msg) {
        w(sDefaultIdentifier, msg);
    }

    public static void wtf(Object identifier, String msg) {
        print(Level.WTF, identifier, msg);
    }

    /**
     * A convenience method that calls {@code d(Object, Throwable)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.d() method.
     * </P>
     */
    public static void d(Throwable e) {
        d(sDefaultIdentifier, e);
    }

    public static void dump(Object identifier, Object data) {
        dump(identifier, data, null, 0);
    }

    /**
     * A convenience method that calls {@code e(Object, Throwable)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.e() method.
     * </P>
     */
    public static void e(Throwable e) {
        e(sDefaultIdentifier, e);
    }

    /**
     * A convenience method that calls {@code i(Object, Throwable)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.i() method.
     * </P>
     */
    public static void i(Throwable e) {
        i(sDefaultIdentifier, e);
    }

    /**
     * A convenience method that calls {@code v(Object, Throwable)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.v() method.
     * </P>
     */
    public static void v(Throwable e) {
        v(sDefaultIdentifier, e);
    }

    /**
     * A convenience method that calls {@code w(Object, Throwable)} where the identifier passed in is the {@link #setDefaultTag(Object) default tag}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the android.util.Log.w() method.
     * </P>
     */
    public static void w(Throwable e) {
        w(sDefaultIdentifier, e);
    }

    /**
     * Print the message and stack trace of the given exception as a log entry marked with the priority {@code WTF}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the other log methods.
     * </P>
     */
    public static void wtf(Object identifier, Throwable e) {
        // A null exception message appears as "null" through string concatenation.
        wtf(identifier, e.getMessage(), e);
    }

    /**
     * Logs the message with priority {@code DEBUG} if logging is enabled.
     * 
     * @param identifier The tag string as the group name
     * @param msg message to be logged, the length may exceed 4K.
     */
    public static void d(Object identifier, String msg) {
        print(Level.DEBUG, identifier, msg);
    }

    /**
     * Recursive dump. Indent 0 is the top call and is framed by dividers, each nesting level adds
     * four spaces, and label is the map key or name, or null for list elements.
     */
    private static void dump(Object tag, Object data, Object label, int indent) {
        if (indent == 0 && sIsEnabled) {
            print(Level.DEBUG, tag, "Dumping object"); //$NON-NLS-1$
            printDivider();
        }

        StringBuilder builder = new StringBuilder();
        char[] indentChars = new char[indent * 4];
        Arrays.fill(indentChars, ' ');
        builder.append(new String(indentChars));

        if (label != null) {
            builder.append(label + ": "); //$NON-NLS-1$
        }
        if (data == null) {
            builder.append("null"); //$NON-NLS-1$
        }
        else {
            // Primitive arrays print inline, e.g. int[]{1, 2} gives "[1, 2] ([I)". They are not
            // Object[], so they get no child lines.
            if (data.getClass().isArray() && data.getClass().getComponentType().isPrimitive()) {
                builder.append("["); //$NON-NLS-1$

                int length = Array.getLength(data);
                for (int i = 0; i < length; i++) {
                    if (i > 0) {
                        builder.append(", "); //$NON-NLS-1$
                    }
                    builder.append(Array.get(data, i));
                }

                builder.append("]"); //$NON-NLS-1$
            }
            else {
                builder.append(data.toString());
            }

            builder.append(" (" + data.getClass().getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        print(Level.DEBUG, tag, builder.toString());

        Iterable<?> iterable = null;
        if (data instanceof Object[]) {
            // Object arrays print their own toString line, then one child line per element.
            iterable = Arrays.asList((Object[]) data);
        }
        else if (data instanceof JSONArray) {
            // Holds the indices 0 to length-1, which the loop below turns back into elements with
            // opt.
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) data).length(); i++) {
                list.add(i, i);
            }
            iterable = list;
        }
        else if (data instanceof Iterable<?>) {
            iterable = (Iterable<?>) data;
        }
        else if (data instanceof Map<?, ?>) {
            // Keys are iterated so each child line can be labelled with its key.
            iterable = ((Map<?, ?>) data).keySet();
        }
        else if (data instanceof JSONObject) {
            List<Object> list = new ArrayList<Object>();
            JSONArray array = ((JSONObject) data).names();
            // names() is null for an empty object
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(i, array.optString(i));
                }
            }
            iterable = list;
        }
        else if (data instanceof Intent) {
            // An Intent without extras gets no child lines.
            Bundle extras = ((Intent) data).getExtras();
            if (extras != null) {
                iterable = extras.keySet();
            }
        }
        else if (data instanceof Bundle) {
            iterable = ((Bundle) data).keySet();
        }

        if (iterable != null) {
            for (Object key : iterable) {
                Object value = null;

                // Array and Iterable elements are values. Clearing key means the child line shows
                // no "label: " prefix.
                if (data.getClass().isArray() || data instanceof Iterable<?>) {
                    value = key;
                    key = null;
                }
                else if (data instanceof JSONArray) {
                    value = ((JSONArray) data).opt((Integer) key);
                    key = null;
                }
                else if (data instanceof Map<?, ?>) {
                    value = ((Map<?, ?>) data).get(key);
                }
                else if (data instanceof JSONObject) {
                    value = ((JSONObject) data).opt((String) key);
                }
                else if (data instanceof Intent) {
                    value = ((Intent) data).getExtras().get((String) key);
                }
                else if (data instanceof Bundle) {
                    value = ((Bundle) data).get((String) key);
                }

                // Depth first: each child and its own children print before the next sibling.
                dump(tag, value, key, indent + 1);
            }
        }

        // Only the top-level call is closed with a divider.
        if (indent == 0 && sIsEnabled) {
            printDivider();
        }
    }

    /**
     * Logs the message with priority {@code ERROR} if logging is enabled.
     * 
     * @param identifier The tag string as the group name
     * @param msg message to be logged, the length may exceed 4K.
     */
    public static void e(Object identifier, String msg) {
        print(Level.ERROR, identifier, msg);
    }

    /**
     * Logs the message with priority {@code INFO} if logging is enabled.
     * 
     * @param identifier The tag string as the group name
     * @param msg message to be logged, the length may exceed 4K.
     */
    public static void i(Object identifier, String msg) {
        print(Level.INFO, identifier, msg);
    }

    /**
     * Logs the message with priority {@code VERBOSE} if logging is enabled.
     * 
     * @param identifier The tag string as the group name
     * @param msg message to be logged, the length may exceed 4K.
     */
    public static void v(Object identifier, String msg) {
        print(Level.VERBOSE, identifier, msg);
    }

    /**
     * Logs the message with priority {@code WARN} if logging is enabled.
     * 
     * @param identifier The tag string as the group name
     * @param msg message to be logged, the length may exceed 4K.
     */
    public static void w(Object identifier, String msg) {
        print(Level.WARN, identifier, msg);
    }

    /**
     * Print the given message and the stack trace of the given exception as a log entry marked with the priority {@code WTF}.
     * <P>
     * <B>Note:</B> The parameter order is the same as the other log methods.
     * </P>
     * 
     * @param identifier the identifier used as the tag.
     * @param msg the message logged, the length may exceed 4K.
     * @param e the exception whose stack trace will be logged with priority {@code WTF}.
     */
    public static void wtf(Object identifier, String msg, Throwable e) {
        // The stack trace follows the message on a new line, and wrapping applies to the combined
        // text.
        wtf(identifier, msg + "\n" + Log.getStackTraceString(e)); //$NON-NLS-1$
    }

    /**
     * Logs the stack trace of the given exception with priority {@code DEBUG}.
     * 
     * @param e Exception object to be logged
     */
    public static void d(Object tag, Throwable e) {
        // Log.getStackTraceString returns "" for a null throwable and for traces that contain an
        // UnknownHostException.
        d(tag, Log.getStackTraceString(e));
    }

    public static void e(Object tag, Throwable e) {
        e(tag, Log.getStackTraceString(e));
    }

    public static void i(Object tag, Throwable e) {
        i(tag, Log.getStackTraceString(e));
    }

    public static void v(Object tag, Throwable e) {
        v(tag, Log.getStackTraceString(e));
    }

    public static void w(Object tag, Throwable e) {
        w(tag, Log.getStackTraceString(e));
    }

    public static void d(Object tag, String msg, Throwable e) {
        d(tag, msg + "\n" + Log.getStackTraceString(e)); //$NON-NLS-1$
    }

    public static void e(Object tag, String msg, Throwable e) {
        e(tag, msg + "\n" + Log.getStackTraceString(e)); //$NON-NLS-1$
    }

    public static void i(Object tag, String msg, Throwable e) {
        i(tag, msg + "\n" + Log.getStackTraceString(e)); //$NON-NLS-1$
    }

    public static void v(Object tag, String msg, Throwable e) {
        v(tag, msg + "\n" + Log.getStackTraceString(e)); //$NON-NLS-1$
    }

    public static void w(Object tag, String msg, Throwable e) {
        w(tag, msg + "\n" + Log.getStackTraceString(e)); //$NON-NLS-1$
    }

}
