/*
 * Runnable that AsyncLogger queues in the background to append one tagged message to today's log
 * file.
 */
package app.payment.terminal.providers;

class FileLogTask implements Runnable {
	final AsyncLogger logger;
	final String message;
	final String tag;

	FileLogTask(AsyncLogger logger, String tag, String message) {
		this.logger = logger;
		this.tag = tag;
		this.message = message;
	}

	public void run() {
		LogFileWriter.appendLogLine(tag, message);
	}
}
