/*
 * Runnable that tells the dispatcher's listener, as it stands at run time, that the given action
 * was cancelled; it is skipped when listener is null.
 */
package app.payment.terminal.providers;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;

class CancelNotifier implements Runnable {
	final CallbackDispatcher dispatcher;
	final ZalbeRaAction action;

	CancelNotifier(CallbackDispatcher dispatcher, ZalbeRaAction action) {
		this.dispatcher = dispatcher;
		this.action = action;
	}

	public void run() {
		if (dispatcher.listener != null) {
			dispatcher.listener.iM3TerminalOnCancel(action);
		}
	}
}
