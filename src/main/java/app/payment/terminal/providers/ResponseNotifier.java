/*
 * Runnable posted by CallbackDispatcher that hands a response to the listener set at run time; a
 * null listener drops it.
 */
package app.payment.terminal.providers;

import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;

class ResponseNotifier implements Runnable {
	final CallbackDispatcher dispatcher;
	final ZalbeRaResponse response;

	ResponseNotifier(CallbackDispatcher dispatcher, ZalbeRaResponse response) {
		this.dispatcher = dispatcher;
		this.response = response;
	}

	public void run() {
		if (dispatcher.listener != null) {
			dispatcher.listener.iM3TerminalOnResponse(response);
		}
	}
}
