package app.device.manager;

import app.emv.flow.AuthorizationResult;

import com.norvivan.payments.library.domain.CardData;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and hands the captured transaction and card data to the owner.
 */
class CardDataTask extends TimerTask {
	final DeviceManager owner;
	final AuthorizationResult transaction;
	final CardData cardData;
	
	CardDataTask(DeviceManager owner, AuthorizationResult transaction, CardData cardData) {
		super();
		this.owner = owner;
		this.transaction = transaction;
		this.cardData = cardData;
	}

	@Override
	public void run() {
		this.owner.handleCardData(this.transaction, this.cardData);
	}
}
