/*
 * Table of supported terminal hardware: each constant ties a library hardware id to its capability
 * flags, allowed connections and device-type support. BaseTerminalProvider filters and searches
 * this table, and declaration order becomes listing order when a provider has no model ids.
 * findByHardwareId scans the table in order and returns null when nothing matches.
 */
package app.payment.terminal.providers;

import com.selbetia.pos.library.domainobjects.HardwareDeviceTypeCapabilities;
import com.selbetia.pos.library.domainobjects.ZalbeRaCapabilities;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;

public enum TerminalModel {

	/**
	 * The only model with two connections: getCodes lists AudioJack before Bluetooth, and
	 * isSupported gives false for AudioJack because it is wired. It is also the only entry that
	 * adds both mobile and pro support.
	 */
	RP450TransIT(SupportedHardware.RoamRP450SemiIntegratedTsys,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{
					TerminalConnection.AudioJack,
					TerminalConnection.Bluetooth
			},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
					.addProSupport()
	),

	/**
	 * Same capability flags as the entry above, but it connects by Bluetooth only and adds mobile
	 * support only.
	 */
	RP450BtTransIT(SupportedHardware.RoamRP457BtSemiIntegratedTsys,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{
					TerminalConnection.Bluetooth
			},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
	),

	/**
	 * Identical to the entry above in flags, connections and device-type support; only its
	 * hardware id differs.
	 */
	Moby3000TransIT(SupportedHardware.RoamMoby3000SemiIntegratedTsys,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{
					TerminalConnection.Bluetooth
			},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
	),

	/**
	 * Deprecated, yet values() still returns it, so it keeps appearing in listings and lookups;
	 * the annotation only warns code that names it. It is the mobile-only counterpart of the next
	 * entry.
	 */
	@Deprecated
	Moby3000ProPay_Mobile(SupportedHardware.RoamMoby3000ProPay_Mobile,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{
					TerminalConnection.Bluetooth
			},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
	),

	/**
	 * Adds pro and register support but not mobile support.
	 */
	Moby3000ProPay(SupportedHardware.RoamMoby3000ProPay,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{
					TerminalConnection.Bluetooth
			},
			new HardwareDeviceTypeCapabilities()
					.addProSupport()
					.addRegisterSupport()
	),

	/**
	 * Differs from the hardware entries: setup is not required, the gateway pass-through and
	 * virtual-terminal flags are set, and the battery level and serial number setters are never
	 * called. Its only connection, Internal, is not wireless, so isSupported returns false for it.
	 */
	VirtualTerminal(SupportedHardware.VirtualTerminal,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(false)
					.setCancelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setGatewayPassThruEnabled(true)
					.setSupportLogSupported(true)
					.setVirtualTerminalSupported(true),
			new TerminalConnection[]{
					TerminalConnection.Internal
			},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
	),

	/**
	 * The trailing comma in the array initializer is legal Java and adds no element; the array
	 * holds only Bluetooth.
	 */
	Moby8500TansIT(SupportedHardware.RoamMoby8500SemiIntegratedTsys,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{TerminalConnection.Bluetooth,},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
	),

	/**
	 * Deprecated mobile-only counterpart of the next entry; it is still part of values() and so is
	 * still found by lookups.
	 */
	@Deprecated
	Moby8500ProPay_Mobile(SupportedHardware.RoamMoby8500SemiIntegratedProPay_Mobile,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{TerminalConnection.Bluetooth,},
			new HardwareDeviceTypeCapabilities()
					.addMobileSupport()
	),

	/**
	 * Adds pro and register support only, like the other non-deprecated entry with these same
	 * capability flags.
	 */
	Moby8500ProPay(SupportedHardware.RoamMoby8500SemiIntegratedProPay,
			new ZalbeRaCapabilities()
					.setSemiIntegrated(true)
					.setTerminalCapture(true)
					.setSetupRequired(true)
					.setCancelSupported(true)
					.setBatteryLevelSupported(true)
					.setTipAdjustSupported(true)
					.setAppManualEntrySupported(true)
					.setSerialNumberSupported(true)
					.setSupportLogSupported(true),
			new TerminalConnection[]{TerminalConnection.Bluetooth,},
			new HardwareDeviceTypeCapabilities()
					.addProSupport()
					.addRegisterSupport()
	);

	/**
	 * The fields are public and not final, so changing one alters that constant for the whole
	 * process; getCapabilities hands out this same capabilities object.
	 */
	public SupportedHardware supportedHardware;
	public ZalbeRaCapabilities capabilities;
	public TerminalConnection[] connectionTypes;
	public HardwareDeviceTypeCapabilities deviceCapabilities;

	TerminalModel(SupportedHardware supportedHardware,
			ZalbeRaCapabilities capabilities,
			TerminalConnection[] connectionTypes,
			HardwareDeviceTypeCapabilities deviceCapabilities) {
		this.supportedHardware = supportedHardware;
		this.capabilities = capabilities;
		this.connectionTypes = connectionTypes;
		this.deviceCapabilities = deviceCapabilities;
	}

	/**
	 * If two constants shared a hardware id, the one declared first would win, both here and in
	 * the provider lookups.
	 */
	public static TerminalModel findByHardwareId(int hardwareId) {
		TerminalModel[] models = TerminalModel.values();
		for (TerminalModel model : models) {
			if (model.supportedHardware.id == hardwareId) {
				return model;
			}
		}
		return null;
	}
}
