/*
 * Gson TypeToken subclass that captures HashMap<String, String> as a generic type and holds a
 * controller reference.
 */
package app.payment.terminal.providers;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ProviderTypeToken extends TypeToken<HashMap<String, String>> {

	final TsysTerminalController controller;

	ProviderTypeToken(TsysTerminalController controller) {
		this.controller = controller;
	}
}
