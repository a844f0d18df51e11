/*
 * Provider whose sessions are terminal controllers bound to a fixed processor type. createSession
 * resolves the model and connection from the ids in the attributes and passes them to the
 * controller, together with host, port, serial number, provider config and callback. Model ids
 * given to the constructor narrow the inherited listings.
 */
package app.payment.terminal.providers;

import android.content.Context;

import com.selbetia.pos.library.domainobjects.ZalbeRaAttributes;
import com.selbetia.pos.library.webservices.transferobjects.ProviderConfigDto;

import java.security.PublicKey;

import app.zalbera.ZalbeRaCallback;
import app.zalbera.ZalbeRaSession;
import app.transaction.type.ProcessorType;

public class PropayProvider extends BaseTerminalProvider {

	public PropayProvider(int... modelIds) {
		super(modelIds);
	}

	@Override
	public ZalbeRaSession createSession(Context context, ZalbeRaAttributes attributes,
			PublicKey publicKey,
			ProviderConfigDto providerConfigDto,
			ZalbeRaCallback callback) {
		// Both lookups return null for unknown ids, and that null reaches the controller as is.
		TerminalModel model = TerminalModel.findByHardwareId(attributes.getDeviceId());
		TerminalConnection connection = TerminalConnection.findByConnectionTypeId(attributes.getConnectionTypeId());
		return new TsysTerminalController(context,
				model,
				connection,
				attributes.getHost(),
				attributes.getPort(),
				attributes.getSerialNumber(),
				providerConfigDto,
				ProcessorType.PROPAY,
				callback);
	}
}
