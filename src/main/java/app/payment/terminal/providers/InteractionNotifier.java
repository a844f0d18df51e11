/*
 * Runnable posted by CallbackDispatcher that forwards an interaction request to whatever listener
 * is set when it runs, doing nothing if the listener is null.
 */
package app.payment.terminal.providers;

import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;

class InteractionNotifier implements Runnable {
	final CallbackDispatcher dispatcher;
	final ZalbeRaInteraction interaction;

	InteractionNotifier(CallbackDispatcher dispatcher, ZalbeRaInteraction interaction) {
		this.dispatcher = dispatcher;
		this.interaction = interaction;
	}

	public void run() {
		if (dispatcher.listener != null) {
			dispatcher.listener.iM3TerminalOnInteractionRequired(interaction);
		}
	}
}
