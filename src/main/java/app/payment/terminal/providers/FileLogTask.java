package app.payment.terminal.providers;

/**
 * Appends one line to today's log file. AsyncLogger runs it off the calling thread.
 */
class FileLogTask implements Runnable {
	final AsyncLogger AsyncLogger;
	final String message;
	final String tag;

	FileLogTask(AsyncLogger AsyncLogger, String tag, String message) {
		this.AsyncLogger = AsyncLogger;
		this.tag = tag;
		this.message = message;
	}

	public void run() {
		LogFileWriter.appendLogLine(tag, message);
	}
}
