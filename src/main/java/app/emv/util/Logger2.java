/*
 * A static debug-logging switch over Android's Log. Its debug and warnWithTrace methods write only
 * while enabled is true, and debugMap writes through debug. Because frozen starts true, setEnabled
 * does nothing until setFrozen(false) has been called.
 */
package app.emv.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class Logger2 {


	private static boolean frozen = true;

	private static boolean enabled;

	public static void setEnabled(boolean enable) {
		// While frozen, the call is ignored without notice and the current enabled value stays.
		if (!frozen) {
			Logger2.enabled = enable;
		}
	}

	/**
	 * Once set to frozen=true, you can NOT re-enable debug logging 
	 */
	public static void setFrozen(boolean frozen) {
		Logger2.frozen = frozen;
	}
	
	/**
	 * Is debugging enabled
	 */
	public static boolean isEnabled() {
		return Logger2.enabled;
	}
	
	public static void debug(String tag, String message) {
		if (enabled && tag != null && message != null) {
			Log.d(tag, message);
		}
	}

	/**
	 * The whole map is formatted even when logging is off, because only debug checks enabled.
	 */
	public static void debugMap(String tag, HashMap<String, String> map) {
		if (map != null) {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = map.keySet();
			Iterator<String> keyIter = keys.iterator();
			sb.append("{\n");
			while (keyIter.hasNext()) {
				String key = keyIter.next();
				sb.append(key);
				sb.append(":");
				sb.append(map.get(key));
				sb.append("\n");
			}
			sb.append("\n}");

			debug(tag, sb.toString());
		}
	}

	public static void warnWithTrace(String tag, Exception e) {
		if (e != null) {
			String stackTrace = null;

			StringWriter errors = new StringWriter();
			// The stack trace is rendered before enabled is checked, so this work is done even
			// when nothing is logged.
			e.printStackTrace(new PrintWriter(errors));
			stackTrace = errors.toString();

			if (enabled && tag != null && stackTrace != null) {
				Log.w(tag, stackTrace);
			}
		}
	}

}
