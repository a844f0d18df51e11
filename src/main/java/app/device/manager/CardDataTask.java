package app.device.manager;

import app.emv.flow.AuthorizationResult;

import com.norvivan.payments.library.domain.CardData;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and hands the captured decision and card data to the owner.
 */
class CardDataTask extends TimerTask {
	final DeviceManager owner;
	final AuthorizationResult decision;
	final CardData cardData;
	
	CardDataTask(DeviceManager owner, AuthorizationResult decision, CardData cardData) {
		super();
		this.owner = owner;
		this.decision = decision;
		this.cardData = cardData;
	}

	@Override
	public void run() {
		this.owner.handleCardData(this.decision, this.cardData);
	}
}
