/*
 * Timber tree that appends each message to the daily log file on AsyncTask's default background
 * executor; the level and throwable are dropped.
 */
package app.payment.terminal.providers;

import android.os.AsyncTask;

import timber.log.Timber;

class AsyncLogger extends Timber.Tree {

	static final AsyncLogger instance = new AsyncLogger();

	@Override
	protected void log(int level, String tag, String msg, Throwable tr) {
		if (tag == null) {
			tag = "TsysController";
		}
		AsyncTask.execute(new FileLogTask(this, tag, msg));
	}
}
