/*
 * Runnable that passes an error message, with null as the second argument, to the dispatcher's
 * listener if one is set.
 */
package app.payment.terminal.providers;

class ErrorNotifier implements Runnable {
	final CallbackDispatcher dispatcher;
	final String message;

	ErrorNotifier(CallbackDispatcher dispatcher, String message) {
		this.dispatcher = dispatcher;
		this.message = message;
	}

	public void run() {
		if (dispatcher.listener != null) {
			dispatcher.listener.iM3TerminalOnError(message, null);
		}
	}
}
