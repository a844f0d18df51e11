/*
 * Timber tree that forwards messages to AppLogger under a fixed fallback tag, translating Android
 * log priorities to java.util.logging levels.
 */
package app.payment.terminal.providers;

import android.util.Log;

import java.util.logging.Level;

import com.selbetia.pos.library.utils.AppLogger;

import timber.log.Timber;

class PlatformLogger extends Timber.Tree {

	static final PlatformLogger instance = new PlatformLogger();

	private PlatformLogger() {
		super();
	}

	@Override
	protected void log(int level, String tag, String msg, Throwable tr) {
		if (tag == null) {
			tag = "TsysController";
		}
		// VERBOSE becomes FINE and DEBUG becomes CONFIG, while ERROR and ASSERT both become
		// SEVERE; any other priority logs no message, though a throwable is still logged below.
		switch (level) {
			case Log.VERBOSE:
				AppLogger.logAtLevel(Level.FINE, tag, msg);
				break;
			case Log.DEBUG:
				AppLogger.logAtLevel(Level.CONFIG, tag, msg);
				break;
			case Log.INFO:
				AppLogger.logAtLevel(Level.INFO, tag, msg);
				break;
			case Log.WARN:
				AppLogger.logAtLevel(Level.WARNING, tag, msg);
				break;
			case Log.ERROR:
			case Log.ASSERT:
				AppLogger.logAtLevel(Level.SEVERE, tag, msg);
				break;
		}
		if (tr != null) {
			AppLogger.logThrowable(tr);
		}
	}
}
