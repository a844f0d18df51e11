/*
 * Delivers terminal events to the app's callback on the main thread. Each dispatch method logs its
 * arguments through Timber, then posts a notifier runnable to a Handler on the main looper, so
 * callbacks run in posting order. The notifiers read listener when they run, not when they are
 * posted.
 */
package app.payment.terminal.providers;

import android.content.Context;
import android.os.Handler;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaEvent;
import com.selbetia.pos.library.domainobjects.ZalbeRaInteraction;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;

import app.zalbera.ZalbeRaCallback;

import timber.log.Timber;

class CallbackDispatcher {

	/**
	 * Setting this to null makes pending and later notifiers do nothing.
	 */
	ZalbeRaCallback listener;
	private Handler handler;

	// callbacks are posted to the main thread
	CallbackDispatcher(Context context, ZalbeRaCallback listener) {
		this.listener = listener;
		handler = new Handler(context.getMainLooper());
	}

	void dispatchMessage(ZalbeRaEvent.Type type, String message) {
		Timber.d("callbackOnSendMessage() called with: type = ["
				+ type + "], message = [" + message
				+ "]");
		ZalbeRaResponse ptr = new ZalbeRaResponse(ZalbeRaAction.SendMessage)
				.setEvent(new ZalbeRaEvent(type, message));
		// Messages travel as a SendMessage response, so the listener receives them through its
		// response callback, not a separate one.
		dispatchResponse(ptr);
	}

	void dispatchResponse(ZalbeRaResponse response) {
		Timber.d("callbackOnResponse() called with: zalbeRaResponse = ["
				+ response + "]");
		handler.post(new ResponseNotifier(this, response));
	}

	void dispatchError(String message) {
		Timber.d("callbackOnError() called with: message = ["
				+ message + "]");
		handler.post(new ErrorNotifier(this, message));
	}

	void dispatchCancel(ZalbeRaAction action) {
		Timber.d("callbackOnCancel() called with: action = ["
				+ action + "]");
		handler.post(new CancelNotifier(this, action));
	}

	void dispatchInteraction(ZalbeRaInteraction interaction) {
		Timber.d("callbackOnInteractionRequest() called with: zalbeRaInteraction = ["
				+ interaction
				+ "]");
		handler.post(new InteractionNotifier(this, interaction));
	}
}
